/*
 * Runs the appointment home screen: a nine-cell feature grid, a banner gallery that advances on
 * its own, and a queue button. Each tap sends an LLAsyTask GET, and the reply comes back through
 * showResult keyed by a Static request id. showResult then opens the matching screen with the
 * response as a Serializable extra, or shows a toast. The banner is built only after the IMAGE
 * reply succeeds, and that same success sends a silent UPDATE request that may start an APK update
 * check. A timer measures the grid height into Static so the gallery adapter can size its images.
 */
package ll.formwork.sxfy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import ll.formwork.interfaces.pagingQry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.ApkUpdate;
import ll.formwork.util.DataList;
import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeDialog;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.FlowIndicator;
import ll.formwork.wight.GuideGallery;
import ll.formwork.wight.ShowProgress;

/**
 * Every LLAsyTask receives this activity twice, as context and as the pagingQry receiver, and its
 * replies are handled in showResult.
 */
public class AppointmentActivity extends BaseActivity implements pagingQry {

	private GridView gridView;
	/**
	 * Grid labels filled in initView, index-aligned with imgGridView; setGirdView reads both at
	 * positions 0 to 8.
	 */
	private String strGridView[];
	/**
	 * Polls the grid size after layout and is cancelled by myHandler once the grid reports a
	 * nonzero width.
	 */
	private Timer timer; 
	private LinearLayout layout;
	private GuideGallery mGallery;
	private FlowIndicator mMyView;
	private TextView mTitle;
	private ShowProgress showProgress;
	private TextView textView_default;
	private Commonality commonality;
	/**
	 * Grid position n reads module n of this list, and only a model state of "1" lets that cell
	 * act.
	 */
	private Commonality commonalityModule;// 模块管理
	private CustomizeToast customizeToast;
	private String gallery_title;
	/**
	 * Set true by grid cell 1 and false by cell 3 before each sends the same APPOINTMENT request;
	 * showResult reads it to choose between DepartIntroduceActivity and DepartmentToFindActivity.
	 */
	private boolean ac;//便民跳转区别
	private Intent intentModule;
	private Bundle bundleModule;
	/**
	 * Delay in milliseconds between automatic banner advances, used for both the first post and
	 * every repost.
	 */
	private static final int PHOTO_CHANGE_TIME = 5000;
	private static final int MSG_CHANGE_PHOTO = 1;
	/**
	 * Stays null until initFocus runs after a successful IMAGE reply, which is why onDestroy
	 * checks it.
	 */
	private Handler mHandler = null;

	/**
	 * Nine drawables in the same order as strGridView, so position i pairs image i with label i.
	 */
	int[] imgGridView = { R.drawable.yydt, R.drawable.ksjs, R.drawable.ysjs,
			R.drawable.yygh, R.drawable.ghjl, R.drawable.dzbl,
			R.drawable.jkbk, R.drawable.fytx, R.drawable.znfz };

	@Override
	public void initView() {
		setContentView(R.layout.activity_appointment);
		// On first entry the module list comes from the "module" extra of the launching intent.
		// The flag is static, so it lasts for the process, and later entries rebuild the list from
		// DataList.getModuleList() instead.
		if (!Static.isFirstAppointmentActivity) {// 是否第一次进入该界面
			intentModule = getIntent();
			bundleModule = intentModule.getExtras();
			commonalityModule = (Commonality) bundleModule.get("module");
			Static.isFirstAppointmentActivity=true;
		} else {
			commonalityModule = new Commonality();
			commonalityModule.setModules(DataList.getModuleList());
		}
		customizeToast = new CustomizeToast(AppointmentActivity.this);
		strGridView = new String[] {
				getResources().getString(R.string.home_yiyuan),
				getResources().getString(R.string.home_keshi),
				getResources().getString(R.string.home_yisheng),
				getResources().getString(R.string.home_yuyue),
				getResources().getString(R.string.home_guahao),
				getResources().getString(R.string.home_dianzi),
				getResources().getString(R.string.home_jiankang),
				getResources().getString(R.string.home_fuyao),
				getResources().getString(R.string.home_zhineng) };
		// Must run after strGridView is assigned, because the grid maps read its labels by index.
		setGirdView();
		setRefresh();
		customizeToast = new CustomizeToast(AppointmentActivity.this);
		// Starts the banner request; the gallery and layout stay as they are until showResult
		// handles IMAGE.
		doQuery();
	}

