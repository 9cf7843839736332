/*
 * A settings row with a label, an on/off text and a SlideSwitch, where moving the switch is the
 * only way the stored value changes. prepareItemView builds the views and hooks the switch, then
 * setObject binds a SettingSwitchItemData and copies its flag into the text and the switch. Each
 * switch move writes the flag back into the bound data and tells its listener, so the data object
 * is state shared between this row and the code that created it.
 */
package com.dorviria.speakingclock;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnorix.apputils.AppUtils;
import com.dralenex.widget.ItemData;
import com.dralenex.widget.ItemView;
import com.dralenex.widget.SlideSwitch;

public class SettingItemSwitch extends RelativeLayout implements ItemView {
	
	/**
	 * Told the new state after each move of the switch.
	 */
	public interface ICheckedListener{
		void onCheckChanged(boolean isChecked);
	}
	
	private final static int ID_ITEM_KEY = 225;
	private final static int ID_ITEM_VALUE = 226;
	
	private TextView mTextItemKey;
	private TextView mTextItemValue;
	private SlideSwitch mSlideBtn;
	
	private SettingSwitchItemData mItemData;

	public SettingItemSwitch(Context context) {
		super(context);
	}

	@Override
	public void prepareItemView() {
		Context context = getContext();
		
		setPadding(AppUtils.pxToDpi720P(10), AppUtils.pxToDpi720P(13), AppUtils.pxToDpi720P(10), AppUtils.pxToDpi720P(13));

		//left
		RelativeLayout.LayoutParams relativewParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		relativewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		
		mTextItemKey = new TextView(context);
		mTextItemKey.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		mTextItemKey.setTextColor(0xcf959595);
		mTextItemKey.setId(ID_ITEM_KEY);
		mTextItemKey.setSingleLine();
		mTextItemKey.setGravity(Gravity.CENTER);
		addView(mTextItemKey, relativewParams);
		
		//value text
		relativewParams =  new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// The on/off text sits just right of the label, not next to the switch.
		relativewParams.addRule(RelativeLayout.RIGHT_OF, ID_ITEM_KEY);
		relativewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		relativewParams.leftMargin = AppUtils.pxToDpi720P(10);

		mTextItemValue = new TextView(context);
		mTextItemValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		mTextItemValue.setTextColor(0xcf959144);
		mTextItemValue.setMinimumWidth(AppUtils.pxToDpi720P(100));
		mTextItemValue.setId(ID_ITEM_VALUE);
		mTextItemValue.setSingleLine();
		mTextItemValue.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		addView(mTextItemValue, relativewParams);
		
		//right
		relativewParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		relativewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		relativewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		relativewParams.leftMargin = AppUtils.pxToDpi720P(10);

		mSlideBtn = new SlideSwitch(context);
		// Both callbacks write through mItemData, so setObject must have bound data before the
		// user can move the switch.
		mSlideBtn.setSlideListener(new SlideSwitch.SlideListener() {
			
			@Override
			public void open() {
				mTextItemValue.setText(R.string.setting_switch_on);
				mItemData.itemValue = true;
				if(mItemData.checkedListener != null){
					mItemData.checkedListener.onCheckChanged(true);
				}
			}
			
			@Override
			public void close() {
				mTextItemValue.setText(R.string.setting_switch_off);
				mItemData.itemValue = false;
				if(mItemData.checkedListener != null){
					mItemData.checkedListener.onCheckChanged(false);
				}
			}
		});
		addView(mSlideBtn, relativewParams);
		
		// Registering a listener makes the row clickable, yet a tap on it leaves the value alone;
		// only the switch changes it.
		setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

			}
		});
		
		setBackgroundResource(R.drawable.dialog_holo_blue_light);
	}

	@Override
	public void setObject(ItemData item) {
		mItemData = (SettingSwitchItemData) item;
		
		mTextItemKey.setText(mItemData.itemKey);
		// Text and switch are both set from the stored flag, so a reused row shows the new item's
		// state rather than the previous one's.
		mTextItemValue.setText(mItemData.itemValue?R.string.setting_switch_on:R.string.setting_switch_off);
		mSlideBtn.setState(mItemData.itemValue);
	}

	/**
	 * Leaves the children in place, so the views from prepareItemView stay ready for the next
	 * setObject.
	 */
	@Override
	public void clearView() {
		
	}

}
