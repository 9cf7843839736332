/*
 * Wraps a string into a fixed width one character at a time and draws it onto a Canvas, with an
 * optional ruled line under each text line. getMeasuredHeight does the wrapping only and returns
 * the line count times (rounded font height + linePadding). getTextDrawHeigth adds the vertical
 * padding to that result, and drawText wraps again while drawing glyphs and lines. TextParamter
 * carries the inputs for both calls, and FontParamter supplies the rounded ascent and descent used
 * for line heights and baselines.
 */
package com.dralenex.richeditor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.text.TextUtils;

import com.telnorix.apputils.AppUtils;

public class DrawOnBitmap{
    private static final char CHAR_NEW_LINE = '\n';
    /**
     * Passed straight to Paint.setTextSize, so it is a size in pixels.
     */
    private static final float DEFAULT_CONTEXT_SIZE = 14;
    private static final int DEFAULT_CONTEXT_FONT_COLOR = Color.BLACK;
    /**
     * Goes through AppUtils.pxToDpi720P and then confrimEvenFloat, so the default padding is
     * always an even whole number.
     */
    private static final int DEFAULT_CONTEXT_LINEPADDING = 18;
    private static final float PAGE_SPITLINE_TEXT_STROKEWIDTH = 2;
    public static final int BLUR_RADIUS = 100; 
    public Bitmap mUserHead ;
    public String mUserName ;
    
    /**
     * Holds the inputs shared by getTextDrawHeigth and drawText. The fields with and drawText get
     * no default: with 0 leaves no room per line, and a null or empty drawText measures as 0 and
     * draws nothing.
     */
    public static class TextParamter{
        public int with;
        public float paddingleft;
        public float paddingRight;
        public float paddingTop;
        public float paddingBottom;
        public String drawText;
        public LineType lineType;
        public int lineColor;
        /**
         * Extra vertical space added to every line's height. drawText puts half of it above the
         * first line and half between each text line and its underline.
         */
        public float linePadding;
        
        public float gapHalf;
        
