/*
 * Feeds a ListView from a LinkedList of ItemData and also listens to its scrolling. Items choose
 * their own view type and create their row view; getView reuses a recycled row when given one and
 * binds it with its position and the last recorded scroll state. When the list is idle, onLoading
 * scans the visible rows and passes the first and last positions to the last row found and to an
 * optional IntervalListener.
 */
package com.dralenex.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class ItemAdapter extends BaseAdapter implements OnScrollListener{
	private static final String TAG = "ItemAdapter";
	private Context mContext;
	private LinkedList<ItemData> mItems;
	private int scrollState = 0;
	private int viewTypeNum = 1;
	private IntervalListener mIntervalListener;

	public ItemAdapter(Context context) {
		super();
		this.mContext = context;
		this.mItems = new LinkedList<ItemData>();
	}

	public void add(ItemData object) {
		mItems.add(object);
	}

	public void addFirst(ItemData object) {
		mItems.addFirst(object);
	}

	public void addLast(ItemData object) {
		mItems.addLast(object);
	}

	public List<ItemData> getItemArray() {
		return mItems;
	}

	public Context getContext() {
		return mContext;
	}

	/**
	 * Appends to the current items rather than replacing them; call clear first to replace.
	 */
	public void setItems(List<ItemData> Items) {
		for(ItemData item : Items)
		{
			mItems.add(item);
		}
	}

	public void remove(ItemData object) {
		mItems.remove(object);
	}

	public void remove(int index) {
		mItems.remove(index);
	}

	public void clear() {
		mItems.clear();
	}

	/**
	 * getLast and getFrist throw NoSuchElementException when the list is empty.
	 */
	public ItemData getLast() {
		return mItems.getLast();
	}

	public ItemData getFrist() {
		return mItems.getFirst();
	}

	public void sort(Comparator<? super ItemData> comparator) {
		Collections.sort(mItems, comparator);
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public ItemData getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public int getViewTypeNum() {
		return viewTypeNum;
	}

	/**
	 * ListView reads getViewTypeCount when the adapter is set, so change this before setAdapter;
	 * every item's viewType must lie in 0 to viewTypeNum - 1, e.g. 0 or 1 for a value of 2.
	 */
	public void setViewTypeNum(int viewTypeNum) {
		this.viewTypeNum = viewTypeNum;
	}

	@Override
	public boolean isEnabled(int position) {
		return getItem(position).enabled;
	}
	
	@Override
	public int getItemViewType(int position) {
		return getItem(position).getViewType();
	}

	@Override
	public int getViewTypeCount() {
		return viewTypeNum;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemData object = getItem(position);
		// A recycled row was made for the same view type, so it is rebound rather than recreated;
		// prepareItemView runs only for new rows.
		ListItemView wrapper = (ListItemView) convertView;
		if (wrapper == null) {
			wrapper = (ListItemView) object.newView(mContext);
			wrapper.prepareItemView();
		}
		wrapper.setObject(object, position, scrollState);
		return (View) wrapper;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
		if (this.scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			onLoading(view);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// 如果静止状态下则刷新
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			onLoading(view);
		}
	}

	private void onLoading(View view) {
		// 静止状态下，找出当前可见项的范围
		ListView mListView = (ListView) view;
		int mViewCount = mListView.getChildCount();
		int startIndex = -100;
		int endIndex = 0;
		ListItemView cell = null;
		for (int i = 0; i < mViewCount; i++) {
			// 如果发现列表不处于静止状态下则停止加载
			if (scrollState != OnScrollListener.SCROLL_STATE_IDLE) {
				break;
			}
			View convertView = mListView.getChildAt(i);
			if (convertView != null) {
				// 找出ListItemView类型的项
				if (convertView instanceof ListItemView) {
					cell = (ListItemView) convertView;
					// 当第一次的时候找出startIndex
					if (startIndex == -100) {
						startIndex = cell.getPosition();
					}
					// 之后一直更新，直到找到最后一个为止
					endIndex = cell.getPosition();
				}
			}
		}
		// With rows at positions 3 to 9 both receivers get (3, 9); if scrolling resumed mid-scan,
		// the partial range found so far is still reported.
		if (cell != null) {
			cell.setInterval(startIndex, endIndex);
			if (mIntervalListener != null) {
				mIntervalListener.setInterval(startIndex, endIndex);
			}
		}
	}

	public void setIntervalListener(IntervalListener mIntervalListener) {
		this.mIntervalListener = mIntervalListener;
	}

	public interface IntervalListener {
		/** 通过指定的两个点，判定可视范围,用于对于可视的Cell内的对象进行加载处理 */
		public void setInterval(int startPos, int endPos);
	}
}
