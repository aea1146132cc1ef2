/*
 * Animates a set of flake bitmaps that fall or rise across the view. reset posts restart, which
 * builds or reuses the flake list for the chosen style through selectFlakes, stamps lastFrameTime
 * and starts the nextFrame loop. That loop invalidates the view every 40 ms while its window is
 * visible. Each onDraw then moves the flakes with a style-specific method, scaled by the time
 * elapsed since lastFrameTime, and draws them through one shared matrix. The width and height
 * fields come from onSizeChanged and bound both where flakes spawn and where they wrap.
 */
package com.brarara.camerasdk.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.brarara.albumsdk.DrawableIds;

import java.util.ArrayList;
import java.util.Random;

/**
 * 雪花
 *
 */
public class SnowView extends View {

	/**
	 * Shared source for respawn x positions; nextInt(width) requires width to be positive, so
	 * wrap-around needs the view to have a size.
	 */
	private static final Random randomSource = new Random();

	/**
	 * When true, onDraw neither moves nor draws flakes; lastFrameTime is not updated meanwhile, so
	 * the first frame after resuming moves flakes by the whole paused time.
	 */
	public boolean paused;

	/**
	 * Time of last frame update.
	 */
	long lastFrameTime;

	/**
	 * Paint that will be used to draw the bitmap.
	 */
	private Paint paint;

	/**
	 * The context.
	 */
	private Context context;

	/** 雪花个数 **/
	int flakeCount = 15;

	/**
	 * One cached flake list per style, filled by selectFlakes only when empty; activeFlakes points
	 * at one of them directly rather than at a copy.
	 */
	ArrayList<SnowFlake> flakesDefault = new ArrayList<SnowFlake>();
	ArrayList<SnowFlake> flakesFive = new ArrayList<SnowFlake>();
	ArrayList<SnowFlake> flakesOne = new ArrayList<SnowFlake>();
	ArrayList<SnowFlake> flakesSix = new ArrayList<SnowFlake>();
	ArrayList<SnowFlake> flakesTwo = new ArrayList<SnowFlake>();
	ArrayList<SnowFlake> flakesThree = new ArrayList<SnowFlake>();
	ArrayList<SnowFlake> flakesFour = new ArrayList<SnowFlake>();

	/**
	 * 当前雪花集合
	 */
	private ArrayList<SnowFlake> activeFlakes = new ArrayList<SnowFlake>();

	/**
	 * 高
	 */
	int height = 0;

	/**
	 * 宽
	 */
	int width = 0;

	int maxSpeed = 5;
	private boolean running = true;
	/**
	 * -1 means no style set; onDraw then uses advanceRising and restart builds set 1, which
	 * matches style 1.
	 */
	private int style = -1;
	/**
	 * Reused for every flake; setTranslate resets it first, so no transform carries over between
	 * flakes.
	 */
	Matrix matrix = new Matrix();

	/**
	 * 雪花图片素材
	 */
	private final int[] fiveBitmapIds = { DrawableIds.snowStyle5Image1,
			DrawableIds.snowStyle5Image2 };

	/**
	 * selectFlakes cycles through these ids by index modulo length, so 15 flakes over three images
	 * use each 5 times, and over two images 8 and 7.
	 */
	private final int[] oneBitmapIds = { DrawableIds.snowStyle1Image1,
			DrawableIds.snowStyle1Image2, DrawableIds.snowStyle1Image3, };
	private final int[] sixBitmapIds = { DrawableIds.snowStyle6Image1,
			DrawableIds.snowStyle6Image2, };
	private final int[] twoBitmapIds = { DrawableIds.snowStyle2Image1,
			DrawableIds.snowStyle2Image2, DrawableIds.snowStyle2Image3, };
	private final int[] threeBitmapIds = { DrawableIds.snowStyle3Image1,
			DrawableIds.snowStyle3Image2, DrawableIds.snowStyle3Image3, };
	private final int[] fourBitmapIds = { DrawableIds.snowStyle4Image1,
			DrawableIds.snowStyle4Image2, };

	public SnowView(Context context) {
		super(context);
		init(context);
	}

	public SnowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SnowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	private void init(Context context) {
		paused = false;
		this.context = context;
		if (paint == null) {
			paint = new Paint();
			paint.setAntiAlias(true);
		}

	}