        public float drawLineNum;
        public int bgColor;
        public Paint wordPaint;
        public TextParamter(){
            setDefaultValues();
        }
        private void setDefaultValues(){
            paddingleft = 0;
            paddingRight = 0;
            paddingTop = 0;
            paddingBottom = 0;
            lineType = LineType.none;
            lineColor = Color.GRAY;
            // Evening the value keeps linePadding / 2 a whole number, so baselines and underlines
            // land on whole pixels.
            linePadding = DrawOnBitmap.confrimEvenFloat(AppUtils.pxToDpi720P(DEFAULT_CONTEXT_LINEPADDING));
            wordPaint = new Paint();
            wordPaint.setAntiAlias(true);
            wordPaint.setTextSize(DEFAULT_CONTEXT_SIZE);
            wordPaint.setColor(DEFAULT_CONTEXT_FONT_COLOR);
            gapHalf = 0;
        }
    }
    /**
     * Subtracts the horizontal padding from with, wraps the text in that width, then adds top and
     * bottom padding and rounds up. For example, 3 lines of height 14 with linePadding 8 and 10 px
     * of padding on top and bottom give 66 + 20 = 86.
     */
    public int getTextDrawHeigth(TextParamter param){
        final int viewWidth = param.with;
        final float padingLeft = param.paddingleft;
        final float padingRight = param.paddingRight;
        final float realWidth = viewWidth - padingLeft - padingRight;
        
        final int realHeigth = getMeasuredHeight(param.drawText, realWidth, param.wordPaint, param.linePadding);

        int viewHeigth = (int) Math.ceil(( realHeigth + param.paddingTop + param.paddingBottom ));
        return viewHeigth;
    }
    /**
     * Draws param.drawText with its top-left at (canvasX, canvasY). Lines are advanced by font
     * height + linePadding, so the drawn height matches getTextDrawHeigth for the same param.
     */
    public void drawText(Canvas decoratorCanvas,int canvasX,int canvasY,TextParamter param){
        final FontParamter mFontParams = new FontParamter(param.wordPaint);
        final float  mAscent = mFontParams.mAscent;
        final float mRealDescent = mFontParams.mRealDescent;
        final float mLineHeight = mFontParams.mLineHeight;
        final float mErroDis = mFontParams.mErroDis;
        
        final float padingLeft = param.paddingleft;
        final float padingRight = param.paddingRight;
        
        Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setAntiAlias(true);
        linePaint.setTypeface(param.wordPaint.getTypeface());
        switch (param.lineType) {
            case dotted:
            {
                linePaint.setStyle(Paint.Style.STROKE);
                linePaint.setStrokeWidth(PAGE_SPITLINE_TEXT_STROKEWIDTH);
                PathEffect effects = new DashPathEffect(new float[]{5,5,5,5},1);
                linePaint.setPathEffect(effects);
                linePaint.setColor(param.lineColor);
            }
                break;
            case dashed:
            {
                linePaint.setStyle(Paint.Style.STROKE);
                linePaint.setStrokeWidth(PAGE_SPITLINE_TEXT_STROKEWIDTH);
                linePaint.setColor(param.lineColor);
            }
                break;
            case none:
            {
                linePaint.setColor(Color.TRANSPARENT);
            }
                break;

            default:
                break;
        }
        
        final String strText = param.drawText;
        final int viewWidth = param.with;
        final float realWidth = viewWidth - padingLeft - padingRight;
        
        final float linePadding = param.linePadding;
        
        final int realHeigth = getMeasuredHeight(strText, realWidth, param.wordPaint, param.linePadding);
        // The division is done in float, so this recovers the line count that getMeasuredHeight
        // wrapped to. Underlines beyond that count are skipped.
        final int totalLines = (int) Math.ceil(realHeigth / (linePadding + mLineHeight));

        param.wordPaint.setAntiAlias(true);
        Paint mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
        mBgPaint.setStyle(Paint.Style.FILL);
        mBgPaint.setColor(param.bgColor);
        
        float temp = 0;
        int lines = 0;
        float width = canvasX;
        float height = temp;
        boolean tempEnter = false;
        if (!TextUtils.isEmpty(strText)) {
            lines = 1;
            // The first line's top sits half a linePadding below paddingTop. It is shifted further
            // by half the rounding error of the descent, so glyphs stay centered in the rounded
            // line height.
            height += (canvasY + linePadding / 2 + param.paddingTop + mErroDis / 2);
            for (int l = 0, len = strText.length(); l < len; l++) {
                char chr = strText.charAt(l);
                String drawWord = String.valueOf(chr);
                float iW = param.wordPaint.measureText(drawWord);
                // A newline draws the underline for the current line, then moves down one line.
                // Resetting width to exactly canvasX makes the next character take the line-start
                // branch, which adds paddingLeft and draws that line's underline.
                if (chr == '\n') {
                    float baseline = height + mAscent + mRealDescent + linePadding / 2;
                    
                    if(lines <= totalLines){
                        decoratorCanvas.drawLine(canvasX+padingLeft,baseline,canvasX+padingLeft + realWidth,baseline,linePaint);
                    }
                    lines++;
                    height += (linePadding + mLineHeight);
                    width = canvasX;
                    
                } else {
                    temp += iW;
                    // When the next character would pass the right edge, it starts a new line at
                    // the left padding, and the new line's underline is drawn at once.
                    if (temp > (viewWidth + canvasX - padingRight)) {
                        lines++;
                        height += (linePadding + mLineHeight);
                        width = canvasX + padingLeft;
                        float baseline = height + mAscent;
                        float tempLineHeight = baseline + mRealDescent + linePadding / 2;
                        decoratorCanvas.drawText(drawWord, width, baseline,param.wordPaint);
                        if(lines <= totalLines){
                            decoratorCanvas.drawLine(canvasX+padingLeft,tempLineHeight,canvasX+padingLeft + realWidth,tempLineHeight,linePaint);
                        }
                        width += iW;
                    } else {
                        final float baseline = height + mAscent;
                        // width equal to canvasX marks the first character after the start or
                        // after a newline. Here the left padding is applied and the underline is
                        // drawn.
                        if (width == canvasX) {
                            width = width + padingLeft;
                            if(!tempEnter){
                                float tempLineHeight = baseline + mRealDescent + linePadding / 2;
                                if(lines <= totalLines){
                                    decoratorCanvas.drawLine(canvasX+padingLeft,tempLineHeight,canvasX+padingLeft + realWidth,tempLineHeight,linePaint);
                                }
                            }
                        }
                        decoratorCanvas.drawText(drawWord, width, baseline,param.wordPaint);
                        width += iW;
                    }
                }
                // temp restarts from the pen position, so the overflow test compares against the x
                // where the next glyph would end.
                temp = width;
                tempEnter = false;
            }
        }
    }
    /**
     * Counts wrapped lines without drawing. Each newline, and each character whose width would
     * push the running width past realWidth, starts a new line. For example, "ab\nc" with 10 px
     * glyphs and realWidth 100 gives 2 lines; at line height 14 and padding 8 that is ceil(22 * 2)
     * = 44. Null or empty text returns 0.
     */
    public static int getMeasuredHeight(String strText,float realWidth,Paint paint, float linePadding) {
        int height = 0;
        float width = 0;
        int lines = 0;
        float temp =  0;
        if (!TextUtils.isEmpty(strText)) {
            lines = 1;
            for (int l = 0, len = strText.length(); l < len; l++) {
                char chr = strText.charAt(l);
                String drawWord = String.valueOf(chr);
                float iW = paint.measureText(drawWord);
                if (chr == '\n') {
                    lines++;
                    temp = 0;
                    width = 0;
                } else {
                    temp += iW;
                    // The overflowing character opens the next line, so the new line starts with
                    // its width already counted.
                    if (temp > realWidth) {
                        lines++;
                        width = 0;
                        temp = 0;
                        width += iW;
                        temp += iW;
                    } else {
                        width += iW;
                        temp = width;
                    }
                }
            }
        }
        if (lines > 0) {
            FontParamter fontParams = new FontParamter(paint);
            height = (int) Math.ceil((fontParams.mLineHeight + linePadding) * lines);
        }
        return height;
    }

