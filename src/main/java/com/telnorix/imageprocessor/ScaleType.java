/*
 * Int codes that ScaleImageProcessor switches on; unmatched codes stretch.
 */
package com.telnorix.imageprocessor;

public class ScaleType {

	public static final int CENTER = 0x01;
	public static final int CENTER_CROP = 0x02;
	public static final int CENTER_INSIDE = 0x03;
	public static final int FIT_XY = 0x04;
}
