/*
 * Stores string pairs in a Bundle, while mKeys records the order in which keys were first added,
 * so values can be read by key or by position. Every mutator updates the list and the Bundle
 * together so both hold the same keys. sortAll builds a fresh instance whose positions follow
 * sorted key order.
 */
package com.telnorix.datautils;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Bundle键值对的管理 实现添加、删除、清空、排序的功能
 */
public class Mbundle {
    public Bundle       mParameters = null;
    private List<String> mKeys       = null;

    public Mbundle() {
        mKeys = new ArrayList<String>();
        mParameters = new Bundle();
    }

    public void add(String key, String value) {
        // Re-adding an existing key overwrites its value but keeps its original position.
        if (mKeys.contains(key)) {
            mParameters.putString(key, value);
        } else {
            mKeys.add(key);
            mParameters.putString(key, value);
        }
    }

    public Boolean contains(String key) {
        if (mKeys.contains(key)) {
            return true;
        } else {
            return false;
        }

    }

    public void remove(String key) {
        mKeys.remove(key);
        mParameters.remove(key);
    }

    public void remove(int i) {
        // Throws IndexOutOfBoundsException for an index outside 0 to size()-1, unlike getKey.
        String key = mKeys.get(i);
        mParameters.remove(key);
        mKeys.remove(key);
    }

    public int getLocation(String key) {
        if (mKeys.contains(key)) {
            return mKeys.indexOf(key);
        }
        return -1;
    }

    public String getKey(int location) {
        String key = "";
        // Out-of-range positions give an empty string instead of throwing.
        if (location >= 0 && location < mKeys.size())
            key = mKeys.get(location);
        return key;
    }

    public String getValue(String key) {
        return mParameters.getString(key);
    }

    public String getValue(int location) {
        String key = mKeys.get(location);
        return mParameters.getString(key);
    }

    public int size() {
        return mKeys.size();
    }

    /**
     * 将所有parameters加入Mbundle
     */
    public void addAll(Mbundle parameters) {
        // Keys already present here keep their position but take the value from parameters.
        for (int i = 0; i < parameters.size(); ++i) {
            add(parameters.getKey(i), parameters.getValue(i));
        }
    }

    /**
     * 将所有parameters加入新的Mbundle,并按键进行排序
     */
    public static Mbundle sortAll(Mbundle parameters) {
        Bundle b = parameters.mParameters;
        // The TreeSet uses natural String order, so keys "b", "A", "a" come out as "A", "a", "b".
        Set<String> keySet = new TreeSet<String>(b.keySet());
        Mbundle parm = new Mbundle();
        for (String key : keySet) {
            parm.add(key, b.getString(key));
        }
        return parm;
    }

    public boolean isEmpty() {
        if (mParameters == null || mParameters.size() == 0)
            return true;
        else
            return false;
    }

    public void clear() {
        mKeys.clear();
        mParameters.clear();
    }

    @Override
    public String toString() {
        if (mParameters != null) {
            return mParameters.toString();
        }
        return null;
    }
}
