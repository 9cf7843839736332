/*
 * Default base for IndexedItemAdapter entries: subclasses supply newView, items start enabled, the
 * IIndexable getters return null, the setters ignore their input, and isLetterItem returns true
 * unless overridden, giving view type 0.
 */
package com.dralenex.widget;

import android.content.Context;

import com.dralenex.indexablelistview.IIndexable;

public abstract class IndexedItemData implements IIndexable{
	public boolean enabled = true;

	public int getHashCode(){
		return -1;
	}

	public abstract IndexedListItemView newView(Context context);

	@Override
	public String getItemName() {
		return null;
	}

	@Override
	public String getFirstLetter() {
		return null;
	}

	@Override
	public void setFirstLetter(String mFirstLetter) {
	}

	@Override
	public void setItemPinYin(String pinYin) {
	}

	@Override
	public String getItemPinYin() {
		return null;
	}

	@Override
	public boolean isLetterItem() {
		return true;
	}
}
