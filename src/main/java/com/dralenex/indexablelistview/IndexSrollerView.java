/*
 * A View that draws an index bar on its right edge and scrolls a given ListView to the section
 * under the finger. The sections and the SectionIndexer come from the list's adapter at
 * construction or from setAdapter; without an indexer, presses are not handled. onMeasure passes
 * the measured size to onSizeChanged, which places the bar rectangle. draw paints the bar, its
 * labels and a centred preview of the current section. onTouchEvent maps presses and drags to
 * sections, calls setSelection on the list and invalidates so the new state is drawn.
 */
package com.dralenex.indexablelistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

public class IndexSrollerView extends View {
	private RectF mIndexbarRect;
	private final static float mHalfAlphaRate = 0.80f;
	private int mListViewWidth;
	private int mListViewHeight;
	private static final int STATE_HIDDEN = 0;
	private static final int STATE_SHOWN = 1;
	private int mState = 0;
	/**
	 * Index of the previewed section, or -1 when no preview is drawn.
	 */
	private int mCurrentSection = -1;
	private int mTempSection = -1;
	/**
	 * Set by a press inside the bar; cleared when any action other than down or move arrives.
	 */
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

	public IndexSrollerView(Context context, ListView lv) {
		super(context);
		mDensity = context.getResources().getDisplayMetrics().density;
		mScaledDensity = context.getResources().getDisplayMetrics().scaledDensity;

		mListView = lv;
		setAdapter(mListView.getAdapter());

		// Pixel sizes come from dp. At density 3 the bar is 60px wide, with a 30px margin, 12px
		// padding and 18px preview padding.
		mIndexbarWidth = 20 * mDensity;		
		mIndexbarMargin = 10 * mDensity;
		mIndexbarPadding = 4 * mDensity;	
		mPreviewPadding = 6 * mDensity;	
		mAlphaRate = mHalfAlphaRate;

		previewTextPaint = new Paint();
        previewTextPaint.setColor(0xFFFFFFFF);
        previewTextPaint.setAntiAlias(true);
        previewTextPaint.setTextSize(32 * mScaledDensity);
        
        indexPaint =  new Paint();
        indexPaint.setColor(0xFF888888);
        indexPaint.setAntiAlias(true);
        indexPaint.setTextSize(14 * mScaledDensity);
        
        previewPaint = new Paint();
        previewPaint.setColor(0xFF000000);
        previewPaint.setAlpha(96);
        previewPaint.setAntiAlias(true);
        previewPaint.setShadowLayer(3, 0, 0, Color.argb(64, 0, 0, 0));

        // If one "A" at 14sp is wider than the bar, the bar becomes that width plus 18dp.
        float indexWidth = indexPaint.measureText("A");
        if (mIndexbarWidth < indexWidth) {
        	mIndexbarWidth = indexWidth + 18 * mDensity;
        }
	}

	@Override
	public void draw(Canvas canvas) {
		// Only a pressed bar gets its rounded translucent background, at alpha 64 (64 × 1.0).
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
	            // The preview square's side is the full font height (bottom minus the negative
	            // top) plus twice the padding, centred in the view.
	            float previewTextHeight = - previewTextPaint.getFontMetrics().top + previewTextPaint.getFontMetrics().bottom;
	            float previewSize = 2 * mPreviewPadding + previewTextHeight;
            	RectF previewRect =  new RectF((mListViewWidth - previewSize) / 2, 
            			(mListViewHeight - previewSize) / 2, 
            			(mListViewWidth - previewSize) / 2 + previewSize, 
            			(mListViewHeight - previewSize) / 2 + previewSize);            	
            	canvas.drawRoundRect(previewRect, 5 * mDensity, 5 * mDensity, previewPaint);
            	
            	canvas.drawText(mSections[mCurrentSection], previewRect.left + (previewSize - previewTextWidth) / 2 - 1,
            			previewRect.top + mPreviewPadding - previewTextPaint.getFontMetrics().top, previewTextPaint);
	        }    
	              
			// Labels use alpha 204 (255 × 0.8) when idle and 255 while pressed.
			indexPaint.setAlpha((int) (255.0f * mAlphaRate));