	/**
	 * 绘制所有雪花
	 * 
	 * @param canvas
	 */
	private void drawFlakes(Canvas canvas) {
		// Each flake is rotated about its centre, moved to its position, then scaled about the
		// canvas origin, which scales the position too. For width 20 and posX 100, the centre
		// lands at x 110, and scale 1.2 draws it at 132.
		for (int i = 0; i < activeFlakes.size(); i++) {
			SnowFlake flake = activeFlakes.get(i);
			matrix.setTranslate(-flake.width / 2, -flake.height / 2);
			matrix.postRotate(flake.rotation);
			matrix.postTranslate(flake.width / 2 + flake.posX, flake.height / 2
					+ flake.posY);
			matrix.postScale(flake.scale, flake.scale);
			paint.setAlpha(flake.alpha);
			canvas.drawBitmap(flake.bitmap, matrix, paint);

		}
	}

	/**
	 * 释放图片
	 */
	public void recycleFlakes() {

		// Releases the bitmaps of every style's flakes; the lists themselves keep their flakes.
		// Each flake's recycle also recycles and empties the shared bitmap cache in SnowFlake.
		if (flakesDefault != null && flakesDefault.size() > 0) {

			for (SnowFlake flake : flakesDefault) {
				if (flake != null) {
					flake.recycle();
				}
			}
		}

		if (flakesFive != null && flakesFive.size() > 0) {
			for (SnowFlake flake : flakesFive) {
				if (flake != null) {
					flake.recycle();
				}
			}
		}

		if (flakesOne != null && flakesOne.size() > 0) {
			for (SnowFlake flake : flakesOne) {
				if (flake != null) {
					flake.recycle();
				}
			}
		}

		if (flakesSix != null && flakesSix.size() > 0) {
			for (SnowFlake flake : flakesSix) {
				if (flake != null) {
					flake.recycle();
				}
			}
		}

		if (flakesTwo != null && flakesTwo.size() > 0) {
			for (SnowFlake flake : flakesTwo) {
				if (flake != null) {
					flake.recycle();
				}
			}
		}
		if (flakesThree != null && flakesThree.size() > 0) {
			for (SnowFlake flake : flakesThree) {
				if (flake != null) {
					flake.recycle();
				}
			}
		}
		if (flakesFour != null && flakesFour.size() > 0) {
			for (SnowFlake flake : flakesFour) {
				if (flake != null) {
					flake.recycle();
				}
			}
		}

	}

	/** Redraws the flakes every 40 ms while the window shows. */
	private final Runnable nextFrame = new Runnable() {
		@Override
		public void run() {
			// invalidate leads to onDraw, which advances the flakes; the loop stops once the
			// window is hidden and starts again only through reset.
			invalidate();
			if (getWindowVisibility() == VISIBLE) {
				postDelayed(this, 40);
			}
		}
	};

	private final Runnable restart = new Runnable() {
		@Override
		public void run() {
			// Any style of 0 or less selects flake set 1.
			selectFlakes(style > 0 ? style : 1);
			lastFrameTime = System.currentTimeMillis();
			// Stamping the time just before the first frame keeps the flakes from jumping by the
			// time spent building them.
			nextFrame.run();
		}
	};

	/**
	 * Starts new flakes of the style (set 1 when none is set) from the top once the view is laid
	 * out, and keeps them moving.
	 */
	public void reset() {
		// Removing both callbacks first keeps a repeated reset from leaving two frame loops
		// running, which would redraw twice as often.
		removeCallbacks(nextFrame);
		removeCallbacks(restart);
		post(restart);
	}

	/**
	 * Only stores the value; onDraw switches motion at once, but the flake images change only at
	 * the next reset or selectFlakes.
	 */
	public void setStyle(int style) {
		this.style = style;
	}

	public void setSize(int height, int width) {
		this.height = height;
		this.width = width;
	}

