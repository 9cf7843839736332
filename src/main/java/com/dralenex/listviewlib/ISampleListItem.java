/*
 * Declares the minimal contract a list item needs: the name shown in its row.
 */
package com.dralenex.listviewlib;

public interface ISampleListItem {
    /**
     * 获取item的名字
     */
    public String getItemName();

}
