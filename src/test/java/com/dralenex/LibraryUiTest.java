/*
 * Drives the library's dialogs, pages, widgets and indexed lists on a fresh activity per test, the
 * way callers do: clicking buttons, sending touch events and typing into fields, then checking the
 * listener calls, visibility and pixels. The shared listener record stores each reported which
 * value in clicks, and the list starts empty in every test because JUnit makes a new instance per
 * test method. The static helpers are shared by the tests: find locates views by type, pointing
 * reads a chevron's direction, idle flushes the main looper and down builds a press event.
 */
package com.dralenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralenex.dralenex.R;
import com.dralenex.holodialog.FullScreenDialog;
import com.dralenex.holodialog.HoloAlertDialog;
import com.dralenex.holodialog.HoloColorPickerDialog;
import com.dralenex.holodialog.HoloDialogHelper;
import com.dralenex.holodialog.NoticeView;
import com.dralenex.holodialog.ViewController;
import com.dralenex.holodialog.WindowsDialog;
import com.dralenex.indexablelistview.IndexDataList;
import com.dralenex.indexablelistview.IndexScroller;
import com.dralenex.indexablelistview.IndexSrollerView;
import com.dralenex.listviewlib.SampleListView;
import com.dralenex.widget.ActionBar;
import com.dralenex.widget.BasePage;
import com.dralenex.widget.IndexedItemData;
import com.dralenex.widget.IndexedListItemView;
import com.dralenex.widget.SlideSwitch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The com.dralenex dialogs, pages, widgets and lists, as their callers use them. */
@RunWith(RobolectricTestRunner.class)
public class LibraryUiTest {