	/**
	 * 雪花下坠
	 * 
	 */
	public void advanceMixed(Canvas canvas) {
		long now = System.currentTimeMillis();
		// Three time bases give three speeds: even indices move fallSpeed/2 pixels per second, odd
		// multiples of 3 move fallSpeed/2.5, and other odd indices move fallSpeed/3. For fallSpeed
		// 100 over 40 ms, that is 2, 1.6 and about 1.33 pixels.
		float phase = (now - lastFrameTime) / 2000.0f;
		float phase1 = (now - lastFrameTime) / 2500.0f;
		float phase2 = (now - lastFrameTime) / 3000.0f;
		lastFrameTime = now;
		for (int i = 0; i < activeFlakes.size(); i++) {
			SnowFlake flake = activeFlakes.get(i);
			if (i % 2 == 0) {
				flake.posY += (flake.fallSpeed * phase);
			} else {
				if (i % 3 == 0) {
					flake.posY += (flake.fallSpeed * phase1);
				} else {
					flake.posY += (flake.fallSpeed * phase2);
				}

			}
			// A flake that leaves the bottom or either side restarts at the top edge at a random
			// x, unrotated and at scale 1.
			if (flake.posY > getHeight() || flake.posX > getWidth()
					|| flake.posX < 0) {
				flake.posY = 0;
				flake.rotation = 0;
				flake.posX = randomSource.nextInt(width);
				flake.scale = 1f;
			}
			flake.rotation += (flake.rotationSpeed * phase);

			// Alpha comes from the vertical band the flake is in. For fadeInLimit 300 and posY
			// 150, the fade-in gives 127; between the limits alpha is 255, and above the top edge
			// it is 0.
			if (flake.posY >= 0 && flake.posY <= flake.fadeInLimit) {
				flake.alpha = (int) ((flake.posY / flake.fadeInLimit) * 255);
			} else if (flake.posY >= flake.fadeOutStart
					&& flake.posY <= getHeight()) {
				// With view height 1000, fadeOutStart 600 and posY 800, fadePhase is 400 and alpha
				// is 255 - 0.5*255 = 127.
				float fadePhase = getHeight() - flake.fadeOutStart;
				flake.alpha = (int) (255 - (((flake.posY - flake.fadeOutStart) / fadePhase) * 255));
			} else if (flake.posY < flake.fadeOutStart
					&& flake.posY > flake.fadeInLimit) {
				flake.alpha = 255;
			} else {
				flake.alpha = 0;
			}
			// randomInt(1, 3) picks left, right or no drift with about equal chance; leftward
			// drift is clamped at the left edge.
			switch (randomInt(1, 3)) {
			case 1:
				flake.posX = (flake.posX - (flake.drift * phase2));
				if (flake.posX < 0)
					flake.posX = 0;
				break;
			case 2:
				flake.posX = (flake.posX + (flake.drift * phase2));
				break;
			}

		}
	}

	/**
	 * 生成随机数
	 * 
	 * @param min
	 * @param max
	 * @return
	 */
	public int randomInt(int min, int max) {
		// Math.random lies in [0, 1), so for 1..3 the sum falls in [1, 4) and truncates to 1, 2 or
		// 3; both bounds are inclusive.
		return (int) (min + Math.random() * (max - min + 1));
	}

