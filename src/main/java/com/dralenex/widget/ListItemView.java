/*
 * Extends ItemView with what ItemAdapter needs: a binding call carrying position and scroll state,
 * getPosition for the visible-range scan, and setInterval to receive that range.
 */
package com.dralenex.widget;

/*===================================================================

							Cell
			---------------------------------------
			|						|			  |
			|   CustomIndexedItemView			 C|
			|						|			 e|
			|						|			 l|
			|  						|   		 l|
			---------------------------------------
===================================================================*/
public interface ListItemView extends ItemView {
	public void setObject(ItemData object, int position, int scrollState);

	/** 为相应的view提供其当前在list中的index */
	public int getPosition();

	/**
	 * 设置可以被加载的position* @param start * @param end
	 */
	public void setInterval(int start, int end);
}