    Activity activity;
    /**
     * Filled by record with the which argument, for example BUTTON_POSITIVE for the OK button or a
     * row position for a list dialog.
     */
    final List<Integer> clicks = new ArrayList<>();
    final DialogInterface.OnClickListener record = (dialog, which) -> clicks.add(which);

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so dialogs shown from it
        // have a window to attach to.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        com.telnorix.apputils.AppUtils.initDisplayParams(activity);
    }

    /**
     * Depth-first, parent before children in child order, and root itself is included when it
     * matches; a non-matching leaf gives an empty list, never null.
     */
    public static <T extends View> List<T> find(View root, Class<T> cls) {
        List<T> out = new ArrayList<>();
        if (cls.isInstance(root)) {
            out.add(cls.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(find(((ViewGroup) root).getChildAt(i), cls));
            }
        }
        return out;
    }

    /** Where a chevron placeholder points: away from the edge its base stands on. */
    public static String pointing(ImageView image) {
        // Only a BitmapDrawable is handled; any other drawable throws ClassCastException here.
        Bitmap chevron = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // Only the two top-row corner pixels are read: an opaque top-left with a clear top-right
        // gives right, the reverse gives left, and both alike gives nowhere.
        boolean left = Color.alpha(chevron.getPixel(0, 0)) > 0;
        boolean right = Color.alpha(chevron.getPixel(chevron.getWidth() - 1, 0)) > 0;
        return left == right ? "nowhere" : left ? "right" : "left";
    }

    static void idle() {
        // Runs the tasks queued on the main looper, so posted layouts and dismissals take effect
        // before the assertions that follow.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void alertDialogButtonsReachListenersAndClose() {
        HoloAlertDialog ok = HoloDialogHelper.showDialog(activity, R.string.dialog_title_notice, R.string.message_del,
                R.string.dialog_btn_ok, R.string.dialog_btn_cancel, record, null);
        assertTrue(ok.isShowing());
        // button1 acts as the positive button: its click reaches record with BUTTON_POSITIVE and
        // also closes the dialog.
        ok.findViewById(R.id.button1).performClick();
        assertEquals(Arrays.asList(DialogInterface.BUTTON_POSITIVE), clicks);
        assertFalse(ok.isShowing());

        HoloAlertDialog cancel = HoloDialogHelper.showDialog(activity, R.string.dialog_title_notice, R.string.message_del,
                R.string.dialog_btn_ok, R.string.dialog_btn_cancel, record, null);
        assertEquals(activity.getString(R.string.message_del), ((TextView) cancel.findViewById(R.id.message)).getText().toString());
        cancel.findViewById(R.id.button2).performClick();
        assertFalse(cancel.isShowing());
        // The cancel press added nothing to clicks, so only the earlier positive click is
        // recorded.
        assertEquals(1, clicks.size());

        // The helper also takes the message as a plain string in place of a resource id.
        HoloAlertDialog text = HoloDialogHelper.showDialog(activity, R.string.dialog_title_notice, "文字",
                R.string.dialog_btn_ok, R.string.dialog_btn_cancel, record, null);
        assertTrue(text.isShowing());
    }

    @Test
    public void listDialogReportsPickAndCloses() {
        HoloAlertDialog dialog = HoloDialogHelper.showDialogItems(activity, "title", new CharSequence[] { "a", "b", "c" }, record);
        ListView list = dialog.getListView();
        assertEquals(3, list.getAdapter().getCount());
        // The row view passed is null; picking the third row reports its position 2 as which, and
        // the items dialog closes.
        list.performItemClick(null, 2, 2);
        assertEquals(Arrays.asList(2), clicks);
        assertFalse(dialog.isShowing());

        HoloAlertDialog single = HoloDialogHelper.showSingleChoiceItems(activity, "t", new CharSequence[] { "x", "y" }, 1, record);
        assertEquals(1, single.getListView().getCheckedItemPosition());
        single.getListView().performItemClick(null, 0, 0);
        // Unlike the plain items dialog, a single-choice pick leaves the dialog open.
        assertTrue(single.isShowing());
    }

    @Test
    public void waitDialogShowsSpinnerAndMessage() {
        HoloAlertDialog wait = HoloDialogHelper.showWaitDialog(activity, "loading", false);
        assertTrue(wait.isShowing());
        View root = wait.getWindow().getDecorView();
        assertEquals(1, find(root, ProgressBar.class).size());
        boolean shown = false;
        for (TextView t : find(root, TextView.class)) {
            // A TextView counts only if it both holds the text and is shown, so a hidden copy of
            // the message does not pass.
            shown |= "loading".contentEquals(t.getText()) && t.isShown();
        }
        assertTrue(shown);
    }

    @Test
    public void colorPickerSwatchAndHexChangeColor() {
        HoloColorPickerDialog picker = new HoloColorPickerDialog(activity);
        picker.setSrcColor(0xFF00FF00);
        List<Integer> colors = new ArrayList<>();
        picker.setColorPickerListener(colors::add);
        HoloAlertDialog dialog = picker.showDialog();
        idle();
        GridView grid = find(dialog.getWindow().getDecorView(), GridView.class).get(0);
        // Cell 5 is built straight from the adapter, and its tag holds the swatch colour that the
        // click must report last.
        View cell = grid.getAdapter().getView(5, null, grid);
        int swatch = (Integer) cell.getTag();
        grid.performItemClick(cell, 5, 5);
        assertEquals(swatch, (int) colors.get(colors.size() - 1));

        TextView hex = (TextView) dialog.findViewById(R.id.hex_val);
        hex.setText("#FF123456");
        // DONE commits the typed value; a valid #AARRGGBB both sets getColor and is reported to
        // the listener.
        hex.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(0xFF123456, picker.getColor());
        assertEquals(0xFF123456, (int) colors.get(colors.size() - 1));

        hex.setText("#XYZ");
        hex.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Text that does not parse turns the field red and leaves the colour at 0xFF123456.
        assertEquals(Color.RED, hex.getCurrentTextColor());
        assertEquals(0xFF123456, picker.getColor());

        // Back gives up the picked colours: the original is reported again.
        dialog.onBackPressed();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(0xFF00FF00, (int) colors.get(colors.size() - 1));
    }

    @Test
    public void viewControllerSingleChoiceList() {
        List<Integer> picked = new ArrayList<>();
        ViewController controller = new ViewController(activity);
        // Three entries with index 1 preselected; the listener receives the picked index.
        View view = controller.createSingleListView(new String[] { "一", "二", "三" }, 1, picked::add);
        ListView list = find(view, ListView.class).get(0);
        assertEquals(1, list.getCheckedItemPosition());
        assertEquals(View.GONE, view.findViewById(R.id.topPanel).getVisibility());
        activity.setContentView(view);
        idle();
        assertTrue(list.isShown());
        // The height is non-zero only once the view is in the activity's window and idle has let
        // layout run.
        assertTrue(list.getHeight() > 0);
        list.performItemClick(null, 2, 2);
        assertEquals(Arrays.asList(2), picked);
    }

    @Test
    public void fullScreenDialogAndStatusBarStrip() {
        FullScreenDialog dialog = new FullScreenDialog(activity);
        TextView content = new TextView(activity);
        // A view added before show() must be attached to the window once the dialog shows.
        dialog.addView(content, new FrameLayout.LayoutParams(10, 10));
        dialog.show();
        idle();
        assertTrue(dialog.isShowing());
        assertTrue(content.isAttachedToWindow());

        // The 40 passed here becomes the layout height of the view added next.
        NoticeView notice = new NoticeView(activity, 40);
        View strip = new View(activity);
        notice.addView(strip);
        idle();
        assertEquals(40, strip.getLayoutParams().height);
        assertTrue(strip.isAttachedToWindow());
        // The strip is added as a separate overlay window, which is why it is attached without
        // being in the activity's view tree.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                ((WindowManager.LayoutParams) strip.getLayoutParams()).type);
        notice.updateViewHeight(60);
        idle();
        // The new height of 60 shows in getHeight only after the layout pass run by idle.
        assertEquals(60, strip.getHeight());
        // Hiding only sets GONE and keeps the strip attached; removewView detaches it, checked
        // after idle.
        notice.hideView();
        assertEquals(View.GONE, strip.getVisibility());
        notice.removewView();
        idle();
        assertFalse(strip.isAttachedToWindow());

        WindowsDialog window = new WindowsDialog(activity);
        View bar = new View(activity);
        window.showView(bar);
        idle();
        assertTrue(bar.isAttachedToWindow());
        // A panel of the activity's window, which needs no overlay permission.
        assertEquals(activity.getWindow().getDecorView().getWindowToken(),
                ((WindowManager.LayoutParams) bar.getLayoutParams()).token);
        window.hideView();
        idle();
        assertFalse(bar.isAttachedToWindow());
    }

    /**
     * A BasePage whose two handlers decline every message, just enough to test pop views and the
     * wait dialog.
     */
    static class Page extends BasePage {
        Page(Context context) {
            super(context);
        }

        @Override
        public boolean loadHandleMessage(Message msg) {
            return false;
        }

        @Override
        public boolean uiHandleMessage(Message msg) {
            return false;
        }
    }

    /**
     * A single-pointer ACTION_DOWN at x, y, with down and event times both set to the current
     * uptime.
     */
    static MotionEvent down(float x, float y) {
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, y, 0);
    }

    @Test
    public void pagePopViewHidesOnTouchOutside() {
        Page page = new Page(activity);
        page.initPage();
        page.prepareItemView();
        activity.setContentView(page);
        View pop = new View(activity);
        page.mContenPanel.addView(pop, new RelativeLayout.LayoutParams(50, 50));
        // The pop view is first added to mContenPanel and then registered with the page.
        page.addPopView(7, pop, page.mContenPanel);
        idle();
        int[] at = new int[2];
        pop.getLocationOnScreen(at);
        // Presses are placed from the pop view's screen position: 10 px inside is not intercepted
        // and keeps the pop view showing, while one 200 and 300 px away is intercepted and
        // detaches it from its parent.
        assertFalse(page.onInterceptTouchEvent(down(at[0] + 10, at[1] + 10)));
        assertTrue(page.hasPopViewShow());
        assertTrue(page.onInterceptTouchEvent(down(at[0] + 200, at[1] + 300)));
        assertFalse(page.hasPopViewShow());
        assertNull(pop.getParent());

        page.showWaitDialog();
        // The page keeps its wait dialog in mWaiteDialog, so dismissWaitDialog closes the same
        // instance that was shown.
        HoloAlertDialog wait = page.mWaiteDialog;
        assertTrue(wait.isShowing());
        page.dismissWaitDialog();
        assertFalse(wait.isShowing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void actionBarButtonsReportTheirIds() {
        ActionBar bar = new ActionBar(activity);
        bar.prepareItemView();
        bar.setActionBarMode(ActionBar.MODE_MAIN);
        List<Integer> ids = new ArrayList<>();
        bar.setActionBarClickListener(ids::add);
        bar.findViewById(ActionBar.BTN_MSG).performClick();
        // The click reaches the listener carrying the button's own id.
        assertEquals(Arrays.asList(ActionBar.BTN_MSG), ids);
        // NATIVE graphics mode gives the chevron bitmap real pixels for pointing to read.
        assertEquals("left", pointing(find(bar.findViewById(ActionBar.BTN_HOME), ImageView.class).get(0)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void slideSwitchTogglesWithTouch() {
        SlideSwitch slide = new SlideSwitch(activity);
        // A 200 by 80 size puts right at x = 195 and the middle row at y = 40, so presses land at
        // the two ends of the switch.
        activity.setContentView(slide, new ViewGroup.LayoutParams(200, 80));
        idle();
        List<Boolean> states = new ArrayList<>();
        slide.setSlideListener(new SlideSwitch.SlideListener() {
            public void open() {
                states.add(true);
            }

            public void close() {
                states.add(false);
            }
        });
        float right = slide.getWidth() - 5;
        int middle = slide.getHeight() / 2;
        slide.onTouchEvent(down(right, 40));
        // A down and then an up at the right end open the switch, which reports true through
        // open().
        slide.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, right, 40, 0));
        // The knob goes to the open end and the track turns green.
        Bitmap open = Bitmap.createBitmap(slide.getWidth(), slide.getHeight(), Bitmap.Config.ARGB_8888);
        slide.draw(new Canvas(open));
        // With width 200 and height 80, the pixels sampled are the knob centre at x = 160, y = 40
        // and the track at x = 38, y = 40.
        assertEquals(0xff59d05f, open.getPixel(slide.getWidth() - slide.getHeight() / 2, middle));
        assertEquals(0xff649a80, open.getPixel(slide.getHeight() / 2 - 2, middle));
        slide.onTouchEvent(down(5, 40));
        slide.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 40, 0));
        // Tapping the left end closes the switch, so exactly one open and then one close were
        // reported.
        assertEquals(Arrays.asList(true, false), states);

        // A drag that a parent cancels leaves the switch closed, with no halo.
        slide.onTouchEvent(down(5, 40));
        // A move to x = 100 followed by CANCEL with no UP; only the drawn pixels are checked
        // afterwards, not the listener.
        slide.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, slide.getWidth() / 2f, 40, 0));
        slide.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, slide.getWidth() / 2f, 40, 0));
        Bitmap closed = Bitmap.createBitmap(slide.getWidth(), slide.getHeight(), Bitmap.Config.ARGB_8888);
        slide.draw(new Canvas(closed));
        // On the closed bitmap, x = 193 and x = 40 are sampled, near the right end of the track
        // and at the knob's centre on the left.
        assertEquals(0xffa3a3a3, closed.getPixel(slide.getWidth() - 7, middle));
        assertEquals(0xfff5f5f8, closed.getPixel(slide.getHeight() / 2, middle));
    }

    @Test
    public void sampleListDeletesOnlyAfterConfirmation() {
        List<Integer> deleted = new ArrayList<>();
        SampleListView list = new SampleListView(activity, new SampleListView.OnItemClickListener() {
            public void onItemClick(int position) {
            }

            public void onItemLongClick(int position) {
            }

            public void onDel(int position) {
                deleted.add(position);
            }
        });
        list.prepareItemView();
        // Item names are given as lambdas, each returning its string.
        list.setItemNames(Arrays.asList(() -> "one", () -> "two"));
        activity.setContentView(list);
        idle();
        // Row 1 holds the second item; its delete button opens a confirmation dialog, found as the
        // latest dialog.
        View row = list.getListView().getChildAt(1);
        find(row, com.dralenex.widget.BackBtn.class).get(0).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // button2 declines, so the adapter keeps both rows and onDel is not called.
        confirm.findViewById(R.id.button2).performClick();
        assertEquals(2, list.getAdapter().getCount());
        find(row, com.dralenex.widget.BackBtn.class).get(0).performClick();
        // button1 confirms, which removes the row and calls onDel with position 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(Arrays.asList(1), deleted);
    }

    /**
     * Test item that stores the first letter and pinyin handed to it while the index is built;
     * newView returns null because no row views are made here.
     */
    static class Name extends IndexedItemData {
        final String name;
        String letter;
        String pinyin;

        Name(String name) {
            this.name = name;
        }

        @Override
        public IndexedListItemView newView(Context context) {
            return null;
        }

        @Override
        public String getItemName() {
            return name;
        }

        @Override
        public String getFirstLetter() {
            return letter;
        }

        @Override
        public void setFirstLetter(String letter) {
            this.letter = letter;
        }

        @Override
        public void setItemPinYin(String pinYin) {
            pinyin = pinYin;
        }

        @Override
        public String getItemPinYin() {
            return pinyin;
        }

        @Override
        public boolean isLetterItem() {
            return false;
        }
    }

    @Test
    public void indexedListSectionsLookupAndRemoveByPosition() {
        IndexDataList list = new IndexDataList();
        for (String n : new String[] { "张三", "李四", "Anna", "王五", "刘备" }) {
            list.add(new Name(n));
        }
        // createIndex(true) sorts the mixed Han and Latin names and inserts a letter row before
        // each group.
        list.createIndex(true);
        List<String> rows = new ArrayList<>();
        for (IndexedItemData d : list) {
            rows.add(d.isLetterItem() ? d.getFirstLetter() : d.getItemName());
        }
        // Nine rows come from five names and four letter headers.
        assertEquals(Arrays.asList("A", "Anna", "L", "李四", "刘备", "W", "王五", "Z", "张三"), rows);
        assertEquals(2, list.getListIndexByLetter("L"));
        // M has no section, so the answer 5 is the index of the next header, W.
        assertEquals(5, list.getListIndexByLetter("M"));

        com.dralenex.widget.IndexedItemAdapter adapter = new com.dralenex.widget.IndexedItemAdapter(activity);
        adapter.setIndexList(list);
        // Row 1 is the only name under A; removing it leaves 8 rows with the L header at index 1
        // and the A header still at index 0.
        adapter.remove(1);
        assertEquals(8, list.size());
        assertEquals("L", list.get(1).getFirstLetter());

        // A list with no section index: a press on the index bar is left to the list.
        ListView plain = new ListView(activity);
        plain.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[] { "a" }));
        IndexScroller scroller = new IndexScroller(activity, plain);
        // The scroller is sized 400 by 800; the press at x = 390, y = 400 lies 10 px from its
        // right edge at mid-height.
        scroller.onSizeChanged(400, 800, 0, 0);
        assertFalse(scroller.onTouchEvent(down(390, 400)));
        IndexSrollerView bar = new IndexSrollerView(activity, plain);
        // Here layout() gives the bar the same 400 by 800 size that the scroller got through
        // onSizeChanged.
        bar.layout(0, 0, 400, 800);
        assertFalse(bar.onTouchEvent(down(390, 400)));
    }
}
