/*
 * Stand-in for the Easemob chat SDK, which cannot be had here. Written from how this app's
 * callers use it; only the members they need.
 */
package com.easemob.util;

import java.util.ArrayList;

/**
 * Splits a text into tokens for sorting contacts by letter. There is no pinyin table here: a run of
 * non-CJK characters becomes one token whose target is the run itself, and each CJK character
 * becomes a token whose target is the character itself (callers file anything that does not start
 * with a-z under "#").
 */
public class HanziToPinyin {

	private static final HanziToPinyin INSTANCE = new HanziToPinyin();

	public static class Token {
		/** Token kinds. */
		public static final int LATIN = 1;
		public static final int PINYIN = 2;
		public static final int UNKNOWN = 3;

		public int type;
		/** The text the token was cut from. */
		public String source;
		/** The text to sort by. */
		public String target;

		public Token() {
		}

		public Token(int type, String source, String target) {
			this.type = type;
			this.source = source;
			this.target = target;
		}
	}

	private HanziToPinyin() {
	}

	public static HanziToPinyin getInstance() {
		return INSTANCE;
	}

	/**
	 * Tokens of {@code input} in order; an empty or null input gives an empty list, any other input
	 * at least one token.
	 */
	public ArrayList<Token> get(String input) {
		ArrayList<Token> tokens = new ArrayList<Token>();
		if (input == null || input.length() == 0) {
			return tokens;
		}
		StringBuilder run = new StringBuilder();
		int i = 0;
		while (i < input.length()) {
			int cp = input.codePointAt(i);
			int len = Character.charCount(cp);
			if (isCjk(cp)) {
				addRun(tokens, run);
				String ch = input.substring(i, i + len);
				// Every CJK character comes out as an UNKNOWN token with the character itself as
				// target, so this stub never produces a PINYIN token. The library instead gives a
				// convertible hanzi a PINYIN token whose target is its pinyin.
				tokens.add(new Token(Token.UNKNOWN, ch, ch));
			} else {
				run.appendCodePoint(cp);
			}
			i += len;
		}
		addRun(tokens, run);
		return tokens;
	}

	private static void addRun(ArrayList<Token> tokens, StringBuilder run) {
		if (run.length() > 0) {
			String text = run.toString();
			tokens.add(new Token(Token.LATIN, text, text));
			run.setLength(0);
		}
	}

	private static boolean isCjk(int cp) {
		Character.UnicodeBlock block = Character.UnicodeBlock.of(cp);
		return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
				|| block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
				|| block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
				|| block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS;
	}
}
