/*
 * Lets the user pick a body part, either by touching a male or female, front or back body picture
 * or by tapping a name in a fixed list. It then asks the server for matching symptoms with a GET
 * under the Static.INTELLIGENT index. Two toggles switch sex and front/back, and the front/back
 * toggle flips the picture with a two-stage 3D rotation. The chosen part name is kept in code so
 * that showResult can pass it on to IntelligentItemActivity together with an "ok" reply. The four
 * body bitmaps are decoded on first need and recycled in onDestroy.
 */
package ll.formwork.sxfy;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ll.formwork.interfaces.pagingQry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Rotate3dAnimation;
import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.MyImageView;
import ll.formwork.wight.ShowProgress;

/**
 * Passed as pagingQry into each LLAsyTask; of that interface only showSuggestMsg and showResult
 * have bodies here.
 */
public class IntelligentActivity extends BaseActivity implements pagingQry {
	private Button button3;
	private ListView listView_list;
	private FrameLayout frameLayout;
	private ImageView imageView_sex;
	private String[] strListView;
	/**
	 * Body image; it is sized from the male front bitmap and is handed mHandler.
	 */
	private MyImageView view;
	/**
	 * True while the front picture is shown; it changes only when the first half of the flip
	 * animation ends, not when the label is tapped.
	 */
	private boolean isFront = true;
	/**
	 * Selected sex; it decides which pair of bitmaps is shown and sends symptomSex 1 for male, 2
	 * for female.
	 */
	private boolean isMan = true;
	private TextView textView_front, textView_age;
	/**
	 * Male and female front (up) and back (down) bitmaps; setContent decodes only bmp_m_up, and
	 * the other three are decoded on the first sex switch or flip.
	 */
	private Bitmap bmp_m_up = null, bmp_m_down = null, bmp_w_up = null,
			bmp_w_down = null;
	private LinearLayout layout_front, layout_sex;
	private List<String> list;
	private ListView listView_age;
	private int which;
	/**
	 * True while the body picture frame is shown, false while the body-part list is shown instead.
	 */
	private boolean isPeople = true;
	/**
	 * Last requested body-part name, read by showResult for the "name" extra.
	 */
	private String code;
	private ShowProgress showProgress;

	@Override
	public void initView() {
		list = new ArrayList<String>();
		// Builds 100 age labels, 20 through 119, so index 0 is "20岁" and index 99 is "119岁".
		for (int i = 20; i < 120; i++) {
			list.add(i + "岁");
		}
		strListView = new String[] { "四肢", "口腔", "面部", "臀部", "腰部", "会阴", "皮肤",
				"上肢", "颈部", "五官", "眼", "全身", "背部", "下肢", "头部", "胸部", "腹部" };
		setContentView(R.layout.activity_intelligent);
		setContent();
		setTitle();
	}

