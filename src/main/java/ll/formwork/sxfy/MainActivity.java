/*
 * Host screen with four bottom channels. Each click opens the matching page through ScreenManager
 * and keeps this activity on the stack. initView opens channel1 at once, so the first page appears
 * without a tap. Channel 3 goes to the personal center only when Static.isLog is set, and to login
 * otherwise. Any id other than the first three opens MoreActivity.
 */
package ll.formwork.sxfy;

import android.content.Intent;
import android.view.View;

import ll.formwork.manager.ScreenManager;
import ll.formwork.util.Static;

/**
 * 主页面：底部四个频道（预约挂号、医院简介、个人中心、更多），创建后先打开首页
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void initView() {
		setContentView(R.layout.activity_main);
		findViewById(R.id.channel1).setOnClickListener(this);
		findViewById(R.id.channel2).setOnClickListener(this);
		findViewById(R.id.channel3).setOnClickListener(this);
		findViewById(R.id.channel4).setOnClickListener(this);
		// 启动后直接进入首页
		onClick(findViewById(R.id.channel1));
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.channel1:
			// 首页需要启动时得到的模块状态 "module"
			intent = new Intent(this, AppointmentActivity.class);
			// Copies all of this activity's launch extras into the new Intent.
			intent.putExtras(getIntent());
			break;
		case R.id.channel2:
			intent = new Intent(this, IntroduceActivity.class);
			break;
		case R.id.channel3:
			intent = new Intent(this, Static.isLog ? PersonalCenterActivity.class : LoginActivity.class);
			break;
		default:
			intent = new Intent(this, MoreActivity.class);
			break;
		}
		ScreenManager.getScreenManager().StartPage(this, intent, true);
	}
}
