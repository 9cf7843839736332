/*
 * Plain list entry for IIndexable. The display name is fixed at construction, while the pinyin and
 * first letter are filled in later through their setters and stay null until then.
 */
package com.dralenex.indexablelistview;

public class ListItemData implements IIndexable{
	public String m_itemName;
	public String m_itemNamePinYin;

	public String m_firstLetter;
	
	public ListItemData(String itemName){
		this.m_itemName = itemName;
	}

	@Override
	public String getItemName() {
		return m_itemName;
	}

	@Override
	public String getFirstLetter() {
		return m_firstLetter;
	}

	@Override
	public void setFirstLetter(String letter) {
		m_firstLetter = letter;
	}

	/**
	 * Returning false marks a regular entry, unlike the letter placeholders, which return true.
	 */
	@Override
	public boolean isLetterItem() {
		return false;
	}

	@Override
	public void setItemPinYin(String pinYin) {
		m_itemNamePinYin = pinYin;
	}

	@Override
	public String getItemPinYin() {
		return m_itemNamePinYin;
	}

	@Override
	public String toString() {
		return "ListItemData [m_itemName=" + m_itemName + ", m_itemNamePinYin=" + m_itemNamePinYin + ", m_firstLetter="
				+ m_firstLetter + "]";
	}	
}
