/*
 * Shows one decoded bitmap drawn through mCurMatrix and lets a single finger drag it. initView
 * must run before the view is drawn or touched, since it loads the bitmap, creates the matrices
 * and pivots, and centers the image on the screen. Each gesture saves the matrix and pivot, and
 * every move rebuilds the current matrix from that saved copy, so offsets never accumulate.
 */
package com.dralenex.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.telnorix.apputils.AppUtils;
import com.telnorix.imageprocessor.ImageUtils;

/**
 * 图片预览视图，支持单指拖动图片
 */
public class PreviewImage extends View {
	private static final String TAG = "PreviewImage";
	private static final int OPERATE_NONE = 0;
	private static final int OPERATE_ONEFINGER = 1;
	private static final int OPERATE_TWOFINGER = 2;
	private Bitmap mImgPic;
	private Point mCurPivot;// 当前移动点pivot
	private Point mPrePivot;// 上一次移动点pivot
	private Matrix mCurMatrix;// 当前位图的matrix
	private Matrix mPreMatrix;// 之前位图的matrix
	private int mImgPicHeight;
	private int mImgPicWidth;
	private PointF mStartPoint = new PointF();// 触摸事件开始的点
	private int mCurMode = OPERATE_NONE;// 当前的操作模式
	private float mStartDist = 1f;
	private float offSetx = 0;
	private float offSety = 0;
	private float curAngle,preAngle;

	public PreviewImage(Context context) {
		super(context);
	}

	public void initView(String picPath) {
		mImgPic = ImageUtils.decodeFileByMem(picPath,AppUtils.mScreenWidth*1);
		mImgPicWidth = mImgPic.getWidth();
		mImgPicHeight = mImgPic.getHeight();
		mCurPivot = new Point(mImgPicWidth / 2, mImgPicHeight / 2);
		mPrePivot = new Point(mImgPicWidth / 2, mImgPicHeight / 2);
		mCurMatrix = new Matrix();
		// center reads mPrePivot, so both pivots must exist first; mPreMatrix is only needed later
		// by the touch handler.
		center();
		mPreMatrix = new Matrix();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		super.onDraw(canvas);
		canvas.drawBitmap(mImgPic, mCurMatrix, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mPreMatrix.set(mCurMatrix);
			mPrePivot.x = mCurPivot.x;
			mPrePivot.y = mCurPivot.y;
			mStartPoint.set(event.getX(), event.getY());
			mCurMode = OPERATE_ONEFINGER;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			mPreMatrix.set(mCurMatrix);
			// 两个手指第一次的距离
			mStartDist = getPointDistanse(event);
			// 记录起始角度
			preAngle = getPointsDegree(event);

			// 两个手指第一次之间的距离大于规定值
			if (mStartDist > 10f) {
				mCurMode = OPERATE_TWOFINGER;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting any finger ends the gesture, so the remaining finger does not drag until it
			// is pressed again.
			mCurMode = OPERATE_NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mCurMode == OPERATE_ONEFINGER) {
				mCurMatrix.set(mPreMatrix);
				// A down at (100, 200) then a move to (130, 180) gives offsets (30, -20), applied
				// to the saved matrix and pivot.
				offSetx = event.getX() - mStartPoint.x;
				offSety = event.getY() - mStartPoint.y;
				mCurPivot.x = (int) (mPrePivot.x + offSetx);
				mCurPivot.y = (int) (mPrePivot.y + offSety);
				mCurMatrix.postTranslate(offSetx, offSety);
			}else if(mCurMode == OPERATE_TWOFINGER){
				float endDist = getPointDistanse(event);

				// 获得当前的角度
				curAngle = getPointsDegree(event);

				mCurMatrix.reset();
				mCurMatrix.set(mPreMatrix);

				// 角度之差
				float increase7 = Math.abs(curAngle - preAngle);

				if (endDist > 10f) {
					// Fingers moving from 150 to 300 apart give a ratio of 2.
					float tScale = endDist / mStartDist;
				}
			}
			break;
		}
		invalidate();
		return true;
	}
	// 两个触点的距离
	private float getPointDistanse(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		// 用Math.sqrt()函数开平方
		return (float) Math.sqrt(x * x + y * y);
	}

	// 两个触点连线的角度
	public  float getPointsDegree(MotionEvent event) {
		float tan = event.getX(0) - event.getX(1);
		float cos = event.getY(0) - event.getY(1);
		float radian = 0;
		float degree = 0;
		// 转换为角度
		radian = (float) (Math.asin(tan / Math.sqrt(tan * tan + cos * cos)) * 180 / Math.PI);
		if (!Float.isNaN(radian)) {
			// 第一象限 右上
			if (tan >= 0 && cos <= 0) {
				degree = radian;
			} // 第二象限 左上
			else if (tan <= 0 && cos <= 0) {
				degree = radian;
			} // 第三象限 左下
			else if (tan <= 0 && cos >= 0) {
				degree = -180 - radian;
			} // 第四象限 右下
			else if (tan >= 0 && cos >= 0) {
				degree = 180 - radian;
			}
		}
		return degree;
	}

	private void center() {
		center(true, true);
	}

	protected void center(boolean horizontal, boolean vertical) {
		Matrix m = new Matrix();
		m.set(mCurMatrix);
		// Bitmap bounds are mapped through the current matrix, then each axis is compared with
		// AppUtils' screen size rather than the view's size.
		RectF rect = new RectF(0, 0, mImgPic.getWidth(), mImgPic.getHeight());
		m.mapRect(rect);
		float height = rect.height();
		float width = rect.width();
		float deltaX = 0, deltaY = 0;
		if (vertical) {
			int screenHeight = AppUtils.mScreenHeigth;
			if (height < screenHeight) {
				// A smaller image is centered, e.g. 800 high on a 1280 screen with top 0 shifts by
				// 240; a larger one is only pulled back when an edge leaves a gap.
				deltaY = (screenHeight - height) / 2 - rect.top;
			} else if (rect.top > 0) {
				deltaY = -rect.top;
			} else if (rect.bottom < screenHeight) {
				deltaY = screenHeight - rect.bottom;
			}
		}
		if (horizontal) {
			int screenWidth = AppUtils.mScreenWidth;
			if (width < screenWidth) {
				deltaX = (screenWidth - width) / 2 - rect.left;
			} else if (rect.left > 0) {
				deltaX = -rect.left;
			} else if (rect.right < screenWidth) {
				deltaX = screenWidth - rect.right;
			}
		}
		mCurPivot.x =(int) (mPrePivot.x + deltaX);
		mCurPivot.y =(int) (mPrePivot.y + deltaY);
		mCurMatrix.postTranslate(deltaX, deltaY);
	}

	public void clearBmp() {
		// After recycling, the view must not be drawn again until initView loads a new bitmap,
		// since drawing a recycled bitmap throws.
		mImgPic.recycle();
		System.gc();
	}
}
