/*
 * Holds the data for a single-choice setting row, and newView builds a SettingItemSinglechoice to
 * display it. The title and options come from string resources when titleResID or prefChooseID are
 * set, and otherwise from the literal itemTitle and items fields.
 */
package com.dorviria.speakingclock;

import android.content.Context;

import com.dorviria.speakingclock.SettingItemSinglechoice.ISingleChoiceChangedListener;
import com.dralenex.widget.ItemData;
import com.dralenex.widget.ItemView;

public class SettingItemSingleChooiceData extends ItemData {
	public String itemTitle;
	public String itemKey;
	public String itemValue;
	public String[] items;
	public int which;
	/**
	 * The value -1 means no resource id, so getTitle falls back to itemTitle.
	 */
	public int titleResID = -1;
	public int prefChooseID = -1;
	public ISingleChoiceChangedListener choiceListener;
	@Override
	public ItemView newView(Context context) {
		return  new SettingItemSinglechoice(context);
	}
	public void setSingleChoiceChangedListener(ISingleChoiceChangedListener l){
		choiceListener = l;
	}
	
	public String getTitle(Context c){
		return  titleResID!=-1?c.getResources().getString(titleResID):itemTitle;
	}
	
	public String[] getItems(Context c){
		return  prefChooseID!=-1?c.getResources().getStringArray(prefChooseID):items;
	}
}
