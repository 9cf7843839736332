/*
 * Declares list items that expose an icon string in addition to a name.
 */
package com.dralenex.listviewlib;

public interface IIconListItem extends ISampleListItem {
    /**
     * 获取item的图标
     */
    public String getIcon();

}
