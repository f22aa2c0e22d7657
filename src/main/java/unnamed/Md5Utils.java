/*
 * Produces lowercase hexadecimal MD5 digests of a string or of a file's contents. Both methods
 * return an empty string when hashing fails.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Utils {
    /**
     * Indexed by a 4-bit value in toHex, which gives lowercase output.
     */
    public static char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b',
            'c', 'd', 'e', 'f'};
    public final static String md5OfString(String msg) {
        String resultString = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII text can hash differently
            // on systems with different defaults.
            digest.update(msg.getBytes());
            byte[] rawData = digest.digest();
            StringBuffer buffer = new StringBuffer("");
            int i;
            for (int offset = 0; offset < rawData.length; offset++) {
                i = rawData[offset];
                // Adding 256 maps a signed byte to 0–255, so -1 becomes 255 and prints "ff".
                // Values below 16 get a leading zero so every byte gives two digits.
                if (i < 0) {
                    i += 256;
                }

                if (i < 16) {
                    buffer.append("0");
                }

                buffer.append(Integer.toHexString(i));
            }

            resultString = buffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return resultString;
    }

    public final static String md5OfFile(File file) {
        try (InputStream inputStream = new FileInputStream(file)) {
            MessageDigest digest = null;
            byte buffer[] = new byte[1024];
            int len;
            digest = MessageDigest.getInstance("MD5");
            while ((len = inputStream.read(buffer)) > 0) {
                digest.update(buffer, 0, len);
            }
            // Any exception, including a missing or unreadable file, is printed and the method
            // falls through to return "".
            return toHex(digest.digest());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static String toHex(byte[] bytes) {
        StringBuilder ret = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // Takes the high nibble, then the low nibble, so 0x3a gives "3a". Masking before the
            // unsigned shift keeps negative bytes in range.
            ret.append(hexDigits[(bytes[i] & 0xf0) >>> 4]);
            ret.append(hexDigits[bytes[i] & 0x0f]);
        }

        return ret.toString();
    }
}
