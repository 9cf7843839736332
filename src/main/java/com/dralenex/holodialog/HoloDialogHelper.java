/*
 * Static factories that build, show and return HoloAlertDialog instances, each through a new
 * HoloAlertDialog.Builder. Each one sets a title and message from resource ids or strings,
 * optionally adds positive and negative buttons, then creates and shows the dialog. A button is
 * added only when its text id is not NO_RES, so the shorter overloads pass NO_RES and null
 * listeners to get one button or none. The list variants take item arrays or ListPreference
 * entries, and the ListPreference ones can write the chosen index back to the preference and copy
 * its entry label into a TextView. The two confirm helpers wrap the caller's listeners so the
 * dialog is dismissed first, and they dim the screen behind it.
 */
package com.dralenex.holodialog;

import android.content.Context;
import android.content.DialogInterface;
import android.preference.ListPreference;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.dralenex.dralenex.R;

public final class HoloDialogHelper {

    /**
     * Sentinel text id meaning "leave this button out". Every button step compares against it with
     * !=, so any other value, including 0, is handed to the builder as a real resource id.
     */
    public static final int NO_RES = -999;

    /**
     * The class holds only static methods, and the private constructor keeps it from being
     * instantiated.
     */
    private HoloDialogHelper() {
    }

    /**
     * 无监听器
     */
    public static HoloAlertDialog showDialoNoListener(Context context, int titleID,
            int messageId, int positiveTextID, int negativeTextID) {
        // Both listeners are null. Because messageId is an int, this call resolves to the all-int
        // showDialog overload further down.
        return showDialog(context, titleID, messageId, positiveTextID, negativeTextID, null, null);
    }

    public static HoloAlertDialog showDialogNoListener(Context context, int titleID, int messageId,
            int positiveTextID) {
        // This is the single-button form: the negative text is NO_RES, so only the positive button
        // is added.
        return showDialog(context, titleID, messageId, positiveTextID, NO_RES, null, null);
    }

    /**
     * No setTitle call is made here. Example: a real positiveTextID with negativeTextID NO_RES
     * gives a message plus one positive button wired to positiveListener.
     */
    public static HoloAlertDialog showDialogNoTitle(Context context, int messageId,
            int positiveTextID, int negativeTextID, DialogInterface.OnClickListener positiveListener,
            DialogInterface.OnClickListener negativeListener) {
        HoloAlertDialog.Builder builder = new HoloAlertDialog.Builder(context);
        builder.setMessage(messageId);
        if (positiveTextID != NO_RES) {
            builder.setPositiveButton(positiveTextID, positiveListener);
        }
        if (negativeTextID != NO_RES) {
            builder.setNegativeButton(negativeTextID, negativeListener);
        }
        // The dialog is created before it is shown so that this same instance can be returned,
        // letting the caller dismiss it later.
        HoloAlertDialog alertDialog = builder.create();

        alertDialog.show();
        return alertDialog;
    }

    /**
     * Same flow as the resource-id version above, but the message is a literal string.
     */
    public static HoloAlertDialog showDialogNoTitle(Context context, String message,
            int positiveTextID, int negativeTextID, DialogInterface.OnClickListener positiveListener,
            DialogInterface.OnClickListener negativeListener) {
        HoloAlertDialog.Builder builder = new HoloAlertDialog.Builder(context);
        builder.setMessage(message);
        if (positiveTextID != NO_RES) {
            builder.setPositiveButton(positiveTextID, positiveListener);
        }
        if (negativeTextID != NO_RES) {
            builder.setNegativeButton(negativeTextID, negativeListener);
        }
        HoloAlertDialog alertDialog = builder.create();
        alertDialog.show();
        return alertDialog;
    }

    /**
     * Both text ids are NO_RES, so neither button step runs and the dialog shows only the message.
     */
    public static HoloAlertDialog showDialogNoTitle(Context context, int messageId) {
        return showDialogNoTitle(context, messageId, NO_RES, NO_RES, null, null);
    }

    public static HoloAlertDialog showDialogNoTitle(Context context, String message) {
        return showDialogNoTitle(context, message, NO_RES, NO_RES, null, null);
    }

