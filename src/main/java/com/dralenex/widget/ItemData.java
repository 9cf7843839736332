/*
 * Base for ItemAdapter entries: subclasses create the row view; viewType picks the recycled row
 * kind, default 0.
 */
package com.dralenex.widget;

import android.content.Context;

public abstract class ItemData {
	public boolean enabled = true;
	public int viewType;
	public int viewTypeNum = 1;

	public abstract ItemView newView(Context context);

	public int getViewTypeNum() {
		return viewTypeNum;
	}

	public int getViewType() {
		return viewType;
	}
}
