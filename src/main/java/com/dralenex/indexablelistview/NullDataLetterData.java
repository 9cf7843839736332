/*
 * Placeholder entry that stands for a letter and carries only that letter. It clears the inherited
 * enabled flag and supplies a NullLetterItem as its row view. It reports an empty name and
 * isLetterItem true, returns the letter from getItemPinYin, and setItemPinYin discards its
 * argument.
 */
package com.dralenex.indexablelistview;

import android.content.Context;

import com.dralenex.widget.IndexedItemData;
import com.dralenex.widget.IndexedListItemView;

public class NullDataLetterData extends IndexedItemData{
	public String m_firstLetter;

	public NullDataLetterData(String firstLetter){
		super();
		enabled = false;
		this.m_firstLetter = firstLetter;
	}

	@Override
	public IndexedListItemView newView(Context context) {
		return new NullLetterItem(context);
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
	public void setItemPinYin(String pinYin) {
	}

	@Override
	public String getItemPinYin() {
		return m_firstLetter;
	}

	@Override
	public boolean isLetterItem() {
		return true;
	}
	
}
