/*
 * Renders a note's text, with an optional bold title, creation time, author header and bottom
 * watermark, into one Bitmap. Setters, or the LinedEditText constructor, fill the shared mDrawInfo
 * and its content TextParamter. convertTextToBmp rescales those values to the output width, splits
 * the text into text runs and image runs, and measures every section with the same wrapping rules
 * that drawText uses. It then allocates a plain or blurred background and draws the sections
 * top-down, moving y by each measured height. Each call rescales and re-pads the shared parameters
 * in place, so a second call on one instance starts from the already adjusted values.
 */
package com.dralenex.richeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import com.dorviria.blurlib.StackBlurManager;
import com.telnorix.apputils.AppUtils;
import com.telnorix.fileutils.FileUtils;
import com.telnorix.imageprocessor.ImageUtils;
import com.telnorix.imageprocessor.MakeBmp;
import com.telnorix.stringutils.TextsUtils;
import com.telnorix.stringutils.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文字转位图类
 *
 */
public class TextConvertToBmp {
    private static final String TAG = "TextConvertToBmp";

    /**
     * Avatar drawn in the page header; calculateHeaderHeight and drawHeaderInfo read its size
     * directly, so it must be set before setDrawHeader(true) and convertTextToBmp.
     */
    public Bitmap mUserHead;

    public String mUserName;

    private Context mContext;

    /**
     * 文件页最小宽度
     */
    private static final int PAGE_DEFAULT_WIDTH = 440;

    /**
     * 默认Context字体大小
     */
    private static final float DEFAULT_CONTEXT_SIZE = 14.0f;

    /**
     * 默认的字体颜色
     */
    private static final int DEFAULT_CONTEXT_FONT_COLOR = Color.BLACK;

    /**
     * 默认的行间距
     */
    private static final int DEFAULT_CONTEXT_LINEPADDING = 18;

    /**
     * 最小字体
     */
    private static final float DEFAULT_MIN_TEXT_SIZE = 8f;
    private float _DEFAULT_MIN_TEXT_SIZE = 1.0f;

    /**
     * Base value for DrawInfo.m_margin_mid, which spaces the title, time, header and watermark
     * blocks.
     */
    private static final int PAGE_MARGIN_MID = 18;

    /**
     * 页面边距
     */
    private static final int PAGE_MARGIN_HORIZONTAL = 32;

    /**
     * 页面边距
     */
    private static final int PAGE_MARGIN_VERTICAL = 10;

    /**
     * 默认的标题
     */
    private static final String DEFAULT_TITLEINFO = "Rich Notes";

    /**
     * 默认的文章版权信息
     */
    private static final String DEFAULT_COPYRIGHTINFO = "Via SpeedPush.Android";

    /**
     * 时间文字相比正文字体缩小的大小
     */
    private static final float TIME_TEXT_SIZE_REDUCE = 2.0f;

    private static final float TITLE_TEXT_SIZE_ADD = 0.0f;

    /**
     * Used both as the stroke width of rules and dividers and as a text-size step: the header font
     * is 2 smaller than the body, and the watermark font is 2 × 4 = 8 smaller.
     */
    private static final float PAGE_SPITLINE_TEXT_STROKEWIDTH = 2.0f;

    private static final float PAGE_SPITLINE_STROKEWIDTH = 1.0f;

    private static final int PAGE_MARGIN_MID_3 = 36;

    /**
     * Radius handed to the stack blur applied to the background picture in makeBkBmp.
     */
    public static final int BLUR_RADIUS = 100;

    /**
     * Set to -1 when convertTextToBmp rejects the page size and returns null; nothing in this
     * class sets it back to 0.
     */
    public int failed = 0;

    /**
     * Holds every page setting; the setters write here and each measure and draw method reads from
     * it.
     */
    private DrawInfo mDrawInfo = new DrawInfo();

    private static final char CHAR_NEW_LINE = '\n';

    /**
     * Static, so a format set through setCountsFormat applies to every instance.
     */
    private static String _CountsFormat = "The full text of %d words";

    private static final String CHAR_SEPARATOR = " | ";

    /**
     * Tags each entry that splitDrawText produces, so the measuring and drawing loops can pick
     * text layout or image decoding.
     */
    public static enum DrawType {
        TEXT, IMAGE
    }

    /**
     * 绘制数据存储
     *
     */
    public static class DrawTypeData {

        /**
         * The text and height fields start empty; splitDrawText fills text, and convertTextToBmp
         * fills height during its measuring pass.
         */
        public DrawTypeData(DrawType drawType) {
            this.drawType = drawType;
        }

        public DrawType drawType;

        /**
         * 如果是文字则存放文字 如果是图片则存放路径
         */
        public String text;

        /**
         * 绘制的高度
         */
        public int height;

        @Override
        public String toString() {
            return "DrawTypeData [text=" + text + ", height=" + height + "]";
        }
    }

    /**
     * 字体参数
     *
     */
    public static class FontParamter {
        /**
         * Distance below the baseline, rounded
         */
        float mDescent;
        /**
         * Distance above the baseline, rounded
         */
        float mAscent;
        /**
         * 行高
         */
        float mLineHeight;

        /**
         * descent取整产生的误差
         */
        float mErroDis;
        /**
         * 未取整的descent
         */
        float mRealDescent;

        public FontParamter(Paint paint) {
            setPaint(paint);
        }

        /**
         * Rounds ascent and descent to whole pixels and keeps the fractional loss. Example: ascent
         * -13.4 and descent 3.6 give mAscent 13, mDescent 4, mLineHeight 17, mRealDescent 3.6 and
         * mErroDis 0.4; drawText offsets the first line by half of that loss.
         */
        private void setPaint(Paint paint) {

            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            mDescent = Math.abs(fontMetrics.descent);
            mAscent = Math.abs(fontMetrics.ascent);
            mRealDescent = mDescent;
            mDescent = Math.round(mDescent);
            mAscent = Math.round(mAscent);
            mLineHeight = mDescent + mAscent;
            mErroDis = mDescent - mRealDescent;
        }

    }

    /**
     * 一条文字转图片所需要的一些参数
     *
     */
    public static class TextParamter {
        String drawText;
        float paddingleft;
        float paddingRight;
        float paddingTop;
        float paddingBottom;
        float linePadding;
        Paint wordPaint;
        int bgColor;
        int lineColor;
        /**
         * Full width of the text area, paddings included; convertTextToBmp sets it, and it stays 0
         * until then, which makes any drawWidth derived from it negative.
         */
        int with;
        LineType lineType;
        float drawLineNum;
        /**
         * Extra space that addJustPaddingLeftAndRight added to each side so the content holds a
         * whole number of reference glyphs.
         */
        float gapHalf;

        /**
         * The defaults give no rule lines, a gray rule colour, no paddings, an even line gap and
         * an anti-aliased black paint of size 14.
         */
        public TextParamter() {
            setDefaultValues();
        }

        private void setDefaultValues() {
            paddingleft = 0f;
            paddingRight = 0f;
            paddingTop = 0f;
            paddingBottom = 0f;
            lineType = LineType.none;
            lineColor = Color.GRAY;

            // 转换为偶数
            linePadding = confrimEvenFloat(AppUtils.pxToDpi720P(DEFAULT_CONTEXT_LINEPADDING));

            wordPaint = new Paint();
            wordPaint.setAntiAlias(true);
            wordPaint.setTextSize(DEFAULT_CONTEXT_SIZE);
            wordPaint.setColor(DEFAULT_CONTEXT_FONT_COLOR);
            gapHalf = 0f;
        }
    }

