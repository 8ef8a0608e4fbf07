/*
 * Computes the MD5 digest of a string and renders it as lowercase hex, two characters per byte.
 */
package app.util;

import java.security.MessageDigest;

public class Md5Util {

    public static final String[] HEX_DIGITS = {"0", "1", "2", "3",
            "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    /**
     * 转换字节数组为16进制字串
     *
     * @param b
     *            字节数组
     *
     * @return 16进制字串
     */
    public static String toHex(byte[] b) {
        StringBuilder resultSb = new StringBuilder();
        for (byte bb : b) {
            resultSb.append(byteToHex(bb));
        }
        return resultSb.toString();
    }

    /**
     * 转换byte到16进制
     *
     * @param b
     *            要转换的byte
     *
     * @return 16进制格式
     */
    public static String byteToHex(byte b) {
        // Java bytes are signed, so negative values are shifted into 0..255: byte -1 becomes 255,
        // giving digits 15 and 15 ("ff"), while byte 26 gives 1 and 10 ("1a").
        int n = b;
        if (n < 0) {
            n += 256;
        }
        int d1 = n / 16;
        int d2 = n % 16;
        return HEX_DIGITS[d1] + HEX_DIGITS[d2];
    }

    /**
     *
     * @param origin
     *            原始字符串
     *
     * @param charsetName
     *            字符集
     *
     * @return MD5摘要的16进制字符串，出错时返回原始字符串
     */
    public static String md5(String origin, String charsetName) {
        String resultString = null;
        try {
            resultString = new String(origin);
            MessageDigest md = MessageDigest.getInstance("MD5");
            // A null or empty charset name makes the encoding fall back to the platform default.
            if (charsetName == null || "".equals(charsetName)) {
                resultString = toHex(md.digest(resultString.getBytes()));
            } else {
                resultString = toHex(md.digest(resultString.getBytes(charsetName)));
            }
        } catch (Exception exception) {
            // On any failure, such as an unknown charset name, the copy of origin made first is
            // returned; a null origin fails before that copy exists, so null is returned.
            exception.printStackTrace();
        }
        return resultString;
    }

}
