/*
 * Draws an alphabet-style index bar along the right edge of a ListView and jumps the list to the
 * section under the finger. The labels and the SectionIndexer come from the list's adapter.
 * onSizeChanged places the bar rectangle, and draw paints the bar, its labels and a centred
 * preview of the current section. onTouchEvent maps a press or drag to a section and calls
 * setSelection on the list. The class is not a View, so its owner must pass in size changes, the
 * canvas and touch events, and must call onSizeChanged before draw or a press reads the bar
 * rectangle; nothing here requests a redraw.
 */
package com.dralenex.indexablelistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

public class IndexScroller {
	private RectF mIndexbarRect;
	private final static float mHalfAlphaRate = 0.80f;
	private int mListViewWidth;
	private int mListViewHeight;
	private static final int STATE_HIDDEN = 0;
	private static final int STATE_SHOWN = 1;
	/**
	 * Changed only through setState, which also sets mAlphaRate: 1.0 while shown and 0.8
	 * otherwise. The bar background is painted only while shown.
	 */
	private int mState = 0;
	/**
	 * Index into mSections of the previewed section, or -1 when no preview is drawn.
	 */
	private int mCurrentSection = -1;
	private int mTempSection = -1;
	private boolean mIsIndexing = false;
	private ListView mListView = null;
	private static final String TAG = "IndexScroller";
	private SectionIndexer mIndexer = null;
	private String[] mSections = null;

	private float mDensity;
	private float mScaledDensity;
	private float mIndexbarWidth;
	private float mIndexbarMargin;
	private float mIndexbarPadding;
	private float mPreviewPadding;
	private float mAlphaRate;
	private Paint previewTextPaint;
    private Paint indexPaint;
    private Paint previewPaint;

	public IndexScroller(Context context, ListView lv) {
		mDensity = context.getResources().getDisplayMetrics().density;
		mScaledDensity = context.getResources().getDisplayMetrics().scaledDensity;

		mListView = lv;
		setAdapter(mListView.getAdapter());

		// Sizes are dp converted to pixels. At density 2 the bar is 40px wide, with a 20px margin,
		// 8px inner padding and 12px preview padding.
		mIndexbarWidth = 20 * mDensity;		
		mIndexbarMargin = 10 * mDensity;
		mIndexbarPadding = 4 * mDensity;	
		mPreviewPadding = 6 * mDensity;	
		mAlphaRate = mHalfAlphaRate;

		previewTextPaint = new Paint();
        previewTextPaint.setColor(0xFFFFFFFF);
        previewTextPaint.setAntiAlias(true);
        previewTextPaint.setTextSize(40 * mScaledDensity);
        
        indexPaint =  new Paint();
        indexPaint.setColor(0xFF888888);
        indexPaint.setAntiAlias(true);
        indexPaint.setTextSize(14 * mScaledDensity);
        
        previewPaint = new Paint();
        previewPaint.setColor(0xFF000000);
        previewPaint.setAlpha(96);
        previewPaint.setAntiAlias(true);
        previewPaint.setShadowLayer(3, 0, 0, Color.argb(64, 0, 0, 0));

        // If a single "A" at the index text size is wider than the bar, the bar becomes that width
        // plus 18dp.
        float indexWidth = indexPaint.measureText("A");
        if (mIndexbarWidth < indexWidth) {
        	mIndexbarWidth = indexWidth + 18 * mDensity;
        }
	}

