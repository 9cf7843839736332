/*
 * Draws line numbers ("1.", "2.", …) in a narrow column beside a LinedEditText. Each number is
 * horizontally centered and placed on the baseline the edit text reports for that line.
 * setEditeText must be called before the view is measured for content width or drawn, because
 * onDraw reads the edit text and its paint. The column width comes from measuring "100." or
 * "1000." in the edit text's paint.
 */
package com.dralenex.richeditor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.telnorix.apputils.AppUtils;

public class LineCountsView extends View{
    private static final String TAG = "LineCountsView";
    private int mTextColor;
    private int mBgColor;
    private LinedEditText mLinedEditText;
    public Rect mRect;
    public Paint mWordPaint;
    public Paint mPaint;
    
    
    public float mLineHeight;
    public float mDescent;
    public float mAscent;
    public float mRealDescent;
    public int mCurLines;
    public float mAddSpacing;
    public LineCountsView(Context context) {
        super(context);
        mRect = new Rect();
        mPaint = new Paint();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(mBgColor);
        // Uses getLineBounds for every line, so numbers follow the edit text's own layout,
        // including wrapped lines and line spacing.
        int count = mLinedEditText.getLineCount();
        int baseline = 0;
        int viewW = getMeasuredWidth();
        if (count > 0) {
            int lineNUm = 1;
            for (int i = 0; i < count; i++) {
                baseline = mLinedEditText.getLineBounds(i, mRect);
                String drawWord = String.valueOf((lineNUm++) + ".");
                float iW = mWordPaint.measureText(drawWord);
                // The width is measured with mWordPaint and drawn with mPaint; both start from the
                // same text settings because initParams copies one into the other.
                canvas.drawText(drawWord, (viewW - iW) / 2, baseline, mPaint);
            }
        }
        
        super.onDraw(canvas);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Only EXACTLY and AT_MOST get a computed width. In UNSPECIFIED mode the spec size is used
        // as is.
        switch (mode) {
        case MeasureSpec.EXACTLY:
        case MeasureSpec.AT_MOST:
            if (mLinedEditText != null) {
                int textViewCount = mLinedEditText.getLineCount();
                // Counts below 100 are raised to 100, so the column always fits at least three
                // digits. Counts of 10000 or more keep the spec width and only get the side margin
                // added.
                if(textViewCount < 100){textViewCount = 100;}
                if(textViewCount >= 100 && textViewCount < 1000){
                    width = (int) Math.ceil(mLinedEditText.getPaint().measureText("100."));
                }else if ((textViewCount >= 1000 && textViewCount < 10000)) {
                    width = (int) Math.ceil(mLinedEditText.getPaint().measureText("1000."));
                }
                // Adds a margin on each side of the number text.
                width += AppUtils.pxToDpi720P(5)* 2;
            } else {
                width = AppUtils.pxToDpi720P(48);
            }
            break;
        }
        setMeasuredDimension(width, height);
    }
    
    public void setBackgroundDrawColor(int color){
        mBgColor = color;
        invalidate();
    }
    /**
     * Calling this before setEditeText has no lasting effect, because initParams replaces mPaint
     * with a copy of the edit text's paint.
     */
    public void setTextDrawColor(int color){
        mTextColor = color;
        mPaint.setColor(mTextColor);
        invalidate();
    }
    public void setEditeText(LinedEditText et){
        mLinedEditText = et;
        initParams();
        invalidate();
    }
    /**
     * Caches the edit text's font metrics and spacing, and copies its paint so numbers match the
     * text size. It must run after mLinedEditText is set.
     */
    public void initParams(){
        mWordPaint = mLinedEditText.getPaint();
        Paint.FontMetrics fontMetrics = mWordPaint.getFontMetrics();
        mDescent = Math.abs(fontMetrics.descent);
        mAscent = Math.abs(fontMetrics.ascent);
        mRealDescent = AppUtils.pxToDpi720P(mDescent);
        mDescent = Math.round(mDescent);
        mAscent = Math.round(mAscent);
        mLineHeight = mDescent + mAscent;
        mAddSpacing = mLinedEditText.mAddSpacing;
        mPaint = new Paint(mWordPaint);
    }
}
