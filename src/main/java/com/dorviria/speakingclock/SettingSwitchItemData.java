/*
 * Holds the label, on/off flag and optional listener for one switch row, and creates a
 * SettingItemSwitch to show it; that view writes the flag back whenever the switch moves.
 */
package com.dorviria.speakingclock;

import android.content.Context;

import com.dralenex.widget.ItemData;
import com.dralenex.widget.ItemView;
import com.dralenex.widget.ViewType;

public class SettingSwitchItemData extends ItemData{

	public SettingSwitchItemData(){
		viewType = ViewType.switchbar.getValue();
	}

	public String itemKey;
	public boolean itemValue;
	/**
	 * Optional; when null, switch moves are only stored in itemValue.
	 */
	public SettingItemSwitch.ICheckedListener checkedListener;
	
	@Override
	public ItemView newView(Context context) {
		return new SettingItemSwitch(context);
	}
	
	public void setItemKey(String itemName){
		this.itemKey = itemName;
	}
	
	public void setCheckChangedListener(SettingItemSwitch.ICheckedListener listener){
		this.checkedListener = listener;
	}

}
