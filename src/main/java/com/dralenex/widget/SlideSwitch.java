/*
 * Draws a toggle as a thin rounded track with a round knob that the user drags or taps between a
 * closed left end and an open right end. onMeasure fixes the size and calls initDrawingVal, which
 * derives every coordinate from that size and from isOpen. onTouchEvent drags the knob and fades
 * in the open colour. On release it picks a side through moveToDest. isOpen can also change
 * through setState or instance restore, and the knob follows only when initDrawingVal runs again.
 */
package com.dralenex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telnorix.apputils.AppUtils;

public class SlideSwitch extends View
{
	private int viewW;// 控件的宽度
	private int viewH;// 控件的高度
	private float bgRadius;// 控件背景半径
	private float radius;// 内部圆的半径
	private RectF backRectRoundRect;// 背景矩形（绘制圆角用）
	private float roundRadius;// 背景矩形圆角
	private float centerX = 0;// 内部圆的当前x坐标
	private float centerX_left_begin;// 内部圆左边开始时的x坐标
	private float min_left;// 内部圆左边的最小坐标
	private float max_left;// 内部圆左侧的最大坐标
	private int diffX = 0;
	private Paint paint ;// 画圆形内部
	private Paint bgpaint;//画圆形背景
	
	private int eventLastX;
	private int eventStartX;
	private int alpha;// 画圆背景对应的透明度值。

	private boolean slideable=true;// 是否可以点击和滑动
	
	private int LTGRAY = 0xffa3a3a3;// 关闭时，背景圆形颜色
	private int DKGRAY = 0xff649a80;// 打开时，背景圆形颜色
	
	private int OPEN_CIRCLE = 0xff59d05f;//打开时内部圆颜色
	private int CLOSE_CIRCLE = 0xfff5f5f8;//关闭时内部圆颜色
	
	private int circle=OPEN_CIRCLE;
	/**
	 * While this holds anything other than ACTION_UP, onDraw paints the translucent halo, so the
	 * halo shows only while a finger is down.
	 */
	private int action=MotionEvent.ACTION_UP;//记录当前动作，用于是否绘制背景

	private boolean isOpen;// 当前状态（true为打开，false为关闭）
	private SlideListener listener = null;

	public SlideSwitch(Context context)
	{
		this(context, null);
	}

