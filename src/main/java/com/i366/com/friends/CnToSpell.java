package com.i366.com.friends;

import android.icu.text.Transliterator;

/**
 * Spells names for the friend list's sorting and search: every Chinese character becomes its
 * pinyin (ICU's Han-Latin), every other character stays, all lower case.
 */
public class CnToSpell {

	private static Transliterator transliterator;

	/**
	 * {full spelling, initials}: "张三abc" gives {"zhangsanabc", "zsabc"}.
	 */
	public String[] getSpells(String name) {
		StringBuilder spells = new StringBuilder();
		StringBuilder initials = new StringBuilder();
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
				String spell = getSpell(String.valueOf(c));
				spells.append(spell);
				if (spell.length() > 0) {
					initials.append(spell.charAt(0));
				}
			} else {
				char lower = Character.toLowerCase(c);
				spells.append(lower);
				initials.append(lower);
			}
		}
		return new String[] { spells.toString(), initials.toString() };
	}

	/** One character's pinyin without tone marks, for example "zhang". */
	private static synchronized String getSpell(String han) {
		if (transliterator == null) {
			transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
		}
		return transliterator.transliterate(han).trim();
	}
}
