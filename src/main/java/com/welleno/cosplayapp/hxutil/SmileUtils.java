/*
 * Maps each bracketed key text to a smiley drawable and draws those drawables in place of the keys
 * inside text. The static block registers every key once through addPattern, which fills two maps
 * in step and in panel order: ICONS serves exact lookups in containsKey, and PATTERNS serves the
 * scan in addSmiles. getSmiledText wraps any text in a new Spannable and runs addSmiles over it,
 * and the chat list adapters use it for message text. Both maps are filled once when the class
 * loads and are only read after that.
 */
package com.welleno.cosplayapp.hxutil;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ImageSpan;

import com.welleno.cosplayapp.R;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The smileys: each key text below (e.g. "[smile]") stands for drawable ee_N. The emoji panel
 * looks the fields up by name (ee_1 … ee_35), so they must stay public and keep these names.
 * Every key starts with "[" and ends with "]" and has no other "[" inside: the panel's delete key
 * relies on that.
 */
public class SmileUtils {

	/**
	 * These values are also the characters stored in message text, so after a key value changes,
	 * text that holds the former value is no longer matched and shows as plain text.
	 */
	public static final String ee_1 = "[smile]";
	public static final String ee_2 = "[grin]";
	public static final String ee_3 = "[wink]";
	public static final String ee_4 = "[surprised]";
	public static final String ee_5 = "[tongue]";
	public static final String ee_6 = "[cool]";
	public static final String ee_7 = "[angry]";
	public static final String ee_8 = "[confused]";
	public static final String ee_9 = "[blush]";
	public static final String ee_10 = "[sad]";
	public static final String ee_11 = "[cry]";
	public static final String ee_12 = "[speechless]";
	public static final String ee_13 = "[angel]";
	public static final String ee_14 = "[nerd]";
	public static final String ee_15 = "[sleepy]";
	public static final String ee_16 = "[sick]";
	public static final String ee_17 = "[party]";
	public static final String ee_18 = "[tired]";
	public static final String ee_19 = "[thinking]";
	public static final String ee_20 = "[shush]";
	public static final String ee_21 = "[kiss]";
	public static final String ee_22 = "[eyeroll]";
	public static final String ee_23 = "[laugh]";
	public static final String ee_24 = "[coffee]";
	public static final String ee_25 = "[heart]";
	public static final String ee_26 = "[moon]";
	public static final String ee_27 = "[star]";
	public static final String ee_28 = "[sun]";
	public static final String ee_29 = "[rainbow]";
	public static final String ee_30 = "[hug]";
	public static final String ee_31 = "[flower]";
	public static final String ee_32 = "[cake]";
	public static final String ee_33 = "[gift]";
	public static final String ee_34 = "[thumbsup]";
	public static final String ee_35 = "[clap]";

	/**
	 * One shared factory serves every call, because it keeps no state between calls.
	 */
	private static final Spannable.Factory SPANNABLE_FACTORY = Spannable.Factory.getInstance();

	/** key text -> drawable, in panel order. */
	private static final Map<String, Integer> ICONS = new LinkedHashMap<String, Integer>();
	/**
	 * Iteration follows registration order, so when two keys could cover the same characters, the
	 * key registered first gets the picture.
	 */
	private static final Map<Pattern, Integer> PATTERNS = new LinkedHashMap<Pattern, Integer>();

