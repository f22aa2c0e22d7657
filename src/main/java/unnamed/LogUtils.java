/*
 * Adds nothing to Logger and is final.
 */
package unnamed;

public final class LogUtils extends Logger {
}
