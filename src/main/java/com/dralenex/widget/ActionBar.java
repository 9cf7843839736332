/*
 * Builds a white title bar in code. prepareItemView lays out rootLeftPanel with a home button, a
 * title and a hidden small spinner, plus a horizontal rootRightPanel that is anchored right and
 * starts invisible. setActionBarMode then fills rootRightPanel with one mode's controls: three tab
 * buttons, a next button, or the gallery indicator with next and delete buttons. Clicks on the
 * home, tab, next and delete buttons all pass through one shared listener, which highlights the
 * chosen tab and forwards the view id to the listener given to setActionBarClickListener.
 * prepareItemView must run before the mode, title, icon and progress methods, since it creates the
 * views they touch.
 */
package com.dralenex.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnorix.apputils.AppUtils;
import com.dralenex.dralenex.R;

public class ActionBar extends RelativeLayout implements ItemView {

	/**
	 * Bar height before it is scaled by AppUtils.pxToDpi720P; it is also reused as BTN_MIN_WIDTH
	 * and as the width of each main-mode tab.
	 */
	public static final int HEIGHT       = 82;
	public static final int BG_COLOR     = Color.WHITE;
	public static final int CONTENT_COLOR = Color.LTGRAY;
	/**
	 * Right margin of the progress spinner before scaling.
	 */
	public static final int RIGHT_MARGIN = 18 ;
	public static final int MARGIN2      = 4;

    /**
     * Page indexes accepted by switchActionIndicator alongside the tab ids; they run 0 to 2, so
     * they cannot collide with the ids, which start at 11.
     */
    public static final int PAGE_0 = 0, PAGE_1 = 1, PAGE_2 = 2 ;
	/**
	 * View ids run consecutively from 11: home 11, title 12, timeline 13, messages 14, profiles
	 * 15, next 16, delete 17. The shared click listener and the RIGHT_OF rules match on these
	 * values.
	 */
	public static final int BTN_HOME       = 11;
	public static final int TXT_TITLE      = BTN_HOME +1;
	public static final int BTN_TIMELINE   = BTN_HOME +2;
	public static final int BTN_MSG        = BTN_HOME +3;
	public static final int BTN_PROFILES   = BTN_HOME +4;
    public static final int BTN_NEXT   = BTN_HOME +5;
    public static final int BTN_DELETE   = BTN_HOME +6;

    /**
     * Modes for setActionBarMode, 33 to 37; MODE_LOGIN has no case there, so passing it changes
     * nothing.
     */
    public static final int MODE_LOGIN     = 33;
	public static final int MODE_MAIN      = MODE_LOGIN +1;
	public static final int MODE_EDITE     = MODE_LOGIN +2;
    public static final int MODE_NORMAL     = MODE_LOGIN +3;
    public static final int MODE_GALLERY     = MODE_LOGIN +4;

	public static final int ITEM_HEIGH    = 100;
	public static final int BTN_MIN_WIDTH = HEIGHT;

	/**
	 * Full-width, bar-height container that holds every other child, including rootRightPanel.
	 */
	public RelativeLayout rootLeftPanel;
	/**
	 * Row whose contents depend on the mode; it starts INVISIBLE and each filling mode except
	 * MODE_NORMAL makes it VISIBLE.
	 */
	public LinearLayout rootRightPanel;
    /**
     * Divider created only by edit mode; null otherwise.
     */
    public TextView splitRight ;

	// home button
	public HomeButton mBtnHome ;
	/**
	 * Title view. Gallery mode replaces it with a new, hidden title inside rootRightPanel, so
	 * later setTitleText calls write to that one.
	 */
	public TextView mTxtTitle ;
	/**
	 * Tab buttons created only by main mode; switchActionIndicator needs them to be non-null.
	 */
	private BackBtn mBtnTimeLine,mBtnMsg,mBtnProfiles;
    /**
     * Created by edit or gallery mode and null until then; gallery mode also fills the indicator
     * fields below.
     */
    public MyTextView mBtnNext;
    /**
     * Gallery-mode dropdown: intIndicator holds mTxtIndicator followed by the mImgIndicator arrow.
     */
    public TextView mTxtIndicator;
    public LinearLayout intIndicator;
    public ImageView mImgIndicator;
    public BackBtn mBtnDel;

