/*
 * An EditText that paints a background color, an optional bitmap that follows the inner scroll,
 * and a ruled line under each text line. Rules keep going at the same pitch until the view's
 * height is filled. Font metrics are cached by updateTextLine and refreshed whenever the text size
 * changes. Extra line spacing is forced to an even number so each rule sits halfway into the gap.
 * Horizontal padding is widened so a whole number of full-width characters fits the text area.
 */
package com.dralenex.richeditor;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinedEditText extends EditText {
    private static final String TAG = "LinedEditText";
    public LineType mLineType;
    private int leftPadding;
    private int rightPadding;
    private int topPadding;
    private int bottomPadding;
    private int offSetleft;
    private int offSetright;
    public float mLineHeight;
    public float mDescent;
    public float mAscent;
    public float mRealDescent;
    public int mCurLines;
    public float mAddSpacing;
    private int vert;
    public Paint mLinePaint;
    public Paint mWordPaint;
    public int mLineColor;
    public int mBgColor;
    public Bitmap mBackgroundbmp;
    public Rect mRect;
    public boolean isDrawlineNum;
    /**
     * Called from onScrollChanged before the superclass handles the scroll.
     */
    public onScrollChangedListener scrollChangedListener;

    public interface onScrollChangedListener {
        void onScrollChanged(int x, int y, int oldx, int oldy);
    }

    public LinedEditText(Context context) {
        this(context, null);
    }

    public LinedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public LinedEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        mBgColor = Color.WHITE;
        isDrawlineNum = true;
        mRect = new Rect();
        // mLineColor is still 0 here, which is transparent, so rules stay invisible until
        // setLineColor sets a color.
        setLineType(LineType.dashed);
        updateTextLine();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(mBgColor);
        if (mBackgroundbmp != null) {
            // vert is the last vertical offset passed to onInnerScrollChanged, so the bitmap moves
            // with that scroll.
            canvas.drawBitmap(mBackgroundbmp, 0, vert, null);
        }
        int count = getLineCount();
        int baseline = 0;
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                baseline = getLineBounds(i, mRect);
                // Each rule sits below the line's baseline by the unrounded descent plus half the
                // extra spacing.
                canvas.drawLine(mRect.left, baseline + mRealDescent + mAddSpacing / 2, mRect.right,
                        baseline + mRealDescent + mAddSpacing / 2, mLinePaint);
            }
        }

        int viewHeight = getMeasuredHeight() - getPaddingBottom() - getPaddingTop();
        float itemHeight = mLineHeight + mAddSpacing;
        itemHeight = itemHeight == 0?1:itemHeight;
        // For example, a content height of 600 with a line height of 30 and spacing of 10 gives 15
        // rows. With 4 text lines, 11 more rules are drawn below the last baseline, each one pitch
        // lower. The zero check avoids dividing by zero before metrics exist.
        int totalCount = (int) (Math.floor(viewHeight / itemHeight));
        if(count < totalCount){
            for(int i=count;i<totalCount;i++){
                baseline += mLineHeight + mAddSpacing;
                canvas.drawLine(mRect.left, baseline + mRealDescent + mAddSpacing / 2, mRect.right,
                        baseline + mRealDescent + mAddSpacing / 2, mLinePaint);
            }
        }
        
        // Records how many rows are ruled, whether by text or by the filler rules.
        mCurLines = Math.max(count, totalCount);
        super.onDraw(canvas);
    }

    /**
     * Stores the descent and ascent as positive values. It keeps the unrounded descent for placing
     * rules and adds the rounded values to get mLineHeight.
     */
    public void updateTextLine() {
        mWordPaint = getPaint();
        Paint.FontMetrics fontMetrics = mWordPaint.getFontMetrics();
        mDescent = Math.abs(fontMetrics.descent);
        mAscent = Math.abs(fontMetrics.ascent);
        mRealDescent = mDescent;
        mDescent = Math.round(mDescent);
        mAscent = Math.round(mAscent);
        mLineHeight = mDescent + mAscent;
    }

    /**
     * This float-only overload rounds to an even number and passes it as extra spacing with
     * multiplier 1, so the rule offset mAddSpacing / 2 is a whole pixel. For example, 7.3 rounds
     * to 7, which becomes 8.
     */
    public void setLineSpacing(float add) {
        mAddSpacing = Math.round(add);
        if ((mAddSpacing % 2) != 0) {
            mAddSpacing += 1;
        }
        setLineSpacing(mAddSpacing, 1);
    }

    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
        updateTextLine();
        invalidate();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        updateTextLine();
        invalidate();
    }

    public int getCurLines() {
        return mCurLines;
    }

    public void setCurLines(int aCurLines) {
        mCurLines = aCurLines;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (scrollChangedListener != null)
            scrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        // The listener is told before the superclass handles the scroll.
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void onInnerScrollChanged(int l, int t, int oldl, int oldt) {
        vert = t;
        invalidate();
    }

    public onScrollChangedListener getScrollChangedListener() {
        return scrollChangedListener;
    }

    public void setScrollChangedListener(onScrollChangedListener scrollChangedListener) {
        this.scrollChangedListener = scrollChangedListener;
    }

    /**
     * Builds a new paint on every call. dotted uses a repeating 5-on, 5-off dash; dashed has no
     * path effect, so it strokes a continuous line; none paints transparent.
     */
    public void setLineType(LineType aLineType) {
        mLineType = aLineType;
        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setTypeface(getTypeface());
        switch (aLineType) {
        case dotted: {
            mLinePaint.setStyle(Paint.Style.STROKE);
            mLinePaint.setStrokeWidth(1);
            PathEffect effects = new DashPathEffect(new float[] { 5, 5, 5, 5 },
                    1);
            mLinePaint.setPathEffect(effects);
            mLinePaint.setColor(mLineColor);
        }
            break;
        case dashed: {
            mLinePaint.setStyle(Paint.Style.STROKE);
            mLinePaint.setStrokeWidth(1);
            mLinePaint.setColor(mLineColor);
        }
            break;
        case none: {
            mLinePaint.setColor(Color.TRANSPARENT);
        }
            break;
        default:
            break;
        }
        invalidate();
    }

    /**
     * Under LineType.none the color is only stored, and a later setLineType picks it up.
     */
    public void setLineColor(int aLineColor) {
        mLineColor = aLineColor;
        if (mLineType != LineType.none) {
            mLinePaint.setColor(aLineColor);
            invalidate();
        }
    }

    public void setDrawBackgroundColor(int aBgColor) {
        mBgColor = aBgColor;
        invalidate();
    }

    public boolean isDrawlineNum() {
        return isDrawlineNum;
    }

    public void setDrawlineNum(boolean isDrawlineNum) {
        this.isDrawlineNum = isDrawlineNum;
    }

    /**
     * Stores the requested padding so updatePadding can add centering offsets to it on each layout
     * without the offsets piling up.
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        leftPadding = left;
        rightPadding = right;
        topPadding = top;
        bottomPadding = bottom;
        super.setPadding(left, top, right, bottom);
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Padding is recomputed on every layout because the character fit depends on the current
        // width.
        updatePadding(right - left);
    }

    /**
     * Splits the leftover width after a whole number of full-width characters equally between left
     * and right. For example, 680 px of content with 32 px characters fits 21 characters, leaving
     * 8 px, or 4 px per side. It calls super.setPadding so the stored padding stays unchanged.
     */
    private void updatePadding(int width) {
        if (mWordPaint != null) {
            String drawWord = "中";
            float iW = mWordPaint.measureText(drawWord);
            int realWidth = width - leftPadding - rightPadding;
            int words = (int) Math.floor(realWidth / iW);
            offSetleft = (int) Math
                    .floor((realWidth - (words * iW)) / 2);
            offSetleft = offSetleft < 0 ? 0 : offSetleft;
            offSetright = offSetleft;
            super.setPadding(leftPadding + offSetleft, topPadding, rightPadding
                    + offSetright, bottomPadding);
        }
    }

    public LinedEditeParams mEditeParams;
    public void setEditeParams(LinedEditeParams param) {
        this.mEditeParams = param;
    }
    public void setBackgroundBitmap(Bitmap aBackgroundbmp){
        mBackgroundbmp = aBackgroundbmp;
    }
    public String getTextTitle() {
        // Returns the first line that starts with a non-whitespace character, has at least two
        // characters and ends in a newline, trimmed. For example, "  Hello\nworld" gives "Hello",
        // while "A\nB" gives "" because no such line ends in a newline.
        String textContent = getText().toString();
        if(TextUtils.isEmpty(textContent)) return "";
        String title = "";
        String titleRegex = "\\S.+\\n";
        Pattern titlePattern = Pattern.compile(titleRegex);
        Matcher matcher = titlePattern.matcher(textContent);
        if(matcher.find()){
            title = matcher.group();
            if (!TextUtils.isEmpty(title)) {
                title = title.trim();
            }
        }
        return title;
    }
}
