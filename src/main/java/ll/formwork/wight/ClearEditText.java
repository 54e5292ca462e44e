/*
 * Adds a clear icon that sits in the EditText's right compound-drawable slot only while the field
 * has text. A tap released on the icon empties the field. The icon is a ShapeDrawable built in
 * code, 20 dp square. onTextChanged keeps the icon in step with the text, and onTouchEvent tests
 * whether a release falls in the icon's band at the right edge.
 */
package ll.formwork.wight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除图标的输入框: 有文字时右侧显示图标, 点击图标清空文字.
 */
public class ClearEditText extends EditText {
	private Drawable mClearDrawable;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		// Passing the framework's editTextStyle attribute keeps the normal EditText appearance
		// when the view is created from code.
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		int size = (int) (20 * context.getResources().getDisplayMetrics().density);
		// 灰色圆底白色叉
		ShapeDrawable d = new ShapeDrawable(new Shape() {
			@Override
			public void draw(Canvas canvas, Paint paint) {
				// Inside the Shape, getWidth and getHeight refer to the Shape's own size, which
				// ShapeDrawable sets from its bounds, not to the EditText's size.
				float w = getWidth(), h = getHeight();
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(0xFFBBBBBB);
				canvas.drawCircle(w / 2, h / 2, Math.min(w, h) / 2, paint);
				paint.setColor(0xFFFFFFFF);
				// The stroke is one ninth of the icon width, and both lines run from 32% to 68% of
				// each side, forming an X inside the circle.
				paint.setStrokeWidth(w / 9);
				canvas.drawLine(w * 0.32f, h * 0.32f, w * 0.68f, h * 0.68f, paint);
				canvas.drawLine(w * 0.68f, h * 0.32f, w * 0.32f, h * 0.68f, paint);
			}
		});
		d.getPaint().setAntiAlias(true);
		d.setIntrinsicWidth(size);
		d.setIntrinsicHeight(size);
		// setCompoundDrawables uses a drawable's bounds exactly as given, so the bounds must be
		// set before the icon is shown.
		d.setBounds(0, 0, size, size);
		mClearDrawable = d;
		// Text from XML attributes arrives while the superclass is still constructing and the icon
		// does not exist yet, so visibility is set once here.
		setClearIconVisible(length() > 0);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// 父类构造时也会调用, 此时图标尚未创建
		if (mClearDrawable != null) {
			setClearIconVisible(text.length() > 0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only a release is tested, and only while the icon is showing; index 2 of the compound
		// drawables is the right-hand one.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
			float right = getWidth() - getPaddingRight();
			// The hit band is the icon's width, measured leftward from the inner edge of the right
			// padding. For example, with width 600, right padding 20 and a 40-pixel icon, a
			// release at x from 540 to 580 clears the text.
			if (event.getX() >= right - mClearDrawable.getBounds().width() && event.getX() <= right) {
				// Returning true here skips the EditText's own handling of this release.
				setText("");
				return true;
			}
		}
		return super.onTouchEvent(event);
	}

	private void setClearIconVisible(boolean visible) {
		Drawable[] ds = getCompoundDrawables();
		// Returns early when the icon already has the wanted visibility, so ordinary typing does
		// not reset the drawables on every change.
		if ((ds[2] != null) == visible) {
			return;
		}
		// The left, top and bottom drawables are passed back as they were, so only the right one
		// is swapped.
		setCompoundDrawables(ds[0], ds[1], visible ? mClearDrawable : null, ds[3]);
	}
}
