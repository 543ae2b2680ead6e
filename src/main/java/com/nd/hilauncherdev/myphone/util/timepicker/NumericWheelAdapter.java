/*
 * Maps wheel positions to consecutive integers from minValue to maxValue inclusive, returning each
 * as text that is either plain or rendered through an optional String.format pattern.
 */
package com.nd.hilauncherdev.myphone.util.timepicker;

/**
 * 数字滚轮适配器
 */
public class NumericWheelAdapter implements WheelAdapter {
    public static final int DEFAULT_MAX_VALUE = 9;

    private static final int DEFAULT_MIN_VALUE = 0;

    private int minValue;
    private int maxValue;
    private String format;

    public NumericWheelAdapter() {
        this(DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
    }

    public NumericWheelAdapter(int minValue, int maxValue) {
        this(minValue, maxValue, null);
    }

    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public int getItemsCount() { // 获取条目个数
        // Both ends count, so 0..23 gives 24 items.
        return maxValue - minValue + 1;
    }

    @Override
    public String getItem(int index) { // 获取条目内容，下标为index，从0开始
        if (index >= 0 && index < getItemsCount()) {
            int value = minValue + index;
            // With the pattern "%02d", the value 5 becomes "05". Without a pattern it stays "5".
            return format != null ? String.format(format, value) : Integer.toString(value);
        }
        return null;
    }

    @Override
    public int getMaximumLength() { // 获取条目最大字符长度
        // The larger magnitude sets the digit count. For example, -12..5 gives "12", which is 2
        // digits.
        int maxLen = Integer.toString(Math.max(Math.abs(maxValue), Math.abs(minValue))).length();
        // This adds one character for the minus sign, so the -12..5 example needs 3.
        if (minValue < 0) {
            maxLen++;
        }
        return maxLen;
    }

}
