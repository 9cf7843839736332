/*
 * Backs a list view with a linked list of ItemData entries that callers add, remove, sort or
 * clear. The list view reads the entries through getCount, getItem and getView. getView builds a
 * row from its entry the first time and rebinds recycled rows. isEnabled and getItemViewType come
 * straight from each entry. None of these mutators calls notifyDataSetChanged, so callers must
 * call it after changing the entries.
 */
package com.dralenex.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class SimpleAdapter extends BaseAdapter implements AbsListView.OnScrollListener
{

    @SuppressWarnings("unused")
    private final static String TAG = "SimpleAdapter";
    private Context				mContext;
    private LinkedList<ItemData> mItems;
    private int viewTypeNum=1;

    
    public SimpleAdapter(Context context) {
        super();
        this.mContext = context;
        this.mItems = new LinkedList<ItemData>();
    }

    public void add(ItemData item) {
        mItems.add(item);
    }

    public void addFirst(ItemData item) {
        mItems.addFirst(item);
    }

    public void addLast(ItemData item) {
        mItems.addLast(item);
    }
    
    /**
     * Returns the backing list itself, so any change made through it changes the rows the adapter
     * shows.
     */
    public List<ItemData> getItemArray()
    {
    	return mItems;
    }
    
    public Context getContext()
    {
    	return mContext;
    }

    /**
     * Appends each entry after the existing ones without clearing first, so calling this twice
     * with the same two entries gives four rows.
     */
    public void setItems(List<ItemData> ItemDatas) {
        for (ItemData item : ItemDatas) {
            mItems.add(item);
        }
    }

    public void remove(ItemData item) {
        mItems.remove(item);
    }
    
    public void remove(int pos)
    {
    	mItems.remove(pos);
    }

    public void clear() {
        mItems.clear();
    }
    
    public ItemData getLast()
    {
    	return mItems.getLast();
    }
    
    public ItemData getFrist()
    {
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

    /**
     * The id is just the position, so a row's id shifts when entries are inserted or removed ahead
     * of it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    
    
    public int getViewTypeNum() {
        return viewTypeNum;
    }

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


    /**
     * The list view requires every getItemViewType result to lie between 0 and this count minus
     * one, so with the default of 1 every entry must report type 0.
     */
    @Override
    public int getViewTypeCount() {
        return viewTypeNum;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ItemData data = getItem(position);
        // A recycled view is cast back to ItemView and rebound without prepareItemView; only a
        // newly made view is prepared.
        ItemView cell = (ItemView) convertView;
        if (cell == null) {
            cell = data.newView(mContext);
            cell.prepareItemView();
        }
        cell.setObject(data);
        return (View) cell;
    }
    
    
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	
	// firstVisibleItem: item的第一个位置
	// visibleItemCount: 可视范围内的item的数量
	// totalItemCount: item的总数量
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}
}
