/*
 * Keeps IndexedItemData items sorted by pinyin and grouped by first letter, with a record of where
 * each letter's group starts. Items are added through the Collection methods. createIndex then
 * fills in pinyin, sorts the items, appends the recent items under "@" and records each group
 * start, optionally inserting a NullDataLetterData at each start. updateInex and getSrcIndexItems
 * clear that state and strip inserted and recent items, so the list can be rebuilt or handed back.
 * getListIndexByLetter reads the recorded starts, falling back to a neighbouring recorded letter
 * when the requested one has no items.
 */
package com.dralenex.indexablelistview;

import android.os.Bundle;
import android.text.TextUtils;

import com.telnorix.hanzitopinyin.PinYinOrder;
import com.dralenex.widget.IndexedItemData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class IndexDataList implements Collection<IndexedItemData>,
		Cloneable {
	/**
	 * First letter for pinyin not starting with A–Z; "~" compares after "Z" with String.compareTo,
	 * so this group sorts last, and it is shown as "#".
	 */
	public static final String OTHER_LATTER = "~";
	public static final String OTHER_DISPLAY_LATTER = "#";
	/**
	 * First letter forced onto recent items; "@" compares just before "A", so the recent group
	 * sorts first, and it is shown as "☆".
	 */
	public static final String RECENTLY_LATTER = "@";
	public static final String RECENTLY_DISPLAY_LATTER = "☆";
	/**
	 * Section labels in the same order as the first letters sort: recent, A–Z, other.
	 */
	public static final String M_SECTIONS = RECENTLY_DISPLAY_LATTER + "ABCDEFGHIJKLMNOPQRSTUVWXYZ"
			+ OTHER_DISPLAY_LATTER;

	/**
	 * The live list. After createIndex it holds the sorted source items, the appended recent items
	 * and, if isAddLetter is set, one inserted letter item per group, and recorded positions refer
	 * to it.
	 */
	private ArrayList<IndexedItemData> listItems;
	/**
	 * One entry per distinct first letter, in list order; mHashBundle holds the same
	 * letter-to-position pairs for direct lookup.
	 */
	private ArrayList<LetterIndex> indexItems;
	/**
	 * createIndex does not clear this, so only updateInex or getSrcIndexItems reset it before a
	 * rebuild.
	 */
	private HashSet<String> letterSet;
	/**
	 * Tells clearLetterAndRecently whether there are inserted letter items to strip.
	 */
	private boolean isAddLetter;
	private Bundle mHashBundle;

	/**
	 * Kept apart from listItems and appended again on each createIndex.
	 */
	private ArrayList<IndexedItemData> recentlyListItems;
	private static final String TAG = "IndexDataList";

	/**
	 * Uses the given list itself, not a copy, so sorting and insertions change the caller's list;
	 * null starts an empty list.
	 */
	public IndexDataList(ArrayList<IndexedItemData> list) {
		this.listItems = list;
		if (this.listItems == null) {
			this.listItems = new ArrayList<IndexedItemData>();
		}

		this.letterSet = new HashSet<String>();
		this.indexItems = new ArrayList<IndexDataList.LetterIndex>();
		this.mHashBundle = new Bundle();
		this.recentlyListItems = new ArrayList<IndexedItemData>();
	}

	public IndexDataList() {
		this.listItems = new ArrayList<IndexedItemData>();
		this.letterSet = new HashSet<String>();
		this.indexItems = new ArrayList<IndexDataList.LetterIndex>();
		this.mHashBundle = new Bundle();
		this.recentlyListItems = new ArrayList<IndexedItemData>();
	}

	/**
	 * Pinyin has to be set first because IndexComparator compares getItemPinYin() values.
	 */
	private void sort(ArrayList<IndexedItemData> listItems) {
		hanziToPinyin(listItems);
		Collections.sort(listItems, new IndexComparator());
	}

	/**
	 * Items whose isLetterItem() is true are left as they are; an empty result from
	 * PinYinOrder.getPinYin becomes "~", which puts the item in the other group.
	 */
	private void hanziToPinyin(ArrayList<IndexedItemData> listItems) {
		for (IndexedItemData indexed : listItems) {
			if (!indexed.isLetterItem()) {
				String pinyin = PinYinOrder.getPinYin(indexed.getItemName());
				if (TextUtils.isEmpty(pinyin)) {
					pinyin = OTHER_LATTER;
				}
				indexed.setItemPinYin(pinyin);
				String letter = getFormatFirstLetter(pinyin);
				indexed.setFirstLetter(letter);
			}
		}
	}

	/**
	 * Uppercases the input and keeps its first character only if it is A–Z: "zhang" gives "Z",
	 * while "3d", " a", null and "" give "~".
	 */
	public String getFormatFirstLetter(String pinyin) {
		String letter = OTHER_LATTER;
		if (!TextUtils.isEmpty(pinyin)) {
			String uppPinyin = pinyin.toUpperCase();
			if (uppPinyin != null && uppPinyin.trim().length() > 0) {
				letter = uppPinyin.substring(0, 1);
				if (letter.charAt(0) < 'A' || letter.charAt(0) > 'Z') {
					letter = OTHER_LATTER;
				}
			}
		}
		return letter;
	}

	/**
	 * A second call on the same list records no letter already in letterSet and appends the recent
	 * items again; updateInex clears and strips first.
	 */
	public void createIndex(boolean isAddLetter) {

		this.isAddLetter = isAddLetter;
		sort(listItems);
		listItems.addAll(recentlyListItems);
		// Collections.sort is stable, so this pass groups by first letter while keeping the pinyin
		// order inside each group, with "@" before "A" and "~" after "Z".
		Collections.sort(listItems, new FirstLetterComparator());
		if (listItems.size() > 0) {
			for (int i = 0; i < listItems.size(); i++) {
				IndexedItemData listItem = listItems.get(i);
				String letter = listItem.getFirstLetter();

				// The first item with a new letter marks its group start. With [A1, A2, B1] and
				// isAddLetter, A is recorded at 0 and an item is inserted there, giving [A, A1,
				// A2, B1]; B is then recorded at 3, giving [A, A1, A2, B, B1].
				if (!letterSet.contains(letter)) {
					letterSet.add(letter);

					indexItems.add(new LetterIndex(letter, i));
					mHashBundle.putInt(letter, i);
					if (isAddLetter) {// 在这里添加A-Z字母数据
						listItems.add(i, new NullDataLetterData(letter));
						// Step back so position i is visited again, now holding the inserted item,
						// while the item that caused the insertion moves to i+1.
						i--;
					}
				}
			}
		}
	}

	/**
	 * 在这里添加最近添加过的词条,先把它们存在recentlyListItemsARRAY中
	 * 
	 * @param list
	 */
	public void addRecentlyList(ArrayList<IndexedItemData> list) {
		// Replaces any earlier recent items; list must not be null, since ArrayList.addAll throws
		// on null.
		recentlyListItems.clear();
		recentlyListItems.addAll(list);
		hanziToPinyin(this.recentlyListItems);
		for (IndexedItemData item : recentlyListItems) {
			if (!item.isLetterItem()) {
				// The pinyin set above is kept, but the first letter becomes "@" so these items
				// group ahead of "A" and clearLetterAndRecently can find them.
				item.setFirstLetter(RECENTLY_LATTER);
			}
		}
	}

	/**
	 * Gives the current recent items pinyin and the "@" letter, for example after addRecentlyItem,
	 * which stores items without them.
	 */
	public void updateRecentlyList(){
		hanziToPinyin(this.recentlyListItems);
		for (IndexedItemData item : recentlyListItems) {
			if (!item.isLetterItem()) {
				item.setFirstLetter(RECENTLY_LATTER);
			}
		}
	}
	
	/**
	 * 返回clone对象 <br>
	 * 此方法生成的对象的 <b>listItems</b> <b>indexItems</b> <b>isAddLetter</b>
	 * <b>letterSet</b> <b>mHashBundle</b>
	 * <b>&nbsp;recentlyListItems&nbsp;</b>
	 * 只是保证其内容相同,但不是同一实例.对其修改不会互相影响
	 */
	@Override
	public IndexDataList clone() {
		// Only the containers are copied and the items are shared, so changing an item through one
		// copy shows in the other.
		IndexDataList cloneItem = new IndexDataList();
		cloneItem.listItems = (ArrayList<IndexedItemData>) this.listItems.clone();
		cloneItem.indexItems = (ArrayList<LetterIndex>) this.indexItems.clone();
		cloneItem.isAddLetter = this.isAddLetter;
		cloneItem.letterSet = (HashSet<String>) this.letterSet.clone();
		cloneItem.mHashBundle = (Bundle) this.mHashBundle.clone();
		cloneItem.recentlyListItems = (ArrayList<IndexedItemData>) this.recentlyListItems
				.clone();
		return cloneItem;
	}

	public void createIndex() {
		createIndex(true);
	}

	/**
	 * This has to run before createIndex is called again, which appends recent items and inserts
	 * letter items anew.
	 */
	public void clearLetterAndRecently() {
		if (this.isAddLetter) {
			for (int i = 0; i < listItems.size(); i++) {
				IndexedItemData listItem = listItems.get(i);
				if (listItem.isLetterItem()) {// 清楚首字母
					// remove(i) shifts later items left, so i-- keeps the next one from being
					// skipped.
					listItems.remove(i);
					i--;
				}
			}
		}

		for (int i = 0; i < listItems.size(); i++) {
			IndexedItemData listItem = listItems.get(i);
			// Recent items are found only by their "@" letter and stay in recentlyListItems for
			// the next rebuild; getFormatFirstLetter never returns "@", so items that got their
			// letter from it are kept.
			if (RECENTLY_LATTER.equalsIgnoreCase(listItem.getFirstLetter())) {
				listItems.remove(i);
				i--;
			}
		}

	}

	public boolean isAddLetter() {
		return isAddLetter;
	}

	/**
	 * Changing this without a rebuild also changes whether clearLetterAndRecently strips letter
	 * items.
	 */
	public void setAddLetter(boolean isAddLetter) {
		this.isAddLetter = isAddLetter;
	}

	/**
	 * Clearing the letter state lets every letter be recorded again, and stripping first stops
	 * recent and letter items from being doubled when createIndex runs with the last isAddLetter.
	 */
	public void updateInex() {
		letterSet.clear();
		indexItems.clear();
		mHashBundle.clear();

		clearLetterAndRecently();

		createIndex(isAddLetter);
	}

	/**
	 * 获取源数据，结束时调用
	 * 
	 * @return
	 */
	public List<IndexedItemData> getSrcIndexItems() {
		// Returns the live listItems, not a copy. Because the index is emptied,
		// getListIndexByLetter returns 0 until createIndex runs again.
		letterSet.clear();
		indexItems.clear();
		mHashBundle.clear();

		clearLetterAndRecently();

		return listItems;
	}

	public void print() {
		for (IndexedItemData indexed : listItems) {
			if (indexed.isLetterItem()
					&& !RECENTLY_LATTER.equalsIgnoreCase(indexed.getFirstLetter())) {
				boolean isOtherLetter = (OTHER_LATTER.equalsIgnoreCase(indexed
						.getFirstLetter()));
			}
		}
	}

	/**
	 * "#" is translated to "~". Characters other than "@", "~" and A–Z give 0. A recorded letter
	 * is answered from mHashBundle. Otherwise the scan finds the last recorded letter below the
	 * request and returns the start of the recorded letter after it, or the last recorded start if
	 * none follows.
	 */
	public int getListIndexByLetter(int sectionIndex) {
		int index = 0;
		if (sectionIndex == OTHER_DISPLAY_LATTER.charAt(0)) {
			sectionIndex = OTHER_LATTER.charAt(0);
		}
		if (sectionIndex == RECENTLY_LATTER.charAt(0)
				|| sectionIndex == OTHER_LATTER.charAt(0)
				|| (sectionIndex >= 'A' && sectionIndex <= 'Z')) {
			// Bundle.getInt returns the default -1 when the letter has no group.
			int cachedIndex = mHashBundle.getInt(String.valueOf((char) sectionIndex), -1);
			if (cachedIndex != -1) {
				return cachedIndex;
			} else {
				int listIndex = -1;
				int iPos = -1;
				// indexItems is in sorted letter order. With A at 0, C at 5 and F at 9, 'D' passes
				// A and C, so iPos is 1 and the result is F's 9. For 'Z', iPos 2 steps to 3, past
				// the end, falls back to 2 and also gives 9.
				for (int i = 0; i < indexItems.size(); i++) {
					LetterIndex itemIndex = indexItems.get(i);
					int letterValue = itemIndex.letter.charAt(0);

					if (sectionIndex == letterValue) {
						listIndex = itemIndex.index;
						iPos = -1;
						break;
					} else {
						if (letterValue < sectionIndex) {
							listIndex = itemIndex.index;
							iPos = i;
						}
					}
				}
				if (iPos != -1) {
					iPos++;
					if (iPos > indexItems.size() - 1) {
						iPos--;
					}
					listIndex = indexItems.get(iPos).index;
				}
				// With no recorded letter below the request, or no letters at all, the result is
				// the top of the list.
				if (listIndex == -1) {
					listIndex = 0;
				}
				return listIndex;
			}
		}

		return index;
	}

	/**
	 * Only the first character is used, uppercased, so "b" and "Bx" both look up 'B'; null or
	 * empty gives 0.
	 */
	public int getListIndexByLetter(String group) {
		int index = 0;
		if (!TextUtils.isEmpty(group)) {
			char sectionIndex = group.toUpperCase().charAt(0);
			index = getListIndexByLetter(sectionIndex);
		}
		return index;
	}

	/**
	 * A letter and the list position where its group starts, as recorded by createIndex.
	 */
	public static class LetterIndex {
		String letter;
		int index;

		public LetterIndex(String letter, int index) {
			super();
			this.letter = letter;
			this.index = index;
		}

	}

	/**
	 * Compares character codes with String.compareTo, so every item being sorted needs non-null
	 * pinyin.
	 */
	public class IndexComparator implements Comparator<IndexedItemData> {

		@Override
		public int compare(IndexedItemData lhs, IndexedItemData rhs) {
			String o1Letter = lhs.getItemPinYin();
			String o2Letter = rhs.getItemPinYin();
			return o1Letter.compareTo(o2Letter);
		}
	}

	/**
	 * Used for the stable second sort in createIndex; every first letter must be non-null.
	 */
	public class FirstLetterComparator implements Comparator<IndexedItemData> {

		@Override
		public int compare(IndexedItemData lhs, IndexedItemData rhs) {
			String o1Letter = lhs.getFirstLetter();
			String o2Letter = rhs.getFirstLetter();
			return o1Letter.compareTo(o2Letter);
		}
	}
	
	
	/**
	 * 直接添加到最后，调用createIndex()重排序
	 * @param object
	 * @return
	 */
	public boolean addRecentlyItem(IndexedItemData object){
		// The item gets no pinyin or "@" letter here; updateRecentlyList sets them before the next
		// rebuild.
		return recentlyListItems.add(object);
	}
	
	/**
	 * 仅初始list添加，不构造索引
	 */
	@Override
	public boolean add(IndexedItemData object) {
		// The new item gets pinyin and a first letter only on the next createIndex or updateInex.
		return listItems.add(object);
	}

	@Override
	public boolean addAll(Collection<? extends IndexedItemData> collection) {
		return listItems.addAll(collection);
	}

	@Override
	public void clear() {
		listItems.clear();
	}

	@Override
	public boolean contains(Object object) {
		return listItems.contains(object);
	}

	@Override
	public boolean containsAll(Collection<?> collection) {
		return listItems.containsAll(collection);
	}

	@Override
	public boolean isEmpty() {
		return listItems.isEmpty();
	}

	@Override
	public Iterator<IndexedItemData> iterator() {
		return listItems.iterator();
	}

	@Override
	public boolean remove(Object object) {
		return listItems.remove(object);
	}

	@Override
	public boolean removeAll(Collection<?> collection) {
		return listItems.removeAll(collection);
	}

	@Override
	public boolean retainAll(Collection<?> collection) {
		return listItems.retainAll(collection);
	}

	@Override
	public int size() {
		// While an index is built, this count includes inserted letter items and recent items.
		return listItems.size();
	}

	@Override
	public Object[] toArray() {
		return null;
	}

	@Override
	public <T> T[] toArray(T[] array) {
		return null;
	}

	public IndexedItemData get(int location) {
		// Positions are those of the live list, as returned by getListIndexByLetter.
		return	listItems.get(location);
	}

	public IndexedItemData remove(int location) {
		// Removing shifts later positions, so the recorded group starts are out of date until
		// updateInex runs.
		return listItems.remove(location);
	}

	@Override
	public int hashCode() {
		// Combines the two list containers, letterSet and indexItems, but not isAddLetter or
		// mHashBundle.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((indexItems == null) ? 0 : indexItems.hashCode());
		result = prime * result + ((letterSet == null) ? 0 : letterSet.hashCode());
		result = prime * result + ((listItems == null) ? 0 : listItems.hashCode());
		result = prime * result
				+ ((recentlyListItems == null) ? 0 : recentlyListItems.hashCode());
		return result;
	}


}
