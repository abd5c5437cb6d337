/*
 * Orders people by their Fsoletters sort key for the alphabetical list.
 */
package com.belvador.mhsafe.activity.personmanagement;

import com.belvador.mhsafe.paramatable.PersonManagementMessageParam;

import java.util.Comparator;

public class PinyinComparator2 implements Comparator<PersonManagementMessageParam> {

	/**
	 * Equal keys tie, "@" sorts before and "#" after every other key, and the rest compare as
	 * strings, e.g. "LI" before "WANG".
	 */
	public int compare(PersonManagementMessageParam o1, PersonManagementMessageParam o2) {
		if (o1.getFsoLetters().equals(o2.getFsoLetters())) {
			return 0;
		} else if (o1.getFsoLetters().equals("@")
				|| o2.getFsoLetters().equals("#")) {
			return -1;
		} else if (o1.getFsoLetters().equals("#")
				|| o2.getFsoLetters().equals("@")) {
			return 1;
		} else {
			return o1.getFsoLetters().compareTo(o2.getFsoLetters());
		}
	}

}
