/*
 * View side of a list item: it receives its ItemData, builds its layout and clears it.
 */
package com.dorviria.speakingclock;

public interface ItemView {

	void setObject(ItemData item);

	void prepareItemView();

	void clearView();
}