	private void setTitle() {

		TextView textView = (TextView) this.findViewById(R.id.item2); // 得到要显示的标题的id
		textView.setText(this.getResources().getString(R.string.home_zhineng));
		textView.setVisibility(View.VISIBLE); // 将其显示出来
		Button button = (Button) this.findViewById(R.id.item1);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ScreenManager.getScreenManager().goBlackPage();
				IntelligentActivity.this.finish();
			}
		});

		listView_list = (ListView) this.findViewById(R.id.list_listview);
		listView_list.setAdapter(new myListAdapter());
		// Row clicks do nothing here; each row's text view carries its own click listener in
		// myListAdapter.
		listView_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
			}
		});
		frameLayout = (FrameLayout) this.findViewById(R.id.i_FrameLayout);

		button3 = (Button) this.findViewById(R.id.item3);
		button3.setBackgroundResource(R.drawable.intelligent_list);
		button3.setVisibility(View.VISIBLE);
		button3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Swaps the body frame and the list, and sets the button to the icon of the view
				// that the next tap would bring back.
				if (isPeople) {
					isPeople = false;
					button3.setBackgroundResource(R.drawable.intelligent_img);
					frameLayout.setVisibility(View.GONE);
					listView_list.setVisibility(View.VISIBLE);
				} else {
					isPeople = true;
					button3.setBackgroundResource(R.drawable.intelligent_list);
					frameLayout.setVisibility(View.VISIBLE);
					listView_list.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * 初始化数据内容,并显示人体图片
	 */
	private void setContent() {
		bmp_m_up = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.man_body_up);
		view = (MyImageView) this.findViewById(R.id.my_imageView);
		// The view is set up with the male front bitmap's width and height before any image is
		// set.
		view.initMyImageView(this, bmp_m_up.getWidth(), bmp_m_up.getHeight());
		view.setImageBitmap(bmp_m_up);
		view.setHandler(mHandler);

		layout_front = (LinearLayout) this.findViewById(R.id.front_layout);
		textView_front = (TextView) this.findViewById(R.id.front_textview);
		layout_front.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				applyRotation();// 调用自定义动画方法

				// 更改显示的文字
				if (textView_front.getText().equals("正面")) {
					textView_front.setText("反面");
				} else {
					textView_front.setText("正面");
				}
			}
		});

		layout_sex = (LinearLayout) this.findViewById(R.id.sex_layout);
		imageView_sex = (ImageView) this.findViewById(R.id.sex_img);
		layout_sex.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Decodes the other three bitmaps lazily; after the first switch or flip they stay
				// cached until onDestroy.
				if (bmp_m_down == null) {
					bmp_m_down = BitmapFactory.decodeResource(
							IntelligentActivity.this.getResources(),
							R.drawable.man_body_down);
				}
				if (bmp_w_up == null) {
					bmp_w_up = BitmapFactory.decodeResource(
							IntelligentActivity.this.getResources(),
							R.drawable.women_body_up);
				}
				if (bmp_w_down == null) {
					bmp_w_down = BitmapFactory.decodeResource(
							IntelligentActivity.this.getResources(),
							R.drawable.women_body_down);
				}

				// Switching sex keeps the current side, e.g. male back becomes bmp_w_down.
				if (isMan) {
					isMan = false;
					imageView_sex.setImageResource(R.drawable.female);
					if (isFront) {
						view.setImageBitmap(bmp_w_up);
					} else {
						view.setImageBitmap(bmp_w_down);
					}
				} else {
					isMan = true;
					imageView_sex.setImageResource(R.drawable.male);
					if (isFront) {
						view.setImageBitmap(bmp_m_up);
					} else {
						view.setImageBitmap(bmp_m_down);
					}
				}
			}
		});

		textView_age = (TextView) this.findViewById(R.id.age_textview);
		listView_age = (ListView) this.findViewById(R.id.age_list);
		listView_age.setAdapter(new myAgeAdapter());
		listView_age.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Tapping an age row shows it, e.g. position 5 gives "25岁 ", and closes the list;
				// the age is not part of any query.
				textView_age.setText(list.get(arg2) + " ");
				listView_age.setVisibility(View.GONE);
			}
		});
		textView_age.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the age label opens or closes the age list.
				if (listView_age.getVisibility() == View.VISIBLE) {
					listView_age.setVisibility(View.GONE);
				} else {
					listView_age.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	protected Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {

			// Messages that arrive while the activity is finishing, or that carry no obj, are
			// ignored; obj is cast to a String body-part name.
			if (!isFinishing()) {
				if (msg.obj != null) {
					code = (String) msg.obj;
					// On the back view, chest and abdomen become back and perineum becomes
					// buttocks, so the query names what is seen from behind.
					if (code.equals("胸部") && !isFront)
						code = "背部";
					if (code.equals("腹部") && !isFront)
						code = "背部";
					if (code.equals("会阴") && !isFront)
						code = "臀部";

					// Left or right hand is sent as 上肢 and left or right leg as 下肢, but code keeps
					// the raw name, e.g. "左手", for the next screen.
					Map<String, Object> parmas = new HashMap<String, Object>();
					if (code.equals("右手") || code.equals("左手")) {
						parmas.put("humanBodyName", "上肢");
					} else if (code.equals("右腿") || code.equals("左腿")) {
						parmas.put("humanBodyName", "下肢");
					} else {
						parmas.put("humanBodyName", code);
					}
					if (isMan) {
						parmas.put("symptomSex", 1);
					} else {
						parmas.put("symptomSex", 2);
					}
					// The request carries Static.INTELLIGENT as its index, which showResult
					// checks.
					new LLAsyTask(IntelligentActivity.this,
							IntelligentActivity.this, true, true).execute(new HttpQry(
							"GET", Static.INTELLIGENT, Static.urlStringIntelligent,
							parmas));
				}
			}
		};
	};

	/**
	 * 实现人体旋转动画显示正反面
	 */
	private void applyRotation() {
		// Rotation centres on the view's middle, e.g. a 400×600 view turns about (200, 300).
		float centerX = view.getWidth() / 2.0f;
		float centerY = view.getHeight() / 2.0f;
		// The first half turns from 0 to -90 degrees in 500 ms, accelerating, so the body ends
		// edge-on.
		Rotate3dAnimation rotation = new Rotate3dAnimation(0, -90, centerX,
				centerY, 200.0f, true);
		rotation.setDuration(500);
		rotation.setInterpolator(new AccelerateInterpolator());
		rotation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {

			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The swap is posted to the view after the first half ends, so the image changes
				// while it is edge-on.
				view.post(new Runnable() {
					public void run() {
						if (bmp_m_down == null) {
							bmp_m_down = BitmapFactory.decodeResource(
									IntelligentActivity.this.getResources(),
									R.drawable.man_body_down);
						}
						if (bmp_w_up == null) {
							bmp_w_up = BitmapFactory.decodeResource(
									IntelligentActivity.this.getResources(),
									R.drawable.women_body_up);
						}
						if (bmp_w_down == null) {
							bmp_w_down = BitmapFactory.decodeResource(
									IntelligentActivity.this.getResources(),
									R.drawable.women_body_down);
						}
						// Toggles the side and shows the matching bitmap for the current sex.
						if (isFront) {
							isFront = false;
							// 更改人体图片
							if (isMan) {
								view.setImageBitmap(bmp_m_down);
							} else {
								view.setImageBitmap(bmp_w_down);
							}
						} else {
							isFront = true;
							if (isMan) {
								view.setImageBitmap(bmp_m_up);
							} else {
								view.setImageBitmap(bmp_w_up);
							}
						}

						// The second half turns from 90 back to 0 degrees in 500 ms, decelerating,
						// so the whole flip takes about one second.
						Rotate3dAnimation rotatiomAnimation = new Rotate3dAnimation(
								90, 0, centerX, centerY, 200.0f, false);
						rotatiomAnimation.setDuration(500);
						rotatiomAnimation
								.setInterpolator(new DecelerateInterpolator());
						view.startAnimation(rotatiomAnimation);
					}
				});
			}
		});
		view.startAnimation(rotation);
	}

	@Override
	public void doQuery() {

	}

	@Override
	public void showSuggestMsg() {
		// The dialog is shown through a post to handler, so it runs on that handler's thread
		// rather than on the caller's.
		showProgress = ShowProgress.getInstance(IntelligentActivity.this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {

			@Override
			public void run() {
				showProgress.showProgress(IntelligentActivity.this);
			}
		});
	}

	@Override
	public void showResult(int index, Object obj) {
		// Only replies tagged Static.INTELLIGENT are handled; any other index is ignored.
		if (index == Static.INTELLIGENT) {
			Commonality model = (Commonality) obj;
			// A null model or a code other than "ok" shows the error toast instead of opening the
			// item screen.
			if (model != null && "ok".equals(model.getCode())) {
				Intent intent = new Intent(IntelligentActivity.this,
						IntelligentItemActivity.class);
				Bundle mBundle = new Bundle();
				// The reply and the chosen part name go to IntelligentItemActivity under the keys
				// "intelligents" and "name".
				mBundle.putSerializable("intelligents", model);
				mBundle.putString("name", code);
				intent.putExtras(mBundle);
				ScreenManager.getScreenManager().StartPage(
						IntelligentActivity.this, intent, true);
			} else {
				new CustomizeToast(IntelligentActivity.this).SetToastShow("系统异常,你重新链接!");
			}
		}
	}

	@Override
	public void queryMore() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Every bitmap except bmp_m_up may still be null if no switch or flip happened.
		if (bmp_m_up != null) {
			bmp_m_up.recycle();
		}
		if (bmp_m_down != null) {
			bmp_m_down.recycle();
		}
		if (bmp_w_up != null) {
			bmp_w_up.recycle();
		}
		if (bmp_w_down != null) {
			bmp_w_down.recycle();
		}
		System.gc();
	}

	/**
	 * Rows for the 17 fixed body-part names in strListView.
	 */
	class myListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return strListView.length;
		}

		@Override
		public Object getItem(int position) {
			return strListView[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View
						.inflate(IntelligentActivity.this,
								R.layout.department_groups, null);
			} else {
				convertView.setTag(position);
			}
			TextView textView = (TextView) convertView
					.findViewById(R.id.department_group_txt);

			textView.setText(strListView[position]);
			// The click sits on the row's text view; it sends the query for that row's name with
			// the current sex, then stores the name in code.
			textView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							Map<String, Object> parmas = new HashMap<String, Object>();
							parmas.put("humanBodyName", strListView[position]);
							if (isMan) {
								parmas.put("symptomSex", 1);
							} else {
								parmas.put("symptomSex", 2);
							}
							new LLAsyTask(IntelligentActivity.this,
									IntelligentActivity.this, true, true)
									.execute(new HttpQry("GET",
											Static.INTELLIGENT,
											Static.urlStringIntelligent, parmas));

							code = strListView[position];

						}
					});
			return convertView;
		}
	}

	/**
	 * Rows for the age labels in list, shown as typed.
	 */
	class myAgeAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(IntelligentActivity.this,
						R.layout.age_textview, null);
			} else {
				convertView.setTag(position);
			}
			TextView textView = (TextView) convertView
					.findViewById(R.id.age_list_textview);

			textView.setText(list.get(position) + "");
			return convertView;
		}
	}
}