    /**
     * 绘制对象信息,如果需要修改TextConvertor默认的对象在这里修改
     *
     */
    public static class DrawInfo {
        /**
         * 默认的标题
         */
        String m_title;
        /**
         * 创建时间
         */
        Long m_createTime;
        /**
         * 左部的填充
         */
        int m_paddingLeft;
        /**
         * 右部的填充
         */
        int m_paddingRight;
        /**
         * 顶部的填充
         */
        int m_paddingTop;
        /**
         * 底部的填充
         */
        int m_paddingBottom;
        /**
         * 背景颜色
         */
        int m_backgroundcolor;
        /**
         * 背景图片,真实路径
         */
        String m_backgroundpic;

        /**
         * 是否有Header
         */
        boolean m_hasPageHeader;

        /**
         * 是否有Footer
         */
        boolean m_hasPageFooter;

        /**
         * 是否有标题
         */
        boolean m_hasPageTitle;

        /**
         * 是否有水印Text
         */
        boolean m_hashWaterMark;

        /**
         * 是否有时间
         */
        boolean m_hasPageTime;

        /**
         * 需要绘制的内容
         */
        TextParamter m_contentDrawParamter;

        /**
         * 水印
         */
        String m_waterMark_text;

        /**
         * 水印字体样式
         */
        Typeface m_waterMarktypeface;

        /**
         * footer的签名
         */
        String m_footer_signature;

        /**
         * 作者
         */
        String m_author;

        /**
         * 页面的宽度
         */
        int m_width;

        /**
         * 是否允许bg 模糊
         */
        boolean m_canShader;
        /**
         * 中间边距
         */
        int m_margin_mid;

        /**
         * Defaults: title shown with the default text, time stamped at construction, header,
         * footer, time line and watermark off, width PAGE_DEFAULT_WIDTH.
         */
        public DrawInfo() {
            setDefaultValues();
        }

        private void setDefaultValues() {
            m_title = DEFAULT_TITLEINFO;
            m_createTime = System.currentTimeMillis();

            m_paddingLeft = AppUtils.pxToDpi720P(PAGE_MARGIN_HORIZONTAL);
            m_paddingRight = AppUtils.pxToDpi720P(PAGE_MARGIN_HORIZONTAL);
            m_paddingTop = AppUtils.pxToDpi720P(PAGE_MARGIN_VERTICAL);
            m_paddingBottom = AppUtils.pxToDpi720P(PAGE_MARGIN_VERTICAL);

            m_backgroundcolor = Color.WHITE;

            m_hasPageHeader = false;
            m_hasPageFooter = false;
            m_hasPageTitle = true;
            m_footer_signature = DEFAULT_COPYRIGHTINFO;

            m_width = PAGE_DEFAULT_WIDTH;
            m_contentDrawParamter = new TextParamter();
            m_margin_mid = AppUtils.pxToDpi720P(PAGE_MARGIN_MID);

        }
    }

    /**
     * Takes the layout from the editor so the picture matches what the user sees.
     */
    public TextConvertToBmp(LinedEditText edit) {
        mContext = edit.getContext();
        setLineEditeView(edit);
    }

    /**
     * Leaves mDrawInfo at its defaults; content and styling must then come through the setters.
     */
    public TextConvertToBmp(Context context) {
        mContext = context;
    }

    /**
     * 设置默认的线段
     *
     * @param line_type
     */
    public void setDrawLineType(LineType line_type) {
        mDrawInfo.m_contentDrawParamter.lineType = line_type;
    }

