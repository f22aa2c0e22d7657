package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class AesKeyGenerator {
    public static byte[] generateKey(byte[] rawKey) throws NoSuchAlgorithmException {
        // On the Android runtime a seeded SHA1PRNG does not repeat its output, so its key could not
        // read back the log files written with it; the 256-bit key is the SHA-256 digest of the seed.
        return MessageDigest.getInstance("SHA-256").digest(rawKey);
    }
}
