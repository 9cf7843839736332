/*
 * Builds an alert-style dialog from its own layout instead of the platform AlertDialog. Builder
 * only stores settings, and create() applies them to a new dialog in a fixed order: title,
 * message, custom view, list, positive button, negative button, then cancelability. Each dialog
 * setter fills its view and makes its panel visible. A list is placed in the custom panel through
 * setView, so it replaces any custom view given earlier. Button clicks and plain-list picks call
 * the listener and then dismiss the dialog.
 */
package com.dralenex.holodialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dralenex.dralenex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog laid out with dialog_layout_main: title, message, a custom view or list, and up to two
 * buttons. Panels that get no content stay hidden.
 */
public class HoloAlertDialog extends Dialog {

	/**
	 * Inflated root of dialog_layout_main; every panel and button is looked up from it by id.
	 */
	protected final View mRootView;
	private final TextView mTitleView;
	private final TextView mMessageView;
	private ListView mListView;
	/**
	 * Row that showListView scrolls to; -1 means none, and only a single-choice list sets it.
	 */
	private int mCheckedItem = -1;

	public HoloAlertDialog(Context context) {
		super(context);
		// Hides the window's own title bar, which has to happen before setContentView; the
		// layout's alertTitle view is used instead.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mRootView = LayoutInflater.from(context).inflate(R.layout.dialog_layout_main, null);
		mTitleView = (TextView) mRootView.findViewById(R.id.alertTitle);
		mMessageView = (TextView) mRootView.findViewById(R.id.message);
		mRootView.findViewById(R.id.customPanel).setVisibility(View.GONE);
		setContentView(mRootView);
	}

	@Override
	public void setTitle(CharSequence title) {
		mTitleView.setText(title);
		mRootView.findViewById(R.id.topPanel).setVisibility(View.VISIBLE);
	}

	public void setMessage(CharSequence message) {
		mMessageView.setText(message);
		mRootView.findViewById(R.id.contentPanel).setVisibility(View.VISIBLE);
	}

	/**
	 * Clears the custom frame first, so a later call replaces an earlier view; the new view fills
	 * the width and wraps its height.
	 */
	public void setView(View view) {
		FrameLayout custom = (FrameLayout) mRootView.findViewById(R.id.custom);
		custom.removeAllViews();
		custom.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		mRootView.findViewById(R.id.customPanel).setVisibility(View.VISIBLE);
	}

	public ListView getListView() {
		return mListView;
	}

	/**
	 * Shows the dialog with its list scrolled to the checked row.
	 */
	public void showListView() {
		// The selection is applied after show(); a checked row of -1 leaves the list at its top.
		show();
		if (mListView != null && mCheckedItem > -1) {
			mListView.setSelection(mCheckedItem);
		}
	}

