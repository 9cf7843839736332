/*
 * Sorts IIndexable items by the pinyin of their names, groups them by first letter and records
 * where each group starts so a section character can be turned into a list position. Source items
 * come in through the Collection methods and recent items through addRecentlyList. createIndex
 * merges the recent items in under "@" and may insert a NullLetterData at each group start.
 * updateInex strips those additions and rebuilds. getListIndexByLetter answers from the recorded
 * starts, or from the next recorded letter for a letter with no items.
 */
package com.dralenex.indexablelistview;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;

import com.telnorix.hanzitopinyin.PinYinOrder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;

@SuppressLint("DefaultLocale")
public class IndexList implements Collection<IIndexable>,
		Cloneable {
	/**
	 * "~" sorts after "Z" and collects names whose pinyin does not begin with A–Z; it is displayed
	 * as "#".
	 */
	public static final String OTHER_LATTER = "~";
	public static final String OTHER_DISPLAY_LATTER = "#";
	/**
	 * "@" sorts before "A", so items forced to it come first; it is displayed as "☆".
	 */
	public static final String RECENTLY_LATTER = "@";
	public static final String RECENTLY_DISPLAY_LATTER = "☆";
	public static final String M_SECTIONS = RECENTLY_DISPLAY_LATTER + "ABCDEFGHIJKLMNOPQRSTUVWXYZ"
			+ OTHER_DISPLAY_LATTER;

	/**
	 * Holds the sorted items plus, after createIndex, the recent items and any inserted letter
	 * items; recorded positions index into it.
	 */
	private ArrayList<IIndexable> listItems;
	/**
	 * Group starts in list order, mirrored letter by letter in mHashBundle.
	 */
	private ArrayList<LetterIndex> indexItems;
	/**
	 * Letters already given a group start; it is reset only by updateInex.
	 */
	private HashSet<String> letterSet;
	private boolean isAddLetter;
	private Bundle mHashBundle;

	private ArrayList<IIndexable> recentlyListItems;
	private static final String TAG = "IndexList";

	/**
	 * Keeps a reference to the caller's list, which is then sorted and extended in place; null
	 * gives an empty list.
	 */
	public IndexList(ArrayList<IIndexable> list) {
		this.listItems = list;
		if (this.listItems == null) {
			this.listItems = new ArrayList<IIndexable>();
		}

		this.letterSet = new HashSet<String>();
		this.indexItems = new ArrayList<IndexList.LetterIndex>();
		this.mHashBundle = new Bundle();
		this.recentlyListItems = new ArrayList<IIndexable>();
	}

	public IndexList() {
		this.listItems = new ArrayList<IIndexable>();
		this.letterSet = new HashSet<String>();
		this.indexItems = new ArrayList<IndexList.LetterIndex>();
		this.mHashBundle = new Bundle();
		this.recentlyListItems = new ArrayList<IIndexable>();
	}

	private void sort(ArrayList<IIndexable> listItems) {
		hanziToPinyin(listItems);
		Collections.sort(listItems, new IndexComparator());
	}

	/**
	 * Only items whose isLetterItem() is false get pinyin and a first letter; an empty pinyin
	 * result is replaced by "~".
	 */
	private void hanziToPinyin(ArrayList<IIndexable> listItems) {
		for (IIndexable indexed : listItems) {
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
	 * "li" gives "L", "9x" gives "~", and null or "" gives "~", because only an uppercase first
	 * character from A to Z is kept.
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
	 * <ul>
	 * <b>只实现建立索引部分</b>
	 * <li>在isAddLetter=true调用一次后不能Add RecentlyItem,如果要更新recentlyItem,
	 * 在addRecentlyList之后，必须调用updateInex()不能调用createIndex() .
	 * </ul>
	 * 
	 * @param isAddLetter
	 */
	public void createIndex(boolean isAddLetter) {

		this.isAddLetter = isAddLetter;
		sort(listItems);
		listItems.addAll(recentlyListItems);
		// This second sort is stable, so items sharing a first letter stay in pinyin order; the
		// order of groups is "@", A–Z, then "~".
		Collections.sort(listItems, new FirstLetterComparator());
		if (listItems.size() > 0) {
			for (int i = 0; i < listItems.size(); i++) {
				IIndexable listItem = listItems.get(i);
				String letter = listItem.getFirstLetter();

				// A letter seen for the first time is recorded at i. For [B1, C1, C2] with
				// isAddLetter, B goes to 0 and the list becomes [B, B1, C1, C2]; C then goes to 2,
				// giving [B, B1, C, C1, C2].
				if (!letterSet.contains(letter)) {
					letterSet.add(letter);

					indexItems.add(new LetterIndex(letter, i));
					mHashBundle.putInt(letter, i);
					if (isAddLetter) {// 在这里添加A-Z字母数据
						listItems.add(i, new NullLetterData(letter));
						// Position i is visited again, now holding the inserted item, and the item
						// whose letter triggered the insertion sits at i+1.
						i--;
					}
				}
			}
		}
	}

	/**
	 * 在这里添加最近添加过的词条,先把它们存在recentlyListItems ARRAY中
	 * 
	 * @param list
	 */
	public void addRecentlyList(ArrayList<IIndexable> list) {
		// A non-null list is required because ArrayList.addAll throws on null; earlier recent
		// items are dropped.
		recentlyListItems.clear();
		recentlyListItems.addAll(list);
		hanziToPinyin(this.recentlyListItems);
		for (IIndexable item : recentlyListItems) {
			if (!item.isLetterItem()) {
				// The forced "@" puts these items in the first group and lets
				// clearLetterAndRecently remove them later.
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
	public IndexList clone() {
		IndexList cloneItem = new IndexList();
		// These copies are shallow: the items themselves are shared between the original and the
		// copy.
		cloneItem.listItems = (ArrayList<IIndexable>) this.listItems.clone();
		cloneItem.indexItems = (ArrayList<LetterIndex>) this.indexItems.clone();
		cloneItem.isAddLetter = this.isAddLetter;
		cloneItem.letterSet = (HashSet<String>) this.letterSet.clone();
		cloneItem.mHashBundle = (Bundle) this.mHashBundle.clone();
		cloneItem.recentlyListItems = (ArrayList<IIndexable>) this.recentlyListItems
				.clone();
		return cloneItem;
	}

	public void createIndex() {
		createIndex(true);
	}

	public void clearLetterAndRecently() {
		if (this.isAddLetter) {
			for (int i = 0; i < listItems.size(); i++) {
				IIndexable listItem = listItems.get(i);
				if (listItem.isLetterItem()) {// 清楚首字母
					// Removing at i moves the next item into i, so i is stepped back to check it.
					listItems.remove(i);
					i--;
				}
			}
		}

		for (int i = 0; i < listItems.size(); i++) {
			IIndexable listItem = listItems.get(i);
			// Matching is by the "@" letter only; the removed items remain in recentlyListItems
			// for the next createIndex.
			if (RECENTLY_LATTER.equalsIgnoreCase(listItem.getFirstLetter())) {
				listItems.remove(i);
				i--;
			}
		}

	}

	/**
	 * Resetting the letter state and stripping additions first prevents doubled recent and letter
	 * items when createIndex rebuilds with the remembered isAddLetter.
	 */
	public void updateInex() {
		letterSet.clear();
		indexItems.clear();
		mHashBundle.clear();

		clearLetterAndRecently();

		createIndex(isAddLetter);
	}

	public void print() {
		for (IIndexable indexed : listItems) {
			if (indexed.isLetterItem()
					&& !RECENTLY_LATTER.equalsIgnoreCase(indexed.getFirstLetter())) {
				boolean isOtherLetter = (OTHER_LATTER.equalsIgnoreCase(indexed
						.getFirstLetter()));
			}
		}
	}

	/**
	 * "#" is treated as "~". Anything other than "@", "~" or A–Z yields 0. A recorded letter comes
	 * straight from mHashBundle. Otherwise the start of the recorded letter following the last one
	 * below the request is returned, clamped to the last recorded start.
	 */
	public int getListIndexByLetter(int sectionIndex) {
		int index = 0;
		if (sectionIndex == OTHER_DISPLAY_LATTER.charAt(0)) {
			sectionIndex = OTHER_LATTER.charAt(0);
		}
		if (sectionIndex == RECENTLY_LATTER.charAt(0)
				|| sectionIndex == OTHER_LATTER.charAt(0)
				|| (sectionIndex >= 'A' && sectionIndex <= 'Z')) {
			// -1 is the default for a letter with no group.
			int cachedIndex = mHashBundle.getInt(String.valueOf((char) sectionIndex), -1);
			if (cachedIndex != -1) {
				return cachedIndex;
			} else {
				int listIndex = -1;
				int iPos = -1;
				// With letters B at 0, E at 4 and K at 8: 'F' ends with iPos 1 (E) and returns K's
				// 8, while 'Y' ends with iPos 2, which stays at 2 and also returns 8.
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
				// Nothing recorded below the request means the top of the list.
				if (listIndex == -1) {
					listIndex = 0;
				}
				return listIndex;
			}
		}

		return index;
	}

	/**
	 * The first character is uppercased before the lookup; null or empty gives 0.
	 */
	public int getListIndexByLetter(String group) {
		int index = 0;
		if (!TextUtils.isEmpty(group)) {
			char sectionIndex = group.toUpperCase().charAt(0);
			index = getListIndexByLetter(sectionIndex);
		}
		return index;
	}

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
	 * Relies on every item having non-null pinyin, compared by character code.
	 */
	public class IndexComparator implements Comparator<IIndexable> {

		@Override
		public int compare(IIndexable lhs, IIndexable rhs) {
			String o1Letter = lhs.getItemPinYin();
			String o2Letter = rhs.getItemPinYin();
			return o1Letter.compareTo(o2Letter);
		}
	}

	/**
	 * First letters must be non-null; used for the stable grouping pass.
	 */
	public class FirstLetterComparator implements Comparator<IIndexable> {

		@Override
		public int compare(IIndexable lhs, IIndexable rhs) {
			String o1Letter = lhs.getFirstLetter();
			String o2Letter = rhs.getFirstLetter();
			return o1Letter.compareTo(o2Letter);
		}
	}

	/**
	 * 仅初始list添加，不构造索引
	 */
	@Override
	public boolean add(IIndexable object) {
		// The item is unsorted and has no first letter until createIndex or updateInex runs.
		return listItems.add(object);
	}

	@Override
	public boolean addAll(Collection<? extends IIndexable> collection) {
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
	public Iterator<IIndexable> iterator() {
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
		// Includes inserted letter and recent items while an index is built.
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

	public IIndexable get(int location) {
		// Positions here match those from getListIndexByLetter.
		return listItems.get(location);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((indexItems == null) ? 0 : indexItems.hashCode());
		result = prime * result + ((letterSet == null) ? 0 : letterSet.hashCode());
		result = prime * result + ((listItems == null) ? 0 : listItems.hashCode());
		result = prime * result + ((recentlyListItems == null) ? 0 : recentlyListItems.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		IndexList other = (IndexList) obj;
		if (indexItems == null) {
			if (other.indexItems != null)
				return false;
		} else if (!indexItems.equals(other.indexItems))
			return false;
		if (letterSet == null) {
			if (other.letterSet != null)
				return false;
		} else if (!letterSet.equals(other.letterSet))
			return false;
		if (listItems == null) {
			if (other.listItems != null)
				return false;
		} else if (!listItems.equals(other.listItems))
			return false;
		if (recentlyListItems == null) {
			if (other.recentlyListItems != null)
				return false;
		} else if (!recentlyListItems.equals(other.recentlyListItems))
			return false;
		return true;
	}

}
