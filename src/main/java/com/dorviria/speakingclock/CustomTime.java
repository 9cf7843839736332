/*
 * Interval choices in minutes (0, 1, 2, 10, 30, 60), with lookups between a minute value, its
 * constant and a list position from 0 to 5.
 */
package com.dorviria.speakingclock;

public enum CustomTime {
	minite_0(0), minite_1(1), minite_2(2), minite_10(10), minite_30(30), minite_60(
			60);

	/**
	 * Unmatched values fall back to minite_0; for example, valueBy(15) returns minite_0.
	 */
	public static CustomTime valueBy(int value) {
		for (CustomTime type : CustomTime.values()) {
			if (type.getValue() == value) {
				return type;
			}
		}
		return minite_0;
	}

	/**
	 * Maps a position to minutes and then to a constant: index 3 gives 10 and so minite_10, and an
	 * out-of-range index gives minite_0.
	 */
	public static CustomTime valueByReal(int index) {
		int realResult = 0;
		switch (index) {
		case 0:
			realResult = 0;
			break;
		case 1:
			realResult = 1;
			break;
		case 2:
			realResult = 2;
			break;
		case 3:
			realResult = 10;
			break;
		case 4:
			realResult = 30;
			break;
		case 5:
			realResult = 60;
			break;

		default:
			break;
		}
		return valueBy(realResult);
	}

	/**
	 * Inverse of valueByReal; it reads the argument rather than this constant's value, so 30 gives
	 * 4 on any constant, and unknown values give 0.
	 */
	public int getRealValue(int value) {
		int realResult = 0;
		switch (value) {
		case 0:
			realResult = 0;
			break;
		case 1:
			realResult = 1;
			break;
		case 2:
			realResult = 2;
			break;
		case 10:
			realResult = 3;
			break;
		case 30:
			realResult = 4;
			break;
		case 60:
			realResult = 5;
			break;

		default:
			break;
		}
		return realResult;
	}

	private int value;

	CustomTime(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
