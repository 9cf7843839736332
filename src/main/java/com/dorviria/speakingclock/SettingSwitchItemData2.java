/*
 * Holds the label, on/off flag and optional listener for one check-box row, and creates a
 * SettingItemSwitch2 to show it; that view flips the flag on each tap.
 */
package com.dorviria.speakingclock;

import android.content.Context;

import com.dralenex.widget.ItemData;
import com.dralenex.widget.ItemView;
import com.dralenex.widget.ViewType;

public class SettingSwitchItemData2 extends ItemData{

	public SettingSwitchItemData2(){
		// Uses the same switchbar view type value as SettingSwitchItemData, though newView builds
		// a different view.
		viewType = ViewType.switchbar.getValue();
	}

	public String itemKey;
	public boolean itemValue;
	public SettingItemSwitch2.ICheckedListener checkedListener;
	
	@Override
	public ItemView newView(Context context) {
		return new SettingItemSwitch2(context);
	}
	
	public void setItemKey(String itemName){
		this.itemKey = itemName;
	}
	
	public void setCheckChangedListener(SettingItemSwitch2.ICheckedListener listener){
		this.checkedListener = listener;
	}

}
