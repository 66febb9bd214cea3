/*
 * Draws an analog clock over an overlay image. config picks one of seventeen dial-and-hand sets by
 * LayoutSize.clockDesign, scales the dial to LayoutSize's canvas size and the shared overlay to
 * its crop size, and sets the drawing radii from the screen width. While the view is attached, a
 * Handler ticker invalidates it once a second. Each onDraw re-reads the wall clock through
 * onTimeChanged and rotates the hour, minute and optional second hands about (x, y). Nothing is
 * drawn until config has set paint, so config must run before the view can show a clock.
 */
package com.dalladex.liveclockphotoeditor;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

public class AnalogClock_Test extends View {
	/**
	 * Hand images decoded by config for the current design; onDraw draws them rotated about the
	 * centre.
	 */
	Bitmap secondHandBitmap, minuteHandBitmap, hourHandBitmap;
	/**
	 * clockDial is the decoded dial at its own size; clockDialScaled is the copy that onDraw
	 * actually draws, sized to LayoutSize.canvasWidth by canvasHeight.
	 */
	private Bitmap clockDial,clockDialScaled;
	private Time mCalendar;
	/**
	 * Compared against the size passed to config to decide whether to rescale; it stays -1 in the
	 * code here, so every size other than -1 rescales.
	 */
	private int sizeScaled = -1;

	private int mDialWidth;
	private int mDialHeight;
	int screenWidth, screenHeight;

	private float mMinutes;
	private float mHour;
	private boolean mChanged;
	private boolean mAttached;
	/**
	 * Created with no Looper argument, so it posts to the thread that built the view, which is
	 * where invalidate must run.
	 */
	private final Handler mHandler = new Handler();
	boolean pendingRedraw = false;
	float seconds = 0;
	private Paint paint;
	Drawable clockDialDrawable, minuteHandDrawable;
	Drawable hourHandDrawable, secondHandDrawable;
	private boolean displayHandSec;
	private int[] colors;
	/**
	 * Clock centre in canvas pixels: the pivot for every hand rotation and the point the dial and
	 * overlay are centred on.
	 */
	private float x, y;
	/**
	 * Half-extent used to place the dial's top-left corner; overlayRadius does the same for the
	 * overlay image.
	 */
	private int radius;
	private int overlayRadius;
	private Calendar cal = Calendar.getInstance();
	/**
	 * Runs once a second while attached; the redraw it triggers calls onTimeChanged, so the hands
	 * pick up the new time without anything else being pushed in.
	 */
	private final Runnable mTicker = new Runnable() {
		@Override
		public void run() {
			invalidate();
			mHandler.postDelayed(this, 1000);
		}
	};

	public AnalogClock_Test(Context context) {
		super(context);

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		Resources r = context.getResources();
		// These drawables are the design 1 art whatever design config later selects; only
		// clockDialDrawable's intrinsic size is read here.
		clockDialDrawable = r.getDrawable(R.drawable.clock1);
		hourHandDrawable = r.getDrawable(R.drawable.h_1);
		minuteHandDrawable = r.getDrawable(R.drawable.m_1);
		secondHandDrawable = r.getDrawable(R.drawable.s_1);

		mCalendar = new Time();

		mDialWidth = clockDialDrawable.getIntrinsicWidth();
		mDialHeight = clockDialDrawable.getIntrinsicHeight();

		onTimeChanged();
	}

	/**
	 * Builds fractional hand positions from the current local time so the hands sweep between
	 * marks. For 15:30:15, mMinutes = 30 + 15/60 = 30.25 and mHour = 15 + 30.25/60 ≈ 15.504. Hour
	 * stays in 0–23, which is harmless because a 360° rotation wraps.
	 */
	private void onTimeChanged() {
		mCalendar.setToNow();

		int hour = mCalendar.hour;
		int minute = mCalendar.minute;
		int second = mCalendar.second;

		seconds = second;
		mMinutes = minute + second / 60.0f;
		mHour = hour + mMinutes / 60.0f;
		mChanged = true;
	}

