package unnamed;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.KeyGenerator;

public final class AesKeyGenerator {
    public static byte[] generateKey(byte[] rawKey) throws NoSuchAlgorithmException {
        KeyGenerator keyGen = KeyGenerator.getInstance("AES");
        SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
        sr.setSeed(rawKey);
        keyGen.init(256, sr);
        return keyGen.generateKey().getEncoded();
    }
}
