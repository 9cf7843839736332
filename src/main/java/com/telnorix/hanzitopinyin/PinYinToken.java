package com.telnorix.hanzitopinyin;

/**
 * One run of the input: latin text, one Chinese character with its pinyin, or other text.
 */
public class PinYinToken {

	public static final int LATIN = 1;
	public static final int PINYIN = 2;
	public static final int UNKNOWN = 3;

	/** LATIN, PINYIN or UNKNOWN. */
	public int type;
	/** The text as given. */
	public String source;
	/** The pinyin for a PINYIN token, else the source. */
	public String target;

	public PinYinToken(int type, String source, String target) {
		this.type = type;
		this.source = source;
		this.target = target;
	}
}
