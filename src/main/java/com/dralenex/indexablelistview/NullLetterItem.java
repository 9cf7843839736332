/*
 * Row view for a letter placeholder: a translucent grey RelativeLayout holding one left-aligned
 * TextView. The three-argument setObject records the position and, for NullDataLetterData, shows
 * its letter; the other interface methods do nothing.
 */
package com.dralenex.indexablelistview;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnorix.apputils.AppUtils;
import com.dralenex.widget.IndexedItemData;
import com.dralenex.widget.IndexedListItemView;

/**
 * 用来显示空字母标识的item
 * 
 */
public class NullLetterItem extends RelativeLayout implements IndexedListItemView {
	private int m_position;

	private TextView mTextNullLetter;

	private NullDataLetterData m_data;

	public NullLetterItem(Context context) {
		super(context);
		initLayout(context);
	}

	/**
	 * Builds the row once: a translucent grey background, equal top and bottom padding, and a
	 * single TextView pinned left and centred vertically, with 18dip text ellipsized at the end.
	 */
	private void initLayout(Context context) {
		setBackgroundColor(0x4FCCCCCC);

		int leftPadding = 0;
		int topPadding = AppUtils.pxToDpi720P(10);
		int rightPadding = 0;
		int bottomPadding = AppUtils.pxToDpi720P(10);
		setPadding(leftPadding, topPadding, rightPadding, bottomPadding);

		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
		relativeParams.leftMargin = AppUtils.pxToDpi720P(22);
		mTextNullLetter = new TextView(context);
		mTextNullLetter.setTextColor(0xff000000);
		mTextNullLetter.setEllipsize(TextUtils.TruncateAt.END);
		mTextNullLetter.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		addView(mTextNullLetter, relativeParams);
	}

	@Override
	public void prepareItemView() {
	}

	/**
	 * This variant does nothing; the text changes only through the three-argument setObject.
	 */
	@Override
	public void setObject(IndexedItemData data) {

	}

	/**
	 * The position is always recorded, but only NullDataLetterData updates the text; other data
	 * leaves the previous text in place. "@" is shown as a star, "~" is shown as "#", and any
	 * other letter is shown as is.
	 */
	@Override
	public void setObject(IndexedItemData data, int position, int scrollState) {
		m_position = position;
		if (data instanceof NullDataLetterData) {
			m_data = (NullDataLetterData) data;
			if ("@".equals(m_data.m_firstLetter)) {
				mTextNullLetter.setText("☆");
			} else if ("~".equals(m_data.m_firstLetter)) {
				mTextNullLetter.setText("#");
			} else {
				mTextNullLetter.setText(m_data.m_firstLetter);
			}
		}
	}

	@Override
	public int getPosition() {
		return m_position;
	}

	@Override
	public void clearView() {
	}

	@Override
	public void setInterval(int first, int last) {
	}
}