    /**
     * Same steps as the all-int showDialog overload further down: a title resource, a message
     * resource, and buttons under the NO_RES rule.
     */
    public static HoloAlertDialog showDialog2(Context context, int titleID, int messageId,
            int positiveTextID, int negativeTextID, DialogInterface.OnClickListener positiveListener,
            DialogInterface.OnClickListener negativeListener) {
        HoloAlertDialog.Builder builder = new HoloAlertDialog.Builder(context);
        builder.setTitle(titleID);
        builder.setMessage(messageId);
        if (positiveTextID != NO_RES) {
            builder.setPositiveButton(positiveTextID, positiveListener);
        }
        if (negativeTextID != NO_RES) {
            builder.setNegativeButton(negativeTextID, negativeListener);
        }
        HoloAlertDialog alertDialog = builder.create();
        alertDialog.show();
        return alertDialog;
    }

    /**
     * Title and message are both literal strings; the buttons follow the NO_RES rule.
     */
    public static HoloAlertDialog showDialog(Context context, String title, String message,
            int positiveTextID, int negativeTextID, DialogInterface.OnClickListener positiveListener,
            DialogInterface.OnClickListener negativeListener, int orientation, boolean animation) {
        HoloAlertDialog.Builder builder = new HoloAlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        if (positiveTextID != NO_RES) {
            builder.setPositiveButton(positiveTextID, positiveListener);
        }
        if (negativeTextID != NO_RES) {
            builder.setNegativeButton(negativeTextID, negativeListener);
        }
        HoloAlertDialog alertDialog = builder.create();
        alertDialog.show();
        return alertDialog;
    }

    public static HoloAlertDialog showDialog(Context context, int titleID, String message,
            int positiveTextID, int negativeTextID, DialogInterface.OnClickListener positiveListener,
            DialogInterface.OnClickListener negativeListener) {
        // Same flow as the other showDialog overloads, with a title resource and literal message.
        HoloAlertDialog.Builder builder = new HoloAlertDialog.Builder(context);
        builder.setTitle(titleID);
        builder.setMessage(message);
        if (positiveTextID != NO_RES) {
            builder.setPositiveButton(positiveTextID, positiveListener);
        }
        if (negativeTextID != NO_RES) {
            builder.setNegativeButton(negativeTextID, negativeListener);
        }
        HoloAlertDialog alertDialog = builder.create();
        alertDialog.show();
        return alertDialog;
    }

    /**
     * Builds a HoloProgressDialog directly instead of using a builder. It is returned as a
     * HoloAlertDialog, so HoloProgressDialog has to extend that type. When cancelable is false,
     * the caller is left to dismiss the returned dialog.
     */
    public static HoloAlertDialog showWaitDialog(Context context, String message, boolean cancelable) {
        HoloProgressDialog mWaiteDialog = new HoloProgressDialog(context);
        mWaiteDialog.setProgressStyle(0);
        mWaiteDialog.setIndeterminate(false);
        mWaiteDialog.setMessage(message);
        mWaiteDialog.setCancelable(cancelable);
        mWaiteDialog.show();
        return mWaiteDialog;
    }

    public static HoloAlertDialog showDialog(Context context, int titleID, int messageID,
            int positiveTextID, int negativeTextID, DialogInterface.OnClickListener positiveListener,
            DialogInterface.OnClickListener negativeListener) {
        HoloAlertDialog.Builder builder = new HoloAlertDialog.Builder(context);
        builder.setTitle(titleID);
        builder.setMessage(messageID);
        if (positiveTextID != NO_RES) {
            builder.setPositiveButton(positiveTextID, positiveListener);
        }
        if (negativeTextID != NO_RES) {
            builder.setNegativeButton(negativeTextID, negativeListener);
        }
        HoloAlertDialog alertDialog = builder.create();
        alertDialog.show();
        return alertDialog;
    }