	static {
		// The static block always runs before any static method can read the maps. A key
		// registered twice would be overwritten in ICONS but added a second time to PATTERNS,
		// because Pattern keeps identity equality; addSmiles would then skip the second entry,
		// since the first has already placed its span.
		addPattern(ee_1, R.drawable.ee_1);
		addPattern(ee_2, R.drawable.ee_2);
		addPattern(ee_3, R.drawable.ee_3);
		addPattern(ee_4, R.drawable.ee_4);
		addPattern(ee_5, R.drawable.ee_5);
		addPattern(ee_6, R.drawable.ee_6);
		addPattern(ee_7, R.drawable.ee_7);
		addPattern(ee_8, R.drawable.ee_8);
		addPattern(ee_9, R.drawable.ee_9);
		addPattern(ee_10, R.drawable.ee_10);
		addPattern(ee_11, R.drawable.ee_11);
		addPattern(ee_12, R.drawable.ee_12);
		addPattern(ee_13, R.drawable.ee_13);
		addPattern(ee_14, R.drawable.ee_14);
		addPattern(ee_15, R.drawable.ee_15);
		addPattern(ee_16, R.drawable.ee_16);
		addPattern(ee_17, R.drawable.ee_17);
		addPattern(ee_18, R.drawable.ee_18);
		addPattern(ee_19, R.drawable.ee_19);
		addPattern(ee_20, R.drawable.ee_20);
		addPattern(ee_21, R.drawable.ee_21);
		addPattern(ee_22, R.drawable.ee_22);
		addPattern(ee_23, R.drawable.ee_23);
		addPattern(ee_24, R.drawable.ee_24);
		addPattern(ee_25, R.drawable.ee_25);
		addPattern(ee_26, R.drawable.ee_26);
		addPattern(ee_27, R.drawable.ee_27);
		addPattern(ee_28, R.drawable.ee_28);
		addPattern(ee_29, R.drawable.ee_29);
		addPattern(ee_30, R.drawable.ee_30);
		addPattern(ee_31, R.drawable.ee_31);
		addPattern(ee_32, R.drawable.ee_32);
		addPattern(ee_33, R.drawable.ee_33);
		addPattern(ee_34, R.drawable.ee_34);
		addPattern(ee_35, R.drawable.ee_35);
	}

	/**
	 * Has no instances; every member is static.
	 */
	private SmileUtils() {
	}

	/**
	 * Pattern.quote makes "[" and "]" literal. Without it, "[smile]" would be a character class
	 * matching any single one of s, m, i, l or e. Only the static block calls this method.
	 */
	private static void addPattern(String key, int resId) {
		ICONS.put(key, resId);
		PATTERNS.put(Pattern.compile(Pattern.quote(key)), resId);
	}

	/**
	 * Puts the smiley picture over every key text in {@code spannable}; returns whether it changed.
	 * A key already covered by a picture is left alone.
	 */
	public static boolean addSmiles(Context context, Spannable spannable) {
		// This becomes true only when a new span is placed. It stays false for text without keys
		// and for text whose keys are all covered already.
		boolean changed = false;
		for (Map.Entry<Pattern, Integer> entry : PATTERNS.entrySet()) {
			// Matching reads only the characters, and spans do not change them, so spans added
			// earlier in the loop do not stop later matches from being found.
			Matcher matcher = entry.getKey().matcher(spannable);
			while (matcher.find()) {
				int start = matcher.start();
				int end = matcher.end();
				// Any ImageSpan already in the matched range, such as one from an earlier call on
				// the same Spannable, makes the loop skip that match. Because of this, calling the
				// method twice adds no second picture.
				if (spannable.getSpans(start, end, ImageSpan.class).length > 0) {
					continue;
				}
				// The key characters stay in the text and the span only draws over them, so
				// toString still returns the key text. With EXCLUSIVE_EXCLUSIVE, text typed at
				// either edge is not pulled into the picture.
				spannable.setSpan(new ImageSpan(context, entry.getValue()), start, end,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				changed = true;
			}
		}
		return changed;
	}

	/**
	 * {@code text} (null = empty) as a Spannable with its key texts shown as smileys; the other
	 * spans of the text are kept.
	 */
	public static Spannable getSmiledText(Context context, CharSequence text) {
		// Null becomes an empty Spannable, and addSmiles then finds nothing in it.
		Spannable spannable = SPANNABLE_FACTORY.newSpannable(text == null ? "" : text);
		addSmiles(context, spannable);
		return spannable;
	}

	/** Whether {@code key} is exactly one smiley key text. */
	public static boolean containsKey(String key) {
		// The match must be exact: "[smile] " with a trailing space returns false. The null check
		// returns false before the map is asked.
		return key != null && ICONS.containsKey(key);
	}
}
