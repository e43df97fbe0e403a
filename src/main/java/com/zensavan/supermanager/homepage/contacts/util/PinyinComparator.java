package com.zensavan.supermanager.homepage.contacts.util;

import com.zensavan.supermanager.homepage.contacts.bean.Contact;

import java.util.Comparator;

//用来将listview按首字母排序
public class PinyinComparator implements Comparator<Contact> {

	@Override
	public int compare(Contact o1, Contact o2) {
		// Equal marks, and # against @, compare as plain strings, so # goes ahead of @.
		if(o1.getSortLetters().equals(o2.getSortLetters())||(o1.getSortLetters().equals("#")||o1.getSortLetters().equals("@"))&&(o2.getSortLetters().equals("#")||o2.getSortLetters().equals("@"))){
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
		// Otherwise entries marked ☆ go ahead and entries marked # or @ go behind; the compareTo
		// below runs only when neither side carries one of these marks.
		if(!o1.getSortLetters().equals("☆")&&!o2.getSortLetters().equals("#")&&!o1.getSortLetters().equals("☆")&&!o2.getSortLetters().equals("@")){
			if(!o1.getSortLetters().equals("@")&&!o2.getSortLetters().equals("☆")&&!o1.getSortLetters().equals("#")&&!o2.getSortLetters().equals("☆")){
				if(!o1.getSortLetters().equals("@")&&!o2.getSortLetters().equals("#")){
				//这里主要是用来对ListView里面的数据根据ABCDEFG...来排序
				if(!o1.getSortLetters().equals("#")&&!o2.getSortLetters().equals("@")){
					return o1.getSortLetters().compareTo(o2.getSortLetters());
				}else{
					return 1;
				}
				}else{
					return -1;
				}
			}else{
				return 1;
			}	
		}else{
			return -1;
		}
	}

}