    /**
     * Copies the editor's paddings, line spacing, rule style, colours, background picture and
     * text, and reuses the editor's Paint object; no copy of that paint is made here.
     */
    private void setLineEditeView(LinedEditText lineEditeView) {

        TextParamter contentDrawParamter = mDrawInfo.m_contentDrawParamter;

        // Horizontal paddings are rounded to even values, so halving them later gives whole
        // pixels.
        float leftPadding = confrimEvenFloat(lineEditeView.mEditeParams.m_leftPadding);
        float rightPadding = confrimEvenFloat(lineEditeView.mEditeParams.m_rightPadding);
        float linePadding = lineEditeView.mEditeParams.m_lineSpacing;

        LineType lineType = lineEditeView.mEditeParams.m_lineType;

        int backgroundColor = lineEditeView.mEditeParams.m_backgroundColor;

        Paint wordPaint = lineEditeView.getPaint();

        String drawString = lineEditeView.getText().toString();

        /**
         * 接下来设置相关数据到绘制对象
         */
        contentDrawParamter.drawText = drawString;
        contentDrawParamter.paddingleft = leftPadding;
        contentDrawParamter.paddingRight = rightPadding;
        // Vertical content paddings are zeroed, so the first line starts at the top of the text
        // area, as in the editor.
        contentDrawParamter.paddingTop = 0;
        contentDrawParamter.paddingBottom = 0;
        contentDrawParamter.lineType = lineType;
        contentDrawParamter.linePadding = linePadding;
        contentDrawParamter.lineColor = lineEditeView.mEditeParams.m_lineColor;
        contentDrawParamter.wordPaint = wordPaint;
        contentDrawParamter.bgColor = backgroundColor;

        // 四周边距设置为0
        mDrawInfo.m_paddingLeft = 0;
        mDrawInfo.m_paddingRight = 0;
        mDrawInfo.m_paddingTop = 0;
        mDrawInfo.m_paddingBottom = 0;
        mDrawInfo.m_backgroundcolor = backgroundColor;
        // A non-empty path here makes convertTextToBmp build the background from that picture
        // instead of a flat colour.
        mDrawInfo.m_backgroundpic = lineEditeView.mEditeParams.m_background;
        mDrawInfo.m_margin_mid = 0;

        // A temporary TextView converts the 8-dip minimum size into pixels for this device.
        Context context = lineEditeView.getContext();
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_MIN_TEXT_SIZE);
        _DEFAULT_MIN_TEXT_SIZE = tv.getTextSize();

    }

    /**
     * 处理填充
     */
    public void addJustPaddingLeftAndRight() {

        // Requires with to be set first, which convertTextToBmp does just before calling. Each
        // call adds to the existing paddings rather than replacing them.
        TextParamter contentDrawParamter = mDrawInfo.m_contentDrawParamter;
        int viewWidth = contentDrawParamter.with;

        float realWidth = viewWidth - contentDrawParamter.paddingleft - contentDrawParamter.paddingRight;

        // 使用中文是为了剔除字符不等宽。实际上中文每个字宽是相等的
        String wordWidth = "\u4e2d";

        // Measures one full-width reference glyph; floor(realWidth / glyph) whole glyphs fit, and
        // the leftover is split evenly. Example: with 400, paddings 20 and 20, so realWidth 360; a
        // glyph of 14 fits 25 times (350), leaving 10, so gapHalf is 5 and each padding becomes
        // 25.
        float tempWordWidth = contentDrawParamter.wordPaint.measureText(wordWidth);

        int nums = (int) Math.floor(realWidth / tempWordWidth);
        // 整字所占的宽度
        float newRealWidth = nums * tempWordWidth;

        // 剩余宽度
        float pinHeight = realWidth - newRealWidth;

        // 剩余宽度平分到左右两侧
        float gapHalf = pinHeight / 2f;

        contentDrawParamter.paddingleft += gapHalf;
        contentDrawParamter.paddingRight += gapHalf;

        contentDrawParamter.gapHalf = gapHalf;
    }

    /**
     * 在绘制之前做一些需要处理的
     */
    public void doingPreConvert() {
        // Runs the text through TextsUtils.toSBCcase before anything is measured, so measuring and
        // drawing see the same characters.
        TextParamter drawParamter = mDrawInfo.m_contentDrawParamter;
        drawParamter.drawText = TextsUtils.toSBCcase(drawParamter.drawText);

        // 根据绘制宽度和屏幕宽度的比例调整绘制参数
        int curWidth = AppUtils.mScreenWidth;
        // Scaling is skipped when the screen width is not known (0 or less), which also avoids
        // dividing by zero. Otherwise every length is multiplied by m_width / screen width and
        // rounded up; for example, 440 / 1080 ≈ 0.407 turns a 40 px margin into ceil(16.3) = 17.
        if (curWidth > 0) {
            int drawWidth = mDrawInfo.m_width;
            // 比例
            float fx = (float) drawWidth / (float) curWidth;

            mDrawInfo.m_paddingLeft = (int) Math.ceil(mDrawInfo.m_paddingLeft * fx);
            mDrawInfo.m_paddingRight = (int) Math.ceil(mDrawInfo.m_paddingRight * fx);
            mDrawInfo.m_paddingTop = (int) Math.ceil(mDrawInfo.m_paddingTop * fx);
            mDrawInfo.m_paddingBottom = (int) Math.ceil(mDrawInfo.m_paddingBottom * fx);
            mDrawInfo.m_margin_mid = (int) Math.ceil(mDrawInfo.m_margin_mid * fx);

            // 需要绘制的内容
            TextParamter cp = mDrawInfo.m_contentDrawParamter;
            cp.paddingleft = (int) Math.ceil(cp.paddingleft * fx);
            cp.paddingRight = (int) Math.ceil(cp.paddingRight * fx);
            cp.paddingTop = (int) Math.ceil(cp.paddingTop * fx);
            cp.paddingBottom = (int) Math.ceil(cp.paddingBottom * fx);
            // 字体，线间距大小改变
            float wordsize = cp.wordPaint.getTextSize();
            // Text size and line gap follow the same ratio, so the wrap points stay in proportion
            // to the narrower page.
            cp.wordPaint.setTextSize((float) Math.ceil(wordsize * fx));
            cp.linePadding = (float) Math.ceil(cp.linePadding * fx);
            cp.paddingleft = (float) Math.ceil(cp.paddingleft * fx);
            cp.paddingRight = (float) Math.ceil(cp.paddingRight * fx);

            cp.paddingTop = (float) Math.ceil(cp.paddingTop * fx);
            cp.paddingBottom = (float) Math.ceil(cp.paddingBottom * fx);

        }

        // drawText puts half the line gap above the first line, and getMeasuredHeight counts a
        // full gap for every line. Taking half a gap off each vertical padding compensates when
        // the padding is large enough. Example: gap 18 and paddingTop 12 leave 3; with paddingTop
        // 6 both paddings become 0.
        if (drawParamter.paddingTop >= (drawParamter.linePadding / 2.0f)) {
            drawParamter.paddingTop -= drawParamter.linePadding / 2.0f;
            drawParamter.paddingBottom -= drawParamter.linePadding / 2.0f;
        } else {
            drawParamter.paddingTop = 0;
            drawParamter.paddingBottom = 0;
        }

    }

    /**
     * Returns a background of exactly needWidth × needHeight. It never returns null, because any
     * failure falls back to a flat colour.
     */
    private Bitmap makeBkBmp(String bkPic, int needWidth, int needHeight) {

        Bitmap bkBmp = null;

        // If the picture is shorter than the screen, it is first fitted to the full screen size
        // and blurred, then fitted to the page size. Otherwise it is fitted to the page size and
        // blurred directly.
        if (FileUtils.checkImageValid(bkPic)) {
            Bitmap src = BitmapFactory.decodeFile(bkPic);

            // 背景不够屏幕，先模糊再填充
            if (needHeight < AppUtils.getScreenHeigh()) {

                // 1 先填充模糊
                bkBmp = MakeBmp.CreateFixBitmap(src, AppUtils.getScreenWidth(), AppUtils.getScreenHeigh(),
                        2, 0, Config.ARGB_8888);
                // 2 再截取

                bkBmp = new StackBlurManager(bkBmp).processNatively(BLUR_RADIUS);
                bkBmp = MakeBmp.CreateFixBitmap(bkBmp, needWidth, needHeight, 1, 0, Config.ARGB_8888);

            } else {
                bkBmp = MakeBmp.CreateFixBitmap(src, needWidth, needHeight, 2, 0, Config.ARGB_8888);
                bkBmp = new StackBlurManager(bkBmp).processNatively(BLUR_RADIUS);
            }

            // A Canvas can only wrap a mutable bitmap, so the translucent wash is skipped when the
            // blurred result is immutable.
            if (bkBmp != null && bkBmp.isMutable()) {
                Canvas canvas = new Canvas(bkBmp);
                PaintFlagsDrawFilter mDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                        | Paint.FILTER_BITMAP_FLAG);
                canvas.setDrawFilter(mDrawFilter);
                // Lays a translucent colour over the blurred picture to soften it under the text.
                canvas.drawColor(0x50000000 + 0xFFFFFF);
            }
        }

        // Reached when the path is not a valid image or when any step returned null; the page then
        // gets the flat background colour.
        if (bkBmp == null) {
            // 背景图片出现异常，则直接处理成背景色
            bkBmp = Bitmap.createBitmap(needWidth, needHeight, Bitmap.Config.RGB_565);
            // RGB_565 carries no alpha, which is enough for an opaque flat fill.
            bkBmp.eraseColor(mDrawInfo.m_backgroundcolor);
        }

        return bkBmp;

    }

    /**
     * 执行文字转图片
     *
     * @return 如果大于bitmap的正常范围返回null
     */
    public Bitmap convertTextToBmp() {

        // Must run before any measuring, because it rescales the paddings, the font size and the
        // line gap that every height below depends on.
        doingPreConvert();

        // 计算页面的宽度
        int imgWidth = mDrawInfo.m_width;

        // 页面左部Padding
        int marginLeft = mDrawInfo.m_paddingLeft;
        int marginRight = mDrawInfo.m_paddingRight;
        int marginTop = mDrawInfo.m_paddingTop;
        int marginBottom = mDrawInfo.m_paddingBottom;
        int waterMarkHeight = 0;
        int waterMarkMarginTop = 0;

        int waterMarkMarginBootom = 0;

        // 实际绘制内容的宽度
        int realWdith = imgWidth - marginLeft - marginRight;

        // Text width inside the page margins; createTextParamter copies it into the title, time,
        // header and watermark parameters.
        TextParamter cParamter = mDrawInfo.m_contentDrawParamter;
        cParamter.with = realWdith;
        // 设置
        addJustPaddingLeftAndRight();

        // 下面计算位图高度
        // 文字中的绘制区域的宽度
        float drawWidth = realWdith - cParamter.paddingleft - cParamter.paddingRight;

        // Images are decoded no wider than this whole-pixel width, both when measured and when
        // drawn.
        int realDrawWidth = (int) Math.floor(drawWidth);

        // 算出所需绘制的行数
        int lineNums = getDrawTextLineNum();
        // Line count of the whole content before it is split into runs.
        mDrawInfo.m_contentDrawParamter.drawLineNum = lineNums;

        // Once split, runs are measured and drawn separately; each run starts on a new line.
        List<DrawTypeData> array = splitDrawText(cParamter.drawText);

        // This is the same object as cParamter. Its drawText is overwritten with each run, so
        // after conversion it holds the last text run.
        TextParamter drawParamter = cParamter;
        int height = 0;

        int headerHeight = 0;
        int footerHeight = 0;
        int titleHeight = 0;
        int timeHeight = 0;

        /**
         * 依次再将各部分的位图的高度加上
         */
        if (mDrawInfo.m_hasPageTitle) {
            // Header heights come from calculate* methods that rebuild the same parameters as the
            // matching draw* methods, so the space reserved equals the space drawn.
            titleHeight = calculateTitleHeight();
            height += titleHeight;
        }
        if (mDrawInfo.m_hasPageTime) {
            timeHeight = calculateTimeHeight();
            height += timeHeight;
        }

        if (mDrawInfo.m_hasPageHeader) {

            headerHeight = calculateHeaderHeight();
            height += headerHeight;

        }

        // Each run's height is kept in value.height, and the drawing loop below moves y by exactly
        // these numbers.
        for (DrawTypeData value : array) {

            if (value.drawType == DrawType.TEXT) {
                drawParamter.drawText = value.text;
                value.height = getTextDrawHeigth(drawParamter);
                height += value.height;
            } else if (value.drawType == DrawType.IMAGE) {
                // Only the image header is read here; the pixels are decoded later, in the drawing
                // pass.
                value.height = getBmpHeight(value.text, realDrawWidth);
                height += value.height;
            }
        }

        if (mDrawInfo.m_hasPageFooter) {
            footerHeight = (int) (headerHeight * 5.0 / 5.0);
            height += footerHeight;
        }

        // The watermark gets 4/5 of m_margin_mid above it and 3/5 below; with m_margin_mid 10 that
        // is 8 and 6 pixels.
        if (mDrawInfo.m_hashWaterMark) {
            waterMarkHeight = calculateWaterMarkHeight();
            height += waterMarkHeight;
            waterMarkMarginTop = (int) (mDrawInfo.m_margin_mid * 4.0f / 5.0f);
            waterMarkMarginBootom = (int) (mDrawInfo.m_margin_mid * 3.0f / 5.0f);

            height += waterMarkMarginTop;
            height += waterMarkMarginBootom;
        }

        // 各边的padding
        height += (marginTop + marginBottom);
        int viewHeigth = height;

        Bitmap bitmap = null;
        Bitmap bgBmp = null;
        // The bitmap is allocated only when the width is at most getMaxBitmapWidth and the height
        // is strictly below getMaxBitmapHeight. Otherwise failed is set to -1 and null is
        // returned.
        if (imgWidth <= AppUtils.getMaxBitmapWidth() && viewHeigth < AppUtils.getMaxBitmapHeight()) {

            if (!TextUtils.isEmpty(mDrawInfo.m_backgroundpic)) {
                bgBmp = makeBkBmp(mDrawInfo.m_backgroundpic, imgWidth, viewHeigth);
            } else {
                bitmap = Bitmap.createBitmap(imgWidth, viewHeigth, Bitmap.Config.RGB_565);
                bitmap.eraseColor(mDrawInfo.m_backgroundcolor);
            }

            // Exactly one of bgBmp and bitmap is non-null at this point, because makeBkBmp always
            // returns a bitmap.
            Canvas canvas = bgBmp != null ? new Canvas(bgBmp) : new Canvas(bitmap);
            // 开启抗锯齿和位图过滤
            int drawFlags = Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG;
            PaintFlagsDrawFilter mDrawFilter = new PaintFlagsDrawFilter(0, drawFlags);
            canvas.setDrawFilter(mDrawFilter);

            // Drawing starts inside the page margins; startPosY then moves down through each
            // section in the same order used for measuring.
            int startPosX = marginLeft;
            int startPosY = marginTop;
            // 绘制文字标题
            if (mDrawInfo.m_hasPageTitle) {
                drawTitleInfo(canvas, startPosX, startPosY, realWdith);
                startPosY += titleHeight;
            }

            // 绘制时间

            if (mDrawInfo.m_hasPageTime) {
                drawTimeInfo(canvas, startPosX, startPosY, realWdith);
                startPosY += timeHeight;
            }

            // header
            if (mDrawInfo.m_hasPageHeader) {
                drawHeaderInfo(canvas, startPosX, startPosY, realWdith);
                startPosY += headerHeight;
            }

            Paint tPaint = new Paint();
            tPaint.setAntiAlias(true);

            for (DrawTypeData value : array) {
                if (value.drawType == DrawType.TEXT) {
                    drawParamter.drawText = value.text;
                    drawText(canvas, startPosX, startPosY, drawParamter);

                } else if (value.drawType == DrawType.IMAGE) {
                    // 绘制图片
                    Bitmap tempBmp = ImageUtils.decodeFileByMem2(value.text, realDrawWidth);
                    // A picture that fails to decode leaves a blank gap, since y still moves by
                    // the height measured earlier.
                    if (tempBmp != null) {
                        canvas.drawBitmap(tempBmp, startPosX + drawParamter.paddingleft, startPosY, tPaint);
                        // The decoded picture is released right after it is drawn, so at most one
                        // full-size picture is held at a time.
                        tempBmp.recycle();
                        System.gc();
                    }
                }
                startPosY += value.height;
            }

            if (mDrawInfo.m_hashWaterMark) {
                // The watermark is placed from the bottom edge rather than from the running y.
                // Example: height 1000, watermark 30 and bottom margin 6 give a top of 964.
                draWaterTextInfo(canvas, startPosX, viewHeigth - waterMarkHeight - waterMarkMarginBootom, realWdith,
                        waterMarkMarginBootom);
            }

        } else {

            failed = -1;

            return null;
        }

        if (bgBmp != null) {
            bitmap = bgBmp;
        }

        return bitmap;
    }

    /**
     * 根据文件路径返回应该生成的位图的高度
     *
     * @param fileName
     * @param maxWidth
     * @return
     */
    public static int getBmpHeight(String fileName, int maxWidth) {
        // 720 is returned when the file's bounds cannot be read (width or height not positive).
        int thumb_w = 0;
        int thumb_h = 720;

        Options options = new Options();
        // Decodes only the header for the dimensions; no pixel memory is allocated.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(fileName, options);

        // With a rotation of 90 or 270 degrees, width and height swap, so the page height reflects
        // the picture as shown.
        int rotate = ImageUtils.getJpgRotation(fileName);

        if (options.outHeight > 0 && options.outWidth > 0) {
            /**
             * 旋转后的宽高
             */
            int roteWidth = 0;
            int roteHeigth = 0;

            // 未旋转或旋转180度的图片
            if (rotate % 180 == 0) {
                roteWidth = options.outWidth;
                roteHeigth = options.outHeight;
            } else {
                roteWidth = options.outHeight;
                roteHeigth = options.outWidth;
            }

            thumb_w = maxWidth;
            int be = 0;
            // An integer shrink factor is applied first, as decodeFileByMem2 is given the same
            // maxWidth when drawing.
            if (roteWidth > thumb_w) {
                be = roteWidth / thumb_w;
            }
            if (be == 0) {
                be = 1;
            }
            int scaledWidth = roteWidth / be;
            int scaledHeight = roteHeigth / be;

            // In both branches thumb_h ends as scaledHeight × maxWidth / scaledWidth. Example with
            // maxWidth 400: 2000 × 1000 gives be 5, then 400 × 200, then 200; 300 × 600 gives be 1
            // and scale 0.75, then 800.
            if (scaledWidth > maxWidth) {
                float scale = (float) scaledWidth / maxWidth;
                thumb_w = (int) (scaledWidth / scale);
                thumb_h = (int) (scaledHeight / scale);

            } else {
                float scale = (float) scaledWidth / maxWidth;
                thumb_w = (int) (scaledWidth / scale);
                thumb_h = (int) (scaledHeight / scale);
            }

        }

        return thumb_h;
    }

    /**
     * 通过正则将绘制的字符串拆分并封装
     *
     * @param drawString
     * @return
     */
    private List<DrawTypeData> splitDrawText(String drawString) {

        // Splits on the image pattern from MarkdownUtils, whose first group is the picture path.
        // Example: "ab\n" + match + "cd" gives TEXT "ab", IMAGE, TEXT "cd". An empty input gives
        // an empty list.
        List<DrawTypeData> array = new ArrayList<TextConvertToBmp.DrawTypeData>();

        Pattern pattern = MarkdownUtils.getImagePattern();
        Matcher matcher = pattern.matcher(drawString);

        int prefix = 0;

        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();

            // Text between the previous match and this one; adjacent matches produce no empty text
            // entry.
            if (start > prefix) {
                DrawTypeData text = new DrawTypeData(DrawType.TEXT);
                // A line break right before the image ends the run; any other character stays.
                text.text = drawString.substring(prefix, drawString.charAt(start - 1) == '\n' ? start - 1 : start);
                array.add(text);
            }

            // The next text run starts after the match whatever happens below, so an unused match
            // is never repeated.
            prefix = end;

            String picPath = matcher.group(1);
            // A match with an empty path is dropped entirely, while one whose file is not a valid
            // image keeps its raw text as a TEXT run.
            if (!TextUtils.isEmpty(picPath)) {
                if (FileUtils.checkImageValid(picPath)) {
                    DrawTypeData data = new DrawTypeData(DrawType.IMAGE);
                    data.text = picPath;
                    array.add(data);
                } else {
                    DrawTypeData text = new DrawTypeData(DrawType.TEXT);
                    text.text = drawString.substring(start, end);
                    array.add(text);
                }
            }
        }

        // Whatever follows the last match, or the whole string when nothing matched, becomes the
        // final text run.
        if (prefix < drawString.length()) {
            DrawTypeData text = new DrawTypeData(DrawType.TEXT);
            text.text = drawString.substring(prefix);
            array.add(text);
        }

        return array;

    }

    /**
     * 算出绘制的行数
     */
    private int getDrawTextLineNum() {

        // Converts the measured height back into a line count: with a line height of 17 and a gap
        // of 18, 3 lines measure 105, and 105 / 35 gives 3.
        TextParamter cParamter = mDrawInfo.m_contentDrawParamter;

        String drawString = cParamter.drawText;

        float paddingleft = cParamter.paddingleft;
        float paddingRight = cParamter.paddingRight;

        // 计算文字的行高
        FontParamter fontParamter = new FontParamter(cParamter.wordPaint);

        float textLineHeight = fontParamter.mLineHeight;

        // 下面计算位图高度
        // 文字中的绘制区域的宽度
        int viewWidth = cParamter.with;

        float drawWidth = viewWidth - paddingleft - paddingRight;

        // Uses the whole text before it is split, so image markup is measured as ordinary
        // characters here.
        int viewHeigth = getMeasuredHeight(drawString, drawWidth, cParamter.wordPaint, cParamter.linePadding);

        int lineNums = (int) Math.ceil(viewHeigth / (textLineHeight + cParamter.linePadding));

        return lineNums;
    }

    /**
     * 根据文章信息计算本页文字所占位图的高度
     *
     */
    public int getTextDrawHeigth(TextParamter drawParamter) {
        // 计算位图高度
        // 文字中的绘制区域的宽度
        int viewWidth = drawParamter.with;
        float drawWidth = viewWidth - drawParamter.paddingleft - drawParamter.paddingRight;
        int height = getMeasuredHeight(drawParamter.drawText, drawWidth, drawParamter.wordPaint,
                drawParamter.linePadding);
        int viewHeigth = (int) Math.ceil(height + drawParamter.paddingTop + drawParamter.paddingBottom);
        return viewHeigth;
    }

    /**
     * 计算标题所占的高度
     *
     * @return
     */
    public int calculateTitleHeight() {
        // Mirrors drawTitleInfo: m_margin_mid above and below, a bold font 4 larger than the body,
        // and the text indented by an extra m_margin_mid.
        int height = 0;
        height += mDrawInfo.m_margin_mid;
        TextParamter mTitleParamter = createTextParamter();
        float textSize = mTitleParamter.wordPaint.getTextSize();
        mTitleParamter.wordPaint.setTextSize(textSize + 4.0f);
        mTitleParamter.wordPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mTitleParamter.paddingleft += mDrawInfo.m_margin_mid;
        mTitleParamter.drawText = mDrawInfo.m_title;
        height += getTextDrawHeigth(mTitleParamter);
        height += mDrawInfo.m_margin_mid;

        return height;
    }

    /**
     * 获取时间的高度
     *
     * @return
     */
    public int calculateTimeHeight() {
        // Mirrors drawTimeInfo: a font 4 smaller than the body, with (int)(2/5 × m_margin_mid)
        // above and below. Example: a margin of 18 gives 7 pixels on each side, 14 in total.
        int heigth = 0;
        TextParamter mTimeParamter = createTextParamter();
        float textSize = mTimeParamter.wordPaint.getTextSize();
        mTimeParamter.wordPaint.setTextSize(textSize - 4.0f);
        mTimeParamter.drawText = TimeUtils.getCurTimeFormatMMddHHmm(mDrawInfo.m_createTime);

        heigth += getTextDrawHeigth(mTimeParamter);

        int topHeigth = (int) (mDrawInfo.m_margin_mid * 2 / 5.0f);
        heigth += topHeigth * 2;

        return heigth;
    }

    /**
     * 绘制出时间信息头部
     *
     * @param canvas
     *            画布
     * @param startX
     *            绘制的起始位置
     * @param startY
     * @param realWdith
     *            绘制区域的宽度
     */
    public void drawTimeInfo(Canvas canvas, int startX, int startY, int realWdith) {
        int startPosY = startY;

        // The same top offset that calculateTimeHeight adds, so the text sits inside its reserved
        // band.
        int topHeigth = (int) (mDrawInfo.m_margin_mid * 2 / 5.0f);
        startPosY += topHeigth;
        // 绘制时间
        TextParamter mTimeParamter = createTextParamter();
        float textSize = mTimeParamter.wordPaint.getTextSize();
        mTimeParamter.wordPaint.setTextSize(textSize - 4.0f);
        mTimeParamter.paddingleft = mTimeParamter.paddingleft;
        mTimeParamter.drawText = TimeUtils.getCurTimeFormatMMddHHmm(mDrawInfo.m_createTime);

        drawText(canvas, startX, startPosY, mTimeParamter);

    }

    /**
     * 获取水印的高度
     *
     * @return
     */
    public int calculateWaterMarkHeight() {
        // Uses the same size reduction and typeface as draWaterTextInfo, so the wrapped height
        // matches what is drawn.
        int height = 0;
        TextParamter mWaterMarkParamter = createTextParamter();
        float wartTextSize = mWaterMarkParamter.wordPaint.getTextSize();
        mWaterMarkParamter.wordPaint.setTextSize(wartTextSize - PAGE_SPITLINE_TEXT_STROKEWIDTH * 4);
        mWaterMarkParamter.drawText = mDrawInfo.m_waterMark_text;
        mWaterMarkParamter.wordPaint.setTypeface(mDrawInfo.m_waterMarktypeface);

        height += getTextDrawHeigth(mWaterMarkParamter);

        return height;
    }

    /**
     * 绘制水印，根据水印长度来判断是否需要居中
     *
     * @param canvas
     * @param startX
     * @param startY
     * @param realWdith
     * @param waterMarkMarginBootom
     */
    public void draWaterTextInfo(Canvas canvas, int startX, int startY, int realWdith, int waterMarkMarginBootom) {
        // startY is the top of the watermark text; the divider above it is drawn
        // waterMarkMarginBootom higher.
        int startPosY = startY;

        // 水印
        TextParamter mWaterMarkParamter = createTextParamter();
        float wartTextSize = mWaterMarkParamter.wordPaint.getTextSize();
        mWaterMarkParamter.wordPaint.setTextSize(wartTextSize - PAGE_SPITLINE_TEXT_STROKEWIDTH * 4);
        mWaterMarkParamter.drawText = mDrawInfo.m_waterMark_text;
        mWaterMarkParamter.wordPaint.setTypeface(mDrawInfo.m_waterMarktypeface);
        // The text is drawn partly transparent, and the divider more faintly (0x3F).
        mWaterMarkParamter.wordPaint.setAlpha(0xA5);

        Paint linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Style.FILL);
        linePaint.setColor(mWaterMarkParamter.wordPaint.getColor());
        linePaint.setAlpha(0x3F);

        // The divider spans the text area between its paddings, in the text colour.
        canvas.drawLine(mWaterMarkParamter.paddingleft + startX, startPosY - waterMarkMarginBootom, startX + realWdith - mWaterMarkParamter.paddingRight, startPosY - waterMarkMarginBootom, linePaint);// 横线

        float iW = mWaterMarkParamter.wordPaint.measureText(mWaterMarkParamter.drawText);

        // 如果水印长度比实际绘制区域还小，则居中
        if (iW < realWdith - mWaterMarkParamter.paddingleft - mWaterMarkParamter.paddingRight) {
            mWaterMarkParamter.paddingleft = 0;
            startX = (int) ((realWdith - iW) / 2);
        }

        drawText(canvas, startX, startPosY, mWaterMarkParamter);
    }

    /**
     * 获得当前页的头部高度
     *
     * @return
     */
    public int calculateHeaderHeight() {
        // 计算显示作者头像需要的高度
        int height = 0;
        // 头像和姓名单行显示，取两者中较高的
        TextParamter textParamater = createTextParamter();

        // The author line uses a font 2 smaller than the body and is indented by 2/5 of
        // m_margin_mid.
        float textSize = textParamater.wordPaint.getTextSize();
        textParamater.drawText = mDrawInfo.m_author;
        textParamater.wordPaint.setTextSize(textSize - PAGE_SPITLINE_TEXT_STROKEWIDTH);
        textParamater.paddingleft = (int) (mDrawInfo.m_margin_mid * 2 / 5.0f);

        int textheight = getTextDrawHeigth(textParamater);

        int drawWidth = mDrawInfo.m_width;
        // The avatar is scaled by page width / screen width; the block is as tall as the taller of
        // the scaled avatar and the text, plus m_margin_mid above and below.
        float fx = (float) drawWidth / (float) AppUtils.getScreenWidth();
        int maxHigth = (int) Math.max(textheight, mUserHead.getHeight() * fx);

        height += maxHigth;

        height += mDrawInfo.m_margin_mid * 2;
        return height;
    }

    /**
     * 绘制出title信息
     *
     * @param canvas
     *            画布
     * @param startX
     *            绘制的起始位置
     * @param startY
     * @param realWdith
     *            绘制区域的宽度
     */
    public void drawTitleInfo(Canvas canvas, int startX, int startY, int realWdith) {

        // Moves down by m_margin_mid first, the same amount calculateTitleHeight reserves above
        // the title.
        int startPosY = startY;
        startPosY += mDrawInfo.m_margin_mid;
        TextParamter mTitleParamter = createTextParamter();

        float textSize = mTitleParamter.wordPaint.getTextSize();
        mTitleParamter.wordPaint.setTextSize(textSize + 4.0f);
        mTitleParamter.wordPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mTitleParamter.paddingleft += mDrawInfo.m_margin_mid;
        mTitleParamter.drawText = mDrawInfo.m_title;

        int textheight = getTextDrawHeigth(mTitleParamter);

        Paint mleftBgPaint = new Paint();
        mleftBgPaint.setAntiAlias(true);
        mleftBgPaint.setStyle(Style.FILL);
        mleftBgPaint.setColor(mTitleParamter.wordPaint.getColor());

        // Both edges start at the content's left padding, so the bar is m_margin_mid / 3 wide (6
        // px for 18) and as tall as the title. Since the title is indented by m_margin_mid, the
        // text sits to the bar's right.
        float rectL = startX + mDrawInfo.m_contentDrawParamter.paddingleft;
        float rectR = startX + mDrawInfo.m_contentDrawParamter.paddingleft;

        canvas.drawRect(rectL, startPosY, rectR + mDrawInfo.m_margin_mid / 3.0f, startPosY + textheight, mleftBgPaint);

        drawText(canvas, startX, startPosY, mTitleParamter);
    }

    /**
     * 绘制出作者头像和名字
     *
     * @param canvas
     *            画布
     * @param startX
     *            绘制的起始位置
     * @param startY
     * @param realWdith
     *            绘制区域的宽度
     */
    public void drawHeaderInfo(Canvas canvas, int startX, int startY, int realWdith) {
        // The avatar goes at the content's left padding, and the author name is drawn starting at
        // the avatar's right edge.
        int startPosY = startY;
        startPosY += mDrawInfo.m_margin_mid;

        TextParamter textParamater = createTextParamter();

        int drawWidth = mDrawInfo.m_width;
        float fx = (float) drawWidth / (float) AppUtils.getScreenWidth();
        Paint mBmpPaint = new Paint();
        mBmpPaint.setAntiAlias(true);
        // 绘制图片到的范围
        Rect bmpSrc = new Rect(0, 0, mUserHead.getWidth(), mUserHead.getHeight());
        Rect bmpDrect = new Rect();

        bmpDrect.left = (int) (startX + textParamater.paddingleft);
        bmpDrect.right = (int) (bmpDrect.left + mUserHead.getWidth() * fx);

        float textSize = textParamater.wordPaint.getTextSize();
        textParamater.wordPaint.setTextSize(textSize - PAGE_SPITLINE_TEXT_STROKEWIDTH);
        textParamater.drawText = mDrawInfo.m_author;
        int textheight = getTextDrawHeigth(textParamater);
        int maxHigth = (int) Math.max(textheight, mUserHead.getHeight() * fx);
        // 谁大单谁居中
        if (textheight < maxHigth) {
            startPosY += (maxHigth - textheight) / 2f;
        }
        // The indent is set after measuring, so it only affects where the name is drawn.
        textParamater.paddingleft = (int) (mDrawInfo.m_margin_mid * 2 / 5.0f);

        drawText(canvas, bmpDrect.right, startPosY, textParamater);
        startPosY += textheight;
        // Vertical centre of the name line; the avatar is placed centred on it.
        int txtcy = startPosY - textheight / 2;

        bmpDrect.top = (int) (txtcy - mUserHead.getHeight() * fx / 2f);
        bmpDrect.bottom = (int) (bmpDrect.top + mUserHead.getHeight() * fx);

        canvas.drawBitmap(mUserHead, bmpSrc, bmpDrect, mBmpPaint);

        Paint linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Style.STROKE);
        linePaint.setStrokeWidth(PAGE_SPITLINE_TEXT_STROKEWIDTH);

        // 5 pixels on, 5 off, for the dashed rules framing the header.
        PathEffect effects = new DashPathEffect(new float[] { 5, 5, 5, 5 }, 1);
        linePaint.setPathEffect(effects);

        linePaint.setColor(textParamater.wordPaint.getColor());

        int marigntop = (int) (mDrawInfo.m_margin_mid * 2 / 5.0f);

        // Rules above and below the block, 2/5 of m_margin_mid beyond the taller of avatar and
        // name.
        canvas.drawLine(bmpDrect.left, txtcy - maxHigth / 2 - marigntop,
                startX + realWdith - textParamater.paddingRight, txtcy - maxHigth / 2 - marigntop, linePaint);// 横线
        canvas.drawLine(bmpDrect.left, txtcy + maxHigth / 2 + marigntop,
                startX + realWdith - textParamater.paddingRight, txtcy + maxHigth / 2 + marigntop, linePaint);// 横线
    }

    /**
     * Shrinks a size by 2 unless that would drop below 1, in which case the original is kept; for
     * example, 2.5 stays 2.5.
     */
    public float getSamllTextSize(float originsize) {
        float tempSize = originsize - PAGE_SPITLINE_TEXT_STROKEWIDTH;
        if (tempSize < 1.0f) {
            tempSize = originsize;
        }
        return tempSize;
    }

    /**
     * 生成包含字数的格式
     *
     * @param wordsLength
     * @return
     */
    public String getFromatWordLength(int wordsLength) {
        // Fills the current static format with the word count.
        return String.format(_CountsFormat, wordsLength);
    }

    /**
     * 根据当前的参数初始化一个TextParamter 对象，页面标题，水印，header等需要根据内容变化的
     * 笔记本内容编辑框不同的参数所以专门写一个用来构造TextParamter 对象的地方
     *
     * @return
     */
    private TextParamter createTextParamter() {

        // Copies the content paint with Paint's copy constructor, so size and typeface changes on
        // the copy leave the body text alone. The new TextParamter keeps its default no-rule line
        // type and zero background colour. Width and paddings are copied from the content, so this
        // must run after convertTextToBmp has set with and the justified paddings.
        Paint mWordPaint = new Paint(mDrawInfo.m_contentDrawParamter.wordPaint);
        mWordPaint.setAntiAlias(true);
        TextParamter textParamter = new TextParamter();

        textParamter.with = mDrawInfo.m_contentDrawParamter.with;
        textParamter.paddingleft = mDrawInfo.m_contentDrawParamter.paddingleft;
        textParamter.paddingRight = mDrawInfo.m_contentDrawParamter.paddingRight;
        textParamter.paddingTop = 0;
        textParamter.paddingBottom = 0;
        textParamter.linePadding = mDrawInfo.m_contentDrawParamter.linePadding;
        textParamter.wordPaint = mWordPaint;
        textParamter.gapHalf = 0f;

        return textParamter;
    }

    /**
     * 绘制文字
     *
     * @param canvas
     *            画布
     * @param startX
     *            绘制的起始位置
     * @param startY
     * @param textParamter
     *            文字绘制的所需要所有参数
     */
    public void drawText(Canvas canvas, int startX, int startY, TextParamter textParamter) {
        // Lays out one character at a time with the same wrap test as getMeasuredHeight, so the
        // lines drawn match the measured height. Under each line it draws a rule, halfway into the
        // gap below the text.
        FontParamter fontParamter = new FontParamter(textParamter.wordPaint);

        float mAscent = fontParamter.mAscent;
        float mRealDescent = fontParamter.mRealDescent;
        float textLineHeight = fontParamter.mLineHeight;
        float mErroDis = fontParamter.mErroDis;

        Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setAntiAlias(true);
        linePaint.setTypeface(textParamter.wordPaint.getTypeface());
        // The dashed case sets a plain stroke with no path effect; only dotted adds the 5/5 dash
        // pattern; none makes the rule transparent.
        switch (textParamter.lineType) {
        case dashed:
            linePaint.setStyle(Style.STROKE);
            linePaint.setStrokeWidth(PAGE_SPITLINE_TEXT_STROKEWIDTH);
            linePaint.setColor(textParamter.lineColor);
            break;
        case dotted:
            linePaint.setStyle(Style.STROKE);
            linePaint.setStrokeWidth(PAGE_SPITLINE_TEXT_STROKEWIDTH);

            PathEffect effects = new DashPathEffect(new float[] { 5, 5, 5, 5 }, 1);
            linePaint.setPathEffect(effects);
            linePaint.setColor(textParamter.lineColor);
            break;
        case none:
            linePaint.setColor(Color.TRANSPARENT);
            break;

        default:
            break;
        }

        String drawString = textParamter.drawText;

        float paddingleft = textParamter.paddingleft;
        float paddingRight = textParamter.paddingRight;

        // 下面计算位图高度
        // 文字中的绘制区域的宽度
        int viewWidth = textParamter.with;

        float drawWidth = viewWidth - paddingleft - paddingRight;

        int viewHeigth = getMeasuredHeight(drawString, drawWidth, textParamter.wordPaint, textParamter.linePadding);

        // Caps the rules drawn at the measured number of lines.
        int lineNums = (int) Math.ceil(viewHeigth / (textLineHeight + textParamter.linePadding));

        textParamter.wordPaint.setAntiAlias(true);
        // 绘制
        Paint bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Style.FILL);
        bgPaint.setColor(textParamter.bgColor);

        int lines = 0;
        float curWidth = startX;
        // 比较线的长度
        float temp = 0;
        // 当前行的顶部位置
        float cPosY = 0;
        // 画线的坐标
        float lineY = 0;

        boolean isNewLine = false;
        // Empty or null text draws nothing.
        if (!TextUtils.isEmpty(drawString)) {
            ++lines;
            // Top of the first line: half a line gap plus paddingTop below startY, plus half the
            // descent rounding error. Example: startY 0, gap 18, error 0.4 give 9.2; with ascent
            // 13 the baseline is 22.2 and, with descent 3.6, the rule is at 34.8.
            cPosY += startY + textParamter.linePadding / 2 + textParamter.paddingTop + mErroDis / 2;
            for (int i = 0; i < drawString.length(); i++) {
                char character = drawString.charAt(i);
                String drawWord = String.valueOf(character);
                float iW = textParamter.wordPaint.measureText(drawWord);

                // A line break draws the current line's rule even when the line is empty, then
                // moves down by one line height plus gap.
                if (character == CHAR_NEW_LINE) {
                    lineY = cPosY + mAscent + mRealDescent + textParamter.linePadding / 2;

                    // 绘制划线，如果到了可视化行数之外的划线，则停止绘制
                    if (lines <= lineNums) {
                        canvas.drawLine(startX + paddingleft, lineY, startX + paddingleft + drawWidth, lineY, linePaint);// 横线
                    }
                    ++lines;
                    cPosY += textParamter.linePadding + textLineHeight;
                    // Resetting to startX marks the next character as the first on its line, so it
                    // picks up the left padding and its line's rule below.
                    curWidth = startX;
                } else {
                    temp += iW;

                    // temp is an absolute x position, so this wraps when the text passes the right
                    // padding, the same point as drawWidth in getMeasuredHeight.
                    if (temp > viewWidth + startX - paddingRight) {// 超出一行宽度则换行
                        ++lines;
                        cPosY += textParamter.linePadding + textLineHeight;

                        // The character that overflowed starts the new line at the left padding,
                        // and that line's rule is drawn right away.
                        curWidth = startX + paddingleft;
                        float baseline = cPosY + mAscent;
                        lineY = baseline + mRealDescent + textParamter.linePadding / 2;

                        canvas.drawText(drawWord, curWidth, baseline, textParamter.wordPaint);

                        if (lines <= lineNums) {
                            canvas.drawLine(startX + paddingleft, lineY, startX + paddingleft + drawWidth, lineY, linePaint);// 横线
                        }

                        curWidth += iW;
                    } else {
                        float baseline = cPosY + mAscent;
                        // First character of a line: the left padding is applied and the rule for
                        // this line is drawn.
                        if (curWidth == startX) {
                            curWidth += paddingleft;
                            if (!isNewLine) {
                                lineY = baseline + mRealDescent + textParamter.linePadding / 2;
                                if (lines <= lineNums) {
                                    canvas.drawLine(startX + paddingleft, lineY, startX + paddingleft + drawWidth, lineY,
                                            linePaint);// 横线
                                }
                            }
                        }
                        canvas.drawText(drawWord, curWidth, baseline, textParamter.wordPaint);

                        curWidth += iW;
                    }
                }
                // Keeps the overflow test in step with where the next character would start.
                temp = curWidth;
                isNewLine = false;
            }
        }
    }

    /**
     * 根据文字和一些参数，获取其绘制所需要的高度
     *
     * @param drawString
     *            文字内容
     * @param drawWidth
     *            预期宽度
     * @param paint
     *            需要使用的画笔
     * @param linePadding
     *            行间距
     * @return 绘制所需的高度
     */
    public static int getMeasuredHeight(String drawString, float drawWidth, Paint paint, float linePadding) {

        // Counts lines: one for any non-empty text, one per '\n', and one each time the running
        // width passes drawWidth, with the overflowing character starting the new line. Example:
        // width 100 and 30 px characters put "abcdefg" on 3 lines, and "ab\n" counts 2 lines.
        int lines = 0;
        float curWidth = 0;
        int viewHeigth = 0;
        float temp = 0;
        if (!TextUtils.isEmpty(drawString)) {
            ++lines;
            for (int i = 0; i < drawString.length(); i++) {
                char character = drawString.charAt(i);
                String drawWord = String.valueOf(character);
                float iW = paint.measureText(drawWord);

                if (character == CHAR_NEW_LINE) {
                    ++lines;
                    curWidth = 0;
                    temp = 0;
                    continue;
                } else {
                    temp += iW;
                }

                if (temp > drawWidth) {// 超出一行宽度则换行
                    ++lines;
                    curWidth = iW;
                    temp = curWidth;
                    continue;
                } else {
                    curWidth = temp;
                    continue;
                }
            }
        }

        // Height = ceil((rounded line height + line gap) × lines); with 17 + 18 and 3 lines that
        // is 105. Empty text gives 0.
        if (lines > 0) {
            FontParamter fontParamter = new FontParamter(paint);
            viewHeigth = (int) Math.ceil((fontParamter.mLineHeight + linePadding) * lines);
        }

        return viewHeigth;
    }

    /**
     * 四舍五入后转换为偶数
     *
     * @param value
     * @return
     */
    public static float confrimEvenFloat(float value) {

        // Rounds to the nearest integer, then moves odd results up by one: 5.4 becomes 6, 6.6
        // becomes 8, and -3 becomes -2.
        float rounded = Math.round(value);
        if (rounded % 2 != 0) {
            rounded++;
        }

        return rounded;
    }

    /**
     * 设置页面的padding数据
     *
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    public void setPadding(int left, int top, int right, int bottom) {
        // Values set here are still rescaled by doingPreConvert when convertTextToBmp runs.
        mDrawInfo.m_paddingLeft = left;
        mDrawInfo.m_paddingRight = right;
        mDrawInfo.m_paddingTop = top;
        mDrawInfo.m_paddingBottom = bottom;
    }

    public void setPaddingTop(int paddingtop) {
        mDrawInfo.m_paddingTop = paddingtop;
    }

    public void setPaddingBottom(int padingbottom) {
        mDrawInfo.m_paddingBottom = padingbottom;
    }

    public void setPaddingLeft(int paddingleft) {
        mDrawInfo.m_paddingLeft = paddingleft;
    }

    public void setPaddingRight(int paddingright) {
        mDrawInfo.m_paddingRight = paddingright;
    }

    public void setPaddingMid(int pading) {
        mDrawInfo.m_margin_mid = pading;
    }

    /**
     * 设置需要绘制的文字的Title
     *
     * @param title
     */
    public void setTitle(String title) {
        // Null or empty titles are ignored, so the previous title stays.
        if (!TextUtils.isEmpty(title)) {
            mDrawInfo.m_title = title;
        }
    }

    /**
     * 设置水印文案
     *
     * @param waterText
     */
    public void setWaterMarkText(String waterText) {
        mDrawInfo.m_waterMark_text = waterText;
    }

    /**
     * 设置水印字体样式
     *
     * @param tf
     */
    public void setWaterMarkTypeface(Typeface tf) {
        mDrawInfo.m_waterMarktypeface = tf;
    }

    /**
     * 设置是否需要水印
     *
     * @param needWater
     */
    public void setHasWaterMark(Boolean needWater) {
        // The Boolean is unboxed, so passing null throws a NullPointerException.
        mDrawInfo.m_hashWaterMark = needWater;
    }

    /**
     * 设置作者
     *
     * @param author
     */
    public void setAuthor(String author) {
        mDrawInfo.m_author = author;
    }

    /**
     * 设置需要绘制的文字内容
     *
     * @param drawContent
     */
    public void setContent(String drawContent) {
        mDrawInfo.m_contentDrawParamter.drawText = drawContent;
    }

    /**
     * 设置背景颜色
     *
     * @param color
     */
    public void setBackgroundColor(int color) {
        mDrawInfo.m_backgroundcolor = color;
    }

    /**
     * 签名信息
     *
     * @param signature
     */
    public void setWaterSignature(String signature) {
        mDrawInfo.m_footer_signature = signature;
    }

    /**
     * 是否绘制当前页面的头部
     *
     * @param needHeader
     */
    public void setDrawHeader(boolean needHeader) {
        mDrawInfo.m_hasPageHeader = needHeader;
    }

    /**
     * 是否绘制当前页面的底部
     *
     * @param needFooter
     */
    public void setDrawFooter(boolean needFooter) {
        mDrawInfo.m_hasPageFooter = needFooter;
    }

    /**
     * 是否绘制页面的标题
     *
     * @param needTitle
     */
    public void setDrawTitle(boolean needTitle) {
        mDrawInfo.m_hasPageTitle = needTitle;
    }

    /**
     * 是否绘制页面的时间
     *
     * @param needTime
     */
    public void setDrawTime(boolean needTime) {
        mDrawInfo.m_hasPageTime = needTime;
    }

    /**
     * 生成的位图的宽度
     * 
     * @param width
     */
    public void setWidth(int width) {
        // Widths below PAGE_DEFAULT_WIDTH are raised to it; this width also sets the scaling ratio
        // in doingPreConvert.
        width = width < PAGE_DEFAULT_WIDTH ? PAGE_DEFAULT_WIDTH : width;
        mDrawInfo.m_width = width;
    }

    /**
     * 背景是否允许模糊
     * 
     * @param canShader
     */
    public void setCanBgShader(boolean canShader) {
        mDrawInfo.m_canShader = canShader;
    }

    /**
     * 设置笔记的字体颜色
     * 
     * @param color
     */
    public void setTextColor(int color) {
        mDrawInfo.m_contentDrawParamter.wordPaint.setColor(color);
    }

    /**
     * 设置笔记的字体大小
     * 
     * @param size
     */
    public void setTextSize(float size) {
        // The size is later multiplied by the page/screen ratio in doingPreConvert.
        mDrawInfo.m_contentDrawParamter.wordPaint.setTextSize(size);
    }

    /**
     * 设置MaskFilerData
     */
    public void setMaskFilter() {
        // An outer blur of radius 1.6 draws a soft halo outside each glyph, leaving the glyph
        // itself unchanged.
        BlurMaskFilter maskFilter = new BlurMaskFilter(1.6f, BlurMaskFilter.Blur.OUTER);
        mDrawInfo.m_contentDrawParamter.wordPaint.setMaskFilter(maskFilter);
    }

    /**
     * 设置笔记的字体样式
     * 
     * @param tf
     */
    public void setTypeface(Typeface tf) {
        mDrawInfo.m_contentDrawParamter.wordPaint.setTypeface(tf);
    }

    /**
     * 设置MaskFilerData
     */
    public void setMaskFilter(BlurMaskFilter maskFilter) {
        mDrawInfo.m_contentDrawParamter.wordPaint.setMaskFilter(maskFilter);
    }

    /**
     * Set Counts String Foramt
     * 
     * @param foramt
     */
    public void setCountsFormat(String foramt) {
        // Null or empty formats are ignored; since the field is static, a new format applies to
        // every instance.
        if (!TextUtils.isEmpty(foramt)) {
            _CountsFormat = foramt;
        }
    }
}
