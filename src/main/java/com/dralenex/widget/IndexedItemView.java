package com.dralenex.widget;

/**
 * Row view contract. The adapter calls prepareItemView once, when it creates the view.
 */
public interface IndexedItemView {
	/** 创建好view后对其需要加载的数据项进行初始化。*/
	public void prepareItemView();
	/** 当将一个Item对象赋予这个Item View的时候执行的动作。*/
	public void setObject(IndexedItemData object);
	/** 当清空这个Item View时，执行的动作。*/
	public void clearView();
}
