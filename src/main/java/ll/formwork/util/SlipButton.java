/*
 * Draws a rounded track with a round knob and handles taps and drags. nowChoose holds the state.
 * onSlip and nowX track a drag in progress, and during a drag onDraw places the knob from the
 * finger instead of from the state. A tap goes through performClick and a finished drag goes
 * straight to change. In this class, change is the only caller of the onUserChanged hook, and it
 * calls it only when the state actually flips.
 */
package ll.formwork.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 滑动开关: 开为绿色滑槽、滑块在右; 关为灰色滑槽、滑块在左. 点击切换, 也可拖动滑块.
 * 用户每改变一次状态通知一次监听者, setCheck 不通知.
 */
public class SlipButton extends View {
	private boolean nowChoose = false;
	/**
	 * True only while a drag that passed the touch slop is under way. ACTION_UP and ACTION_CANCEL
	 * clear it.
	 */
	private boolean onSlip = false;
	/**
	 * downX is the x where the press began. nowX is the finger's x during a drag and becomes the
	 * knob centre before clamping.
	 */
	private float downX, nowX;
	/**
	 * Horizontal travel, in pixels, that a press must exceed before it counts as a drag rather
	 * than a tap.
	 */
	private int touchSlop;
	private OnChangedListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public SlipButton(Context context) {
		this(context, null);
	}

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setClickable(true);
	}

	public void setCheck(boolean isChecked) {
		nowChoose = isChecked;
		invalidate();
	}

	protected boolean isCheck() {
		return nowChoose;
	}

	public void SetOnChangedListener(OnChangedListener l) {
		listener = l;
	}

	/** 用户改变状态后调用 */
	protected void onUserChanged(boolean checkState) {
		if (listener != null) {
			listener.OnChanged(checkState);
		}
	}

	private void change(boolean checkState) {
		// Equal states skip the callback but still redraw, which puts the knob back at rest after
		// a drag that ends on the side it started from.
		if (checkState != nowChoose) {
			nowChoose = checkState;
			onUserChanged(checkState);
		}
		invalidate();
	}

	@Override
	public boolean performClick() {
		// Calling super first runs any OnClickListener and the accessibility click event, and then
		// the state flips.
		super.performClick();
		change(!nowChoose);
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float dp = getResources().getDisplayMetrics().density;
		// Default size is 56 by 30 dp, which at density 2 is 112 by 60 pixels. resolveSize lets an
		// exact or smaller parent spec override it.
		setMeasuredDimension(resolveSize((int) (56 * dp), widthMeasureSpec),
				resolveSize((int) (30 * dp), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float w = getWidth(), h = getHeight();
		// The knob radius is half the height, so the knob fills the track's height and the track's
		// ends are half circles.
		float r = h / 2;
		float knobX;
		if (onSlip) {
			// Clamped so the knob stays inside the track. With w 112 and h 60, r is 30, so the
			// knob centre stays between 30 and 82.
			knobX = Math.max(r, Math.min(w - r, nowX));
		} else {
			knobX = nowChoose ? w - r : r;
		}
		// While dragging, the colour previews the result of letting go: on once the knob passes
		// the middle.
		boolean on = onSlip ? knobX > w / 2 : nowChoose;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(on ? 0xFF4CBB4C : 0xFFBDBDBD);
		rect.set(0, 0, w, h);
		canvas.drawRoundRect(rect, r, r, paint);
		paint.setColor(0xFFFFFFFF);
		// Radius r - 2 leaves a two-pixel ring of track colour around the white knob; the stroke
		// pass then outlines it.
		canvas.drawCircle(knobX, r, r - 2, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1);
		paint.setColor(0xFF999999);
		canvas.drawCircle(knobX, r, r - 2, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			// A drag starts from the knob's resting centre for the current state.
			nowX = nowChoose ? getWidth() - getHeight() / 2f : getHeight() / 2f;
			if (getParent() != null) {
				// Stops a scrolling parent from taking over the gesture, so horizontal drags keep
				// reaching this view.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Once a drag has started it keeps following the finger, even if the finger comes back
			// within the slop of downX.
			if (onSlip || Math.abs(event.getX() - downX) > touchSlop) {
				onSlip = true;
				nowX = event.getX();
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (onSlip) {
				onSlip = false;
				// Letting go right of the middle turns the switch on, and letting go left of it
				// turns it off.
				change(event.getX() > getWidth() / 2f);
			} else {
				// A press that never passed the slop counts as a tap and toggles the state.
				performClick();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			// Cancel drops the drag without changing the state, and the redraw puts the knob back
			// at rest.
			onSlip = false;
			invalidate();
			break;
		}
		// Every event is consumed, so the rest of the gesture keeps being delivered here.
		return true;
	}

	public interface OnChangedListener {
		void OnChanged(boolean CheckState);
	}
}
