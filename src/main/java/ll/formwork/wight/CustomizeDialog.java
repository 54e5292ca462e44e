/*
 * Builds the whole dialog layout in code. A white rounded panel holds a title, a message and a row
 * of three equal-width buttons, and sits inside a padded root on a transparent window. The title
 * and buttons start hidden, and each setter shows the part it fills; the message view is always
 * shown. The button row keeps left, center and right order, and hidden buttons take no width, so
 * the visible ones share the row.
 */
package ll.formwork.wight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 自定义提示框: 标题、内容和最多三个按钮(左、中、右), 未设置的部分不显示.
 */
public class CustomizeDialog extends Dialog {
	private TextView title, message;
	private Button left, center, right;
	private float dp;

	public CustomizeDialog(Context context) {
		super(context);
		// Must be called before setContentView, because a window feature cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Kept in a field because addButton needs it for button margins.
		dp = context.getResources().getDisplayMetrics().density;
		int pad = (int) (16 * dp);

		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.WHITE);
		bg.setCornerRadius(8 * dp);
		panel.setBackground(bg);

		title = new TextView(context);
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
		title.setTextColor(0xFF1E7FC8);
		title.setPadding(pad, pad, pad, 0);
		// GONE rather than INVISIBLE, so an unset title takes no space at the top of the panel.
		title.setVisibility(View.GONE);
		panel.addView(title);

		message = new TextView(context);
		message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		message.setTextColor(0xFF333333);
		message.setPadding(pad, pad, pad, pad);
		// A 60 dp minimum keeps the panel from collapsing when the message is short or empty.
		message.setMinHeight((int) (60 * dp));
		message.setGravity(Gravity.CENTER_VERTICAL);
		panel.addView(message);

		LinearLayout buttons = new LinearLayout(context);
		buttons.setPadding(pad / 2, 0, pad / 2, pad / 2);
		left = addButton(buttons);
		center = addButton(buttons);
		right = addButton(buttons);
		panel.addView(buttons);

		LinearLayout root = new LinearLayout(context);
		// Side padding on the root leaves a gap between the panel and the window edges.
		root.setPadding(pad, 0, pad, 0);
		root.addView(panel, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(root);
		// A transparent window background lets the panel's rounded corners show instead of the
		// default dialog frame.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	private Button addButton(LinearLayout parent) {
		Button b = new Button(getContext());
		b.setVisibility(View.GONE);
		// Zero width with weight 1 gives each visible button an equal share of the row. Three
		// shown buttons get a third each, and a single shown button fills the row.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		lp.setMargins((int) (4 * dp), 0, (int) (4 * dp), 0);
		parent.addView(b, lp);
		return b;
	}

	/**
	 * Sets the label from a string resource and makes the button visible; a button whose setter is
	 * never called stays GONE.
	 */
	private void setButton(Button b, int textId, View.OnClickListener listener) {
		b.setText(textId);
		b.setOnClickListener(listener);
		b.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the title in the panel's own TextView, because the window's title bar was removed with
	 * FEATURE_NO_TITLE.
	 */
	@Override
	public void setTitle(int titleId) {
		title.setText(titleId);
		title.setVisibility(View.VISIBLE);
	}

	public void setMessage(String msg) {
		message.setText(msg);
	}

	public void setLeftButton(int textId, View.OnClickListener listener) {
		setButton(left, textId, listener);
	}

	public void setRightButton(int textId, View.OnClickListener listener) {
		setButton(right, textId, listener);
	}

	public void setCenterButton(int textId, View.OnClickListener listener) {
		setButton(center, textId, listener);
	}

	/** 按屏幕宽度显示 */
	public void FullWithCostomizeShow() {
		// After show, setLayout makes the window as wide as the screen in pixels, with height
		// following the content.
		show();
		getWindow().setLayout(getContext().getResources().getDisplayMetrics().widthPixels,
				WindowManager.LayoutParams.WRAP_CONTENT);
	}
}