    /**
     * A text dialog with a single cancel button whose listener is empty, so pressing it runs no
     * extra code. setCancelable(false) is applied after create, which blocks cancelling through
     * the dialog's cancel path.
     */
    public static HoloAlertDialog showTextDialog(Context context, int titleID, String message) {
        HoloAlertDialog.Builder builder = new HoloAlertDialog.Builder(context);
        builder.setTitle(titleID);
        builder.setMessage(message);
        builder.setNegativeButton(R.string.button_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        HoloAlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.show();
        return alertDialog;
    }

    public static HoloAlertDialog showDialogItems(Context context, int titleID, int items,
            DialogInterface.OnClickListener listener) {
        HoloAlertDialog.Builder builder = new HoloAlertDialog.Builder(context);
        builder.setTitle(titleID);
        // Here items is an array resource id, unlike the CharSequence[] overloads below.
        builder.setItems(items, listener);
        HoloAlertDialog alertDialog = builder.create();
        alertDialog.show();
        return alertDialog;
    }

    public static HoloAlertDialog showDialogItems(Context context, String title, CharSequence[] items,
            DialogInterface.OnClickListener listener) {
        HoloAlertDialog.Builder builder = new HoloAlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setItems(items, listener);
        HoloAlertDialog alertDialog = builder.create();
        alertDialog.show();
        return alertDialog;
    }

    public static HoloAlertDialog showDialogItems(Context context, int titleID, CharSequence[] items,
            DialogInterface.OnClickListener listener) {
        HoloAlertDialog.Builder builder = new HoloAlertDialog.Builder(context);
        builder.setTitle(titleID);
        builder.setItems(items, listener);
        // builder.show() both builds and shows the dialog, and its result is returned directly.
        HoloAlertDialog alertDialog = builder.show();
        return alertDialog;
    }

    /**
     * Single choice dialog for a ListPreference; updates the preference and the TextView on selection.
     */
    public static HoloAlertDialog showOptionsItems(Context context, final ListPreference preference,
            final TextView tv) {
        HoloAlertDialog.Builder builder = new HoloAlertDialog.Builder(context);
        // findIndexOfValue returns -1 when the current value is null or not among the entry
        // values, in which case no row starts checked.
        builder.setTitle(preference.getTitle());
        builder.setSingleChoiceItems(preference.getEntries(),
                preference.findIndexOfValue(preference.getValue()),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed first. Then setValueIndex stores the entry value
                        // at index which in the preference, and getEntry reads back the matching
                        // label for tv. Example: with entries {Small, Large}, tapping row 1 stores
                        // the second entry value and tv shows Large.
                        dialog.dismiss();
                        preference.setValueIndex(which);
                        tv.setText(preference.getEntry());
                    }
                });
        HoloAlertDialog alertDialog = builder.show();

        // The list is taken from the already-shown dialog so it can be scrolled to the current
        // value's row.
        ListView view = alertDialog.getListView();
        int position = preference.findIndexOfValue(preference.getValue());
        // The top offset is 70% of the item minimum-height dimension, truncated by the int cast.
        // For a 48px dimension it is (int) 33.6 = 33, so the current row is placed 33px below the
        // top of the list.
        int y = (int) (context.getResources().getDimension(R.dimen.DeminItemMinHight) * 0.7);
        view.setSelectionFromTop(position, y);

