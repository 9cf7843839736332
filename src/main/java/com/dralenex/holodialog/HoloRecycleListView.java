package com.dralenex.holodialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of the dialog layouts (root of dialog_layout_list).
 */
public class HoloRecycleListView extends ListView {

	public HoloRecycleListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
