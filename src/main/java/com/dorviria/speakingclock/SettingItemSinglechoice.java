/*
 * A settings row that shows a label on the left, the current choice in the middle and a chevron on
 * the right, and opens a single-choice dialog when tapped. prepareItemView must run first to build
 * the child views, then setObject binds a SettingItemSingleChooiceData and shows its label and
 * chosen entry. The data object holds the selected index: the row text and the dialog both read
 * it, and a pick in the dialog writes it back, refreshes the text and tells the data's listener.
 */
package com.dorviria.speakingclock;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnorix.apputils.AppUtils;
import com.dralenex.holodialog.HoloAlertDialog;
import com.dralenex.widget.BackBtn;
import com.dralenex.widget.ItemData;
import com.dralenex.widget.ItemView;

public class SettingItemSinglechoice extends RelativeLayout implements
		ItemView {

	/**
	 * Child ids used by the RelativeLayout rules; the value text's RIGHT_OF and LEFT_OF rules find
	 * the key view and the arrow holder through these ids.
	 */
	private final static int ID_ITEM_KEY = 225;
	private final static int ID_ITEM_VALUE = 226;
	private final static int ID_BTN_ARROW = 227;
	private final static int ID_LAYOUT_RIGHT = 228;
	private final static int ID_LAYOUT_ARROW = 229;

	private BackBtn mBtnArrow;
	private TextView mTextItemKey;
	private TextView mTextItemValue;
	private SettingItemSingleChooiceData mItemData;

	public SettingItemSinglechoice(Context context) {
		super(context);
	}

	@Override
	public void prepareItemView() {

		Context context = getContext();

		setPadding(AppUtils.pxToDpi720P(10), AppUtils.pxToDpi720P(18), AppUtils.pxToDpi720P(10), AppUtils.pxToDpi720P(18));

		// left
		RelativeLayout.LayoutParams relativewParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		relativewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		relativewParams.addRule(RelativeLayout.CENTER_VERTICAL);

		mTextItemKey = new TextView(context);
		mTextItemKey.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		mTextItemKey.setTextColor(0xcf959595);
		mTextItemKey.setId(ID_ITEM_KEY);
		mTextItemKey.setSingleLine();
		mTextItemKey.setGravity(Gravity.CENTER);
		addView(mTextItemKey, relativewParams);

		// right
		relativewParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		relativewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		relativewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		relativewParams.leftMargin = AppUtils.pxToDpi720P(10);

		LinearLayout arrowLayout = new LinearLayout(context);
		arrowLayout.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		arrowLayout.setId(ID_LAYOUT_ARROW);
		arrowLayout.setMinimumWidth(AppUtils.pxToDpi720P(100));
		// The value text is pinned between the key and this holder by id, so the holder's minimum
		// width keeps room free at the right edge.
		addView(arrowLayout, relativewParams);

		relativewParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		relativewParams.addRule(RelativeLayout.RIGHT_OF, ID_ITEM_KEY);
		relativewParams.addRule(RelativeLayout.LEFT_OF, ID_LAYOUT_ARROW);
		relativewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		relativewParams.leftMargin = AppUtils.pxToDpi720P(10);
		relativewParams.rightMargin = AppUtils.pxToDpi720P(10);

		mTextItemValue = new TextView(context);
		mTextItemValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		mTextItemValue.setTextColor(0xaf959595);
		mTextItemValue.setMinimumWidth(AppUtils.pxToDpi720P(100));
		mTextItemValue.setId(ID_ITEM_VALUE);
		mTextItemValue.setSingleLine();
		// Long choice text is cut off with an ellipsis at the end instead of widening into the
		// arrow's space.
		mTextItemValue.setEllipsize(TextUtils.TruncateAt.END);
		mTextItemValue.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		addView(mTextItemValue, relativewParams);

		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		linearParams.weight = 0;
		linearParams.gravity = Gravity.RIGHT;

		mBtnArrow = new BackBtn(context);
		mBtnArrow.setImageResource(R.drawable.ic_chevron_right_white_24dp);

		// The row takes ID_LAYOUT_RIGHT as its own id because the click listener switches on the
		// clicked view's id, so this is what sends a tap on the row to the dialog.
		setId(ID_LAYOUT_RIGHT);
		setOnClickListener(mOnClickListener);

		setBackgroundResource(R.drawable.dialog_holo_blue_light);

		arrowLayout.addView(mBtnArrow, linearParams);
	}

	/**
	 * Dispatches on the clicked view's id; only the two ids listed open the dialog, and any other
	 * id is ignored.
	 */
	private OnClickListener mOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case ID_LAYOUT_RIGHT:
			case ID_BTN_ARROW:
				showSingleChoiceDialog();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void setObject(ItemData item) {

		// The cast throws ClassCastException if another ItemData type is passed in, and
		// prepareItemView must already have created the text views used here.
		mItemData = (SettingItemSingleChooiceData) item;

		mTextItemKey.setText(mItemData.itemKey);
		setItemValue();
	}

	public void setItemValue() {

		// Clamps the stored index into the range of the current items and writes it back into the
		// data, then shows that entry; with 3 items, an index of -1 becomes 0 and 5 becomes 2.
		// When getItems returns null or an empty array, neither the index nor the text changes.
		String[] contents = mItemData.getItems(getContext());

		if (contents != null && contents.length > 0) {

			if (mItemData.which < 0) {
				mItemData.which = 0;
			} else if (mItemData.which >= contents.length - 1) {
				mItemData.which = contents.length - 1;
			}

			mTextItemValue.setText(contents[mItemData.which]);
		}
	}

	@Override
	public void clearView() {
		// Removes the children built by prepareItemView while the fields still point at the
		// detached views, so prepareItemView must run again before the row shows anything.
		removeAllViews();
	}

	/**
	 * The dialog is built from the data's current title, items and index, so the choice made
	 * earlier is the one preselected.
	 */
	private void showSingleChoiceDialog() {

		String title = mItemData.getTitle(getContext());
		String[] items = mItemData.getItems(getContext());
		int which = mItemData.which;

		HoloAlertDialog.Builder builder = new HoloAlertDialog.Builder(
				getContext());

		builder.setTitle(title);
		builder.setSingleChoiceItems(items, which,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						// The index is stored before setItemValue so the row text follows it; the
						// listener then gets the index as picked, and the dialog closes after a
						// single tap.
						mItemData.which = which;
						setItemValue();
						if (mItemData.choiceListener != null) {
							mItemData.choiceListener
									.onSingleChoiceChanged(which);
						}

						dialog.dismiss();
					}
				});

		HoloAlertDialog mAlertDialog = builder.create();
		// A tap outside the dialog does not close it.
		mAlertDialog.setCanceledOnTouchOutside(false);
		mAlertDialog.showListView();
	}

	/**
	 * Implemented by code that wants to hear of a new choice; it receives the index picked in the
	 * dialog.
	 */
	public interface ISingleChoiceChangedListener {
		void onSingleChoiceChanged(int which);
	}
}
