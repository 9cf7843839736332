/*
 * A settings row with a label, an on/off text and a check box drawn by a CheckedTextView, where a
 * tap anywhere on the row flips the stored value. prepareItemView builds the views and the row's
 * click handler, then setObject binds a SettingSwitchItemData2 and draws its flag. The handler
 * toggles the flag in the bound data, redraws the text, icon and checked state from it, and then
 * tells the data's listener.
 */
package com.dorviria.speakingclock;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnorix.apputils.AppUtils;
import com.dralenex.widget.ItemData;
import com.dralenex.widget.ItemView;

public class SettingItemSwitch2 extends RelativeLayout implements ItemView {
	
	/**
	 * Told the new state after each tap on the row.
	 */
	public interface ICheckedListener{
		void onCheckChanged(boolean isChecked);
	}
	
	private final static int ID_ITEM_KEY = 225;
	private final static int ID_ITEM_VALUE = 226;
	
	private TextView mTextItemKey;
	private TextView mTextItemValue;
	private CheckedTextView mSlideBtn;
	
	private SettingSwitchItemData2 mItemData;

	public SettingItemSwitch2(Context context) {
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
		relativewParams.addRule(RelativeLayout.RIGHT_OF, ID_ITEM_KEY);
		relativewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		relativewParams.leftMargin = AppUtils.pxToDpi720P(10);

		mTextItemValue = new TextView(context);
		mTextItemValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		mTextItemValue.setTextColor(0xaa959595);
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

		mSlideBtn = new CheckedTextView(context);
		mSlideBtn.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		// This starting icon is replaced in setObject, which chooses it from the stored flag.
		mSlideBtn.setCheckMarkDrawable(R.drawable.ic_check_box_white_24dp);
		addView(mSlideBtn, relativewParams);
		
		setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// The flag is flipped first and every view below is drawn from the new value;
				// starting from false, a tap gives the on text, the filled box, checked true and a
				// listener call with true.
				mItemData.itemValue = !mItemData.itemValue;
				
				boolean isChecked = mItemData.itemValue;
				
				mTextItemValue.setText(isChecked?R.string.setting_switch_on:R.string.setting_switch_off);
				// The icon is swapped by hand on every change because each state sets its own
				// single drawable resource.
				mSlideBtn.setCheckMarkDrawable(
						isChecked?R.drawable.ic_check_box_white_24dp:R.drawable.ic_check_box_outline_blank_white_24dp);
				mSlideBtn.setChecked(mItemData.itemValue);
				
				if(mItemData.checkedListener != null){
					mItemData.checkedListener.onCheckChanged(mItemData.itemValue);
				}
			}
		});
		
		setBackgroundResource(R.drawable.dialog_holo_blue_light);
	}

	@Override
	public void setObject(ItemData item) {
		mItemData = (SettingSwitchItemData2) item;
		
		mTextItemKey.setText(mItemData.itemKey);
		// Text, checked state and icon are all set here so a reused row never keeps the previous
		// item's look.
		mTextItemValue.setText(mItemData.itemValue?R.string.setting_switch_on:R.string.setting_switch_off);
		mSlideBtn.setChecked(mItemData.itemValue);
		mSlideBtn.setCheckMarkDrawable(
				mItemData.itemValue?R.drawable.ic_check_box_white_24dp:R.drawable.ic_check_box_outline_blank_white_24dp);
	}

	/**
	 * Keeps the child views, so the row can be bound again without being rebuilt.
	 */
	@Override
	public void clearView() {
		
	}

}
