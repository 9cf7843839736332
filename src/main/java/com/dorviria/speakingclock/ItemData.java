/*
 * Base for list item models, holding an enabled flag and view-type fields and creating its
 * matching ItemView through newView.
 */
package com.dorviria.speakingclock;

import android.content.Context;

public abstract class ItemData {
	public boolean enabled = true;
	public int viewType;
	public int viewTypeNum = 1;

	public int getViewTypeNum() {
		return viewTypeNum;
	}

	public int getViewType() {
		return viewType;
	}

	public abstract ItemView newView(Context context);

}
