/*
 * Converts between hex text and byte arrays, two hex digits per byte.
 */
package hex;

/**
 * Hex text to bytes and back, two digits a byte.
 */
public class HexUtils {

    public static byte[] hexToBytes(String hex) {
        // An odd length drops the last digit, so "ABC" gives one byte, 0xAB.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xFF makes byte -1 print as "FF", not as a sign-extended value.
            builder.append(String.format("%02X", b & 0xFF));
        }
        return builder.toString();
    }
}
