/*
 * Shows a list of names as rows, each with a radio check mark, a label and a delete button, and
 * keeps at most one row checked. prepareItemView must run first, since it inflates the ListView
 * and creates the adapter that every list method uses. A row tap goes from ItemLayout to the
 * shared listenr, which checks that row through setSingleChoice and then forwards to the caller's
 * OnItemClickListener. Delete taps and long presses are forwarded without changing the selection.
 * Row state lives in MyItemData objects held by the adapter and is copied onto reused ItemLayout
 * views when they are bound.
 */
package com.dralenex.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnorix.apputils.AppUtils;
import com.dralenex.dralenex.R;

import java.util.List;

public class AccoutListView extends RelativeLayout implements ItemView {

	private ListView listView;
	private ItemAdapter adapter;

	/**
	 * Every MyItemData receives this same listener, so each row reports back here with its adapter
	 * position.
	 */
	private OnItemClickListener listenr = new OnItemClickListener() {
		@Override
		public void onItemClick(int position) {
			setSingleChoice(position);
			if (onClickListener != null) {
				onClickListener.onItemClick(position);
			}
		}

		@Override
		public void onDel(int position) {
			if (onClickListener != null)
				onClickListener.onDel(position);
		}

		@Override
		public void onItemLongClick(int position) {
			if (onClickListener != null)
				onClickListener.onItemLongClick(position);
		}
	};

	static final private int ID_LAYOUT_LISTVIEW = 0x11;
	/**
	 * Private so the view is built with a listener; if that listener is null, row taps only update
	 * the check marks.
	 */
	private AccoutListView(Context context) {
		super(context);
	}
	
	private OnItemClickListener onClickListener;
	
	public AccoutListView(Context context,OnItemClickListener listener){
		this(context);
		onClickListener = listener;
	}

	@Override
	public void prepareItemView() {
		LayoutParams relativewParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ListView view = (ListView)mInflater.inflate(R.layout.dialog_layout_list, null);
		view.setId(ID_LAYOUT_LISTVIEW);
		listView = view;
		
		adapter = new ItemAdapter(getContext());
		view.setAdapter(adapter);
		view.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		addView(view,relativewParams);
	}
	
	public ListView getListView() {
		return listView;
	}
	
	public ItemAdapter getAdapter() {
		return adapter;
	}
	