	/**
	 * Shows one of the two buttons with the given text. A click calls the listener, if any, with
	 * which (BUTTON_POSITIVE or BUTTON_NEGATIVE as create passes it) and then dismisses in every
	 * case, so a listener cannot keep the dialog open.
	 */
	private void setButton(int id, CharSequence text, final DialogInterface.OnClickListener listener,
			final int which) {
		Button button = (Button) mRootView.findViewById(id);
		button.setText(text);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(HoloAlertDialog.this, which);
				}
				dismiss();
			}
		});
		mRootView.findViewById(R.id.buttonPanel).setVisibility(View.VISIBLE);
	}

	/**
	 * Copies the items to strings, inflates dialog_layout_list and picks CheckedAdapter for single
	 * choice or TextAdapter otherwise; the listener receives the row position as which.
	 */
	private void setList(CharSequence[] items, int checkedItem,
			final DialogInterface.OnClickListener listener, final boolean singleChoice) {
		List<String> texts = new ArrayList<String>();
		for (CharSequence item : items) {
			texts.add(String.valueOf(item));
		}
		mListView = (ListView) LayoutInflater.from(getContext()).inflate(R.layout.dialog_layout_list, null);
		mListView.setAdapter(singleChoice ? new ViewController.CheckedAdapter(getContext(), texts)
				: new ViewController.TextAdapter(getContext(), texts));
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (listener != null) {
					listener.onClick(HoloAlertDialog.this, position);
				}
				// A plain list closes on a pick; a single-choice list leaves that to its listener.
				if (!singleChoice) {
					dismiss();
				}
			}
		});
		// Only a single-choice list keeps a checked row. For example, checkedItem 2 marks the
		// third row and showListView later scrolls to it, while a plain list leaves mCheckedItem
		// at -1.
		if (singleChoice) {
			mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			mCheckedItem = checkedItem;
			if (checkedItem > -1) {
				mListView.setItemChecked(checkedItem, true);
			}
		}
		setView(mListView);
	}

	/**
	 * Stores settings without touching any view; nothing is inflated until create().
	 */
	public static class Builder {

		private final Context mContext;
		private CharSequence mTitle;
		private CharSequence mMessage;
		private View mView;
		private CharSequence mPositiveText;
		private DialogInterface.OnClickListener mPositiveListener;
		private CharSequence mNegativeText;
		private DialogInterface.OnClickListener mNegativeListener;
		private CharSequence[] mItems;
		private int mCheckedItem = -1;
		private boolean mSingleChoice;
		private DialogInterface.OnClickListener mItemsListener;
		private boolean mCancelable = true;

		public Builder(Context context) {
			mContext = context;
		}

		public Builder setTitle(int titleId) {
			return setTitle(mContext.getText(titleId));
		}

		public Builder setTitle(CharSequence title) {
			mTitle = title;
			return this;
		}

		public Builder setMessage(int messageId) {
			return setMessage(mContext.getText(messageId));
		}

		public Builder setMessage(CharSequence message) {
			mMessage = message;
			return this;
		}

		public Builder setView(View view) {
			mView = view;
			return this;
		}

		public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
			return setPositiveButton(mContext.getText(textId), listener);
		}

		public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
			mPositiveText = text;
			mPositiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
			return setNegativeButton(mContext.getText(textId), listener);
		}

		public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
			mNegativeText = text;
			mNegativeListener = listener;
			return this;
		}

		public Builder setItems(int itemsId, DialogInterface.OnClickListener listener) {
			return setItems(mContext.getResources().getTextArray(itemsId), listener);
		}

		/**
		 * setItems and setSingleChoiceItems share mItems and mItemsListener, so whichever is
		 * called last decides the list and its mode.
		 */
		public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
			mItems = items;
			mItemsListener = listener;
			mSingleChoice = false;
			return this;
		}

		public Builder setSingleChoiceItems(int itemsId, int checkedItem,
				DialogInterface.OnClickListener listener) {
			return setSingleChoiceItems(mContext.getResources().getTextArray(itemsId), checkedItem, listener);
		}

		public Builder setSingleChoiceItems(CharSequence[] items, int checkedItem,
				DialogInterface.OnClickListener listener) {
			mItems = items;
			mCheckedItem = checkedItem;
			mItemsListener = listener;
			mSingleChoice = true;
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			mCancelable = cancelable;
			return this;
		}

		/**
		 * The list is applied after the custom view, so items replace a view given by setView; a
		 * button appears only when its text was set.
		 */
		public HoloAlertDialog create() {
			HoloAlertDialog dialog = new HoloAlertDialog(mContext);
			if (mTitle != null) {
				dialog.setTitle(mTitle);
			}
			if (mMessage != null) {
				dialog.setMessage(mMessage);
			}
			if (mView != null) {
				dialog.setView(mView);
			}
			if (mItems != null) {
				dialog.setList(mItems, mCheckedItem, mItemsListener, mSingleChoice);
			}
			if (mPositiveText != null) {
				dialog.setButton(R.id.button1, mPositiveText, mPositiveListener, DialogInterface.BUTTON_POSITIVE);
			}
			if (mNegativeText != null) {
				dialog.setButton(R.id.button2, mNegativeText, mNegativeListener, DialogInterface.BUTTON_NEGATIVE);
			}
			dialog.setCancelable(mCancelable);
			return dialog;
		}

		/**
		 * Calls plain show(), not showListView, so a checked row is marked but not scrolled to.
		 */
		public HoloAlertDialog show() {
			HoloAlertDialog dialog = create();
			dialog.show();
			return dialog;
		}
	}
}
