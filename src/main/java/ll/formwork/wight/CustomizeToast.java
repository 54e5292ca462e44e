/*
 * Keeps a single Toast in a static field shared by all instances. The first call creates it, and
 * later calls replace its text, duration and gravity and show it again. Type 1 is centred and
 * long; any other type is short and sits at the bottom, 64 dp up.
 */
package ll.formwork.wight;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 提示信息. 所有实例共用一个Toast, 连续提示时只更新文字, 不会排队.
 */
public class CustomizeToast {
	private static Toast toast;
	private Context context;

	public CustomizeToast(Context context) {
		// Keeping the application context means the shared static toast holds no reference to an
		// activity.
		this.context = context.getApplicationContext();
	}

	public void SetToastShow(String msg) {
		SetToastShow(msg, Toast.LENGTH_SHORT);
	}

	/**
	 * @param type 0 普通提示(短); 1 "功能未开放"类提示: 居中显示, 停留较久(Toast.LENGTH_LONG)
	 */
	public void SetToastShow(String msg, int type) {
		if (toast == null) {
			toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
		}
		toast.setDuration(type == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
		if (type == 1) {
			toast.setGravity(Gravity.CENTER, 0, 0);
		} else {
			toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
					(int) (64 * context.getResources().getDisplayMetrics().density));
		}
		toast.show();
	}
}
