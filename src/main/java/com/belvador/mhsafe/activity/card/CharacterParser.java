/*
 * Turns Chinese characters into lowercase pinyin initials so names can be grouped and sorted by
 * letter. Each non-ASCII character is encoded as GB2312, its two bytes are combined into one
 * number, and that number is matched against a sorted table of start codes that line up one-to-one
 * with LETTERS.
 */
package com.belvador.mhsafe.activity.card;

import java.io.UnsupportedEncodingException;

/**
 * 汉字转拼音首字母（GB2312 一级汉字按读音排列，按编码区间取首字母），用于按字母排序
 */
public class CharacterParser {
	/**
	 * Ascending start codes, one per entry of LETTERS (23 each), so index i of this table maps to
	 * LETTERS.charAt(i).
	 */
	private static final int[] LETTER_START = { 45217, 45253, 45761, 46318, 46826, 47010, 47297, 47614,
			48119, 49062, 49324, 49896, 50371, 50614, 50622, 50906, 51387, 51446, 52218, 52698, 52980,
			53689, 54481 };
	private static final String LETTERS = "abcdefghjklmnopqrstwxyz";
	/**
	 * Codes at or above this bound fall outside the letter table and the character is returned
	 * unchanged.
	 */
	private static final int LETTER_END = 55290;
	private static CharacterParser characterParser = new CharacterParser();

	public static CharacterParser getInstance() {
		return characterParser;
	}

	/**
	 * @return 每个汉字换成其拼音首字母，其他字符不变
	 */
	public String getSelling(String chs) {
		StringBuilder buffer = new StringBuilder();
		if (chs == null) {
			return "";
		}
		for (int i = 0; i < chs.length(); i++) {
			char c = chs.charAt(i);
			// ASCII characters are copied as they are, so "Li" stays "Li"; only wider characters
			// go through the GB2312 lookup.
			if (c < 128) {
				buffer.append(c);
			} else {
				buffer.append(getFirstLetter(c));
			}
		}
		return buffer.toString();
	}

	private char getFirstLetter(char c) {
		try {
			byte[] bytes = String.valueOf(c).getBytes("GB2312");
			if (bytes.length == 2) {
				// Combines the high and low bytes into one unsigned number; the mask stops Java's
				// signed bytes from going negative.
				int code = (bytes[0] & 0xff) * 256 + (bytes[1] & 0xff);
				if (code >= LETTER_START[0] && code < LETTER_END) {
					// Scans from the highest boundary down and returns at the first one not above
					// the code; for example a code between LETTER_START[2] and LETTER_START[3]
					// gives 'c'.
					for (int i = LETTER_START.length - 1; i >= 0; i--) {
						if (code >= LETTER_START[i]) {
							return LETTERS.charAt(i);
						}
					}
				}
			}
		} catch (UnsupportedEncodingException e) {
		}
		// Characters that do not encode to two bytes, fall outside the table, or hit an
		// unsupported charset come back unchanged.
		return c;
	}
}