	/**
	 * Appends to what the adapter already holds, all unchecked, rather than replacing it; a null
	 * or empty list changes nothing.
	 */
	public void setItemNames(List<String> itemnames) {
		if (itemnames != null && itemnames.size() > 0) {
			for (String string : itemnames) {
				MyItemData data = new MyItemData(string,listenr);
				data.isChecked = false;
				adapter.add(data);
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Out-of-range indexes are ignored and leave the current check in place; otherwise, e.g. index
	 * 2 of 4 checks only the third row and clears the rest.
	 */
	public void setSingleChoice(int index) {
		List<ItemData> itemArray = adapter.getItemArray();
		if (index < 0 || index >= itemArray.size())
			return;

		for (int i = 0; i < itemArray.size(); i++) {
			// Assumes every adapter item is a MyItemData, which holds for items added through this
			// class.
			MyItemData data = (MyItemData) itemArray.get(i);
			if (i == index) {
				data.isChecked = true;
			} else {
				data.isChecked = false;
			}
		}

		adapter.notifyDataSetChanged();
	}

	/**
	 * Later rows shift down by one position, and removing the checked row leaves none checked.
	 */
	public void removeItem(int itempos) {
		adapter.remove(itempos);
		adapter.notifyDataSetChanged();
	}

	/**
	 * The new row starts unchecked because isChecked defaults to false.
	 */
	public void addItemm(String itemstr) {
		MyItemData data = new MyItemData(itemstr,listenr);
		adapter.add(data);
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void setObject(ItemData object) {
	}

	@Override
	public void clearView() {
		
	}
	
	public interface OnItemClickListener {
		public void onItemClick(int position);

		public void onItemLongClick(int position);

		public void onDel(int position);
	}

	public class MyItemData extends ItemData {
		private String itemName;
		private OnItemClickListener innerListener;
		private boolean isChecked;

		public MyItemData(String name,OnItemClickListener listener) {
			itemName = name;
			innerListener = listener;
		}

		public void setItemName(String name) {
			itemName = name;
		}

		@Override
		public ListItemView newView(Context context) {
			return new ItemLayout(context);
		}
	}

	/**
	 * One reusable row view, which keeps the position from its last bind so its click handlers
	 * report the row it currently shows.
	 */
	private class ItemLayout extends LinearLayout implements ListItemView {

		private TextView mTxtItem;
		private CheckedTextView mCheckTxtItem;
		private BackBtn mBtnDel;

		private OnItemClickListener innerListener;

		private int m_position;

		public ItemLayout(Context context) {
			super(context);
		}

		@Override
		public void prepareItemView() {
			setOrientation(LinearLayout.HORIZONTAL);

			// Heights and margins pass through AppUtils.pxToDpi720P; the check mark takes its own
			// width, the label takes weight 1 and fills the rest, then come a 1-pixel divider and
			// the square delete button.
			LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,AppUtils.pxToDpi720P(100));
			linearParams.weight = 0; 
			linearParams.leftMargin = AppUtils.pxToDpi720P(18);
			linearParams.gravity = Gravity.CENTER_VERTICAL;
			mCheckTxtItem = new CheckedTextView(getContext());
			mCheckTxtItem.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
			mCheckTxtItem.setCheckMarkDrawable(R.drawable.btn_radio_holo_light);
			addView(mCheckTxtItem, linearParams);

			linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, AppUtils.pxToDpi720P(100));
			linearParams.weight = 1; 
			linearParams.gravity = Gravity.CENTER_VERTICAL;
			mTxtItem = new TextView(getContext());
			mTxtItem.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
			mTxtItem.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			mTxtItem.setTextColor(0xff6a6a6a);
			addView(mTxtItem, linearParams);

			linearParams = new LinearLayout.LayoutParams(1,ViewGroup.LayoutParams.MATCH_PARENT);
			linearParams.weight = 0;
			TextView divider = new TextView(getContext());
			linearParams.topMargin =AppUtils.pxToDpi720P(15);
			linearParams.bottomMargin = AppUtils.pxToDpi720P(15);
			divider.setBackgroundResource(android.R.drawable.divider_horizontal_bright);
			addView(divider,linearParams);

			linearParams = new LinearLayout.LayoutParams(AppUtils.pxToDpi720P(100), AppUtils.pxToDpi720P(100));
			linearParams.weight = 0; 
			linearParams.gravity = Gravity.CENTER_VERTICAL;
			mBtnDel = new BackBtn(getContext());
			mBtnDel.setImageResource(R.drawable.ic_delete_black_24dp);
			addView(mBtnDel, linearParams);

			setBackgroundResource(R.drawable.list_item_selector);
		}

		@Override
		public void setObject(ItemData object) {
			// Listeners are recreated on every bind because the view may now show another item;
			// they read m_position when clicked, so the three-argument setObject sets it first.
			MyItemData data = (MyItemData) object;
			innerListener = data.innerListener;

			mTxtItem.setText(data.itemName);
			if(data.isChecked){
				mCheckTxtItem.setChecked(true);
			}else {
				mCheckTxtItem.setChecked(false);
			}

			mBtnDel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					innerListener.onDel(m_position);
				}
			});
			// Consumes long presses on the delete button without any action.
			mBtnDel.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					return true;
				}
			});
			
			this.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					innerListener.onItemClick(m_position);
				}
			});

			this.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					innerListener.onItemLongClick(m_position);
					return true;
				}
			});
		}

		@Override
		public void clearView() {
			mBtnDel.setImageBitmap(null);
		}

		@Override
		public void setObject(ItemData object, int position, int scrollState) {
			// Stores the position before binding so the listeners created in setObject report this
			// row.
			m_position = position;
			setObject(object);
		}

		@Override
		public void setInterval(int start, int end) {
			
		}

		@Override
		public int getPosition() {
			return m_position;
		}
	}
}
