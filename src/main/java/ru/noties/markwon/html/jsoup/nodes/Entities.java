/*
 * Answers named HTML entity lookups from the commonmark library's Html5Entities table, which is
 * read once, at class load, through reflection.
 */
package ru.noties.markwon.html.jsoup.nodes;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;

import org.commonmark.internal.util.Html5Entities;

public abstract class Entities {
	private static final Map<String, String> NAMED_ENTITIES;
	static {
		Map<String, String> entities;
		try {
			Field field = Html5Entities.class.getDeclaredField("NAMED_CHARACTER_REFERENCES");
			field.setAccessible(true);
			//noinspection unchecked
			entities = (Map<String, String>) field.get(null);
		} catch (Throwable t) {
			// If the field cannot be read, lookups use an empty map, so every name is unknown and
			// codepointsFor returns 0.
			entities = Collections.emptyMap();
			t.printStackTrace();
		}

		NAMED_ENTITIES = entities;
	}

	public static boolean isNamedEntity(String name) {
		return NAMED_ENTITIES.containsKey(name);
	}

	/**
	 * Returns the value's length in chars, or 0 for an unknown name; codepoints receives the first
	 * char, and the second when the value is longer than one.
	 */
	public static int codepointsFor(String name, int[] codepoints) {
		String value = NAMED_ENTITIES.get(name);
		if (value != null) {
			int length = value.length();
			if (length == 1) {
				codepoints[0] = value.charAt(0);
			} else {
				codepoints[0] = value.charAt(0);
				codepoints[1] = value.charAt(1);
			}
			return length;
		} else {
			return 0;
		}
	}
}
