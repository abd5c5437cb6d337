/*
 * Orders AuditorInFo items by getFsoLetters(): "@" first, "#" last, and other values in plain
 * String order.
 */
package com.belvador.mhsafe.activity.card;

import com.belvador.mhsafe.entity.base.AuditorInFo;

import java.util.Comparator;

public class PinyinComparator implements Comparator<AuditorInFo> {

	@Override
	public int compare(AuditorInFo o1, AuditorInFo o2) {
		// "@" sorts before all letters, "#" after all letters
		if (o1.getFsoLetters().equals(o2.getFsoLetters())) {
			return 0;
		}
		// Example: o1 "A" against o2 "#" returns -1 here; swapped, the next branch returns 1, so
		// the two answers stay opposite as a Comparator needs.
		if ( o1.getFsoLetters().equals("@")|| o2.getFsoLetters().equals("#")){
			return -1;
			} else if (o1.getFsoLetters().equals("#") || o2.getFsoLetters().equals("@")){
				return 1;
				} else {
					return o1.getFsoLetters().compareTo(o2.getFsoLetters());
					}
	}
}
