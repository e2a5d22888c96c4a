/*
 * Static helpers for an NFC card reader app: converting between ints, bytes and hex text, plus
 * screen metrics, soft-keyboard control, external-storage queries and null-tolerant emptiness
 * checks. The methods are independent and keep no state beyond the constant HEX table shared by
 * the two hex encoders.
 */
package com.lantatix.nfc;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DataUtil {
    public static final String TAG = DataUtil.class.getSimpleName();
    /**
     * Uppercase digit table indexed by a nibble 0..15; HexToStr uses its own lowercase table
     * instead.
     */
    private static final char[] HEX =
            {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    private DataUtil() {
    }

    /**
     * Builds the digits by recursing on nValue / 16 and appending the digit for nValue % 16, with
     * no padding: 255 gives "f" then "f", so "ff"; 16 gives "10".
     */
    public static String HexToStr(int nValue) {
        String strTemp = "";
        String sStr = "0123456789abcdef";
        String restStr;
        int rest;
        int iTemp;

        if (nValue < 16) {
            strTemp = sStr.charAt(nValue) + "";
        } else if (nValue >= 16) {
            rest = nValue % 16; // 求余
            iTemp = nValue / 16; // 除以16

            restStr = HexToStr(iTemp);
            strTemp = restStr + HexToStr(rest);
        }
        return strTemp;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = getScreenDensity(context);
        // Adding 0.5 before the int cast rounds to nearest for positive values: 3dp at density 1.5
        // is 4.5 + 0.5 = 5px.
        return (int) (dpValue * scale + 0.5);
    }

    public static File getExternalStorageFile() {
        return Environment.getExternalStorageDirectory();
    }

    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static String getExternalStorageState() {
        return Environment.getExternalStorageState();
    }

    /**
     * True only when the state string equals MEDIA_MOUNTED, so media mounted read-only counts as
     * unavailable.
     */
    public static boolean getExternalStoreState() {
        String externalStorageState = DataUtil.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(externalStorageState);
    }

    public static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 隐藏软键盘
     *
     * @param view 当前焦点view
     */
    public static void hideSoftInput(View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only while the input method manager reports it active, using the
        // view's application window token.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

    public static boolean isEmpty(List<? extends Object> l) {
        return l == null || l.isEmpty();
    }

    public static boolean isEmpty(Map<? extends Object, ? extends Object> m) {
        return m == null || m.isEmpty();
    }

    public static boolean isEmpty(Set<? extends Object> s) {
        return s == null || s.isEmpty();
    }

    /**
     * Any exception from Integer.valueOf, such as null or non-numeric text, yields defaultValue:
     * ("1F", 16, 0) gives 31, ("zz", 16, 0) gives 0.
     */
    public static int parseInt(String value, int radix, int defaultValue) {
        int i;
        try {
            i = Integer.valueOf(value, radix);
        } catch (Exception e) {
            i = defaultValue;
        }

        return i;
    }

    /**
     * 显示软键盘
     *
     * @param view 当前焦点view
     */
    public static void showSoftInput(View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    /**
     * 将十进制的数字转化为 金额显示的字符串
     */
    public static String toAmountString(float amount) {
        // Always two decimal places, formatted with the default locale, so 12.5f gives "12.50".
        return String.format("%.2f", amount);
    }

    /**
     * Big-endian split: 0x12345678 becomes {0x12, 0x34, 0x56, 0x78}; toInt(bytes) reverses it.
     */
    public static byte[] toBytes(int i) {
        byte[] result = new byte[4];
        result[0] = (byte) ((i >>> 24) & 0xFF);
        result[1] = (byte) ((i >>> 16) & 0xFF);
        result[2] = (byte) ((i >>> 8) & 0XFF);
        result[3] = (byte) (i & 0xFF);
        return result;
    }

    /**
     * String length in lowercase hex without padding: a 26-character string gives "1a".
     */
    public static String toFindLength(String s) {
        return Integer.toHexString(s.length());
    }

    /**
     * Masking with 0x0F after the shift drops sign extension, so byte 0xA5 (-91) maps to "A5";
     * bytes data[offset] to data[offset + len - 1] are read in order.
     */
    public static String toHexString(byte[] data, int offset, int len) {
        char[] buffer = new char[len * 2];
        int id = 0;
        for (int index = offset, end = offset + len; index < end; index++) {
            byte temp = data[index];
            buffer[id++] = HEX[(temp >> 4) & 0x0F];
            buffer[id++] = HEX[temp & 0x0F];
        }
        return new String(buffer);
    }

    /**
     * Same encoding but from the last byte back to offset, so {0x12, 0x34} gives "3412", putting
     * little-endian fields into readable order.
     */
    public static String toHexStringR(byte[] data, int offset, int len) {
        char[] buffer = new char[len * 2];
        int id = 0;
        for (int index = offset + len - 1; index >= offset; index--) {
            byte temp = data[index];
            buffer[id++] = HEX[(temp >> 4) & 0x0F];
            buffer[id++] = HEX[temp & 0x0F];
        }
        return new String(buffer);
    }

    /**
     * Folds bytes big-endian; b & 0xFF stops negative bytes from setting high bits. With more than
     * four bytes the earliest ones are shifted out.
     */
    public static int toInt(byte... bytes) {
        int result = 0;
        for (byte b : bytes)
            result = (result << 8) | (b & 0xFF);
        return result;
    }

    public static int toInt(byte[] data, int offset, int len) {
        int result = 0;
        for (int index = offset, end = offset + len; index < end; index++)
            result = (result << 8) | (data[index] & 0xFF);
        return result;
    }

    /**
     * Reads backwards from data[offset], treating the first byte read as most significant, for at
     * most len bytes and never below index 0: data {0x01, 0x02}, offset 1, len 2 gives 0x0201.
     */
    public static int toIntR(byte[] data, int offset, int len) {
        int result = 0;
        for (int index = offset; index >= 0 && len > 0; index--, len--)
            result = (result << 8) | (data[index] & 0xFF);
        return result;
    }

}
