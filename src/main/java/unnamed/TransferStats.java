package unnamed;

public final class TransferStats {

    public static long transferTime;

    public static long transferredBytes;
}
