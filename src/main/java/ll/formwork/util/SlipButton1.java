/*
 * Adds a second listener type on top of SlipButton. The onUserChanged override calls the parent's
 * listener first and then its own, so both hear each user change. getStatic exposes the protected
 * state to outside callers.
 */
package ll.formwork.util;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 服药提醒的铃声开关: 与 SlipButton 相同, 初始为关, 可读当前状态.
 */
public class SlipButton1 extends SlipButton {
	private OnChangedListener_ listener_;

	public SlipButton1(Context context) {
		super(context);
	}

	public SlipButton1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Overloads the parent setter, because the parameter type differs, so both listeners can be
	 * set at the same time.
	 */
	public void SetOnChangedListener(OnChangedListener_ l) {
		listener_ = l;
	}

	/** 当前是否为开 */
	public boolean getStatic() {
		return isCheck();
	}

	@Override
	protected void onUserChanged(boolean checkState) {
		super.onUserChanged(checkState);
		if (listener_ != null) {
			listener_.OnChanged_(checkState);
		}
	}

	public interface OnChangedListener_ {
		void OnChanged_(boolean CheckState);
	}
}
