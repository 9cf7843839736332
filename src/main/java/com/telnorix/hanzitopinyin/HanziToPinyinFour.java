package com.telnorix.hanzitopinyin;

/**
 * The converter PinYinOrder uses from API level 14 on; it converts as HanziToPinyin does.
 */
public class HanziToPinyinFour extends HanziToPinyin {

	private static final HanziToPinyinFour sInstance = new HanziToPinyinFour();

	public static HanziToPinyinFour getInstance() {
		return sInstance;
	}
}