	public void draw(Canvas canvas) {
		if (mState == STATE_SHOWN) {
			Paint indexbarPaint = new Paint();
			indexbarPaint.setColor(0xFF000000);
			indexbarPaint.setAlpha((int) (64.0f * mAlphaRate));
			indexbarPaint.setAntiAlias(true);
			canvas.drawRoundRect(mIndexbarRect, 10 * mDensity, 10 * mDensity, indexbarPaint);
		}	
		if (mSections != null && mSections.length > 0) {
	        if (mCurrentSection >= 0) {

	            float previewTextWidth = previewTextPaint.measureText(mSections[mCurrentSection]);
	            // The preview is a square whose side is the full font height (bottom minus the
	            // negative top) plus padding on both sides, centred in the list's width and
	            // height.
	            float previewTextHeight = - previewTextPaint.getFontMetrics().top + previewTextPaint.getFontMetrics().bottom;
	            float previewSize = 2 * mPreviewPadding + previewTextHeight;
            	RectF previewRect =  new RectF((mListViewWidth - previewSize) / 2, 
            			(mListViewHeight - previewSize) / 2, 
            			(mListViewWidth - previewSize) / 2 + previewSize, 
            			(mListViewHeight - previewSize) / 2 + previewSize);            	
            	canvas.drawRoundRect(previewRect, 5 * mDensity, 5 * mDensity, previewPaint);
            	
            	// The text is centred by its measured width, and its baseline sits one padding
            	// plus the font's ascent below the square's top.
            	canvas.drawText(mSections[mCurrentSection], previewRect.left + (previewSize - previewTextWidth) / 2 - 1,
            			previewRect.top + mPreviewPadding - previewTextPaint.getFontMetrics().top, previewTextPaint);
	        }    
	              
			// Labels get alpha 204 (255 × 0.8) when hidden and 255 while pressed.
			indexPaint.setAlpha((int) (255.0f * mAlphaRate));

			// The bar height minus both paddings is split evenly, the same split getSectionByPoint
			// uses. With a 1240px bar, 8px padding and 26 sections each slot is about 47.1px, and
			// each label is centred in its slot.
			float sectionHeight = (mIndexbarRect.height() - 2 * mIndexbarPadding) / mSections.length;
			float paddingTop = (sectionHeight - (indexPaint.descent() - indexPaint.ascent())) / 2;
			for (int i = 0; i < mSections.length; i++) {
				float paddingLeft = (mIndexbarWidth - indexPaint.measureText(mSections[i])) / 2;
				canvas.drawText(mSections[i], mIndexbarRect.left + paddingLeft,
						mIndexbarRect.top + mIndexbarPadding + sectionHeight * i
								+ paddingTop - indexPaint.ascent(), indexPaint);
			}		
		}
	}

	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Only a press that starts inside the bar starts indexing, and only with an indexer.
			if (mIndexer != null && contains(event.getX(), event.getY())) {
				setState(STATE_SHOWN);

				mIsIndexing = true;
				mTempSection = getSectionByPoint(event.getY());
				if (mTempSection != mCurrentSection) {
					mCurrentSection = mTempSection;
					// setSelection runs only when the section changes, so repeated events within
					// one slot leave the list where it is.
					mListView.setSelection(mIndexer.getPositionForSection(mCurrentSection));
				}
				return true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mIsIndexing) {
				// A drag that began on the bar keeps being consumed even outside it; only moves
				// inside the bar change the section.
				if (contains(event.getX(), event.getY())) {
					mTempSection = getSectionByPoint(event.getY());
					if (mTempSection != mCurrentSection) {
						mCurrentSection = mTempSection;
						mListView.setSelection(mIndexer.getPositionForSection(mCurrentSection));
					}
				}
				return true;
			}
			break;
		// Releasing or a cancelled gesture clears the preview and dims the bar. Even then the
		// method returns false.
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mIsIndexing) {
				mIsIndexing = false;
				mCurrentSection = -1;
			}
			setState(STATE_HIDDEN);
			break;
		}
		return false;
	}

	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		mListViewWidth = w;
		mListViewHeight = h;	
		// The bar is inset by the margin from the right, top and bottom edges. For w=720 and
		// h=1280 at density 2 it spans x 660–700 and y 20–1260.
		mIndexbarRect =  new RectF(w - mIndexbarMargin - mIndexbarWidth, mIndexbarMargin, 
				w - mIndexbarMargin, h - mIndexbarMargin);		
	}
	
	public void setAdapter(Adapter adapter) {
		// Adapters that are not SectionIndexers are ignored, keeping the earlier indexer and
		// sections, which start null. getSections() must return an actual String[] or the cast
		// throws.
		if (adapter instanceof SectionIndexer) {
			mIndexer = (SectionIndexer) adapter;
			mSections = (String[]) mIndexer.getSections();
		}
	}

	private void setState(int state) {
		mState = state;
		switch (mState) {
		case STATE_HIDDEN:
			mAlphaRate = mHalfAlphaRate;
			break;
		case STATE_SHOWN:
			mAlphaRate = 1.f;
			break;
		default:
			mAlphaRate = mHalfAlphaRate;
			break;
		}
	}

	/**
	 * Any x at or past the bar's left edge counts; y must lie between the bar's top and bottom,
	 * inclusive.
	 */
	private boolean contains(float x, float y) {
		return (x >= mIndexbarRect.left && y >= mIndexbarRect.top && y <= mIndexbarRect.top
				+ mIndexbarRect.height());
	}

	/**
	 * Touches in the top padding map to 0, touches in the bottom padding map to the last section,
	 * and other touches are divided by the slot height. Example: top 20, padding 8, height 1240
	 * and 26 sections give slots of about 47.1px, so y=120 gives (120-28)/47.1 ≈ 1.95, which is
	 * section 1. With no sections it returns 0.
	 */
	private int getSectionByPoint(float y) {
		if (mSections == null || mSections.length == 0)
			return 0;
		if (y < mIndexbarRect.top + mIndexbarPadding)
			return 0;
		if (y >= mIndexbarRect.top + mIndexbarRect.height() - mIndexbarPadding)
			return mSections.length - 1;
		return (int) ((y - mIndexbarRect.top - mIndexbarPadding) / ((mIndexbarRect
				.height() - 2 * mIndexbarPadding) / mSections.length));
	}
}