	/**
	 * 雪花样式改变
	 * 
	 * @param style
	 *            1,2,3,4,5,6选出一种雪花样式
	 */
	public void selectFlakes(int style) {
		int oneIndx = 0;
		// Because activeFlakes aliases a style list, this empties that list, so choosing the same
		// style again builds fresh flakes while other styles keep theirs.
		activeFlakes.clear();
		// The new flakes move from now on.
		lastFrameTime = System.currentTimeMillis();
		Resources res = context.getResources();
		switch (style) {
		case 1:

			if (flakesOne != null && flakesOne.size() == 0) {

				int totalBitmaps = oneBitmapIds.length;
				for (int i = 0; i < flakeCount; i++) {
					// Each resource must be a BitmapDrawable; the flakes are sized and placed
					// within the current width and height, so the view needs its size by now.
					Bitmap bitmap = ((BitmapDrawable) res
							.getDrawable(oneBitmapIds[oneIndx % totalBitmaps]))
							.getBitmap();
					flakesOne.add(SnowFlake.create(width, height, bitmap));
					oneIndx++;
				}
			}
			activeFlakes = flakesOne;
			break;
		case 2:

			if (flakesTwo != null && flakesTwo.size() == 0) {

				int totalBitmaps = twoBitmapIds.length;
				for (int i = 0; i < flakeCount; i++) {
					Bitmap bitmap = ((BitmapDrawable) res
							.getDrawable(twoBitmapIds[oneIndx % totalBitmaps]))
							.getBitmap();
					flakesTwo.add(SnowFlake.create(width, height, bitmap));
					oneIndx++;
				}
			}
			activeFlakes = flakesTwo;

			break;
		case 3:

			if (flakesThree != null && flakesThree.size() == 0) {

				int totalBitmaps = threeBitmapIds.length;
				for (int i = 0; i < flakeCount; i++) {
					Bitmap bitmap = ((BitmapDrawable) res
							.getDrawable(threeBitmapIds[oneIndx
									% totalBitmaps])).getBitmap();
					flakesThree.add(SnowFlake.create(width, height, bitmap));
					oneIndx++;
				}
			}
			activeFlakes = flakesThree;
			break;
		case 4:

			if (flakesFour != null && flakesFour.size() == 0) {

				int totalBitmaps = fourBitmapIds.length;
				for (int i = 0; i < flakeCount; i++) {
					Bitmap bitmap = ((BitmapDrawable) res
							.getDrawable(fourBitmapIds[oneIndx % totalBitmaps]))
							.getBitmap();
					flakesFour.add(SnowFlake.create(width, height, bitmap));
					oneIndx++;
				}
			}
			activeFlakes = flakesFour;
			break;
		case 5:

			if (flakesFive != null && flakesFive.size() == 0) {
				int totalBitmaps = fiveBitmapIds.length;
				for (int i = 0; i < flakeCount; i++) {
					Bitmap bitmap = ((BitmapDrawable) res
							.getDrawable(fiveBitmapIds[oneIndx % totalBitmaps]))
							.getBitmap();
					flakesFive.add(SnowFlake.create(width, height, bitmap));
					oneIndx++;
				}
			}
			activeFlakes = flakesFive;
			break;
		case 6:

			if (flakesSix != null && flakesSix.size() == 0) {
				int totalBitmaps = sixBitmapIds.length;
				for (int i = 0; i < flakeCount; i++) {
					Bitmap bitmap = ((BitmapDrawable) res
							.getDrawable(sixBitmapIds[oneIndx % totalBitmaps]))
							.getBitmap();
					flakesSix.add(SnowFlake.create(width, height, bitmap));
					oneIndx++;
				}
			}
			activeFlakes = flakesSix;
			break;

		default:
			// Unlike the styled cases, this appends flakeCount flakes on every call and places
			// them at random points inside the view's current size.
			activeFlakes = flakesDefault;
			for (int i = 0; i < flakeCount; i++) {
				activeFlakes.add(new SnowFlake(randomSource
						.nextInt(this.width), randomSource.nextInt(this.height),
						50.0f + (float) Math.random() * 150.0f));
			}

		}

	}

	/**
	 * 雪花下坠 2
	 * 
	 */
	public void advanceFade(Canvas canvas) {
		long now = System.currentTimeMillis();
		// One base of fallSpeed pixels per second; flakes also drift left at drift pixels per
		// second, and even-indexed flakes grow by growth per second.
		float phase = (now - lastFrameTime) / 1000.0f;
		lastFrameTime = now;
		for (int i = 0; i < activeFlakes.size(); i++) {
			SnowFlake flake = activeFlakes.get(i);
			flake.posY += (flake.fallSpeed * phase);
			flake.posX = (flake.posX - (flake.drift * phase));
			if (flake.posY > getHeight() || flake.posX > getWidth()
					|| flake.posX < 0) {
				// A wrapped flake restarts just above the top edge at a new x within the area
				// given to SnowFlake.create, and its scale returns to 1.
				flake.resetPosX();
				flake.posY = (0 - flake.height);
				flake.scale = (1);
			}
			if (i % 2 == 0) {
				flake.scale = (flake.scale + (flake.growth * phase));
			}
			flake.rotation = (flake.rotation + (flake.rotationSpeed * phase));
			
			if (flake.posY >= 0 && flake.posY <= flake.fadeInLimit) {
				flake.alpha = (int) ((flake.posY / flake.fadeInLimit) * 255);
			} else if (flake.posY >= flake.fadeOutStart
					&& flake.posY <= getHeight()) {
				float fadePhase = getHeight() - flake.fadeOutStart;
				flake.alpha = (int) (255 - (((flake.posY - flake.fadeOutStart) / fadePhase) * 255));
			} else if (flake.posY < flake.fadeOutStart
					&& flake.posY > flake.fadeInLimit) {
				flake.alpha = 255;
			} else {

				flake.alpha = 0;
			}
		}
	}

