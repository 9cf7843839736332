/*
 * Item contract for the index lists: a name, settable pinyin and first letter, and a letter-item
 * flag.
 */
package com.dralenex.indexablelistview;

public interface IIndexable {
	
	String getItemName();
	
	String getItemPinYin();
	
	void setItemPinYin(String pinYin);
	
	String getFirstLetter();
	
	void setFirstLetter(String letter);
	
	boolean isLetterItem();
}
