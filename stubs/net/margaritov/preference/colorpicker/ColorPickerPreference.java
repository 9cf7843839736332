/*
 * Stand-in for the colour picker library's ColorPickerPreference: only the colour-string
 * converters that HoloColorPickerDialog calls.
 */
package net.margaritov.preference.colorpicker;

import android.graphics.Color;

public class ColorPickerPreference {

	/**
	 * "#AARRGGBB" or "#RRGGBB" (the '#' may be left out) to a colour; other text throws
	 * IllegalArgumentException.
	 */
	public static int convertToColorInt(String argb) throws IllegalArgumentException {
		return Color.parseColor(argb.startsWith("#") ? argb : "#" + argb);
	}

	public static String convertToARGB(int color) {
		return String.format("#%08X", color);
	}

	public static String convertToRGB(int color) {
		return String.format("#%06X", color & 0xFFFFFF);
	}
}