	/**
	 * 雪花下坠 3
	 * 
	 */
	public void advanceWobble(Canvas canvas) {
		// Even-indexed flakes fall at full speed and odd ones at half; every flake shrinks by
		// growth per second until wrapping resets its scale to 1.
		long now = System.currentTimeMillis();
		float phase = (now - lastFrameTime) / 1000.0f;
		float phase1 = (now - lastFrameTime) / 2000.0f;
		lastFrameTime = now;
		for (int i = 0; i < activeFlakes.size(); i++) {
			SnowFlake flake = activeFlakes.get(i);
			if (i % 2 == 0) {
				flake.posY += (flake.fallSpeed * phase);
			} else {
				flake.posY += (flake.fallSpeed * phase1);
			}
			flake.scale = (flake.scale - (flake.growth * phase));
			if (flake.posY > getHeight() || flake.posX > getWidth()
					|| flake.posX < 0) {
				flake.posY = 0;
				flake.rotation = 0;
				flake.posX = randomSource.nextInt(width);
				flake.scale = (1f);
			}
			flake.rotation = (flake.rotation + (flake.rotationSpeed * phase));
			
			if (flake.posY >= 0 && flake.posY <= flake.fadeInLimit) {
				flake.alpha = (int) ((flake.posY / flake.fadeInLimit) * 255);
			} else if (flake.posY >= flake.fadeOutStart
					&& flake.posY <= getHeight()) {
				float fadePhase = getHeight() - flake.fadeOutStart;
				flake.alpha = (int) (255 - (((flake.posY - flake.fadeOutStart) / fadePhase) * 255));
			} else if (flake.posY < flake.fadeOutStart
					&& flake.posY > flake.fadeInLimit) {
				flake.alpha = 255;
			} else {
				flake.alpha = 0;
			}
			// Each frame a flake jumps 1 to 10 pixels left or right, or stays, and the left edge
			// clamps it.
			switch (randomInt(1, 3)) {
			case 1:
				flake.posX = (flake.posX - (randomInt(1, 10)));
				if (flake.posX < 0)
					flake.posX = 0;
				break;
			case 2:
				flake.posX = (flake.posX + (randomInt(1, 10)));
				break;
			}

		}
	}

	/**
	 * 雪花下坠 4
	 * 
	 */
	public void advanceDrift(Canvas canvas) {
		// Uses the same fall and shrink rules as advanceWobble, but the sideways jump is 1 to 5
		// pixels with no clamp; leaving a side wraps the flake instead.
		long now = System.currentTimeMillis();
		float phase = (now - lastFrameTime) / 1000.0f;
		float phase1 = (now - lastFrameTime) / 2000.0f;
		lastFrameTime =now;
		for (int i = 0; i < activeFlakes.size(); i++) {
			SnowFlake flake = activeFlakes.get(i);
			if (i % 2 == 0) {
				flake.posY += (flake.fallSpeed * phase);
			} else {
				flake.posY += (flake.fallSpeed * phase1);
			}
			flake.scale = (flake.scale - (flake.growth * phase));
			if (flake.posY > getHeight() || flake.posX > getWidth()
					|| flake.posX < 0) {
				flake.posY = 0;
				flake.rotation = 0;
				flake.posX = randomSource.nextInt(width);
				flake.scale = 1f;
			}
			flake.rotation = (flake.rotation + (flake.rotationSpeed * phase));
			
			if (flake.posY >= 0 && flake.posY <= flake.fadeInLimit) {
				flake.alpha = (int) ((flake.posY / flake.fadeInLimit) * 255);
			} else if (flake.posY >= flake.fadeOutStart
					&& flake.posY <= getHeight()) {
				float fadePhase = getHeight() - flake.fadeOutStart;
				flake.alpha = (int) (255 - (((flake.posY - flake.fadeOutStart) / fadePhase) * 255));
			} else if (flake.posY < flake.fadeOutStart
					&& flake.posY > flake.fadeInLimit) {
				flake.alpha = 255;
			} else {
				flake.alpha = 0;
			}
			switch (randomInt(1, 3)) {
			case 1:
				flake.posX = (flake.posX - (randomInt(1, 5)));
				break;
			case 2:
				flake.posX = (flake.posX + (randomInt(1, 5)));
				break;
			}

		}
	}

