/*
 * Lists three view kinds, each carrying an int code, and valueBy maps a code back to its kind,
 * falling back to text when no code matches.
 */
package com.dralenex.widget;

public enum ViewType {
    none(0),
    text(1),
    switchbar(2);
    
    private ViewType(int value) {
        this.value = value;
    }

    private int value;
    public static ViewType valueBy(int value) {
        for (ViewType t : values()) {
            if (t.getValue() == value) {
                return t;
            }
        }

        return text;
    }

    public int getValue() {
        return value;
    }
}
