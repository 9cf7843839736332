/*
 * Shows a list of names in a ListView where each row has a delete button, and reports clicks to a
 * listener supplied by the caller. After constructing it with a listener, the caller must call
 * prepareItemView before any item method, because that call creates the ListView and the
 * ItemAdapter the other methods use. Each item is wrapped as a MyItemData that shares one internal
 * listener. Each row reports taps to that listener with its currently bound position. The listener
 * passes clicks and long clicks on, and sends deletes through a confirmation dialog that removes
 * the item before telling the caller.
 */
package com.dralenex.listviewlib;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnorix.apputils.AppUtils;
import com.dralenex.holodialog.HoloAlertDialog;
import com.dralenex.dralenex.R;
import com.dralenex.widget.BackBtn;
import com.dralenex.widget.ItemAdapter;
import com.dralenex.widget.ItemData;
import com.dralenex.widget.ItemView;
import com.dralenex.widget.ListItemView;

import java.util.List;

public class SampleListView extends RelativeLayout implements ItemView {


    /**
     * Listener from the caller; it may be null, in which case clicks and deletions are not
     * reported.
     */
    private OnItemClickListener onClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);

        void onItemLongClick(int position);

        void onDel(int position);
    }

    /**
     * Shared by every MyItemData this view creates. Clicks pass straight through, but a delete
     * request only opens the confirm dialog, so nothing is removed until the user confirms.
     */
    private OnItemClickListener listenr = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            if (onClickListener != null) {
                onClickListener.onItemClick(position);
            }
        }

        @Override
        public void onDel(int position) {
            showConfirmDelDialog(position);
        }

        @Override
        public void onItemLongClick(int position) {
            if (onClickListener != null) {
                onClickListener.onItemLongClick(position);
            }
        }
    };

    /**
     * Fixed id given to the inflated ListView in prepareItemView.
     */
    private static final int ID_LAYOUT_LISTVIEW = 0x11;

    /**
     * Row data: the displayed name plus the listener its row calls. The adapter calls newView to
     * create a fresh ItemLayout for it.
     */
    public class MyItemData extends ItemData {

        private String itemName;
        private OnItemClickListener innerListener;

        public MyItemData(String itemName, OnItemClickListener innerListener) {
            this.itemName = itemName;
            this.innerListener = innerListener;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        @Override
        public ListItemView newView(Context context) {
            return new ItemLayout(context);
        }
    }

    /**
     * One row view: prepareItemView builds the children once, then setObject rebinds the text and
     * listeners each time the row shows an item.
     */
    private class ItemLayout extends LinearLayout implements
            ListItemView {

        private TextView mTxtItem;
        private BackBtn mBtnDel;

        private OnItemClickListener innerListener;

        /**
         * Set before each bind and read when a tap happens, so a reused row reports the position
         * it currently shows, not the one it had when its listeners were created.
         */
        private int m_position;

        public ItemLayout(Context context) {
            super(context);
        }

        @Override
        public void prepareItemView() {
            this.setOrientation(HORIZONTAL);

            // A WRAP_CONTENT width with weight 1 lets the text take whatever space is left after
            // the divider and the fixed-size delete button.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, AppUtils.pxToDpi720P(100));
            params.weight = 1.0f;
            params.gravity = Gravity.CENTER_VERTICAL;
            params.leftMargin = AppUtils.pxToDpi720P(30);

            mTxtItem = new TextView(getContext());
            mTxtItem.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            mTxtItem.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            mTxtItem.setMaxLines(2);
            mTxtItem.setEllipsize(TextUtils.TruncateAt.END);
            mTxtItem.setTextColor(Color.BLACK);
            addView(mTxtItem, params);

            // A divider 1 wide that spans the row height minus its top and bottom margins.
            LinearLayout.LayoutParams splitparams = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
            splitparams.weight = 0.0f;
            TextView split = new TextView(getContext());
            splitparams.topMargin = AppUtils.pxToDpi720P(15);
            splitparams.bottomMargin = AppUtils.pxToDpi720P(15);

            split.setBackgroundResource(android.R.drawable.divider_horizontal_bright);
            addView(split, splitparams);

            params = new LinearLayout.LayoutParams(AppUtils.pxToDpi720P(100), AppUtils.pxToDpi720P(100));
            params.weight = 0.0f;
            params.gravity = Gravity.CENTER_VERTICAL;

            mBtnDel = new BackBtn( getContext());
            mBtnDel.setImageResource(R.drawable.ic_delete_black_24dp);

            addView(mBtnDel, params);

            this.setBackgroundResource(R.drawable.list_item_selector);
        }

        @Override
        public void setObject(ItemData item) {

            // The cast assumes the adapter only holds MyItemData, which is the case for every item
            // added through this class.
            MyItemData data = (MyItemData) item;
            innerListener = data.innerListener;
            mTxtItem.setText(data.itemName);

            mBtnDel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    innerListener.onDel(m_position);
                }
            });

            // Returning true marks a long press on the delete button as handled, so it triggers
            // nothing.
            mBtnDel.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    innerListener.onItemClick(m_position);
                }
            });

            setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    innerListener.onItemLongClick(m_position);
                    return true;
                }
            });

        }

        @Override
        public void clearView() {
            mBtnDel.setImageBitmap(null);
        }

        @Override
        public void setInterval(int min, int max) {
        }

        @Override
        public int getPosition() {
            return m_position;
        }

        /**
         * The position is stored before the plain setObject binds, so the listeners set there read
         * the new value.
         */
        @Override
        public void setObject(ItemData item, int position, int scrollState) {
            m_position = position;
            setObject(item);
        }
    }

    /**
     * The position is fixed when the dialog opens. On OK the item is first removed from the
     * adapter, and the caller's onDel then receives that same index. Cancel only dismisses, and
     * touches outside the dialog do not close it.
     */
    private void showConfirmDelDialog(final int position) {
        HoloAlertDialog.Builder builder = new HoloAlertDialog.Builder(getContext());
        builder.setTitle(R.string.dialog_title_notice);
        builder.setPositiveButton(R.string.dialog_btn_ok,
                new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        removeItem(position);
                        if (onClickListener != null) {
                            onClickListener.onDel(position);
                        }
                    }
                });
        builder.setNegativeButton(R.string.dialog_btn_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setMessage(R.string.message_del);
        HoloAlertDialog m_confirmDialog = builder.create();
        m_confirmDialog.setCanceledOnTouchOutside(false);
        m_confirmDialog.show();

        // Window attributes are changed after show() so that whatever lies behind the dialog is
        // dimmed by 0.68.
        WindowManager.LayoutParams lp = m_confirmDialog.getWindow()
                .getAttributes();
        lp.dimAmount = 0.68f;
        m_confirmDialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        m_confirmDialog.getWindow().setAttributes(lp);

    }

    private ListView listView;

    private  ItemAdapter adapter;

    public ListView getListView() {
        return listView;
    }

    public  ItemAdapter getAdapter() {
        return adapter;
    }

    /**
     * Appends rather than replaces: each item becomes a MyItemData carrying its name, and the
     * adapter is notified once at the end. A null or empty list does nothing. prepareItemView must
     * have run first, because adapter is null until then.
     */
    public void setItemNames(List<? extends ISampleListItem> itemArray){
        if(itemArray!=null&&itemArray.size()>0){
            for(ISampleListItem item:itemArray){
                MyItemData data=new MyItemData(item.getItemName(),listenr);
                adapter.add(data);
            }
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Only reachable through the public constructor, so every instance gets its listener field
     * set, possibly to null.
     */
    private SampleListView(Context context){
       super(context);
    }

    public SampleListView(Context context,OnItemClickListener listener) {
        this(context);
        onClickListener=listener;

    }

    /**
     * This view serves as a container, not as a list row, so the row hooks do nothing.
     */
    @Override
    public void setObject(ItemData object) {
        //ignore
    }

    @Override
    public void clearView() {
        //ignore
    }

    @Override
    public void prepareItemView() {

        RelativeLayout.LayoutParams relativewParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        LayoutInflater mInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, then given the match-parent params when passed to addView.
        listView = (ListView)mInflater
                .inflate(R.layout.dialog_layout_list,
                        null);
        listView.setId(ID_LAYOUT_LISTVIEW);
        adapter=new ItemAdapter(getContext());
        listView.setAdapter(adapter);
        addView(listView, relativewParams);
    }

    /**
     * Called by the confirm dialog as well as by callers; index is an adapter position.
     */
    public void  removeItem(int index){
        adapter.remove(index);
        adapter.notifyDataSetChanged();
    }

    /**
     * Adds one item at the end and refreshes the list; prepareItemView must have run first.
     */
    public void  addItemm(ISampleListItem item){
        MyItemData data=new MyItemData(item.getItemName(),listenr);
        adapter.add(data);
        adapter.notifyDataSetChanged();
    }
}
