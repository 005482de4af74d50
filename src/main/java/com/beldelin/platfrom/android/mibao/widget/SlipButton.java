/*
 * Draws an on/off slide switch from three bitmaps and tracks it through touch events. A press
 * inside the background starts a drag, moves update thumbX, and release settles the state by which
 * half of the background the finger is in. The ToggleCallback is called only when the state
 * actually changes. onDraw reads checked, dragging and thumbX to pick the background and clamp the
 * thumb inside it, while setChecked changes the state without any callback.
 */
package com.beldelin.platfrom.android.mibao.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.beldelin.platfrom.android.mibao.R;

/**
 * 自定义滑动开关
 */

public class SlipButton extends View implements View.OnTouchListener {
	
	private boolean checked = false;
	private boolean dragging = false;
	/**
	 * Horizontal thumb position in view pixels. It is set from the touch x while dragging and
	 * snapped to an end on release or in setChecked.
	 */
	private float thumbX;
	private Bitmap bgOnBitmap;
	private Bitmap bgOffBitmap;
	private Bitmap thumbBitmap;
	private Rect onRect;
	private Rect offRect;
	private ToggleCallback listener;
	private boolean hasListener = false;
	private boolean lastChecked;
	private float downX;

	public SlipButton(Context context) {
		super(context);
		initBitmaps();
	}

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initBitmaps();
	}

	public SlipButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initBitmaps();
	}

	private void initBitmaps() {
		bgOnBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.btn_02);
		bgOffBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.btn_01);
		thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.btn_03);
		// offRect and onRect hold the thumb's resting slots at the left and right ends; only their
		// left edges are used when drawing.
		offRect = new Rect(0, 0, thumbBitmap.getWidth(), thumbBitmap.getHeight());
		onRect = new Rect(bgOffBitmap.getWidth() - thumbBitmap.getWidth(), 0, bgOffBitmap.getWidth(), thumbBitmap.getHeight());
		setOnTouchListener(this);
	}

	public void setOnChangeListener(ToggleCallback listener) {
		hasListener = true;
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The background choice below depends only on thumbX. For example, with a 100-pixel
		// background and a 40-pixel thumb, setChecked(true) sets thumbX to 80, which is past the
		// midpoint of 50, so the on background is drawn.
		Matrix matrix = new Matrix();
		Paint paint = new Paint();
		float x = 0;
		String text;

		// background follows the last thumb position
		if (thumbX < (bgOnBitmap.getWidth() / 2)) {
			x = thumbX - thumbBitmap.getWidth() / 2;
			canvas.drawBitmap(bgOffBitmap, matrix, paint);
		} else {
			x = bgOnBitmap.getWidth() - thumbBitmap.getWidth() / 2;
			canvas.drawBitmap(bgOnBitmap, matrix, paint);
		}

		if (dragging) {
			if (thumbX >= bgOnBitmap.getWidth()) {
				x = bgOnBitmap.getWidth() - thumbBitmap.getWidth() / 2;
			} else if (thumbX < 0) {
				x = 0;
			} else {
				x = thumbX - thumbBitmap.getWidth() / 2;
			}
		} else if (checked) {
			x = onRect.left;
			canvas.drawBitmap(bgOnBitmap, matrix, paint);
		} else {
			x = offRect.left;
		}
		lastChecked = checked;
		text = checked ? "ON" : "OFF";

		// Clamping keeps the thumb fully on the background; with the same sizes, x stays within 0
		// to 60.
		if (x < 0) {
			x = 0;
		} else if (x > bgOnBitmap.getWidth() - thumbBitmap.getWidth()) {
			x = bgOnBitmap.getWidth() - thumbBitmap.getWidth();
		}
		canvas.drawBitmap(thumbBitmap, x, (bgOnBitmap.getHeight() - thumbBitmap.getHeight()) / 2, paint);
		paint.setColor(Color.parseColor("#D0D0D0"));
		paint.setTextSize(20);
		canvas.drawText(text, bgOnBitmap.getWidth() / 2 - 16, bgOnBitmap
				.getHeight()
				/ 2 + 8, paint);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Returning false for a press outside the background leaves the gesture unconsumed, so
			// no drag starts.
			if ((event.getX() > bgOnBitmap.getWidth()) || (event.getY() > bgOnBitmap.getHeight())) {
				return false;
			}
			dragging = true;
			this.downX = event.getX();
			thumbX = downX;
			break;
		case MotionEvent.ACTION_MOVE:
			thumbX = event.getX();
			break;
		case MotionEvent.ACTION_CANCEL: {
			dragging = false;
			boolean oldChecked = checked;
			// Unlike ACTION_UP, a cancel settles the state from the last recorded thumbX rather
			// than from the event's x.
			if (thumbX >= bgOnBitmap.getWidth() / 2) {
				thumbX = bgOnBitmap.getWidth() - thumbBitmap.getWidth() / 2;
				checked = true;
			} else {
				thumbX -= thumbBitmap.getWidth() / 2;
				checked = false;
			}
			if (hasListener && oldChecked != checked) {
				listener.onToggle(checked);
			}
		}
		break;
		case MotionEvent.ACTION_UP: {
			dragging = false;
			boolean oldChecked = checked;
			// A release at or right of the midpoint turns the switch on; with a 100-pixel
			// background, that means x is 50 or more.
			if (event.getX() >= (bgOnBitmap.getWidth() / 2)) {
				thumbX = bgOnBitmap.getWidth() - thumbBitmap.getWidth() / 2;
				checked = true;
			} else {
				thumbX -= thumbBitmap.getWidth() / 2;
				checked = false;
			}
			if (hasListener && oldChecked != checked) {
				listener.onToggle(checked);
			}
		}
		default:
			break;
		}
		// Every handled event requests a redraw so the thumb follows the finger.
		invalidate();
		return true;
	}

	/**
	 * Moves the thumb to the state's end and redraws, but never calls the listener, so binding
	 * rows never fires onToggle.
	 */
	public void setChecked(boolean checked) {
		this.lastChecked = checked;
		this.checked = checked;
		thumbX = checked ? bgOnBitmap.getWidth() - thumbBitmap.getWidth() / 2 : 0;
		invalidate();
	}

}
