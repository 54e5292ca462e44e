/*
 * Draws count dots in a row and highlights the one at index seleted. The measured size follows
 * from the dot count, a 4 dp radius and an 8 dp gap. onDraw centres the row horizontally in
 * whatever width the view ends up with.
 */
package ll.formwork.wight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 轮播图下方的圆点, 当前页的点高亮.
 */
public class FlowIndicator extends View {
	private int count;
	private int seleted;
	private float radius, space;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public FlowIndicator(Context context) {
		this(context, null);
	}

	public FlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float dp = context.getResources().getDisplayMetrics().density;
		radius = 4 * dp;
		space = 8 * dp;
	}

	public void setCount(int count) {
		this.count = count;
		// requestLayout is needed because count changes the measured width; invalidate alone would
		// redraw at the old size.
		requestLayout();
		invalidate();
	}

	/**
	 * Only redraws, because the selection does not affect size. An index outside 0 to count - 1
	 * highlights no dot.
	 */
	public void setSeletion(int index) {
		this.seleted = index;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width is count diameters plus count - 1 gaps, and max keeps a count of 0 from producing
		// a negative gap. At density 2 with five dots: 5 × 16 + 4 × 16 = 144 pixels, plus padding.
		int w = (int) (count * 2 * radius + Math.max(count - 1, 0) * space) + getPaddingLeft() + getPaddingRight();
		int h = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float total = count * 2 * radius + Math.max(count - 1, 0) * space;
		// Starts at the first dot's centre: half the spare width plus one radius.
		float x = (getWidth() - total) / 2 + radius;
		float y = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			paint.setColor(i == seleted ? 0xFFFFFFFF : 0x88AAAAAA);
			canvas.drawCircle(x, y, radius, paint);
			// Each step moves one diameter plus one gap.
			x += 2 * radius + space;
		}
	}
}
