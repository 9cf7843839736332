/*
 * Builds single-choice list views for dialogs from a string array, backed by CheckedAdapter.
 * createSingleListView places the list inside the inflated dialog frame with its title, button and
 * content panels hidden, while createSingleListViewOnly returns the bare list. Both forward each
 * row tap to the listener as its position, and pre-check and scroll to the given index when it is
 * not negative. TextAdapter is a plain-text counterpart of CheckedAdapter that copies its list the
 * same way.
 */
package com.dralenex.holodialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dralenex.dralenex.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ViewController {

    private Context context;

    public LayoutInflater mInflater;

    /**
     * The inflater is fetched once and reused by both factory methods.
     */
    public ViewController(Context context) {
        this.context = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * mItems must not be null, because Arrays.asList is called on it. mListener must not be null
     * either, since every row tap calls it.
     */
    public View createSingleListView(final  String[] mItems, int mCheckedItem, final OnSingleItemClickListener mListener) {
        LinearLayout v = (LinearLayout) mInflater.inflate(R.layout.dialog_layout_main, null);
        LinearLayout mTitlePanel = (LinearLayout) v.findViewById(R.id.topPanel);
        LinearLayout mButtonPanel = (LinearLayout) v.findViewById(R.id.buttonPanel);
        LinearLayout mContentPanel = (LinearLayout) v.findViewById(R.id.contentPanel);
        // All three standard panels are hidden so that the list inside customPanel is the only
        // visible content.
        mTitlePanel.setVisibility(View.GONE);
        mButtonPanel.setVisibility(View.GONE);
        mContentPanel.setVisibility(View.GONE);

        // The root of the list layout must be a HoloRecycleListView, or this cast throws
        // ClassCastException.
        HoloRecycleListView mListView = (HoloRecycleListView) mInflater
                .inflate(R.layout.dialog_layout_list, null);
        ListAdapter adapter = new CheckedAdapter(context, Arrays.asList(mItems));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mListener.onItemClick(position);
            }
        });
        mListView.setAdapter(adapter);
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // A negative index such as -1 skips this step and leaves no row checked. Example:
        // mCheckedItem 2 checks the third row and scrolls it into view.
        if (mCheckedItem > -1) {
            mListView.setItemChecked(mCheckedItem, true);
            mListView.setSelection(mCheckedItem);
        }

        FrameLayout customPanel = (FrameLayout) v.findViewById(R.id.customPanel);

        FrameLayout custom = (FrameLayout) customPanel.findViewById(R.id.custom);
        custom.addView(mListView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
        // The panel's params are cast to LinearLayout.LayoutParams, so its parent must be a
        // LinearLayout. Weight 0 stops the panel from taking extra space, and because the object
        // is edited in place before v is laid out, the first layout reads it.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) customPanel.getLayoutParams();
        lp.weight = 0.0f;
        return v;
    }

    public ListView createSingleListViewOnly(final String[] mItems, int mCheckedItem, final  OnSingleItemClickListener mListener) {
        HoloRecycleListView mListView = (HoloRecycleListView) mInflater.inflate(
                R.layout.dialog_layout_list, null);
        ListAdapter adapter = new CheckedAdapter(context, Arrays.asList(mItems));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mListener.onItemClick(position);
            }
        });
        mListView.setAdapter(adapter);
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Scrollbars are switched off entirely for the bare list.
        mListView.setScrollbarFadingEnabled(false);
        mListView.setVerticalScrollBarEnabled(false);
        if (mCheckedItem > -1) {
            mListView.setItemChecked(mCheckedItem, true);
            mListView.setSelection(mCheckedItem);
        }
        return mListView;
    }

    public static class CheckedAdapter extends BaseAdapter {

        private List<String> strArray;

        private LayoutInflater inflater;

        public CheckedAdapter(Context context, List<String> infos) {
            // Copying into an ArrayList lets remove and removeLast work; the fixed-size list from
            // Arrays.asList would throw UnsupportedOperationException on removal.
            strArray = new ArrayList<String>(infos);
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Throws IndexOutOfBoundsException for an index outside 0..size-1, whereas removeLast does
         * nothing on an empty list.
         */
        public void remove(int index) {
            strArray.remove(index);
        }

        public void removeLast() {
            if (strArray.size() > 0) {
                strArray.remove(strArray.size() - 1);
            }
        }

        @Override
        public int getCount() {
            return strArray.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, boxed, not the string stored at that position.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated, and its CheckedTextView cached in a ViewHolder tag, only when
            // convertView is null; a recycled row just receives new text.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(
                        R.layout.dialog_layout_singlechoice_item, null);
                holder.name = (CheckedTextView) convertView.findViewById(R.id.text1);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.name.setText(strArray.get(position));
            return convertView;
        }

        class ViewHolder {
            CheckedTextView name;
        }
    }

    public static class TextAdapter extends BaseAdapter {

        private List<String> strArray;

        private LayoutInflater inflater;

        /**
         * Same as CheckedAdapter, but its rows come from the plain list item layout and hold a
         * TextView.
         */
        public TextAdapter(Context context, List<String> infos) {
            strArray = new ArrayList<String>(infos);
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public void remove(int index) {
            strArray.remove(index);
        }

        public void removeLast() {
            if (strArray.size() > 0) {
                strArray.remove(strArray.size() - 1);
            }
        }

        @Override
        public int getCount() {
            return strArray.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.dialog_layout_list_item, null);
                holder.name = (TextView) convertView.findViewById(R.id.text1);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.name.setText(strArray.get(position));
            return convertView;
        }

        class ViewHolder {
            TextView name;
        }
    }

    /**
     * The factory methods take their checked index and listener as parameters rather than reading
     * this field or the listener below.
     */
    public int mCheckedItem = -1;

    private OnSingleItemClickListener mOnSingleItemClickListener;

    public OnSingleItemClickListener getOnSingleItemClickListener() {
        return mOnSingleItemClickListener;
    }

    public void setOnSingleItemClickListener(OnSingleItemClickListener mOnSingleItemClickListener) {
        this.mOnSingleItemClickListener = mOnSingleItemClickListener;
    }

   /**
    * Receives only the tapped row's position, with no view or id.
    */
   public interface OnSingleItemClickListener {
        void onItemClick(int position);
    }
}
