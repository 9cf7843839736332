/*
 * Feeds a list view from an IndexDataList that holds the items and letter headers, and also
 * listens to the list's scrolling. getView reuses a recycled row or asks the item for a new one,
 * then binds it with its position and the last recorded scroll state. While the list is idle,
 * onLoading reads the positions of the visible rows and hands the first and last to the last row
 * found and to an optional IntervalListener. The SectionIndexer methods map each character of
 * mSections to a list position through the index list.
 */
package com.dralenex.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.dralenex.indexablelistview.IndexDataList;

import java.util.ArrayList;
import java.util.List;

public class IndexedItemAdapter extends BaseAdapter implements OnScrollListener, SectionIndexer{
	private Context mContext;
	private ArrayList<IndexedItemData> mItems;
	private int scrollState = 0;
	/**
	 * Sections are the single characters of this string, so getSections and getPositionForSection
	 * both index into it; section index 1 is 'A'.
	 */
	private String mSections = "☆ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
	private IndexDataList mIndexList;
	private IntervalListener mIntervalListener;

	public IndexedItemAdapter(Context context){
		super();
		this.mContext = context;
		this.mItems = new ArrayList<IndexedItemData>();
		mIndexList = new IndexDataList(mItems);
		mIndexList.setAddLetter(true);
	}

	/**
	 * Turns on setAddLetter for the replacement too, as the constructor does for its own list;
	 * getItemArray keeps returning the constructor's list.
	 */
	public void setIndexList(IndexDataList mIndexList){
		this.mIndexList = mIndexList;
		this.mIndexList.setAddLetter(true);
	}

	public IndexDataList getIndexList(){
		return this.mIndexList;
	}

	/**
	 * None of the mutators below notify observers, so callers call notifyDataSetChanged after
	 * changing the data.
	 */
	public void add(IndexedItemData object){
		mIndexList.add(object);
	}

	public List<IndexedItemData> getItemArray(){
		return mItems;
	}

	public Context getContext(){
		return mContext;
	}

	public void remove(IndexedItemData item){
		mIndexList.remove(item);
	}

	public void remove(int pos){
		mIndexList.remove(pos);
	}

	public void addRecentlyList(ArrayList<IndexedItemData> recentlyList){
		mIndexList.addRecentlyList(recentlyList);
	}

	public void clear() {
		mIndexList.clear();
	}

	public void updateInex(){
		mIndexList.updateInex();
	}

	public void print() {
		mIndexList.print();
	}

	@Override
	public int getCount() {
		return mIndexList.size();
	}

	@Override
	public IndexedItemData getItem(int position) {
		return mIndexList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
    public boolean isEnabled(int position) {
		return getItem(position).enabled;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IndexedItemData object = getItem(position);
		IndexedListItemView wrapper = (IndexedListItemView)convertView;
		if(wrapper==null){
			wrapper = object.newView(mContext);
			wrapper.prepareItemView();
		}
		wrapper.setObject(object,position,scrollState);
		return(View) wrapper;
	}

	@Override
	public int getItemViewType(int position) {
		// Letter items use type 0 and others type 1, matching the count of 2 below, so a recycled
		// row is only handed back to an item of the same type.
		return getItem(position).isLetterItem() ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
		if (this.scrollState==OnScrollListener.SCROLL_STATE_IDLE) {
			onLoading(view);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 如果静止状态下则刷新
		if (scrollState==OnScrollListener.SCROLL_STATE_IDLE) {
			// onScroll also arrives while idle, for example after the list is laid out again, so
			// the visible range is refreshed then too.
			onLoading(view);
		}
	}

	private void onLoading(AbsListView view){
		// 静止状态下，找出当前可见项的范围
		int mViewCount = view.getChildCount();
		// -100 marks that no item row has been seen yet; rows at positions 5 to 12 give startIndex
		// 5 and endIndex 12.
		int startIndex = -100;
		int endIndex = 0;
		IndexedListItemView cell = null;
		for(int i = 0;i<mViewCount;i++){
			// 如果发现列表不处于静止状态下则停止加载
			if (scrollState!=OnScrollListener.SCROLL_STATE_IDLE) {
				break;
			}
			View convertView = view.getChildAt(i);
			if (convertView!=null) {
				// 找出IndexedListItemView类型的项
				if(convertView instanceof IndexedListItemView){
					cell = (IndexedListItemView) convertView;
					// 当第一次的时候找出startIndex
					if (startIndex == -100) {
						startIndex = cell.getPosition();
					}
					// 之后一直更新，直到找到最后一个为止
					endIndex = cell.getPosition();
				}
			}
		}
		// Nothing is reported when no child is an IndexedListItemView.
		if (cell != null) {
			cell.setInterval(startIndex,endIndex);
			if (mIntervalListener!=null) {
				mIntervalListener.setInterval(startIndex, endIndex);
			}
		}
	}

	@Override
	public Object[] getSections() {
		String[] strSections = new String[mSections.length()];
		for(int i = 0;i<mSections.length();i++){
			strSections[i] = String.valueOf(mSections.charAt(i));
		}
		return strSections;
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		return mIndexList.getListIndexByLetter(mSections.charAt(sectionIndex));
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	public void setIntervalListener(IntervalListener mIntervalListener) {
		this.mIntervalListener = mIntervalListener;
	}

	public interface IntervalListener{
		/**通过指定的两个点，判定可视范围,用于对于可视的Cell内的对象进行加载处理*/
		public void setInterval(int startPos,int endPos);
	}
}
