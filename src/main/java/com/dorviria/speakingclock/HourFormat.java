/*
 * Hour display format stored as an int, with 0 meaning 24-hour and 1 meaning 12-hour.
 */
package com.dorviria.speakingclock;

public enum HourFormat {
    hour_format_24(0),
    hour_format_12(1);

    /**
     * Any other stored value falls back to hour_format_24.
     */
    public static HourFormat valueBy(int value) {
        for (HourFormat type : HourFormat.values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        return hour_format_24;
    }

    private int value;

    HourFormat(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