	/**
	 * Picks the dial and hand art for LayoutSize.clockDesign and works out the radii for this
	 * size. date must be non-null because Calendar.setTime reads it.
	 */
	public void config(float centerX, float centerY, int size, Date date,
			Paint paint, int[] colors, boolean displayHandSec) {
		this.x = centerX;
		this.y = centerY;
		this.paint = paint;
		this.colors = colors;
		this.displayHandSec = displayHandSec;
		cal.setTime(date);
		
		// Each of cases 1–17 decodes four fresh bitmaps on every call. Any other value matches no
		// case and leaves the bitmaps from the previous call, which are still null if there was
		// none.
		switch (LayoutSize.clockDesign) {
		case 1:
			clockDial = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.clock1);
			hourHandBitmap = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.h_1);
			minuteHandBitmap = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.m_1);
			secondHandBitmap = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.s_1);
			break;
		case 2:
			clockDial = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.clock2);
			hourHandBitmap = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.h_2);
			minuteHandBitmap = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.m_2);
			secondHandBitmap = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.s_2);
			break;
		case 3:

			clockDial = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.clock3);
			hourHandBitmap = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.h_3);
			minuteHandBitmap = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.m_3);
			secondHandBitmap = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.s_3);
			break;
		case 4:
			clockDial = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.clock4);
			hourHandBitmap = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.h_4);
			minuteHandBitmap = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.m_4);
			secondHandBitmap = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.s_4);
			break;
		case 5:
			clockDial = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.clock5);
			hourHandBitmap = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.h_5);
			minuteHandBitmap = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.m_5);
			secondHandBitmap = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.s_5);
			break;
		case 6:
			clockDial = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.clock6);
			hourHandBitmap = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.h_6);
			minuteHandBitmap = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.m_6);
			secondHandBitmap = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.s_6);
			break;
		case 7:
			clockDial = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.clock7);
			hourHandBitmap = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.h_7);
			minuteHandBitmap = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.m_7);
			secondHandBitmap = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.s_7);
			break;
		case 8:
			clockDial = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.clock8);
			hourHandBitmap = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.h_8);
			minuteHandBitmap = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.m_8);
			secondHandBitmap = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.s_8);
			break;
		case 9:
			clockDial = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.clock9);
			hourHandBitmap = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.h_9);
			minuteHandBitmap = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.m_9);
			secondHandBitmap = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.s_9);
			break;
		case 10:
			clockDial = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.clock10);
			hourHandBitmap = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.h_10);
			minuteHandBitmap = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.m_10);
			secondHandBitmap = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.s_10);
			break;
		case 11:
			clockDial = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.clock11);
			hourHandBitmap = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.h_11);
			minuteHandBitmap = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.m_11);
			secondHandBitmap = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.s_11);
			break;
		case 12:
			clockDial = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.clock12);
			hourHandBitmap = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.h_12);
			minuteHandBitmap = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.m_12);
			secondHandBitmap = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.s_12);
			break;
		case 13:
			clockDial = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.clockpsd_1);
			hourHandBitmap = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.h_psd1);
			minuteHandBitmap = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.m_psd1);
			secondHandBitmap = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.s_psd1);
			break;
		case 14:
			clockDial = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.clockpsd_2);
			hourHandBitmap = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.h_psd2);
			minuteHandBitmap = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.m_psd2);
			secondHandBitmap = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.s_psd2);
			break;
		case 15:
			clockDial = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.clockpsd_3);
			hourHandBitmap = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.h_psd3);
			minuteHandBitmap = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.m_psd3);
			secondHandBitmap = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.s_psd3);
			break;
		case 16:
			clockDial = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.clockpsd_4);
			hourHandBitmap = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.h_psd4);
			minuteHandBitmap = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.m_psd4);
			secondHandBitmap = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.s_psd4);
			break;
		case 17:
			clockDial = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.clockpsd_5);
			hourHandBitmap = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.h_psd5);
			minuteHandBitmap = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.m_psd5);
			secondHandBitmap = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.s_psd5);
			break;
		}

		if (size != sizeScaled) {
			// The dial is stretched to the full canvas size, not to radius, so its drawn extent
			// can differ from the 2 * radius square implied by the placement in onDraw.
			clockDialScaled = Bitmap.createScaledBitmap(clockDial,
					LayoutSize.canvasWidth, LayoutSize.canvasHeight, false);
			System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@ clock dial size"
					+ LayoutSize.canvasHeight
					+ "@@@@@@@@@@@@@@@@@@@@@@@@@@@ clock dial size"
					+ LayoutSize.canvasWidth);

			// Replaces the shared static overlay with a copy scaled to the crop size; a later
			// config call scales that copy again, not the first image.
			LayoutSize.overlayBitmap = Bitmap.createScaledBitmap(LayoutSize.overlayBitmap, LayoutSize.cropWidth, LayoutSize.cropHeight, false);
			System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@ round dial size"
					+ LayoutSize.canvasHeight
					+ "@@@@@@@@@@@@@@@@@@@@@@@@@@@ round dial size"
					+ LayoutSize.canvasWidth);
			
			// Divisors depend on screen width. With size 330 on a 1200 px screen: radius 100,
			// overlayRadius 64. With size 350 on a 480 px screen: 350/1.75 = 200 and 350/2.7 →
			// 129. With size 400 on a 1080 px screen: 200 and 133.
			if (screenWidth > 1100) {
				radius = (int)(size/3.3);
				overlayRadius = (int)(size/5.1);
			} else if (screenWidth < 500) {
				radius = (int)(size/1.75);
				overlayRadius = (int)(size/2.7);
			} else {
				radius = (size / 2);
				overlayRadius = (size / 3);
			}

		}

	}

	/**
	 * Redraws every second while the view is in a window, so the hands follow the time.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (!mAttached) {
			mAttached = true;
			mHandler.post(mTicker);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (mAttached) {
			mAttached = false;
			mHandler.removeCallbacks(mTicker);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		onTimeChanged();

		if (mChanged) {

			mChanged = false;
		}
		if (pendingRedraw) {
			pendingRedraw = false;
		}

		// paint is only set in config, so this check keeps onDraw from touching the bitmaps,
		// colors or scaled dial before config has filled them in.
		if (paint != null) {

			// The top-left corners are offset up and left from (x, y) by overlayRadius for the
			// overlay and by radius for the dial.
			canvas.drawBitmap(LayoutSize.overlayBitmap,
					(x - overlayRadius), (y - overlayRadius), null);
			
			canvas.drawBitmap(clockDialScaled, (x - radius),
					(y - radius), null);

			// These are LayoutSize.canvasWidth and canvasHeight as they were at scaling time; all
			// hand sizes below are fractions of them.
			int w = clockDialScaled.getWidth();
			int h = clockDialScaled.getHeight();

			paint.setColor(colors[0]);
			canvas.save();
			// Twelve hours map to one turn, so mHour 3.504 gives 105.1°. save/restore around each
			// hand keeps its rotation from carrying over to the next hand.
			canvas.rotate((mHour / 12.0f) * 360.0f, x, y);
			// Integer division happens before the float conversion. With w = 540 and h = 720, the
			// hour hand is stretched into a 60 × 360 rect centred on (x, y).
			float width = w / 18;
			float height = h / 4;
			canvas.drawBitmap(hourHandBitmap, null, new RectF(x
					- width, y - height, x + width, y
					+ height), null);
			canvas.restore();

			paint.setColor(colors[1]);
			canvas.save();
			canvas.rotate((mMinutes / 60.0f) * 360.0f, x, y);

			// Unlike the hour hand, the minute hand is drawn at its decoded pixel size. Its
			// top-left corner is w/18 left and h/3 above the centre; for w = 540 and h = 720 that
			// is (x - 30, y - 240), before rotation by mMinutes/60 turns.
			canvas.drawBitmap(minuteHandBitmap, (x - w / 18), (y - h / 3),
					null);
			canvas.restore();

			// When enabled, colors must hold at least three entries; the hour and minute hands
			// already read indices 0 and 1.
			if (displayHandSec) {
				paint.setColor(colors[2]);
				canvas.save();
				// A full turn every 60 seconds, in whole-second steps because seconds has no
				// fraction: 15 s gives 90°.
				canvas.rotate((seconds / 60.0f) * 360.0f, x, y);
				canvas.drawBitmap(secondHandBitmap, (x - w / 18), (y - h / 3),
						null);
				canvas.restore();
			}
		}
	}

}
