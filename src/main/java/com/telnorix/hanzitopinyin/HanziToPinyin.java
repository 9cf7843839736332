/*
 * Converts text to a token list in one left-to-right pass. Each character is first looked up with
 * pinyin4j. A character with a reading ends the current run and adds its own PINYIN token. Other
 * characters join a run that is flushed whenever it switches between ASCII and non-ASCII. One
 * shared instance holds the output format, which the constructor sets once: upper case, no tone, ü
 * written as v.
 */
package com.telnorix.hanzitopinyin;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;

/**
 * Splits text into tokens: each Chinese character becomes a PINYIN token (its first reading,
 * upper case, no tone); runs of other characters become LATIN (ASCII) or UNKNOWN tokens.
 */
public class HanziToPinyin {

	private static final HanziToPinyin sInstance = new HanziToPinyin();

	private final HanyuPinyinOutputFormat mFormat = new HanyuPinyinOutputFormat();

	protected HanziToPinyin() {
		mFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		mFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		mFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	public static HanziToPinyin getInstance() {
		return sInstance;
	}

	public ArrayList<PinYinToken> get(String input) {
		ArrayList<PinYinToken> tokens = new ArrayList<PinYinToken>();
		if (input == null) {
			return tokens;
		}
		StringBuilder run = new StringBuilder();
		// Starting as LATIN means a leading ASCII character just extends the empty run; addRun
		// skips empty runs, so no empty token appears.
		int runType = PinYinToken.LATIN;
		for (int i = 0; i < input.length(); i++) {
			char c = input.charAt(i);
			String pinyin = pinyinOf(c);
			if (pinyin != null) {
				addRun(tokens, run, runType);
				tokens.add(new PinYinToken(PinYinToken.PINYIN, String.valueOf(c), pinyin));
				continue;
			}
			// For example, "ab中c!" gives LATIN "ab", PINYIN 中 with target ZHONG, then LATIN "c!".
			int type = c < 0x80 ? PinYinToken.LATIN : PinYinToken.UNKNOWN;
			if (type != runType) {
				addRun(tokens, run, runType);
				runType = type;
			}
			run.append(c);
		}
		addRun(tokens, run, runType);
		return tokens;
	}

	private String pinyinOf(char c) {
		try {
			String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, mFormat);
			// Characters with no reading, and format errors, give null, so they fall into a LATIN
			// or UNKNOWN run instead.
			return readings == null || readings.length == 0 ? null : readings[0];
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			return null;
		}
	}

	private static void addRun(ArrayList<PinYinToken> tokens, StringBuilder run, int type) {
		if (run.length() > 0) {
			tokens.add(new PinYinToken(type, run.toString(), run.toString()));
			run.setLength(0);
		}
	}
}
