/*
 * Watermark modes keyed by stable int codes.
 */
package com.dralenex.richeditor;

public enum WaterMarkType {
	defaultWater(0), none(1), date(2), lunar(3), custom(4);

	private int	value;

	WaterMarkType(int v) {
		this.value = v;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Any unknown code falls back to defaultWater.
	 */
	public static WaterMarkType valueBy(int value) {
		for (WaterMarkType type : values()) {
			if (type.getValue() == value) {
				return type;
			}
		}
		return WaterMarkType.defaultWater;
	}
}