	@Override
	public void doQuery() {
		queryMore();
	}

	
	private void setRefresh() {
		textView_default = (TextView) findViewById(R.id.app_default_text);
		// The default text acts as a retry target: a tap resends the same IMAGE request as
		// queryMore, and a success hides it.
		textView_default.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new LLAsyTask(AppointmentActivity.this, AppointmentActivity.this,
						true, false).execute(new HttpQry("GET", Static.IMAGE,
						Static.urlStringImage, null));
			}
		});
		// Revealed in showResult together with the gallery once the banner images load.
		layout = (LinearLayout) findViewById(R.id.app_linearLayout);
		// 排队：登录后查询就诊人当天的排队情况，未登录提示登录
		findViewById(R.id.app_queue).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Static.isLog) {
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("yhlsh", Static.logID);
					new LLAsyTask(AppointmentActivity.this, AppointmentActivity.this,
							true, true).execute(new HttpQry("GET", Static.LINE,
							Static.urlStringLine, params));
				} else {
					showDialog();
				}
			}
		});
	}

	/**
	 * The reply arrives in showResult under Static.IMAGE, which stores it and builds the banner.
	 */
	public void queryMore() {
		new LLAsyTask(AppointmentActivity.this, AppointmentActivity.this, true,
				false).execute(new HttpQry("GET", Static.IMAGE,
				Static.urlStringImage, null));
	}

	/**
	 * Requires this.commonality to hold the IMAGE reply first, since the handler, adapter and both
	 * listeners read its image titles.
	 */
	private void initFocus() {
		mGallery = (GuideGallery) findViewById(R.id.home_gallery);
		mMyView = (FlowIndicator) findViewById(R.id.myView);
		mTitle = (TextView) findViewById(R.id.tx_title);
		mHandler = new Handler(getMainLooper()){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case MSG_CHANGE_PHOTO:
					// Wraps around at the end: with 4 titles, position 3 sets index to -1, so
					// setSelection(0) follows; any other position simply moves to the next one.
					int index = mGallery.getSelectedItemPosition();
					if(index == commonality.getImageTitles().size() -1){
						index = -1;
					}					
					mGallery.setSelection(index+1);
					// The handler reposts itself, so the slideshow keeps advancing every
					// PHOTO_CHANGE_TIME (5000 ms) until onDestroy removes its messages.
					mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO,
							PHOTO_CHANGE_TIME);
					break;
				default:
					break;
				}
			}
		};
		// The adapter count is the number of image titles, and the indicator gets the same count
		// so there is one dot per banner.
		GalleryAdapter mGalleryAdapter = new GalleryAdapter(this, commonality);
		mMyView.setCount(mGalleryAdapter.getCount());
		mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO, PHOTO_CHANGE_TIME);
		mGallery.setAdapter(mGalleryAdapter);
		mGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Keeps the indicator dot and the caption in step with the selected banner,
				// including selections made by the timed handler.
				mMyView.setSeletion(arg2);
				mTitle.setText(commonality.getImageTitles().get(arg2).getSybt());
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The title is kept in a field because the content request is asynchronous; the
				// IMAGECONTENT branch of showResult passes it on as "title".
				gallery_title = commonality.getImageTitles().get(arg2).getSybt();
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("sylsh", commonality.getImageTitles().get(arg2).getSylsh());
				new LLAsyTask(AppointmentActivity.this, AppointmentActivity.this,
						true, true).execute(new HttpQry("GET",
						Static.IMAGECONTENT, Static.urlStringImageContent,
						params));
			}
		});
	}

	private void setGirdView() {
		// Each map's ItemImage and ItemText keys are bound by the SimpleAdapter to R.id.ItemImage
		// and R.id.ItemText in the night_item layout.
		gridView = (GridView) findViewById(R.id.gridview1);
		// 生成动态数组，加入数据
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		// The bound of 9 matches the lengths of both imgGridView and strGridView.
		for (int i = 0; i < 9; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", imgGridView[i]);
			map.put("ItemText", strGridView[i]);
			lstImageItem.add(map);
		}
		SimpleAdapter saImageItems = new SimpleAdapter(AppointmentActivity.this,
				lstImageItem, R.layout.night_item, new String[] { "ItemImage",
						"ItemText" }, new int[] { R.id.ItemImage,
						R.id.ItemText });
		gridView.setAdapter(saImageItems);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressWarnings("deprecation")
			public void onItemClick(AdapterView<?> arg0, // The AdapterView
															// where the click
															// happened
					View arg1, // The view within the AdapterView that was
								// clicked
					int arg2, // The position of the view in the adapter
					long arg3 // The row id of the item that was clicked
			) {
				// Position n first checks that module n has state "1", and otherwise shows the
				// closed toast. Positions 0 to 5 go through a network request answered in
				// showResult, while 6 to 8 open an activity directly.
				if (arg2 == 0) {
					if (commonalityModule.getModules().get(0).getModelState().equals("1")) {
					new LLAsyTask(AppointmentActivity.this, AppointmentActivity.this,
							true, true).execute(new HttpQry("GET",
							Static.DYNAMIC, Static.urlStringDynamic, null));
					}else {
						showclosed();
					}
				} else if (arg2 == 1) {
					if (commonalityModule.getModules().get(1).getModelState().equals("1")) {
					new LLAsyTask(AppointmentActivity.this, AppointmentActivity.this,
							true, true).execute(new HttpQry("GET",
							Static.APPOINTMENT, Static.urlStringAppointment,
							null));
							ac = true;
					}else {
						showclosed();
					}
				} else if (arg2 == 2) {
					if (commonalityModule.getModules().get(2).getModelState().equals("1")) {
					new LLAsyTask(AppointmentActivity.this, AppointmentActivity.this,
							true, true).execute(new HttpQry("GET",
							Static.DEPARTMENTLIST,
							Static.urlStringDepartmentList, null));
					}else {
						showclosed();
					}
				} else if (arg2 == 3) {
					if (commonalityModule.getModules().get(3).getModelState().equals("1")) {
					new LLAsyTask(AppointmentActivity.this, AppointmentActivity.this,
							true, true).execute(new HttpQry("GET",
							Static.APPOINTMENT, Static.urlStringAppointment,
							null));
							ac = false;
					}else {
						showclosed();
					}
				} else if (arg2 == 4) {
					// The module check comes before the login check, so a disabled cell shows the
					// closed toast even when logged out; if enabled and logged out, the login
					// dialog appears instead.
					if (commonalityModule.getModules().get(4).getModelState().equals("1")) {
					if (Static.isLog) {
						Map<String, Object> params = new HashMap<String, Object>();
						params.put("yhlsh", Static.logID);
						new LLAsyTask(AppointmentActivity.this, AppointmentActivity.this,
								true, true).execute(new HttpQry("GET",
								Static.PAYRECORD, Static.urlStringPayRecord,
								params));
					} else {
						showDialog();
					}
					}else {
						showclosed();
					}
				} else if (arg2 == 5) {
					if (commonalityModule.getModules().get(5).getModelState().equals("1")) {
					if (Static.isLog) {
						Map<String, Object> params = new HashMap<String, Object>();
						params.put("yhlsh", Static.logID);
						new LLAsyTask(AppointmentActivity.this, AppointmentActivity.this,
								true, true).execute(new HttpQry("GET",
								Static.DOCTOR, Static.urlStringDoctor,
								params));
					} else {
						showDialog();
					}
					}else {
						showclosed();
					}
				}else if (arg2 == 6) {
					if (commonalityModule.getModules().get(6).getModelState().equals("1")) {
						Intent intent = new Intent(AppointmentActivity.this,HealthActivity.class);
						ScreenManager.getScreenManager().StartPage(AppointmentActivity.this, intent, true);
					}else {
						showclosed();
					}
				}else if (arg2 == 7) {
					if (commonalityModule.getModules().get(7).getModelState().equals("1")) {
						Intent intent = new Intent(AppointmentActivity.this,PharmacyActivity.class);
						ScreenManager.getScreenManager().StartPage(AppointmentActivity.this, intent, true);
					}else {
						showclosed();
					}
				} else if (arg2 == 8) {
					if (commonalityModule.getModules().get(8).getModelState().equals("1")) {
						Intent intent = new Intent(AppointmentActivity.this,IntelligentActivity.class);
						ScreenManager.getScreenManager().StartPage(AppointmentActivity.this, intent, true);
					}else {
						showclosed();
					}
				}
			}
		});


		// Created on the UI thread, so timer ticks are handled there. Once the grid has been laid
		// out (nonzero width), it stores the grid height in Static.gridViewHeight, which
		// GalleryAdapter subtracts when sizing banner images.
		@SuppressLint("HandlerLeak")
		Handler myHandler = new Handler() {  
	    	@Override 
	        public void handleMessage(Message msg) {   
	             switch (msg.what) {   
	                  case 1:   
	                      if(gridView.getWidth()!=0){
	                    	  Static.gridViewHeight = gridView.getHeight();
		                	  timer.cancel();
	                      }
	                  default:  
	                 break;  
	             }
	       }   
	  };   

	  timer = new Timer();   
      // Runs on the Timer's background thread and only posts a message, so the view size is read
      // on the main thread.
      TimerTask task = new TimerTask() {
          @Override
          public void run() {   
               Message message = new Message();
               message.what = 1;
               myHandler.sendMessage(message);  
          }   
      };   
      // First tick after 10 ms, then one every 1000 ms until the handler cancels the timer.
      timer.schedule(task, 10,1000);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void showResult(int id, Object object) {
		if (id == Static.APPOINTMENT) {
			Commonality commonality = (Commonality) object;
			if ("ok".equals(commonality.getCode())) {
				Intent intent ;
				if (ac) {
					intent = new Intent(this, DepartIntroduceActivity.class);
				}else {
					intent = new Intent(this, DepartmentToFindActivity.class);
				}
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("departments", commonality);
				intent.putExtras(mBundle);
				ScreenManager.getScreenManager().StartPage(this, intent, true);
			} else {
				showHint();
			}
		}
		if (id == Static.PAYRECORD) {
			Commonality commonality = (Commonality) object;
			if ("ok".equals(commonality.getCode())) {
				Intent intent = new Intent(this, PayRecordActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("payrecord", commonality);
				intent.putExtras(mBundle);
				ScreenManager.getScreenManager().StartPage(this, intent, true);
			} else {
				showHint();
			}
		}
		if (id == Static.UPDATE) {
			Commonality commonality = (Commonality) object;
			if ("ok".equals(commonality.getCode())) {
				isUpdate(commonality);
			} else {
				showHint();
			}
		}
		if (id == Static.DYNAMIC) {
			Commonality commonality = (Commonality) object;
			if ("ok".equals(commonality.getCode())) {
				Intent intent = new Intent(this, DynamicActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("dynamic", commonality);
				intent.putExtras(mBundle);
				ScreenManager.getScreenManager().StartPage(this, intent, true);
			} else {
				showHint();
			}
		}
		if (id == Static.DEPARTMENTLIST) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if ("ok".equals(commonality.getCode())) {
					Intent intent = new Intent(this, DepartmentListActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("departmentlist", commonality);
					intent.putExtras(mBundle);
					ScreenManager.getScreenManager().StartPage(this, intent, true);
				} else {
					showHint();
				}
			}
		}
		if (id == Static.IMAGE) {
			Commonality commonality = (Commonality) object;
			if ("ok".equals(commonality.getCode())) {
				// Stored before initFocus because the handler, adapter and listeners it creates
				// all read this field.
				this.commonality = commonality;
				initFocus();
				textView_default.setVisibility(View.GONE);
				mGallery.setVisibility(View.VISIBLE);
				layout.setVisibility(View.VISIBLE);
				// The follow-up version request is sent only after the banner succeeds, and its
				// reply is handled in the UPDATE branch through isUpdate.
				new LLAsyTask(AppointmentActivity.this, AppointmentActivity.this,
						false, false).execute(new HttpQry("GET",
						Static.UPDATE, Static.urlStringUpdate, null));
			} else {
				showHint();
			}
		}
		if (id == Static.IMAGECONTENT) {
			Commonality commonality = (Commonality) object;
			if ("ok".equals(commonality.getCode())) {
				Intent intent = new Intent(this, GalleryItemActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("galleryitem", commonality);
				mBundle.putString("title", gallery_title);
				intent.putExtras(mBundle);
				ScreenManager.getScreenManager().StartPage(this, intent, true);
			} else {
				showHint();
			}
		}
		if (id == Static.LINE) {
			Commonality commonality = (Commonality) object;
			if ("ok".equals(commonality.getCode())) {
				Intent intent = new Intent(this,QueueActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("line", commonality);
				intent.putExtras(mBundle);
				ScreenManager.getScreenManager().StartPage(this, intent, true);
			} else {
				showHint();
			}
		}
		if (id == Static.DOCTOR) {
			Commonality commonality = (Commonality) object;
			if ("ok".equals(commonality.getCode())) {
				Intent intent = new Intent(this, ResultActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("emr", commonality);
				intent.putExtras(mBundle);
				ScreenManager.getScreenManager().StartPage(this, intent, true);
			} else {
				showHint();
			}
		}
	}

	/**
	 * Shared fallback for every reply whose code is not "ok".
	 */
	private void showHint() {
		customizeToast.SetToastShow("暂无相关信息!");
	}
	/**
	 * Shown for any grid cell whose module state is not "1".
	 */
	private void showclosed() {
		customizeToast.SetToastShow("此功能未开放,敬请期待!",1);
	}

	/**
	 * The confirm button opens LoginActivity and then dismisses the dialog; cancel only dismisses
	 * it.
	 */
	private void showDialog() {
		final CustomizeDialog custom = new CustomizeDialog(this);
		custom.setMessage(getResources().getString(R.string.message));
		custom.setLeftButton(R.string.common_ok, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AppointmentActivity.this,LoginActivity.class);
				ScreenManager.getScreenManager().StartPage(AppointmentActivity.this,intent, true);
				custom.dismiss();
			}
		});
		custom.setRightButton(R.string.common_cancel,new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				custom.dismiss();
			}
		});
		custom.FullWithCostomizeShow();
	}

	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		// Shows the progress through the inherited handler, so the call can come from any thread.
		handler.post(new Runnable() {
			public void run() {
				showProgress.showProgress(AppointmentActivity.this);
			}
		});
	}

	/**
	 * Reads only the first entry of getVersions(). Any difference between its getBbgxrq() string
	 * and Static.getVersionCode, not only a higher value, starts VersionUpdate with that entry's
	 * getXzdz() and getBbh().
	 */
	private void isUpdate(Commonality commonality) {
		if (!commonality.getVersions().get(0).getBbgxrq()
				.equals(Static.getVersionCode(this))) {
			VersionUpdate(commonality.getVersions().get(0).getXzdz(),
					commonality.getVersions().get(0).getBbh());
		}
	}

	private void VersionUpdate(String xzdz, String bbh) {
		// ApkUpdate receives this activity as context and runs its own check with the two values.
		ApkUpdate apkUpdate = new ApkUpdate(this, xzdz, bbh);
		apkUpdate.CheckUpdate();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mHandler != null) {
			// Drops pending MSG_CHANGE_PHOTO posts; without this, the self-reposting loop would
			// keep touching the gallery of a destroyed activity.
			mHandler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * Shows one item per image title, and uses the position as the item id.
	 */
	class GalleryAdapter extends BaseAdapter {
		private Context mContext;
		private Commonality commonality;
		LinearLayout.LayoutParams params;

		public GalleryAdapter(Context cnt, Commonality commonality) {
			this.mContext = cnt;
			this.commonality = commonality;
		}

		public int getCount() {
			return commonality.getImageTitles().size();
		}

		public Object getItem(int position) {
			return commonality.getImageTitles().get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			ViewHolderFocus holder = null;

			if (convertView == null) {
				holder = new ViewHolderFocus();

				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.focus_gallery_item, null);

				holder.imageView = (ImageView) convertView
						.findViewById(R.id.home_img);

				// The banner gets the height left over from the window after the status bar, title
				// bar, bottom bar and measured grid. For example, 1280 − 50 − 96 − 100 − 600 gives
				// 434, which is used. At 50 or below, the fallback is width/2 + width/24; a width
				// of 720 gives 360 + 30 = 390.
				int mGalleryHeight = Static.windos_Height_
						- Static.statusBarHeight_ - Static.titleBarHeight_
						- Static.bottomHeight - Static.gridViewHeight;
				if (mGalleryHeight > 50) {
					params = new LinearLayout.LayoutParams(
							Static.windos_With_, mGalleryHeight);
				} else {
					params = new LinearLayout.LayoutParams(
							Static.windos_With_, Static.windos_With_ / 2
									+ Static.windos_With_ / 24);
				}
				// The height is worked out only when a new view is inflated, so recycled views
				// keep the params computed when they were created.
				holder.imageView.setLayoutParams(params);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolderFocus) convertView.getTag();
			}

			// Loads the image on every call, including for recycled views, so a reused view always
			// shows the URL for its current position.
			mImagerLoader.DisplayImage(commonality.getImageTitles()
					.get(position).getSybturl(), holder.imageView, R.color.white, false);

			return convertView;
		}
	}

	/**
	 * Caches the ImageView lookup in the view's tag, so recycled views skip findViewById.
	 */
	private static class ViewHolderFocus {
		ImageView imageView;
	}

}
