/*
 * Stand-in for the colour picker library's ColorPickerView: a saturation/value square, a hue bar
 * on its right and an alpha slider below that can be hidden. Touching them picks the colour.
 */
package net.margaritov.preference.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {

	public interface OnColorChangedListener {
		void onColorChanged(int color);
	}

	private static final float BAR_DP = 30f;
	private static final float SPACING_DP = 10f;
	private static final float OFFSET_DP = 2f;

	private final float mDensity;
	private final Paint mPaint = new Paint();
	private int mAlpha = 0xFF;
	private final float[] mHsv = { 0f, 0f, 0f };
	private boolean mShowAlpha;
	private OnColorChangedListener mListener;

	public ColorPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDensity = context.getResources().getDisplayMetrics().density;
	}

	public void setOnColorChangedListener(OnColorChangedListener listener) {
		mListener = listener;
	}

	public int getColor() {
		return Color.HSVToColor(mAlpha, mHsv);
	}

	public void setColor(int color, boolean callback) {
		mAlpha = Color.alpha(color);
		Color.colorToHSV(color, mHsv);
		if (callback && mListener != null) {
			mListener.onColorChanged(getColor());
		}
		invalidate();
	}

	/** How far the drawn parts stand in from the view's edges, in pixels. */
	public float getDrawingOffset() {
		return OFFSET_DP * mDensity;
	}

	public void setAlphaSliderVisible(boolean visible) {
		mShowAlpha = visible;
		requestLayout();
		invalidate();
	}

	public boolean getAlphaSliderVisible() {
		return mShowAlpha;
	}

	private float bar() {
		return BAR_DP * mDensity;
	}

	private float squareRight() {
		return getWidth() - getDrawingOffset() - bar() - SPACING_DP * mDensity;
	}

	private float squareBottom() {
		return getHeight() - getDrawingOffset() - (mShowAlpha ? bar() + SPACING_DP * mDensity : 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int square = (int) (width - bar() - SPACING_DP * mDensity);
		int height = (int) (square + (mShowAlpha ? bar() + SPACING_DP * mDensity : 0));
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Only 4 dp colour cells are painted here, with no borders, no markers at the chosen
		// colour and no checkerboard behind the alpha slider, all of which the library's view
		// draws.
		float offset = getDrawingOffset();
		float step = 4 * mDensity;
		for (float x = offset; x < squareRight(); x += step) {
			for (float y = offset; y < squareBottom(); y += step) {
				mPaint.setColor(Color.HSVToColor(new float[] { mHsv[0], sat(x), val(y) }));
				canvas.drawRect(x, y, x + step, y + step, mPaint);
			}
		}
		float left = squareRight() + SPACING_DP * mDensity;
		for (float y = offset; y < squareBottom(); y += step) {
			mPaint.setColor(Color.HSVToColor(new float[] { hue(y), 1f, 1f }));
			canvas.drawRect(left, y, left + bar(), y + step, mPaint);
		}
		if (mShowAlpha) {
			float top = squareBottom() + SPACING_DP * mDensity;
			for (float x = offset; x < squareRight(); x += step) {
				mPaint.setColor(Color.HSVToColor(alpha(x), mHsv));
				canvas.drawRect(x, top, x + step, top + bar(), mPaint);
			}
		}
	}

	private float clamp(float value) {
		return Math.max(0f, Math.min(1f, value));
	}

	private float sat(float x) {
		return clamp((x - getDrawingOffset()) / (squareRight() - getDrawingOffset()));
	}

	private float val(float y) {
		return 1f - clamp((y - getDrawingOffset()) / (squareBottom() - getDrawingOffset()));
	}

	private float hue(float y) {
		return 360f - 360f * clamp((y - getDrawingOffset()) / (squareBottom() - getDrawingOffset()));
	}

	private int alpha(float x) {
		return Math.round(255 * clamp((x - getDrawingOffset()) / (squareRight() - getDrawingOffset())));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		// The part a touch changes is chosen again from each event's position, so a drag from the
		// square into the hue bar starts changing hue; the library's view keeps the part first
		// touched on ACTION_DOWN.
		if (x > squareRight() && y <= squareBottom()) {
			mHsv[0] = hue(y);
		} else if (y > squareBottom()) {
			if (!mShowAlpha) {
				return false;
			}
			mAlpha = alpha(x);
		} else {
			mHsv[1] = sat(x);
			mHsv[2] = val(y);
		}
		if (mListener != null) {
			mListener.onColorChanged(getColor());
		}
		invalidate();
		return true;
	}
}
