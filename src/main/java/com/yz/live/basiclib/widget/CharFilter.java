/*
 * InputFilter that removes the listed characters from inserted text. filter returns null, keeping
 * the input as is, when the source holds none of them. Otherwise it returns a copy of
 * source[start, end) with each listed character dropped. Each factory builds a filter with an
 * empty array, which accepts all input unchanged.
 */
package com.yz.live.basiclib.widget;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

public class CharFilter implements InputFilter {

	public final char[] chars;

	public CharFilter(char[] chars) {
		// A null array becomes an empty one, so the lookups need no null check.
		this.chars = chars == null ? new char[0] : chars;
	}

	public static CharFilter createNoneFilter() {
		return new CharFilter(new char[]{});
	}

	public static CharFilter createBlankFilter() {
		return new CharFilter(new char[]{});
	}

	public static CharFilter createDefaultFilter() {
		return new CharFilter(new char[]{});
	}

	public static CharFilter createEmptyFilter() {
		return new CharFilter(new char[]{});
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		if (containsAnyChar(source)) {
			SpannableStringBuilder builder = new SpannableStringBuilder();
			// tempStart marks where the run still to keep begins. For example, with source "a-b"
			// and '-' listed, i=1 appends "a" and sets tempStart to 2, then the tail step adds
			// "b", giving "ab".
			int tempStart = start;
			for (int i = start; i < end; i++) {
				if (containsChar(source.charAt(i))) {
					if (i != tempStart) {
						builder.append(source.subSequence(tempStart, i));
					}
					tempStart = i + 1;
				}
			}
			if (tempStart < end) {
				builder.append(source.subSequence(tempStart, end));
			}
			return builder;
		}
		return null;
	}


	private boolean containsAnyChar(CharSequence chars) {
		String string = chars.toString();
		for (char c : this.chars) {
			if (string.indexOf(c) >= 0) {
				return true;
			}
		}
		return false;
	}

	private boolean containsChar(char c) {
		for (char ch : chars) {
			if (ch == c) {
				return true;
			}
		}
		return false;
	}
}
