/*
 * Splash screen that starts the app: it checks connectivity, requests the module list, and on
 * success opens MainActivity with that list. Without a network it shows a dialog that either opens
 * the system network settings and retries on return, or kills the process. Whatever the network
 * result, onCreate also starts push work and loads login values from preferences into Static. It
 * then creates the REMIND table, starts PharmacyService and clears the image cache when that cache
 * is large. Push start and stop are reported in onStart and onStop.
 */
package ll.formwork.sxfy;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.baidu.android.pushservice.PushManager;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import ll.formwork.db.DatabaseHelper;
import ll.formwork.interfaces.pagingQry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.net.http.imageLoading.FileCache;
import ll.formwork.push.PharmacyService;
import ll.formwork.push.PharmacyUtil;
import ll.formwork.push.Utils;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.Jresp;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.DataList;
import ll.formwork.util.DynamicNetWork;
import ll.formwork.util.FileService;
import ll.formwork.util.Static;

public class FirstActivity extends BaseActivity implements pagingQry{

    private ImageView mSplashItem_iv = null;
    public static int initialCnt = 0;
    private DatabaseHelper ds;
    private FileCache fileCache;
    private boolean isLogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firsr);
        // Setup runs here in onCreate; initView is left empty.
        boolean isCanNetWork=checkNetWork();
        if (isCanNetWork) {
            // The request and the splash animation start together; leaving the splash waits for
            // the module reply in showResult, not for the animation.
            new LLAsyTask(this,this,true,true).execute(new HttpQry("GET", Static.MODULE,Static.urlModule,null));
            startSystem();
        }else {
            NetworkException();
        }
        // Everything from here on runs whether or not the network check passed, even while the
        // dialog is up.
        PushManager.startWork(getApplicationContext(),
                0,
                Utils.getMetaValue(FirstActivity.this, "api_key"));
        // Copies the login flag and ids into Static, where other screens can read them.
        Static.isLog = preferencesUtil.getIsLog();
        Static.userID = preferencesUtil.getUserId();
        Static.logID = preferencesUtil.getLogId();
        ds = new DatabaseHelper(this);
        // 创建提醒数据表
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("r_user", null);
        params.put("r_name", null);
        params.put("r_day", null);
        params.put("r_number", null);
        params.put("r_time1", null);
        params.put("r_time2", null);
        params.put("r_time3", null);
        params.put("r_date", null);
        params.put("r_bell", null);
        ds.createTable("REMIND", params, "keyid");
        // Starts PharmacyService through PharmacyUtil, passing 60, the service class and its full
        // name.
        PharmacyUtil.startPharmacyService(FirstActivity.this, 60 , PharmacyService.class , "ll.formwork.push.PharmacyService");
        cleanImg();
    }


    @Override
    public void onStart() {
        super.onStart();
        PushManager.activityStarted(this);
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    protected void onNewIntent(Intent intent) {
    }


    @Override
    public void onStop() {
        super.onStop();
        PushManager.activityStoped(this);
    }

    /**
     * 欢迎界面
     */
    private void startSystem() {
        mSplashItem_iv = (ImageView) findViewById(R.id.splash_loading_item);
        Animation animation = AnimationUtils.loadAnimation(this,
                R.anim.splash_loading);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation anim) {
            }

            @Override
            public void onAnimationRepeat(Animation anim) {
            }

            @Override
            public void onAnimationEnd(Animation anim) {
                Intent intent = getIntent();
                intent.getStringExtra("notification_title");
                String str = intent.getStringExtra("notification_content");
                if (str != null) {
                    if (!str.equals("")) {

                    } else {

                    }
                }
            }
        });
        mSplashItem_iv.setAnimation(animation);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Coming back from the network settings (request code 500) retries the module request.
        if(requestCode==500){
            boolean isCanNetWork=checkNetWork();
            if (isCanNetWork) {
                new LLAsyTask(this,this,true,true).execute(new HttpQry("GET", Static.MODULE,Static.urlModule,null));
                startSystem();
            }else {
                NetworkException();
            }
        }
    }

    //网络连接异常提示
    private void NetworkException() {
        // Cancel finishes and kills the process. OK opens the settings screen with request code
        // 500, which onActivityResult picks up on return.
        AlertDialog.Builder dialog=new AlertDialog.Builder(this);
        dialog.setTitle(getResources().getString(R.string.network_hint));
        dialog.setMessage(getResources().getString(R.string.network_message));
        dialog.setPositiveButton(getResources().getString(R.string.common_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                startActivityForResult(Static.getNetSetting(),500);
            }
        });
        dialog.setNegativeButton(getResources().getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        dialog.create().show();
    }

    @Override
    public void initView() {
    }

    //判断是否有网络连接
    private boolean checkNetWork() {
        // Only the literal "no" counts as offline; null or any other value counts as connected.
        String strNetworkType = DynamicNetWork.getCurrentApnInUse(this);
        boolean isNetWork = true;
        if (strNetworkType == null) {
            isNetWork = true;
        } else {
            if (strNetworkType.equals("no")) {
                isNetWork = false;
            } else {
                isNetWork = true;
            }
        }
        return isNetWork;
    }

    /**
     * 清除图片缓存
     */
    private void cleanImg(){
        // Measures a fixed folder under /sdcard and converts its size to whole megabytes by
        // integer division. For example, 25,000,000 bytes gives 24,414 after the first division
        // and 23 after the second; that reaches 20, so the cache is cleared.
        File imgPath=new File("/sdcard/liul/LazyList");
        try {
            long fileSzie=FileService.getFileSize(imgPath);
            int size=(int) fileSzie/1024/1024;
            if(size>=20){
                fileCache = new FileCache(this, null);
                // Clearing runs on a new thread so the splash is not held up; any exception while
                // measuring is only printed.
                new Thread(new Runnable(){

                    @Override
                    public void run() {
                        fileCache.clear();
                    }

                }).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void doQuery() {

    }

    @Override
    public void queryMore() {

    }

    @Override
    public void showSuggestMsg() {

    }
    @Override
    public void showResult(int QryName, Object mData) {
        if(QryName==Static.MODULE){
            Commonality commonality=(Commonality) mData;
            // initModuleList runs on every MODULE reply, before the modules are checked.
            DataList.initModuleList();
            // A reply without modules stores nothing; the failure is shown and the app stays on the
            // splash.
            if(commonality.getModules()!=null){
                // The module list is kept in DataList and also passed to MainActivity under
                // module; StartPage gets false and the splash then finishes itself.
                DataList.setModuleList(commonality.getModules());
                Intent intent = new Intent(this, MainActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("module", commonality);
                intent.putExtras(mBundle);
                ScreenManager.getScreenManager().StartPage(this, intent, false);
                finish();
            }else {
                new Jresp(500,"请求失败!").successisOK(this, true);
            }
        }
    }
}
