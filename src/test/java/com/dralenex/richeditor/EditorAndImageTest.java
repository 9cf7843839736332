/*
 * Drives the rich-editor views and the image helpers under Robolectric with native graphics, so
 * drawing produces real pixels that the tests can count. Each test starts from the fresh activity
 * made in setUp. It renders views into a bitmap of exact size through render, and judges the
 * result by counting pixels near a colour with count. solidImage writes single-colour PNG files to
 * the activity's cache directory, so the file-based processors and the text-to-bitmap export have
 * real images to decode.
 */
package com.dralenex.richeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.telnorix.apputils.AppUtils;
import com.telnorix.imageprocessor.BigPictureProcessor;
import com.telnorix.imageprocessor.BorderProcessor;
import com.telnorix.imageprocessor.ChainImageProcessor;
import com.telnorix.imageprocessor.ThumbProcessor;
import com.telnorix.imageprocessor.CircleProcessor;
import com.telnorix.imageprocessor.ImgSpanProcessor;
import com.telnorix.imageprocessor.RoundThumbProcessor;
import com.telnorix.imageprocessor.ScaleImageProcessor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The lined editor, its settings and drafts, the text-to-bitmap export and the image processors. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorAndImageTest {

    Activity activity;

    @Before
    public void setUp() {
        // Display parameters are initialised from the new activity before each test, so every view
        // and processor in a test is built after this call.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtils.initDisplayParams(activity);
    }

    static Bitmap render(View view, int w, int h) {
        // Exact measure specs force the view to the given size whatever it would ask for. Layout
        // has to follow measure so the view has its bounds before draw paints it into the bitmap.
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Pixels near the colour. */
    static int count(Bitmap bitmap, int color) {
        // Sums the absolute red, green and blue differences and counts a pixel when the sum is
        // under 90; alpha is ignored. Pure red against 0xFFCC0000 differs by 51 and counts, while
        // white against black differs by 765 and does not.
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int p = bitmap.getPixel(x, y);
                int d = Math.abs(Color.red(p) - Color.red(color)) + Math.abs(Color.green(p) - Color.green(color))
                        + Math.abs(Color.blue(p) - Color.blue(color));
                n += d < 90 ? 1 : 0;
            }
        }
        return n;
    }

    File solidImage(String name, int w, int h, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // PNG is lossless, so the decoded file keeps exactly this colour; the quality argument 100
        // has no effect for PNG.
        bitmap.eraseColor(color);
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void linedEditorRulesItsLinesAndCountsThem() {
        LinedEditText editor = new LinedEditText(activity);
        LinedEditeParams params = new LinedEditeParams();
        params.setDefaultEditeParams();
        editor.setEditeParams(params);
        editor.setLineType(LineType.dashed);
        editor.setLineColor(Color.RED);
        editor.setText("一\n二\n三");
        // The line count is checked only after a full measure, layout and draw at 300 by 400.
        render(editor, 300, 400);
        // Rules go on below the three text lines until the page is full.
        assertTrue(editor.getCurLines() > 3);

        LineCountsView counts = new LineCountsView(activity);
        counts.setEditeText(editor);
        counts.setBackgroundDrawColor(Color.WHITE);
        counts.setTextDrawColor(Color.BLACK);
        Bitmap numbers = render(counts, 60, 400);
        // The number column is drawn on white. If all 60 × 400 pixels were near white, nothing
        // would have been drawn on it.
        assertNotEquals(60 * 400, count(numbers, Color.WHITE));
    }

    @Test
    public void settingsAndDraftsRoundTrip() {
        SharedPreferences prefs = activity.getSharedPreferences("notes", Context.MODE_PRIVATE);
        LinedEditeParams defaults = new LinedEditeParams();
        defaults.setDefaultEditeParams();
        NoteEditePreferences written = new NoteEditePreferences(prefs);
        // configParams is read before it is changed, and writeConfig stores it. A second instance
        // on the same preferences must read back an object that equals it, so equals on the params
        // decides this check.
        written.readConfig(defaults);
        written.configParams.m_lineColor = 0xFF336699;
        written.configParams.m_lineType = LineType.dotted;
        written.setHasTitle(false);
        written.writeConfig();
        NoteEditePreferences read = new NoteEditePreferences(prefs);
        read.readConfig(defaults);
        assertEquals(written.configParams, read.configParams);
        assertEquals(false, read.isHasTitle());

        NotesDraft draft = new NotesDraft("标题\n正文");
        draft.m_author = "作者";
        NotesDraft back = new NotesDraft();
        // JSON round trip: the content hash and the creation time must both survive serialisation.
        back.creatFromJsonString(draft.toJsonString());
        assertEquals(draft.getContentHashCode(), back.getContentHashCode());
        assertEquals(draft.m_createtime, back.m_createtime);

        // A null argument still yields a non-null params object.
        assertNotNull(new FavoriteEditeParams(null).m_params);
    }

    @Test
    public void noteTurnsIntoBitmapWithTitleTimeWatermarkAndImage() throws Exception {
        File image = solidImage("inline.png", 300, 200, Color.GREEN);
        TextConvertToBmp convert = new TextConvertToBmp(activity);
        convert.setWidth(440);
        convert.setTitle("标题");
        convert.setDrawTime(true);
        convert.setHasWaterMark(true);
        convert.setWaterMarkText("水印");
        // The image is embedded with the ![](path) syntax, on its own line between two text lines.
        convert.setContent("第一行\n![](" + image.getPath() + ")\n最后一行");
        Bitmap page = convert.convertTextToBmp();
        assertNotNull(page);
        assertEquals(440, page.getWidth());
        // Some pixels must be near pure green, which shows that the inline image was decoded and
        // drawn.
        assertTrue(count(page, Color.GREEN) > 0);
        // The inline image keeps to the text column, short of the page's right edge.
        assertEquals(0, count(Bitmap.createBitmap(page, 439, 0, 1, page.getHeight()), Color.GREEN));

        TextConvertToBmp plain = new TextConvertToBmp(activity);
        plain.setWidth(440);
        plain.setTitle("标题");
        plain.setDrawTime(true);
        plain.setHasWaterMark(true);
        plain.setWaterMarkText("水印");
        plain.setContent("第一行\n\n最后一行");
        // The same page with an empty line in place of the image must be shorter, so the image
        // adds its own height to the page.
        assertTrue(page.getHeight() > plain.convertTextToBmp().getHeight());

        // Text right before an image keeps its last character; only a line break ends there.
        TextConvertToBmp joined = new TextConvertToBmp(activity);
        joined.setWidth(440);
        joined.setContent("第一行![](" + image.getPath() + ")");
        TextConvertToBmp broken = new TextConvertToBmp(activity);
        broken.setWidth(440);
        broken.setContent("第一行\n![](" + image.getPath() + ")");
        // sameAs compares the size and every pixel, so text joined to the image and text followed
        // by a line break must render identically.
        assertTrue(joined.convertTextToBmp().sameAs(broken.convertTextToBmp()));
    }

    @Test
    public void inlineImageIsScaledToThePredictedSize() throws Exception {
        File image = solidImage("wide.png", 1000, 500, Color.BLUE);
        // The 1000 × 500 image scaled to width 400 keeps its 2:1 ratio, giving 500 × 400 / 1000 =
        // 200. getBmpHeight must give that same height for the path.
        Bitmap span = new ImgSpanProcessor(400).processImage(image.getPath());
        assertEquals(400, span.getWidth());
        assertEquals(TextConvertToBmp.getBmpHeight(image.getPath(), 400), span.getHeight());
        assertEquals(200, span.getHeight());
    }

    @Test
    public void processorsShapeBitmaps() {
        Bitmap src = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888);
        src.eraseColor(Color.BLUE);
        // The 80 × 40 source is first scaled by ScaleImageProcessor(60, 60), then
        // CircleProcessor(30) yields a 30-pixel image. The corner (0, 0) lies outside the circle
        // and is transparent, while the centre (15, 15) keeps the opaque source blue.
        Bitmap circle = new ChainImageProcessor(new ScaleImageProcessor(60, 60), new CircleProcessor(30)).processImage(src);
        assertEquals(30, circle.getWidth());
        assertEquals(0, Color.alpha(circle.getPixel(0, 0)));
        assertEquals(Color.BLUE, circle.getPixel(15, 15));

        // The output is exactly 50 × 40. The corner pixel is transparent, and the centre (25, 20)
        // stays opaque blue.
        Bitmap round = new RoundThumbProcessor(50, 40).processImage(src);
        assertEquals(50, round.getWidth());
        assertEquals(40, round.getHeight());
        assertEquals(0, Color.alpha(round.getPixel(0, 0)));
        assertEquals(Color.BLUE, round.getPixel(25, 20));
    }

    @Test
    public void fileProcessorsCropAndScale() throws Exception {
        File photo = solidImage("photo.png", 400, 300, Color.RED);
        // A 400 × 300 source becomes a 100 × 100 thumbnail, so the source's 4:3 shape is not kept.
        Bitmap thumb = new ThumbProcessor(100, 100).processImage(photo.getPath());
        assertEquals(100, thumb.getWidth());
        assertEquals(100, thumb.getHeight());
        // The framed result is at least 80 × 60 and holds both red pixels from the photo and white
        // pixels.
        Bitmap framed = new BorderProcessor(80, 60).processImage(photo.getPath());
        assertTrue(framed.getWidth() >= 80 && framed.getHeight() >= 60);
        assertTrue(count(framed, Color.RED) > 0);
        assertTrue(count(framed, Color.WHITE) > 0);
        String missing = new File(photo.getParent(), "missing.png").getPath();
        // A path to a file that does not exist gives null, both through a chain and from
        // RoundThumbProcessor on its own.
        assertNull(new ChainImageProcessor(new ThumbProcessor(100, 100), new CircleProcessor(30)).processImage(missing));
        assertNull(new RoundThumbProcessor(50, 40).processImage(missing));

        Bitmap small = Bitmap.createBitmap(150, 100, Bitmap.Config.ARGB_8888);
        // 150 × 100 gives 2 × 150 + 2 × 6 = 312 wide and 2 × 100 + 2 × 6 = 212 high.
        Bitmap big = new BigPictureProcessor().processImage(small);
        // Doubled, with a 6-pixel margin on each side.
        assertEquals(312, big.getWidth());
        assertEquals(212, big.getHeight());
    }
}
