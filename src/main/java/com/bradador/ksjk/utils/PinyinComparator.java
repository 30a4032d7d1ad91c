package com.bradador.ksjk.utils;

import java.util.Comparator;

import unnamed.FormOption;

/**
 * Orders picker options by their index letter, with "#" after A-Z, then by the pinyin of their
 * names.
 */
public class PinyinComparator implements Comparator<FormOption> {

	public int compare(FormOption o1, FormOption o2) {
		String l1 = o1.letter;
		String l2 = o2.letter;
		if (!l1.equals(l2)) {
			if (l1.equals("#")) {
				return 1;
			}
			if (l2.equals("#")) {
				return -1;
			}
			return l1.compareTo(l2);
		}
		CharacterParser parser = CharacterParser.getInstance();
		return parser.getSelling(o1.name).compareTo(parser.getSelling(o2.name));
	}
}