	/**
	 * 雪花上升 4
	 * 
	 */
	public void advanceRising(Canvas canvas) {
		long now = System.currentTimeMillis();
		float phase = (now - lastFrameTime) / 1000.0f;
		lastFrameTime = now;
		for (int i = 0; i < activeFlakes.size(); i++) {
			SnowFlake flake = activeFlakes.get(i);
			// Moves flakes upward; one that reaches the top or passes the right edge restarts at
			// the bottom at a random x.
			flake.posY -= (flake.fallSpeed * phase);
			if (flake.posX >= width || flake.posY <= 0) {
				flake.posY = this.height;
				flake.rotation = 0;
				flake.posX = (randomSource.nextInt(width));
				flake.scale = (1f);
			}
			flake.rotation = (flake.rotation + (flake.rotationSpeed * phase));
			
			// The fade bands still run top to bottom, so a rising flake starts at alpha 0 at posY
			// equal to the view height. It becomes opaque by fadeOutStart and fades out again
			// above fadeInLimit.
			if (flake.posY >= 0 && flake.posY <= flake.fadeInLimit) {
				flake.alpha = (int) ((flake.posY / flake.fadeInLimit) * 255);
			} else if (flake.posY >= flake.fadeOutStart
					&& flake.posY <= getHeight()) {
				float fadePhase = getHeight() - flake.fadeOutStart;
				flake.alpha = (int) (255 - (((flake.posY - flake.fadeOutStart) / fadePhase) * 255));
			} else if (flake.posY < flake.fadeOutStart
					&& flake.posY > flake.fadeInLimit) {
				flake.alpha = 255;
			} else {
				flake.alpha = 0;
			}
			switch (randomInt(1, 3)) {
			case 1:
				flake.posX = (flake.posX - (randomInt(1, 5)));
				break;
			case 2:
				flake.posX = (flake.posX + (randomInt(1, 5)));
				break;
			}

		}
	}

	/**
	 * 雪花上升 5
	 * 
	 */
	public void advanceRisingFade(Canvas canvas) {
		long now = System.currentTimeMillis();
		float phase = (now - lastFrameTime) / 1000.0f;
		lastFrameTime =now;
		for (int i = 0; i < activeFlakes.size(); i++) {
			SnowFlake flake = activeFlakes.get(i);
			flake.posY -= (flake.fallSpeed * phase);
			// Combines the upward motion of advanceRising with shrinking by growth per second, and
			// a restart at the bottom resets the scale to 1.
			flake.scale = (flake.scale - (flake.growth * phase));
			if (flake.posX >= width || flake.posY <= 0) {
				flake.posY = this.height;
				flake.rotation = 0;
				flake.posX = (randomSource.nextInt(width));
				flake.scale = (1f);
			}
			flake.rotation = (flake.rotation + (flake.rotationSpeed * phase));
			if (flake.posY >= 0 && flake.posY <= flake.fadeInLimit) {
				flake.alpha = (int) ((flake.posY / flake.fadeInLimit) * 255);
			} else if (flake.posY >= flake.fadeOutStart
					&& flake.posY <= getHeight()) {
				float fadePhase = getHeight() - flake.fadeOutStart;
				flake.alpha = (int) (255 - (((flake.posY - flake.fadeOutStart) / fadePhase) * 255));
			} else if (flake.posY < flake.fadeOutStart
					&& flake.posY > flake.fadeInLimit) {
				flake.alpha = 255;
			} else {
				flake.alpha = 0;
			}
			switch (randomInt(1, 3)) {
			case 1:
				flake.posX = (flake.posX - (randomInt(1, 5)));
				break;
			case 2:
				flake.posX = (flake.posX + (randomInt(1, 5)));
				break;
			}

		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (activeFlakes == null || !running) {
			return;
		}

		// Motion is applied before drawing, so each frame shows the positions for the current
		// time.
		if (!paused) {
			switch (style) {
			case 1:
				advanceRising(canvas);
				break;
			case 2:
				advanceMixed(canvas);
				break;
			case 3:
				advanceFade(canvas);
				break;
			case 4:
				advanceWobble(canvas);
				break;
			case 5:
				advanceDrift(canvas);
				break;
			case 6:
				advanceRisingFade(canvas);
				break;

			default:
				advanceRising(canvas);
				break;

			}

			drawFlakes(canvas);
			super.onDraw(canvas);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View#onFinishInflate()
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Before layout these sizes are normally still 0; onSizeChanged later supplies the real
		// ones.
		this.setSize(getHeight(), getWidth());
	}

	/**
	 * Flakes shown before the first layout wrap around within the laid-out size.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// setSize takes height before width, hence the swapped order of arguments here.
		this.setSize(h, w);
	}

	@Override
	public void setDrawingCacheEnabled(boolean drawingCacheEnabled) {
		super.setDrawingCacheEnabled(drawingCacheEnabled);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.View#setDrawingCacheQuality(int)
	 */
	@Override
	public void setDrawingCacheQuality(int quality) {
		super.setDrawingCacheQuality(quality);
	}
}
