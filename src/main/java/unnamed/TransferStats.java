/*
 * Static fields shared across the whole process that hold transfer time, transferred bytes, and
 * the last update and sample times.
 */
package unnamed;

public final class TransferStats {

    public static long transferTime;

    public static long transferredBytes;

    public static long lastUpdateTime;

    public static long lastSampleTime;
}
