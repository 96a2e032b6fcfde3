/*
 * Orders suppliers by the first character of their pinyin code, putting "@" entries before all
 * others, "#" entries after all others, and every other character in natural String order.
 */
package com.cyrolia.travelagency.adapter;

import com.cyrolia.travelagency.bean.SupplierListBean;

import java.util.Comparator;

public class AbroadPinyinComparator implements Comparator<SupplierListBean>{

	@Override
	public int compare(SupplierListBean o1, SupplierListBean o2) {
		int flag = 0;
		// The pinyin code must be non-empty on both sides, since substring(0,1) throws on an empty
		// string.
		String currentWord = o1.getPyCode().substring(0,1);
		String lastWord = o2.getPyCode().substring(0,1);
		if(currentWord.equals(lastWord)){
			flag = 0;
		}else if(currentWord.equals("@") || lastWord.equals("#")){
			flag = -1;
		}else if(currentWord.equals("#") || lastWord.equals("@")){
			flag = 1;
		}else{
			flag = currentWord.compareTo(lastWord);
		}
		return flag;
	}

}
