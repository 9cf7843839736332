/*
 * Letter-only IIndexable with no row view. It has an empty name and isLetterItem true, and it
 * returns the letter itself as its pinyin; setItemPinYin ignores its input.
 */
package com.dralenex.indexablelistview;

public class NullLetterData implements IIndexable{
	public String m_firstLetter;

	public NullLetterData(String letter){
		this.m_firstLetter = letter;
	}

	@Override
	public String getItemName() {
		return "";
	}

	@Override
	public String getFirstLetter() {
		return m_firstLetter;
	}

	@Override
	public void setFirstLetter(String letter) {
		m_firstLetter = letter;
	}

	@Override
	public boolean isLetterItem() {
		return true;
	}

	@Override
	public void setItemPinYin(String pinYin) {
	}

	@Override
	public String getItemPinYin() {
		return m_firstLetter;
	}	
}
