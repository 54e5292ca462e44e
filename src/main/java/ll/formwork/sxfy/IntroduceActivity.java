/*
 * Shows a three-page ViewPager of guide content: page one holds text and pages two and three hold
 * images, all taken from a Commonality returned by a GUIDE GET request. initView inflates the
 * three page views, hooks up the tab buttons and sends the request. The progress bar stays up and
 * the pager stays hidden until showResult receives an "ok" result and setContent fills the pages.
 * The three buttons and the page listener keep the pager and the button highlight in step through
 * the shared currIndex. onResume resends the request while no ok result has arrived, tracked by
 * isResult and isFirst.
 */
package ll.formwork.sxfy;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ll.formwork.interfaces.pagingQry;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;

public class IntroduceActivity extends BaseActivity implements pagingQry,
		View.OnClickListener {

	private Button jianjie1, jianjie2, jianjie3;
	private ViewPager vp;
	private MyPagerAdapter myAdapter;
	private PopupWindow window;

	private View view1, view2, view3;// 下面滑动界面布局参数

	/**
	 * Index of the page shown before the latest selection; onPageSelected reads it to decide
	 * whether to recolor, then stores the new index.
	 */
	private int currIndex = 0;// 当前页卡编号

	/**
	 * Holds the three prebuilt page views; the adapter adds and removes these same objects by
	 * position instead of inflating new ones.
	 */
	private List<View> vessel = new ArrayList<View>();

	private TextView jianjie1_tx;
	private ImageView jianjie2_iv, jianjie3_iv;// 显示医院图像的控件

	private Commonality com;
	private ProgressBar bar;// 进度条

	/**
	 * Set only after an ok result; while it is false, later resumes resend the request.
	 */
	private boolean isResult = false;// 是否已经联网

	/**
	 * False until the first onResume ends, so that first resume sends nothing on top of the
	 * request already made in initView.
	 */
	private boolean isFirst = false;

	@Override
	public void initView() {

		setContentView(R.layout.activity_introduce);

		// The request goes out before init builds the views. showResult touches vp, bar and the
		// page widgets, so these must exist by the time the answer arrives.
		new LLAsyTask(this, this, false, true)
				.execute(new HttpQry("GET", Static.GUIDE,
						Static.urlStringGuide, null));

		init();
		
		bar = (ProgressBar)findViewById(R.id.bar);

	}
	
	public void init() {
		// Inflating with no parent gives standalone views, which the adapter later adds to and
		// removes from the pager.
		view1 = getLayoutInflater().inflate(R.layout.activity_jianjie1, null);// 注意。下面滑动的View的显示
		view2 = getLayoutInflater().inflate(R.layout.activity_jianjie2, null);
		view3 = getLayoutInflater().inflate(R.layout.activity_jianjie3, null);

		vessel.add(view1);
		vessel.add(view2);
		vessel.add(view3);

		vp = (ViewPager) findViewById(R.id.jianjie_viewpager);

		myAdapter = new MyPagerAdapter();
		vp.setAdapter(myAdapter);
		vp.setCurrentItem(0);
		vp.setOnPageChangeListener(new MyOnPageChangeListener());

		jianjie1 = (Button) findViewById(R.id.jianjie1);
		jianjie2 = (Button) findViewById(R.id.jianjie2);
		jianjie3 = (Button) findViewById(R.id.jianjie3);

		jianjie1.setOnClickListener(this);
		jianjie2.setOnClickListener(this);
		jianjie3.setOnClickListener(this);

		// 滑动界面的三个具体控件
		jianjie1_tx = (TextView) view1.findViewById(R.id.jianjie_view1_text);
		jianjie2_iv = (ImageView) view2.findViewById(R.id.jianjie_view2_image);
		jianjie3_iv = (ImageView) view3.findViewById(R.id.jianjie_view3_image);
	}

	/**
	 * 判断点击事件，显示当前页面
	 */
	@Override
	public void onClick(View v) {
		// Each button maps to a page index from 0 to 2; setCurrentItem then fires onPageSelected,
		// which does the recoloring.
		switch (v.getId()) {
		case R.id.jianjie1:
			vp.setCurrentItem(0);
			break;

		case R.id.jianjie2:
			vp.setCurrentItem(1);
			break;
		case R.id.jianjie3:
			vp.setCurrentItem(2);
			break;
		}
	}


	class MyPagerAdapter extends PagerAdapter {

		/**
		 * 销毁view
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			// Takes the view at this position out of the pager; vessel keeps it so instantiateItem
			// can add it again.
			Log.d("k", "destroyItem");
			((ViewPager) container).removeView(vessel.get(position));

		}

		@Override
		public void finishUpdate(View container) {
			Log.d("k", "finishUpdate");
		}

		/**
		 * 获得当前界面数
		 */
		@Override
		public int getCount() {
			Log.d("k", "getCount");
			return vessel.size();
		}

		/**
		 * 初始化view-初始化position位置的界面
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			// Adds the stored view at child index 0 and returns the view itself as the page key,
			// which is why isViewFromObject can compare by identity.
			Log.d("k", "instantiateItem");
			((ViewPager) container).addView(vessel.get(position), 0);

			return vessel.get(position);
		}

		/**
		 * 判断 当前view是否等于object
		 */
		@Override
		public boolean isViewFromObject(View view, Object object) {
			Log.d("k", "isViewFromObject");
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
			Log.d("k", "restoreState");
		}

		@Override
		public Parcelable saveState() {
			Log.d("k", "saveState");
			// Returning null means the pager keeps no saved adapter state across restores.
			return null;
		}

		@Override
		public void startUpdate(View container) {
			Log.d("k", "startUpdate");
		}
	}

	/**
	 * 页卡切换监听
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		/**
		 * 滑动界面的监听，依次对比各页面数
		 */
		@Override
		public void onPageSelected(int arg0) {
			// The selected page's button gets btn_in and white text, and the other two get btn_out
			// and text_black. Recoloring runs only when the previous index is one of the other two
			// pages, so reselecting the current page changes nothing.
			switch (arg0) {
			case 0:
				if (currIndex == 1) {
					jianjie1.setBackgroundColor(getResources().getColor(
							R.color.btn_in));
					jianjie2.setBackgroundColor(getResources().getColor(
							R.color.btn_out));
					jianjie3.setBackgroundColor(getResources().getColor(
							R.color.btn_out));
					jianjie1.setTextColor(getResources()
							.getColor(R.color.white));
					jianjie2.setTextColor(getResources().getColor(
							R.color.text_black));
					jianjie3.setTextColor(getResources().getColor(
							R.color.text_black));
				} else if (currIndex == 2) {
					jianjie1.setBackgroundColor(getResources().getColor(
							R.color.btn_in));
					jianjie2.setBackgroundColor(getResources().getColor(
							R.color.btn_out));
					jianjie3.setBackgroundColor(getResources().getColor(
							R.color.btn_out));
					jianjie1.setTextColor(getResources()
							.getColor(R.color.white));
					jianjie2.setTextColor(getResources().getColor(
							R.color.text_black));
					jianjie3.setTextColor(getResources().getColor(
							R.color.text_black));
				}
				break;
			case 1:
				if (currIndex == 0) {
					jianjie1.setBackgroundColor(getResources().getColor(
							R.color.btn_out));
					jianjie2.setBackgroundColor(getResources().getColor(
							R.color.btn_in));
					jianjie3.setBackgroundColor(getResources().getColor(
							R.color.btn_out));
					jianjie1.setTextColor(getResources().getColor(
							R.color.text_black));
					jianjie2.setTextColor(getResources()
							.getColor(R.color.white));
					jianjie3.setTextColor(getResources().getColor(
							R.color.text_black));
				} else if (currIndex == 2) {
					jianjie1.setBackgroundColor(getResources().getColor(
							R.color.btn_out));
					jianjie2.setBackgroundColor(getResources().getColor(
							R.color.btn_in));
					jianjie3.setBackgroundColor(getResources().getColor(
							R.color.btn_out));
					jianjie1.setTextColor(getResources().getColor(
							R.color.text_black));
					jianjie2.setTextColor(getResources()
							.getColor(R.color.white));
					jianjie3.setTextColor(getResources().getColor(
							R.color.text_black));
				}
				break;
			case 2:
				if (currIndex == 1) {
					jianjie1.setBackgroundColor(getResources().getColor(
							R.color.btn_out));
					jianjie2.setBackgroundColor(getResources().getColor(
							R.color.btn_out));
					jianjie3.setBackgroundColor(getResources().getColor(
							R.color.btn_in));
					jianjie1.setTextColor(getResources().getColor(
							R.color.text_black));
					jianjie2.setTextColor(getResources().getColor(
							R.color.text_black));
					jianjie3.setTextColor(getResources().getColor(
							R.color.white));
				} else if (currIndex == 0) {
					jianjie1.setBackgroundColor(getResources().getColor(
							R.color.btn_out));
					jianjie2.setBackgroundColor(getResources().getColor(
							R.color.btn_out));
					jianjie3.setBackgroundColor(getResources().getColor(
							R.color.btn_in));
					jianjie1.setTextColor(getResources().getColor(
							R.color.text_black));
					jianjie2.setTextColor(getResources().getColor(
							R.color.text_black));
					jianjie3.setTextColor(getResources().getColor(
							R.color.white));
				}
				break;
			}
			// Stored after the recolor so the next selection is compared against this page.
			currIndex = arg0;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Worked example: on the first resume isFirst is false, so no request is sent. If the user
		// leaves and returns before an ok answer, isResult is false and isFirst is true, so the
		// request goes out again.
		if (!isResult && isFirst) {
			new LLAsyTask(this, this, false, true)
					.execute(new HttpQry("GET", Static.GUIDE,
							Static.urlStringGuide, null));
		}
		isFirst = true;
	}

	@Override
	public void doQuery() {
	}

	@Override
	public void showSuggestMsg() {
	}

	@Override
	public void showResult(int id, Object object) {
		// Results that are null, carry another id or are not "ok" leave the progress bar showing
		// and the pager hidden.
		if (id == Static.GUIDE){
			Commonality com = (Commonality) object;
			if(com != null && "ok".equals(com.getCode())){
				this.com = com;
				bar.setVisibility(View.GONE);
				vp.setVisibility(View.VISIBLE);
				setContent();
				isResult = true;
			}
		}
	}
	

	private void setContent() {
		// Reads entries 0, 1 and 2 of the guide list, so it needs at least three. Entry 0's fhnr
		// is shown as text; the fhnr of entries 1 and 2 goes to mImagerLoader with a drawable
		// resource and the two image views.
		if (com.getGuides() != null) {
			jianjie1_tx.setText(com.getGuides().get(0).getFhnr());
			mImagerLoader.DisplayImage(com.getGuides().get(1).getFhnr(),
					jianjie2_iv, R.drawable.andr_blank_banner, false);
			mImagerLoader.DisplayImage(com.getGuides().get(2).getFhnr(),
					jianjie3_iv, R.drawable.andr_blank_banner, false);
		}
	}

	@Override
	public void queryMore() {
	}
}
