/*
 * Orders Fenbupeople by their sort letter. Equal letters tie, "☆" comes before everything else,
 * "@" and "#" come after ordinary letters, and any other pair uses String.compareTo. For example,
 * "☆" against "A" gives -1, and "#" against "A" gives 1.
 */
package com.zensavan.supermanager.homepage.contacts.util;

import com.zensavan.supermanager.task.chooseobject.bean.Fenbupeople;

import java.util.Comparator;

public class PinyinComparatorTask implements Comparator<Fenbupeople> {

	public int compare(Fenbupeople o1, Fenbupeople o2) {
		if(o1.getSortLetters().equals(o2.getSortLetters())){
			return 0;
		} else if(o1.getSortLetters().equals("☆") || o2.getSortLetters().equals("#")){
			return -1;
		} else if(o1.getSortLetters().equals("☆") || o2.getSortLetters().equals("@")){
			return -1;
		} else if(o1.getSortLetters().equals("@") || o2.getSortLetters().equals("☆") || o1.getSortLetters().equals("#") || o2.getSortLetters().equals("☆")){
			return 1;
		} else if(o1.getSortLetters().equals("@") || o2.getSortLetters().equals("#")){
			return -1;
		} else if(o1.getSortLetters().equals("#") || o2.getSortLetters().equals("@")){
			return 1;
		} else {
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}
}