			// The slot height and vertical centring match getSectionByPoint, so the label drawn in
			// a slot is the section a touch there selects.
			float sectionHeight = (mIndexbarRect.height() - 2 * mIndexbarPadding) / mSections.length;
			float paddingTop = (sectionHeight - (indexPaint.descent() - indexPaint.ascent())) / 2;
			for (int i = 0; i < mSections.length; i++) {
				// Each label is centred horizontally in the bar by its own measured width.
				float paddingLeft = (mIndexbarWidth - indexPaint.measureText(mSections[i])) / 2;
				canvas.drawText(mSections[i], mIndexbarRect.left + paddingLeft,
						mIndexbarRect.top + mIndexbarPadding + sectionHeight * i
								+ paddingTop - indexPaint.ascent(), indexPaint);
			}		
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Only a press that starts inside the bar starts indexing, and only with an indexer. A
			// press elsewhere returns false so the touch can reach views beneath.
			if (mIndexer != null && contains(event.getX(), event.getY())) {
				setState(STATE_SHOWN);

				mIsIndexing = true;
				mTempSection = getSectionByPoint(event.getY());
				if (mTempSection != mCurrentSection) {
					mCurrentSection = mTempSection;
					mListView.setSelection(mIndexer.getPositionForSection(mCurrentSection));
				}
				// invalidate makes the view redraw with the brighter bar and the new preview.
				invalidate();
				return true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// A drag begun on the bar keeps being consumed after it leaves the bar, but the
			// section changes only while the finger is inside.
			if (mIsIndexing) {
				if (contains(event.getX(), event.getY())) {
					mTempSection = getSectionByPoint(event.getY());
					if (mTempSection != mCurrentSection) {
						mCurrentSection = mTempSection;
						mListView.setSelection(mIndexer.getPositionForSection(mCurrentSection));
					}
				}
				invalidate();
				return true;
			}
			break;
		// Up, cancel and every other action except down and move end indexing, drop the preview
		// and dim the bar. A down outside the bar never reaches here, because it breaks out
		// earlier and returns false.
		default:
			if (mIsIndexing) {
				mIsIndexing = false;
				mCurrentSection = -1;
			}
			setState(STATE_HIDDEN);
			invalidate();
			break;
		}
		return false;
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		mListViewWidth = w;
		mListViewHeight = h;	
		// The bar is inset by the margin on the right, top and bottom. For w=1080 and h=1920 at
		// density 3 it spans x 990–1050 and y 30–1890.
		mIndexbarRect =  new RectF(w - mIndexbarMargin - mIndexbarWidth, mIndexbarMargin, 
				w - mIndexbarMargin, h - mIndexbarMargin);		
	}
	
	public void setAdapter(Adapter adapter) {
		// Adapters that are not SectionIndexers are ignored, keeping the earlier indexer and
		// sections, which start null. getSections() must really return a String[] or the cast
		// throws ClassCastException.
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
	 * x only has to be at or past the bar's left edge; y must lie between its top and bottom,
	 * inclusive.
	 */
	private boolean contains(float x, float y) {
		return (x >= mIndexbarRect.left && y >= mIndexbarRect.top && y <= mIndexbarRect.top
				+ mIndexbarRect.height());
	}

	/**
	 * Touches in the top padding map to section 0, touches in the bottom padding map to the last
	 * section, and other touches are divided by the slot height. Example: top 30, padding 12,
	 * height 1860 and 26 sections give slots of about 70.6px, so y=300 gives (300-42)/70.6 ≈ 3.65,
	 * which is section 3. With no sections it returns 0.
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

	 /**
	  * In every measure mode the view takes the spec sizes as its own and hands them to
	  * onSizeChanged, so the bar rectangle follows the measured size.
	  */
	 @Override
	 protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		 int measureSpecMode = MeasureSpec.getMode(widthMeasureSpec);        
	        
		 int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
		 int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
	     switch (measureSpecMode) {
	     default:            
	    	 onSizeChanged(measuredWidth, measuredHeight, 0, 0);
	    	 setMeasuredDimension(measuredWidth, measuredHeight);
	    	 break;
	     }
	}
}
