/*
 * Basic row contract: prepare after creation, bind an ItemData, clear.
 */
package com.dralenex.widget;

public interface ItemView {
	public void prepareItemView();

	public void setObject(ItemData object);

	public void clearView();
}
