/*
 * Note width modes keyed by stable int codes, alongside fixed width constants.
 */
package com.dralenex.richeditor;

public enum NotesWidthType {
	screenW(0), // 按屏幕宽
	weibo880(1), // 按 微博宽880
	wechat720(2), // 按 微信宽720
	custom(3); // 自定义

	private int value;
	public static final int NOTES_DEFAULT_WIDTH = 320;
	public static final int NOTES_WEIBO_WIDTH = 880;
	public static final int NOTES_WECHAT_WIDTH = 720;
	public static final int NOTES_MAX_WIDTH = 6000;
	NotesWidthType(int v) {
		this.value = v;
	}

	public int getValue() {
		return value;
	}

	/**
	 * An unknown code maps to weibo880, not to screenW, whose code is 0.
	 */
	public static NotesWidthType valueBy(int value) {
		NotesWidthType[] types = values();
		for (NotesWidthType type : types) {
			if (type.getValue() == value) {
				return type;
			}
		}
		return NotesWidthType.weibo880;
	}
}
