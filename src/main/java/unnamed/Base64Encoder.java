/*
 * Encodes bytes as Base64 with '=' padding and inserts a space after every 15 full four-character
 * groups (60 characters), so the output is not one continuous Base64 string. A space can end the
 * output when the input length is a multiple of 45 bytes.
 */
package unnamed;

public final class Base64Encoder {

    private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    public static String encode(byte[] data) {
        int offset;
        int len = data.length;
        int groups = 0;
        StringBuffer ret = new StringBuffer((len * 3) / 2);
        // The loop runs only while three whole bytes remain, so offset stops at the first byte not
        // yet encoded.
        int arraySize = len - 3;
        for (offset = 0; offset <= arraySize; offset += 3) {
            int c1 = ((data[offset] & 255) << 16) | ((data[offset + 1] & 255) << 8) | (data[offset + 2] & 255);
            ret.append(ALPHABET[(c1 >> 18) & 63]);
            ret.append(ALPHABET[(c1 >> 12) & 63]);
            ret.append(ALPHABET[(c1 >> 6) & 63]);
            ret.append(ALPHABET[c1 & 63]);
            // a space after every 15 encoded groups
            if (groups++ >= 14) {
                groups = 0;
                ret.append(" ");
            }
        }
        // Zero, one or two bytes remain here. For example, 5 bytes leave offset 3 = len - 2, which
        // gives three characters and one '=', and 4 bytes leave offset 3 = len - 1, which gives
        // two characters and '=='. Empty input matches neither case and returns "".
        if (offset == (len + 0) - 2) {
            int i = ((data[offset] & 255) << 16) + ((data[offset + 1] & 255) << 8);
            ret.append(ALPHABET[(i >> 18) & 63]);
            ret.append(ALPHABET[(i >> 12) & 63]);
            ret.append(ALPHABET[(i >> 6) & 63]);
            ret.append("=");
        } else if (offset == (len + 0) - 1) {
            int c2 = (data[offset] & 255) << 16;
            ret.append(ALPHABET[(c2 >> 18) & 63]);
            ret.append(ALPHABET[(c2 >> 12) & 63]);
            ret.append("==");
        }
        return ret.toString();
    }
}
