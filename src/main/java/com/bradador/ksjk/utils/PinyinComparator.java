package com.bradador.ksjk.utils;

import java.util.Comparator;

import unnamed.FormOption;

/**
 * Orders picker options by their index letter, with "#" after A-Z, then by the pinyin of their
 * names.
 */
public class PinyinComparator implements Comparator<FormOption> {

	public int compare(FormOption o1, FormOption o2) {
		String letter1 = o1.letter;
		String letter2 = o2.letter;
		if (!letter1.equals(letter2)) {
			if (letter1.equals("#")) {
				return 1;
			}
			if (letter2.equals("#")) {
				return -1;
			}
			return letter1.compareTo(letter2);
		}
		CharacterParser parser = CharacterParser.getInstance();
		return parser.getSelling(o1.name).compareTo(parser.getSelling(o2.name));
	}
}