        // A touch outside closes this dialog, and the preference stays unchanged, because only a
        // row click writes to it.
        alertDialog.setCanceledOnTouchOutside(true);
        return alertDialog;
    }

    /**
     * Thin wrapper: which is the row checked at start, and listener receives every tap. This
     * method neither dismisses the dialog nor stores the choice.
     */
    public static HoloAlertDialog showSingleChoiceItems(Context context, int title, int items,
            int which, DialogInterface.OnClickListener listener) {
        HoloAlertDialog.Builder builder = new HoloAlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setSingleChoiceItems(items, which, listener);
        HoloAlertDialog alertDialog = builder.show();
        return alertDialog;
    }

    public static HoloAlertDialog showSingleChoiceItems(Context context, CharSequence title,
            CharSequence[] items, int which, DialogInterface.OnClickListener listener) {
        HoloAlertDialog.Builder builder = new HoloAlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setSingleChoiceItems(items, which, listener);
        HoloAlertDialog alertDialog = builder.show();
        return alertDialog;
    }

    /**
     * Checks the preference's current value but leaves the click entirely to listener; the
     * preference is not updated here.
     */
    public static HoloAlertDialog showSingleChoiceItems(Context context,
            final ListPreference preference, DialogInterface.OnClickListener listener) {
        HoloAlertDialog.Builder builder = new HoloAlertDialog.Builder(context);
        builder.setTitle(preference.getTitle());
        builder.setSingleChoiceItems(preference.getEntries(),
                preference.findIndexOfValue(preference.getValue()), listener);
        HoloAlertDialog alertDialog = builder.show();
        return alertDialog;
    }

    /**
     * Same update as the TextView-only showOptionsItems, but without the scroll step. listener is
     * called after the preference and tv are updated, so it sees the new value. A null listener
     * makes the click throw a NullPointerException.
     */
    public static HoloAlertDialog showOptionsItems(Context context, final ListPreference preference,
            final TextView tv, final DialogInterface.OnClickListener listener) {
        HoloAlertDialog.Builder builder = new HoloAlertDialog.Builder(context);
        builder.setTitle(preference.getTitle());
        builder.setSingleChoiceItems(preference.getEntries(),
                preference.findIndexOfValue(preference.getValue()),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        preference.setValueIndex(which);
                        tv.setText(preference.getEntry());
                        listener.onClick(dialog, which);
                    }
                });
        HoloAlertDialog alertDialog = builder.show();
        return alertDialog;
    }

    /**
     * 用于确认清空草稿
     */
    public static void showConfirmClearDraftBoxDialog(Context context, int title, int message,
            int positiveButto, int negativeButton,
            final DialogInterface.OnClickListener positiveListener,
            final DialogInterface.OnClickListener negativeListener) {
        // Returns nothing, so the caller cannot dismiss this dialog and reacts only through the
        // two listeners.
        HoloAlertDialog.Builder builder = new HoloAlertDialog.Builder(context);
        builder.setTitle(title);// 标题
        builder.setPositiveButton(positiveButto,// 按钮
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed before the optional callback runs; a null
                        // listener just closes it.
                        dialog.dismiss();
                        if (positiveListener != null) {
                            positiveListener.onClick(dialog, which);
                        }
                    }
                });
        builder.setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
            // 按钮
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (negativeListener != null) {
                    negativeListener.onClick(dialog, which);
                }
            }
        });
        builder.setMessage(message); // 显示信息
        HoloAlertDialog confirmDialog = builder.create();
        // Touches outside the dialog are ignored, so the user has to answer through its buttons.
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.show();
        // Dimming is adjusted after show(). dimAmount 0.68 is set on the window's params object,
        // FLAG_DIM_BEHIND turns dimming on, and setAttributes applies the edited params.
        WindowManager.LayoutParams layoutParams = confirmDialog.getWindow().getAttributes();
        layoutParams.dimAmount = 0.68f;
        confirmDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        confirmDialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * 确认删除弹框
     */
    public static void showConfirmDelDialog(Context context, int message,
            final DialogInterface.OnClickListener positiveListener,
            final DialogInterface.OnClickListener negativeListener) {
        // The title and the OK and cancel labels are fixed resources; only the message and the two
        // listeners vary. The flow and dimming are otherwise those of
        // showConfirmClearDraftBoxDialog.
        HoloAlertDialog.Builder builder = new HoloAlertDialog.Builder(context);
        builder.setTitle(R.string.dialog_title_notice);// 标题
        builder.setPositiveButton(R.string.dialog_btn_ok,// 按钮
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();// 隐藏起来
                        if (positiveListener != null) {
                            positiveListener.onClick(dialog, which);
                        }
                    }
                });
        builder.setNegativeButton(R.string.dialog_btn_cancel, new DialogInterface.OnClickListener() {
            // 按钮
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (negativeListener != null) {
                    negativeListener.onClick(dialog, which);
                }
            }
        });
        builder.setMessage(message); // 显示信息
        HoloAlertDialog confirmDialog = builder.create();
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.show();
        WindowManager.LayoutParams layoutParams = confirmDialog.getWindow().getAttributes();
        layoutParams.dimAmount = 0.68f;
        confirmDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        confirmDialog.getWindow().setAttributes(layoutParams);
    }
}
