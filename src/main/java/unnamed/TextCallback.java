/*
 * A single-method callback that accepts one string.
 */
package unnamed;

public interface TextCallback {
    void accept(String text);
}
