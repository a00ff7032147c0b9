package com.quanelio.utilities.string;

public final class StringManipulation {

	private StringManipulation() {
	}

	/**
	 * Compresses the whitespace of a text so that texts differing only in spacing compare equal.
	 * With removeAll true every whitespace character is dropped ("Where A = 1" and "Where A=1" both
	 * become "WhereA=1"); with false the text is trimmed and each inner run of whitespace becomes one
	 * space. The text must not be null; "" gives "".
	 */
	public static String compressString(String text, boolean removeAll) {
		if (removeAll) {
			return text.replaceAll("\\s+", "");
		}
		return text.trim().replaceAll("\\s+", " ");
	}
}