	public SlideSwitch(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	@SuppressWarnings("deprecation")
	public SlideSwitch(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		paint = new Paint();
		paint.setAntiAlias(true);
		bgpaint = new Paint();
		bgpaint.setAntiAlias(true);
		bgpaint.setStyle(Paint.Style.FILL);
		bgpaint.setColor(0x59a3a3a3);
		isOpen = false;
	}

	/**
	 * @see android.view.View#measure(int, int)
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The size ignores the measure specs, and the geometry is rebuilt on every measure pass.
		int width = AppUtils.pxToDpi720P(100);
		int height = AppUtils.pxToDpi720P(64);
		this.setMeasuredDimension(width, height);
		initDrawingVal();
	}
	
	/*
	 * 改变按钮大小将绘制相关变量值
	 */
	public void initDrawingVal()
	{
		viewW = getMeasuredWidth();
		viewH = getMeasuredHeight();
		bgRadius = viewH / 2;
		radius = bgRadius*0.65F;
		float padddingleft=bgRadius-radius;
		// For a 100 by 64 view: bgRadius is 32 and radius is 20.8, so the track spans 11.2 to 88.8
		// across and 26.8 to 37.2 down, with round radius 5.2, and the knob centre runs from 32 to
		// 68.
		backRectRoundRect = new RectF(padddingleft, viewH / 2.0F -( radius * 1) / 4, viewW - padddingleft, viewH / 2.0F +( radius * 1) / 4);
		roundRadius = backRectRoundRect.height() / 2;
		min_left = bgRadius;
		max_left = viewW - bgRadius;
		if (isOpen)
		{
			centerX = max_left;
			circle=OPEN_CIRCLE;
			alpha=255;
		} else
		{
			centerX = min_left;
			alpha = 0;
			circle=CLOSE_CIRCLE;
		}
		centerX_left_begin = centerX;
	}

	/**
	 * 计算view大小
	 * 
	 * @param defaultSize
	 * @param measureSpec
	 * @return
	 */
	public int measureDimension(int defaultSize, int measureSpec)
	{
		// EXACTLY takes the spec size and AT_MOST the smaller value, so a default of 100 with a
		// limit of 80 gives 80; UNSPECIFIED keeps the default.
		int result = defaultSize;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		if (specMode == MeasureSpec.EXACTLY)
		{
			result = specSize;
		} else
		{
			if (specMode == MeasureSpec.AT_MOST)
			{
				result = Math.min(result, specSize);
			}
		}
		return result;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		paint.setColor(LTGRAY);// 设置画笔颜色
		canvas.drawRoundRect(backRectRoundRect, roundRadius, roundRadius, paint);
		paint.setColor(DKGRAY);
		// The green track is drawn over the grey one with an alpha of 0 to 255, so the colour
		// blends toward open as the knob moves right.
		paint.setAlpha(alpha);
		canvas.drawRoundRect(backRectRoundRect, roundRadius, roundRadius, paint);
		if(action!=MotionEvent.ACTION_UP)
		{
			canvas.drawCircle(centerX, viewH / 2, bgRadius, bgpaint);
		}
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(circle);
		canvas.drawCircle(centerX, viewH / 2,radius, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		boolean isTouchHandle=true;
		if(!slideable)
		{
			// When the switch is not slideable, the base View handles the touch and no drag or
			// toggle happens.
			isTouchHandle= super.onTouchEvent(event);
		}else
		{
			int temp_action=MotionEventCompat.getActionMasked(event);
			action=temp_action;
			switch (temp_action)
			{
			case MotionEvent.ACTION_DOWN:
				eventStartX = (int) event.getX();
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_OUTSIDE:
				eventLastX=(int) event.getX();
				diffX=eventLastX-eventStartX;
				// A tap or a leftward release puts the knob under the finger before the midpoint
				// test. The track above has its middle at 50, so a tap at x 60 on a closed switch
				// opens it.
				if(diffX<1)
				{
					centerX=eventLastX;
				}
				// moveToDest updates the state, the listener and the drag origin; the knob, its
				// colour and the track's alpha then follow the new state.
				moveToDest(centerX > (backRectRoundRect.left + backRectRoundRect.width() / 2));
				initDrawingVal();
				invalidate();
				break;
			case MotionEvent.ACTION_CANCEL:
				// A parent took the gesture: the halo goes and the knob returns to the state.
				action=MotionEvent.ACTION_UP;
				initDrawingVal();
				invalidate();
				break;
			case MotionEvent.ACTION_MOVE:
				eventLastX=(int) event.getX();
				diffX=eventLastX-eventStartX;
				// The knob follows the finger from its position at the start of the gesture,
				// clamped to the ends. For example, starting at 32 and dragging 18 on the 32 to 68
				// range gives x 50 and alpha 127.
				float tempX=diffX+centerX_left_begin;
				if(tempX>max_left)
				{
					tempX=max_left;
				}
				if(tempX<min_left)
				{
					tempX=min_left;
				}
				centerX=tempX;
				alpha=(int)(255*(tempX-min_left)/(max_left-min_left));
				invalidate();
				break;
			default:
				break;
			}
		}
		return isTouchHandle;
	}
	
	
	public void setSlideListener(SlideListener listener)
	{
		this.listener = listener;
	}

	/**
	 * Fires open or close on every call, even when the state is unchanged. It only moves the drag
	 * origin, so the caller must run initDrawingVal and invalidate to redraw.
	 */
	public void moveToDest(boolean ifOpen)
	{
		if (ifOpen)
		{
			isOpen = true;
			if (listener != null)
			{
				listener.open();
			}
			centerX_left_begin = max_left;
		} else
		{
			isOpen = false;
			if (listener != null)
			{
				listener.close();
			}
			centerX_left_begin = min_left;
		}
	}

	public void setState(boolean isOpen)
	{
		this.isOpen = isOpen;
		initDrawingVal();
		invalidate();
		if (listener != null)
		{
			if (isOpen)
			{
				listener.open();
			} else
			{
				listener.close();
			}
		}
	}

	public void setSlideable(boolean b)
	{
		slideable=b;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state)
	{
		if (state instanceof Bundle)
		{
			Bundle bundle = (Bundle) state;
			// Only the flag is restored here; the knob and colours follow at the next
			// initDrawingVal, which onMeasure runs.
			isOpen = bundle.getBoolean("isOpen");
			state = bundle.getParcelable("instanceState");
		}
		super.onRestoreInstanceState(state);
	}

	@Override
	protected Parcelable onSaveInstanceState()
	{
		Bundle bundle = new Bundle();
		bundle.putParcelable("instanceState", super.onSaveInstanceState());
		bundle.putBoolean("isOpen", isOpen);
		return bundle;
	}

	public interface SlideListener
	{
		public void open();

		public void close();
	}
}
