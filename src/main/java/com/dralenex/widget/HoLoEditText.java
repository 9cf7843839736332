/*
 * An EditText subclass whose constructors all chain to the three-argument one, adding no
 * behaviour.
 */
package com.dralenex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class HoLoEditText extends EditText {
	  /**
     * Class constructor
     */
    public HoLoEditText(Context context) {
        this(context, null);
    }

    /**
     * Class constructor
     */
    public HoLoEditText(Context context, AttributeSet attrs) {
        // editTextStyle keeps the platform EditText look when no style is given.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    /**
     * Class constructor
     */
    public HoLoEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
