/*
 * Converts between an int and a 4-byte big-endian array, most significant byte first:
 * int2Byte(258) gives {0, 0, 1, 2}, and byte2Int turns that array back into 258.
 */
package com.teldalio.kid.market.app.utils;

/**
 * byte  处理工具类
 *
 */
public class ByteUtils {
    /**
     * Integer转byte[]
     */
    public static byte[] int2Byte(int mInt) {
        byte[] b = new byte[4];
        for (int i = 0; i < b.length; i++) {
            int offset = (b.length - 1 - i) * 8;
            b[i] = (byte) ((mInt >> offset) & 0xFF);
        }
        return b;
    }

    /**
     * byte[]转Int
     */
    public static int byte2Int(byte[] b) {
        int intValue = 0;
        for (int i = 0; i < b.length; i++) {
            intValue += (b[i] & 0xFF) << (8 * (3 - i));
        }
        return intValue;
    }
}