	/**
	 * Outer listener that receives view ids; if it stays null, clicks only update the tab
	 * highlight.
	 */
	private OnClickListener onClickListener ;
	
	/**
	 * Small spinner, created GONE; setProgressBar toggles it.
	 */
	private ProgressBar mProgressBar ; 
	
	/**
	 * Creates an empty layout; prepareItemView must be called afterwards to build the children.
	 */
	public ActionBar(Context context) {
		super(context);
	}

    /**
     * Builds the fixed children in order. The home button gets its id and is added before the
     * title, because the title's RIGHT_OF rule points at BTN_HOME.
     */
    @Override
    public void prepareItemView() {
        // MakeLayout
        this.setBackgroundColor(BG_COLOR);
        // Width fills the parent and height is HEIGHT (82) scaled by AppUtils.pxToDpi720P; the
        // same params object is set on the panel and passed to addView.
        LayoutParams relativeParams = new LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT,AppUtils.pxToDpi720P(HEIGHT));
        rootLeftPanel = new RelativeLayout(getContext());
        rootLeftPanel.setLayoutParams(relativeParams);
        addView(rootLeftPanel,relativeParams);

        // Home
        RelativeLayout.LayoutParams leftParams = new LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,android.view.ViewGroup.LayoutParams.FILL_PARENT);
        // The home button sits against the left edge and takes the full bar height.
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        leftParams.addRule(RelativeLayout.CENTER_VERTICAL);

        mBtnHome      = new HomeButton(getContext());
        // prepareItemView creates the button's two image views; without it, setIndicator on the
        // next lines would hit a null view.
        mBtnHome.prepareItemView();
        mBtnHome.setMinimumWidth(AppUtils.pxToDpi720P(BTN_MIN_WIDTH));
        mBtnHome.setIndicator(R.drawable.ic_chevron_left_black_24dp);
        mBtnHome.setId(BTN_HOME);
        mBtnHome.setPadding(AppUtils.pxToDpi720P(8),1,AppUtils.pxToDpi720P(10),1);
        // Returning true marks the long press as handled, so Android delivers no click after it.
        mBtnHome.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // Clicks pass through the shared listener, which forwards BTN_HOME to the outer listener.
        mBtnHome.setOnClickListener(mOnClickLinstener);
        rootLeftPanel.addView(mBtnHome,leftParams);

        // Title
        RelativeLayout.LayoutParams titleParams = new LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        // Placed to the right of the home button by id, with a scaled gap of 3.
        titleParams.addRule(RelativeLayout.RIGHT_OF,BTN_HOME);
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleParams.leftMargin = AppUtils.pxToDpi720P(3);
        mTxtTitle = new TextView(getContext());
        mTxtTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        mTxtTitle.setTextColor(Color.BLACK);
        mTxtTitle.setId(TXT_TITLE);
        rootLeftPanel.addView(mTxtTitle,titleParams);

        // ProgressBar
        RelativeLayout.LayoutParams pParams = new LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        // Built with the platform's small progress style and kept GONE until setProgressBar shows
        // it; every filling mode later detaches it.
        mProgressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);
        mProgressBar.setVisibility(GONE);
        pParams.addRule(RelativeLayout.CENTER_VERTICAL);
        pParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        pParams.rightMargin = AppUtils.pxToDpi720P(RIGHT_MARGIN);
        rootLeftPanel.addView(mProgressBar, pParams);

        // Right panels
        RelativeLayout.LayoutParams rightParams = new LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,android.view.ViewGroup.LayoutParams.FILL_PARENT);
        // The right panel is a child of rootLeftPanel, not of this view; it spans the full height
        // at the right edge, where the spinner also sits until a mode removes it.
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        rootRightPanel = new LinearLayout(getContext());
        rootRightPanel.setOrientation(LinearLayout.HORIZONTAL);
        rootRightPanel.setGravity(Gravity.CENTER_VERTICAL);
        // Stays invisible until a mode fills it.
        rootRightPanel.setVisibility(View.INVISIBLE);
        rootLeftPanel.addView(rootRightPanel,rightParams);
    }

    /**
     * Highlights one tab. All three are first reset to their dark images with hidden underlines,
     * then the matching one gets its normal image and a visible underline. A tab id and a page
     * index both select: BTN_MSG (14) or PAGE_1 (1) lights the message tab, while any other value,
     * such as 5, leaves all three dark. Main mode must have run first, since it creates the tab
     * buttons.
     */
    public void switchActionIndicator(int what){
        mBtnTimeLine.setImageResource(R.drawable.actionbar_btn_timeline_dark);
        mBtnMsg.setImageResource(R.drawable.actionbar_btn_msg_dark);
        mBtnProfiles.setImageResource(R.drawable.actionbar_btn_profiles_dark);
        mBtnTimeLine.setIndicatorVisibility(View.INVISIBLE);
        mBtnMsg.setIndicatorVisibility(View.INVISIBLE);
        mBtnProfiles.setIndicatorVisibility(View.INVISIBLE);
        switch (what) {
            case BTN_TIMELINE:
            case PAGE_0:
                mBtnTimeLine.setImageResource(R.drawable.actionbar_btn_timeline);
                mBtnTimeLine.setIndicatorVisibility(View.VISIBLE);
                break;
            case BTN_MSG:
            case PAGE_1:
                mBtnMsg.setImageResource(R.drawable.actionbar_btn_msg);
                mBtnMsg.setIndicatorVisibility(View.VISIBLE);
                break;
            case BTN_PROFILES:
            case PAGE_2:
                mBtnProfiles.setImageResource(R.drawable.actionbar_btn_profiles);
                mBtnProfiles.setIndicatorVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Fills the right panel for a mode. Every handled mode first detaches the spinner from
     * rootLeftPanel. Only MODE_NORMAL empties rootRightPanel; the other modes append to whatever
     * it already holds. MODE_LOGIN and unknown values do nothing.
     */
    public void setActionBarMode(int iMode) {
        switch (iMode) {
            case MODE_MAIN:
                rootLeftPanel.removeView(mProgressBar);
                prepearMainMode() ;
                break;
            case MODE_EDITE:
                rootLeftPanel.removeView(mProgressBar);
                prepearEditeMode () ;
                break;
            case MODE_NORMAL:
                rootLeftPanel.removeView(mProgressBar);
                // Empties the panel but leaves its visibility unchanged.
                rootRightPanel.removeAllViews();
                break;
            case MODE_GALLERY:
                rootLeftPanel.removeView(mProgressBar);
                prepearGalleryMode () ;
                break;
            default:
                break;
        }
    }

    /**
     * Builds the gallery layout: a dropdown indicator to the right of home in rootLeftPanel, then
     * a hidden title, a divider, the next button and a hidden delete button in rootRightPanel.
     */
    private void prepearGalleryMode () {

        // Indicator
        intIndicator = new LinearLayout(getContext());
        intIndicator.setBackgroundResource(R.drawable.dialog_holo_blue_light);

        // Both indicator children use wrap width, full height and zero weight, so the text and the
        // arrow sit side by side at their natural size.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,android.view.ViewGroup.LayoutParams.FILL_PARENT);
        linearParams.weight = 0 ;

        mTxtIndicator = new TextView (getContext());
        mTxtIndicator.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
        mTxtIndicator.setTextColor(Color.BLACK);
        mTxtIndicator.setGravity(Gravity.CENTER_VERTICAL);
        intIndicator.addView(mTxtIndicator, linearParams);

        linearParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,android.view.ViewGroup.LayoutParams.FILL_PARENT);
        linearParams.weight = 0 ;

        mImgIndicator = new ImageView(getContext());
        mImgIndicator.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mImgIndicator.setImageResource(R.drawable.ic_expand_more_black_24dp);
        intIndicator.addView(mImgIndicator, linearParams);

        // The indicator takes the old title's place: right of BTN_HOME, bar height, with a scaled
        // gap of 3.
        RelativeLayout.LayoutParams relativeParams = new LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, AppUtils.pxToDpi720P(HEIGHT));
        relativeParams.addRule(RelativeLayout.RIGHT_OF,BTN_HOME);
        relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        relativeParams.leftMargin = AppUtils.pxToDpi720P(3);
        rootLeftPanel.addView(intIndicator, relativeParams);

        // Hide title
        rootLeftPanel.removeView(mTxtTitle);


        // The old title was detached just above. A fresh GONE title with the same TXT_TITLE id
        // goes into the right panel with weight 1, and mTxtTitle now points to it.
        linearParams= new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.FILL_PARENT);
        linearParams.weight = 1;
        linearParams.gravity = Gravity.CENTER_VERTICAL;
        mTxtTitle = new TextView(getContext());
        mTxtTitle.setGravity(Gravity.CENTER_VERTICAL);
        mTxtTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        mTxtTitle.setTextColor(Color.BLACK);
        mTxtTitle.setId(TXT_TITLE);
        mTxtTitle.setVisibility(View.GONE);
        rootRightPanel.addView(mTxtTitle, linearParams);

        // SPLIT
        linearParams = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.FILL_PARENT);
        // Divider: 1 px wide and full height minus scaled margins of 15 at top and bottom, drawn
        // by its grey background.
        linearParams.weight = 0 ;
        linearParams.rightMargin = AppUtils.pxToDpi720P(3) ;
        TextView splitView = new TextView(getContext());
        linearParams.topMargin = AppUtils.pxToDpi720P(15) ;
        linearParams.bottomMargin = AppUtils.pxToDpi720P(15) ;
        splitView.setBackgroundColor(Color.GRAY);
        rootRightPanel.addView(splitView,linearParams);


        // BTN_NEXT
        linearParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.FILL_PARENT);
        linearParams.weight = 1;
        linearParams.gravity = Gravity.CENTER_VERTICAL;
        mBtnNext = new MyTextView(getContext());
        mBtnNext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        mBtnNext.setTextColor(Color.BLACK);
        mBtnNext.setId(BTN_NEXT);
        mBtnNext.setMinimumWidth(BTN_MIN_WIDTH);
        mBtnNext.setPadding(AppUtils.pxToDpi720P(12), 0, AppUtils.pxToDpi720P(12), 0);
        mBtnNext.setBackgroundResource(R.drawable.dialog_holo_blue_light);
        // Next clicks forward BTN_NEXT through the shared listener, and long presses are consumed.
        mBtnNext.setOnClickListener(mOnClickLinstener);
        mBtnNext.setOnLongClickListener(mOnLongClickListener);
        rootRightPanel.addView(mBtnNext, linearParams);

        rootRightPanel.setVisibility(View.VISIBLE);


        // BTN_del
        linearParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.FILL_PARENT);
        linearParams.weight = 1;
        linearParams.gravity = Gravity.CENTER_VERTICAL;
        // The delete button forwards BTN_DELETE (17) on click and stays GONE until its visibility
        // is changed through the public mBtnDel field.
        mBtnDel = new BackBtn(getContext());
        mBtnDel.setId(BTN_DELETE);
        mBtnDel.setOnClickListener(mOnClickLinstener);
        mBtnDel.setMinimumWidth(131);
        mBtnDel.setImageResource(R.drawable.ic_delete_black_24dp);
        rootRightPanel.addView(mBtnDel, linearParams);
        mBtnDel.setVisibility(View.GONE);

    }

    /**
     * Edit mode adds only a divider, kept in splitRight, and the next button, then shows the
     * panel.
     */
    private void prepearEditeMode () {

        // SPLIT
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.FILL_PARENT);
        linearParams.weight = 0 ;
        linearParams.rightMargin = AppUtils.pxToDpi720P(3) ;
        splitRight = new TextView(getContext());
        linearParams.topMargin = AppUtils.pxToDpi720P(15) ;
        linearParams.bottomMargin = AppUtils.pxToDpi720P(15) ;
        splitRight.setBackgroundColor(Color.GRAY);
        rootRightPanel.addView(splitRight,linearParams);


        // BTN_NEXT
        linearParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.FILL_PARENT);
        // Same next button as in gallery mode: weight 1, scaled side padding of 12, forwarding
        // BTN_NEXT.
        linearParams.weight = 1;
        linearParams.gravity = Gravity.CENTER_VERTICAL;
        mBtnNext = new MyTextView(getContext());
        mBtnNext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        mBtnNext.setTextColor(Color.BLACK);
        mBtnNext.setId(BTN_NEXT);
        mBtnNext.setMinimumWidth(BTN_MIN_WIDTH);
        mBtnNext.setPadding(AppUtils.pxToDpi720P(12), 0, AppUtils.pxToDpi720P(12), 0);
        mBtnNext.setBackgroundResource(R.drawable.dialog_holo_blue_light);
        mBtnNext.setOnClickListener(mOnClickLinstener);
        mBtnNext.setOnLongClickListener(mOnLongClickListener);
        rootRightPanel.addView(mBtnNext, linearParams);

        rootRightPanel.setVisibility(View.VISIBLE);

    }

    /**
     * Main mode adds three tabs with two dividers between them: timeline, messages and profiles,
     * each HEIGHT wide after scaling and with weight 1. Timeline starts highlighted with its
     * underline shown and the others start dark, the same state
     * switchActionIndicator(BTN_TIMELINE) produces.
     */
    private void prepearMainMode() {
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(AppUtils.pxToDpi720P(HEIGHT), LinearLayout.LayoutParams.FILL_PARENT);
        linearParams.weight = 1 ;
        mBtnTimeLine = new BackBtn(getContext());
        mBtnTimeLine.setId(BTN_TIMELINE);
        mBtnTimeLine.setMinimumWidth(BTN_MIN_WIDTH);
        mBtnTimeLine.setImageResource(R.drawable.actionbar_btn_timeline);
        mBtnTimeLine.setOnClickListener(mOnClickLinstener);
        mBtnTimeLine.setOnLongClickListener(mOnLongClickListener);
        mBtnTimeLine.setIndicatorVisibility(View.VISIBLE);
        rootRightPanel.addView(mBtnTimeLine, linearParams);

        // SPLIT
        linearParams = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.FILL_PARENT);
        // These dividers get equal scaled margins of 3 on both sides, unlike the edit and gallery
        // dividers, which have only a right margin.
        linearParams.weight = 0 ;
        linearParams.leftMargin = AppUtils.pxToDpi720P(3) ;
        linearParams.rightMargin = linearParams.leftMargin ;

        TextView splitView = new TextView(getContext());
        linearParams.topMargin = AppUtils.pxToDpi720P(15) ;
        linearParams.bottomMargin = AppUtils.pxToDpi720P(15) ;
        splitView.setBackgroundColor(Color.GRAY);
        rootRightPanel.addView(splitView,linearParams);

        linearParams = new LinearLayout.LayoutParams(AppUtils.pxToDpi720P(HEIGHT), LinearLayout.LayoutParams.FILL_PARENT);
        linearParams.weight = 1 ;
        mBtnMsg = new BackBtn(getContext());
        mBtnMsg.setId(BTN_MSG);
        mBtnMsg.setMinimumWidth(BTN_MIN_WIDTH);
        mBtnMsg.setImageResource(R.drawable.actionbar_btn_msg_dark);
        mBtnMsg.setOnClickListener(mOnClickLinstener);
        mBtnMsg.setOnLongClickListener(mOnLongClickListener);
        rootRightPanel.addView(mBtnMsg, linearParams);

        // SPLIT
        linearParams = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.FILL_PARENT);
        linearParams.weight = 0 ;
        linearParams.leftMargin = AppUtils.pxToDpi720P(3) ;
        linearParams.rightMargin = linearParams.leftMargin ;
        TextView splitView2 = new TextView(getContext());
        linearParams.topMargin = AppUtils.pxToDpi720P(15) ;
        linearParams.bottomMargin = AppUtils.pxToDpi720P(15) ;
        splitView2.setBackgroundColor(Color.GRAY);
        rootRightPanel.addView(splitView2, linearParams);

        linearParams = new LinearLayout.LayoutParams(AppUtils.pxToDpi720P(HEIGHT), LinearLayout.LayoutParams.FILL_PARENT);
        linearParams.weight = 1 ;
        mBtnProfiles = new BackBtn(getContext());
        mBtnProfiles.setId(BTN_PROFILES);
        mBtnProfiles.setMinimumWidth(BTN_MIN_WIDTH);
        mBtnProfiles.setImageResource(R.drawable.actionbar_btn_profiles_dark);
        mBtnProfiles.setOnClickListener(mOnClickLinstener);
        mBtnProfiles.setOnLongClickListener(mOnLongClickListener);
        rootRightPanel.addView(mBtnProfiles, linearParams);
        rootRightPanel.setVisibility(View.VISIBLE);
    }

	/**
	 * Shared handler for every button. It is declared as View.OnClickListener because the nested
	 * OnClickListener below hides that name inside this class. As a field initializer it is set
	 * before the constructor body runs, so it is non-null when prepareItemView and the mode
	 * methods attach it.
	 */
	private View.OnClickListener mOnClickLinstener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Only tab clicks change the highlight; every id, tab ids included, is then forwarded.
            switch (v.getId()) {
                case BTN_TIMELINE:
                case BTN_MSG:
                case BTN_PROFILES:
                    switchActionIndicator(v.getId());
                    break;
                default:
                    break;
            }
            if(onClickListener != null)
                onClickListener.onClick(v.getId());
        }
    };
	
	/**
	 * Consumes every long press on the tab and next buttons by returning true; the switch has no
	 * cases, so no id gets special handling.
	 */
	private View.OnLongClickListener mOnLongClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            switch (v.getId()) {
                default:
                    break;
            }
            return true;
        }
    };

    
    /**
     * Takes the nested id-based listener, not View.OnClickListener; passing null stops forwarding.
     */
    public void setActionBarClickListener(OnClickListener onClickListener) {
    	this.onClickListener = onClickListener ;
    }
    
    /**
     * Receives the clicked view's id, one of the BTN_ constants.
     */
    public interface OnClickListener { 
    	void onClick(int id) ;
    }

    /**
     * Expects a View visibility constant such as VISIBLE or GONE. Once setActionBarMode has
     * detached the spinner, the change no longer shows in the bar.
     */
    public void setProgressBar(int iStat) {
        mProgressBar.setVisibility(iStat);
    }
    
	/**
	 * Delegates to the home button, whose image views exist only after prepareItemView.
	 */
	public void setIndicator(int resId) {
		mBtnHome.setIndicator(resId);
	}
	
	public void setIcon(int resId) {
		mBtnHome.setIcon(resId);
	}
	
	/**
	 * Writes to whichever view mTxtTitle holds; after gallery mode that is the hidden title in the
	 * right panel.
	 */
	public void setTitleText(CharSequence txt) {
		mTxtTitle.setText(txt);
	}
	
	public void setTitleText(int resId) {
		mTxtTitle.setText(resId);
	}


	/**
	 * Takes no data; the bar is configured only through its own methods.
	 */
	@Override
	public void setObject(ItemData obj) {}

	/**
	 * Clears the home images and click listener, then detaches every child; the fields still
	 * reference the removed views.
	 */
	@Override
	public void clearView() {
	 	mBtnHome.clearView();
	 	mBtnHome.setOnClickListener(null);
	 	removeAllViews();
	}

	/**
	 * Home control: a vertically centered row holding an indicator image at natural size, followed
	 * by an icon that takes the remaining width with weight 1. It is an inner class with a private
	 * constructor, so it can only be created from code inside ActionBar.
	 */
	public class HomeButton extends LinearLayout implements ItemView {

		private ImageView mBtnIndicator, mBtnIcon;
		/**
		 * Last resource ids that were set; they are only stored.
		 */
		private int mResIndicator, mResIcon;
		
		private HomeButton(Context context) {
			super(context);
		}

		public void setIndicator(int resId) {
			mResIndicator = resId;
			mBtnIndicator.setImageResource(mResIndicator);
		}

		public void setIcon(int resId) {
			mResIcon = resId;
			mBtnIcon.setImageResource(mResIcon);
		}

		/**
		 * Must run before setIndicator or setIcon, which use the image views created here.
		 */
		@Override
		public void prepareItemView() {
			setGravity(Gravity.CENTER_VERTICAL);

			// LayoutParams here resolves to LinearLayout.LayoutParams, inherited from
			// LinearLayout, which is why weight is available.
			LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			leftParams.weight = 0;
			mBtnIndicator = new ImageView(getContext());
			addView(mBtnIndicator, leftParams);

			leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			leftParams.weight = 1;
			mBtnIcon = new ImageView(getContext());

			addView(mBtnIcon, leftParams);

			setBackgroundResource(R.drawable.dialog_holo_blue_light);
		}

		@Override
		public void setObject(ItemData obj) {}

		/**
		 * A null bitmap empties both images; the stored resource ids are left as they were.
		 */
		@Override
		public void clearView() {
			mBtnIcon.setImageBitmap(null);
			mBtnIndicator.setImageBitmap(null);
		}

	}

}