    /**
     * Reads the paint's font metrics as positive distances and rounds them. mLineHeight is the
     * rounded ascent plus the rounded descent, while mRealDescent keeps the unrounded descent for
     * placing underlines.
     */
    public static class FontParamter {
        float mDescent;
        float mAscent;
        float mRealDescent;
        float mLineHeight;
        float mErroDis;

        public FontParamter(Paint aPaint) {
            setPaint(aPaint);
        }

        private void setPaint(Paint aPaint) {
            Paint.FontMetrics fontMetrics = aPaint.getFontMetrics();
            mDescent = Math.abs(fontMetrics.descent);
            mAscent = Math.abs(fontMetrics.ascent);
            mRealDescent = mDescent;
            mDescent = Math.round(mDescent);
            mAscent = Math.round(mAscent);
            mLineHeight = mDescent + mAscent;
            // For example, a descent of 2.7 rounds to 3, which gives mErroDis 0.3; an ascent of
            // 11.1 rounds to 11, which gives mLineHeight 14.
            mErroDis = mDescent - mRealDescent;
        }
    }
    /**
     * Rounds to the nearest integer and bumps odd results up by one. For example, 13.4 becomes 13
     * and then 14, while 16.2 becomes 16; for negatives the remainder is -1, so -3 becomes -2.
     */
    public static float confrimEvenFloat(float floatValue) {
        float rounded = Math.round(floatValue);
        if ((rounded % 2) != 0) {
            rounded += 1;
        }
        return rounded;
    }
}
