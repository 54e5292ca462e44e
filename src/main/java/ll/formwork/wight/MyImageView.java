/*
 * Maps a tap to a named region of the picture. initMyImageView must be given the bitmap's pixel
 * size first; until then findArea returns null and touchSlop is 0. A press and release within the
 * slop counts as a tap. findArea undoes the FIT_CENTER scaling and centring, and the first AREAS
 * rectangle that holds the point gives the name sent to the handler.
 */
package ll.formwork.wight;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * 人体图: 点击身体某一部位时, 向 handler 发送 obj 为部位名称的消息.
 * 图片按比例居中显示(FIT_CENTER), 点击位置换算回图片坐标后与各部位的矩形比较.
 */
public class MyImageView extends ImageView {
	/** 部位名称; 与 AREAS 一一对应, 按顺序查找(会阴在腿之前) */
	private static final String[] NAMES = { "头部", "颈部", "胸部", "腹部", "腰部", "会阴",
			"右手", "左手", "右腿", "左腿" };
	/**
	 * 各部位矩形 {左, 上, 右, 下}, 以图片宽高的比例表示. 人物正面朝向观看者站立, 双臂自然下垂在身体两侧,
	 * 所以人物的右手、右腿在图片左侧.
	 */
	private static final float[][] AREAS = {
			{ 0.38f, 0.00f, 0.62f, 0.12f },
			{ 0.42f, 0.12f, 0.58f, 0.16f },
			{ 0.30f, 0.16f, 0.70f, 0.33f },
			{ 0.32f, 0.33f, 0.68f, 0.43f },
			{ 0.32f, 0.43f, 0.68f, 0.49f },
			{ 0.40f, 0.49f, 0.60f, 0.55f },
			{ 0.05f, 0.16f, 0.30f, 0.55f },
			{ 0.70f, 0.16f, 0.95f, 0.55f },
			{ 0.26f, 0.49f, 0.50f, 1.00f },
			{ 0.50f, 0.49f, 0.74f, 1.00f } };
	/**
	 * Pixel size of the shown bitmap, used to undo the scaling; zero until initMyImageView sets
	 * it.
	 */
	private int bmpWidth, bmpHeight;
	private Handler handler;
	private float downX, downY;
	/**
	 * Stays 0 without initMyImageView, so in that case only a release at the exact press point
	 * counts as a tap.
	 */
	private int touchSlop;

	public MyImageView(Context context) {
		super(context);
	}

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void initMyImageView(Context context, int bmpWidth, int bmpHeight) {
		this.bmpWidth = bmpWidth;
		this.bmpHeight = bmpHeight;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// FIT_CENTER is forced here because findArea's arithmetic assumes exactly that scaling and
		// centring.
		setScaleType(ScaleType.FIT_CENTER);
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			// Returning true on DOWN is what makes the view receive the matching UP.
			return true;
		case MotionEvent.ACTION_UP:
			if (Math.abs(event.getX() - downX) <= touchSlop && Math.abs(event.getY() - downY) <= touchSlop) {
				String name = findArea(event.getX(), event.getY());
				if (name != null && handler != null) {
					Message msg = handler.obtainMessage();
					msg.obj = name;
					handler.sendMessage(msg);
				}
				// Runs on every tap, hit or miss, so click listeners and accessibility still see
				// the click.
				performClick();
			}
			// UP is consumed even after a drag. Other actions, such as MOVE, fall through to
			// ImageView's handling.
			return true;
		}
		return super.onTouchEvent(event);
	}

	/** 视图坐标 -> 图片坐标 -> 部位名称, 不在任何部位内时为 null */
	private String findArea(float x, float y) {
		if (bmpWidth <= 0 || bmpHeight <= 0) {
			return null;
		}
		float cw = getWidth() - getPaddingLeft() - getPaddingRight();
		float ch = getHeight() - getPaddingTop() - getPaddingBottom();
		// FIT_CENTER uses the smaller of the two scales so that the whole picture fits.
		float scale = Math.min(cw / bmpWidth, ch / bmpHeight);
		// Subtracting padding and the centring margin, then dividing by the scale, gives bitmap
		// pixels. For example, with content 400×800 and bitmap 200×500, scale = min(2, 1.6) = 1.6.
		// The picture is then 320 wide, leaving 40 pixels each side, so x 200 gives (200 - 40) /
		// 1.6 = 100.
		float bx = (x - getPaddingLeft() - (cw - bmpWidth * scale) / 2) / scale;
		float by = (y - getPaddingTop() - (ch - bmpHeight * scale) / 2) / scale;
		for (int i = 0; i < AREAS.length; i++) {
			float[] a = AREAS[i];
			// Left and top edges are inclusive and right and bottom edges exclusive, so a point on
			// a shared edge belongs to the rectangle to its right or below it.
			if (bx >= a[0] * bmpWidth && bx < a[2] * bmpWidth && by >= a[1] * bmpHeight
					&& by < a[3] * bmpHeight) {
				return NAMES[i];
			}
		}
		return null;
	}
}
