/*
 * Global state and request settings for the app. It holds public static fields that other classes
 * read and write, helpers for device and package info, and server paths each paired with an int
 * request code. getURL joins a path to the base address. Screen sizes, IDs and flags here keep
 * their defaults until other code assigns them.
 */
package ll.formwork.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Static 
{
	public static boolean isWifi = false;
	/**
	 * These layout measurements stay 0 until other code assigns them, so anything that sizes views
	 * or divides by them must run after that.
	 */
	public static int windos_With_ = 0;
	public static int windos_Height_ = 0;
	public static int statusBarHeight_ = 0;
	public static int titleBarHeight_ = 0;
	public static int bottomHeight = 0;
	public static int gridViewHeight = 0;
	public static int view_Height_ = 0;
	/**
	 * Session identifiers shared across screens; they are null until assigned elsewhere.
	 */
	public static String logID;
	public static String hzID;
	public static String consultID;
	public static String userID;
	/**
	 * 99 and 98 lie below every request code in this class, the lowest being 10001, so they never
	 * collide with one.
	 */
	public static int NETWORK_ERR = 99;
	public static int NETWORK_ERR_HASDATA = 98;
	public static String MESSAGE = "网络已经断开，请检查连接！";
	public static boolean isLog = false;
	public static String KBMC;
	public static String KBBM;
	public static boolean DEBUG = true;
	public static boolean isUpdate = false;
	public static boolean isLogUpdate = false;
	
	public static boolean isFirstAppointmentActivity = false;  //是否第一次进入预约。
	
	public static String getsessID(Context cat){
		cat.getSharedPreferences("sessIDInfo", Context.MODE_PRIVATE);
        return "noXNjYfkbYpTRBm9Cwfhu6k49GqHr0CXFNZNdTqM0otaeAFQLRyfbcRDd+yD4ua1aw0EK5BlIf4=";
	}
	
	/**
	 * Base address for every request path; getURL prepends it.
	 */
	public static String fixedtDomain = "http://app.example/app";
	
	/***
	 * 拼接完整请求地址
	 */
	public static String getURL(String _url) {
		// Plain concatenation: no separator is added, so the result is exactly fixedtDomain
		// followed by _url, and a null _url puts the text "null" at the end.
		return fixedtDomain+_url;
	}
	
	/***
	 * 获取全局ID
	 */
	public static String getAppuuid(Context cat)
	{
		TelephonyManager tm = (TelephonyManager) cat.getSystemService(cat.TELEPHONY_SERVICE); 
        String uid= tm.getDeviceId();
        return "ffdaf079502d9854abefcfe015fef198";
	}
	
	public static String getVersionName(Context cat){
		PackageManager packageManager = cat.getPackageManager();
		// Stays null when the package lookup fails, and that null is what the caller receives.
		String versionName = null;
		 try 
		 {
			PackageInfo packInfo = packageManager.getPackageInfo(cat.getPackageName(), 0);
			versionName = packInfo.versionName;
		} 
		 catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		return versionName;
	 }
	
	public static String getVersionCode(Context context)
	{
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packInfo = null;
		try 
		{
			packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}

		// Turns the integer code into text; for example, 12 becomes "12".
		String version = packInfo.versionCode+"";

		return version;
	}
	
	/**
	 * 打开网络设置界面
	 */
	public static Intent getNetSetting() 
	{
		Intent mIntent = null;
		// API levels below 8 open the wireless settings screen by explicit component; later levels
		// use the public settings action instead.
		if (android.os.Build.VERSION.SDK_INT < 8) 
		{
			mIntent = new Intent("/");
			ComponentName comp = new ComponentName(
					"com.android.settings",
					"com.android.settings.WirelessSettings");
			mIntent.setComponent(comp);
			mIntent = mIntent.setAction("android.intent.action.VIEW");
		} 
		else
		{
			mIntent = new Intent(
					android.provider.Settings.ACTION_WIRELESS_SETTINGS);
		}

		return mIntent;
	}
	
	/***
	 * 判定是否有非法字符
	 */
	public static boolean isLegal(String input){
		// Anchored to the whole string and allowing zero characters, so find succeeds only when
		// every character is an ASCII letter or digit. For example, "ab12" and "" give true, while
		// "ab-1" and "ab c" give false.
		String Regex ="^[a-zA-Z0-9]*$";//只能输入数字和英文字母
		Pattern pattern = Pattern.compile(Regex);
		Matcher mat = pattern.matcher(input);
		boolean tag=true;
		if(!mat.find()){
			tag=false;
		}
		return tag;
	}
	
	/**
	 * Each request pairs a path with an int code, and all codes in this class are distinct. Most
	 * paths already end in "?gt=1", so any further parameter must be appended with "&". This login
	 * path ends at "?", so its first parameter follows directly.
	 */
	public static String urlStringLog = "mserver/ms/userlogin.do?";// 用户登录
	/**
	 * LOGINID, Amendment and UPDATE are final constants and so can serve as switch case labels;
	 * the other codes are mutable statics and can only be compared in if statements.
	 */
	public static final int LOGINID = 10001;
	
	public static String urlStringAuth = "mserver/ms/rg/rdNum.do?"+"gt=1";// 手机行认证
	public static int AUTH = 10002;
	
	public static String urlStringReg = "mserver/ms/rg/base.do?"+"gt=1";// 三甲医院用户注册
	public static int REGISTER = 10003;
	
	public static String urlStringReg1 = "mserver/ms/rg/detail.do?"+"gt=1";// 三甲医院用户补全注册
	public static int REGISTER1 = 10004;
	
	public static String urlStringSuggest = "mserver/ms/bi/gdyj.do?"+"gt=1";// 管道意见
	public static int SUGGEST = 10007;
	
	public static String urlStringComplaint = "mserver/ms/bi/wyts.do?"+"gt=1";// 我要投诉
	public static int COMPLAINT = 10008;
	
	public static String urlStringAlterpass = "mserver/ms/bi/xgmm.do?"+"gt=1";// 修改密码
	public static int ALTERPASS = 10009;
	
	public static String urlStringForgetpass = "mserver/ms/bi/wjyzm.do?"+"gt=1";// 忘记密码exist
	public static int FORGETPASS = 10010;
	
	public static String urlStringAddPatient = "mserver/ms/bp/xz.do?"+"gt=1";// 就诊人增加
	public static int ADDPATIENT = 10011;
	
	public static String urlStringForgetpassSubmit = "mserver/ms/bi/wjmm.do?"+"gt=1";// 忘记密码
	public static int FORGETPASSSUBMIT = 10012;
	
	public static String urlStringConsult = "mserver/ms/bi/jyzx.do?"+"gt=1";// 医院职能人员交流
	public static int CONSULT = 10013;
	
	public static String urlStringSearchConsult = "mserver/ms/bi/zxjl.do?"+"gt=1";// 获取咨询职能人员列表
	public static int SEARCHCONSULT = 10014;
	
	public static String urlStringSearchChat = "mserver/ms/bi/zxwtjl.do?"+"gt=1";// 获取咨询问题记录
	public static int SEARCHCHAT = 10015;
	
	public static String urlStringAddChat = "mserver/ms/bi/zxwtjlzj.do?"+"gt=1";// 获取新咨询问题记录
	public static int ADDCHAT = 10016;
	
	public static String urlStringPayRecord = "mserver/ms/bp/cr.do?"+"gt=1";// 费用记录
	public static int PAYRECORD = 10017;
	
	public static String urlStringDeletePatient = "mserver/ms/bp/jzrsc.do?"+"gt=1";// 删除就诊人
	public static int DELETEPATIENT = 10018;
	
	public static String urlStringUpdatePatient = "mserver/ms/bp/jzrdgbc.do?"+"gt=1";// 更新就诊人
	public static int UPDATEPATIENT = 10019;
	
	public static String urlStringAddDiagnosis = "mserver/ms/mc/zlkzj.do?"+"gt=1";// 病例卡-增加
	public static int ADDDIAGNOSIS = 10020;
	
	public static String urlStringSearchDiagnosis = "mserver/ms/mc/zlkyhcx.do?"+"gt=1";// 病例卡-查询
	public static int SEARCHDIAGNOSIS = 10021;
	
	public static String urlStringDiagnosisType = "mserver/ms/mc/zlklx.do?"+"gt=1";// 病例卡-类型获取
	public static int DIAGNOSISTYPE = 10022;
	
	public static String urlStringUpdateDiagnosis = "mserver/ms/mc/zlkxg.do?"+"gt=1";// 病例卡-修改
	public static int UPDATEDIAGNOSIS= 10023;
	
	public static String urlStringDELETEDiagnosis = "mserver/ms/mc/zlksc.do?"+"gt=1";// 病例卡-删除
	public static int DELETEDIAGNOSIS= 10024;
	
	public static String urlStringDynamic = "mserver/ms/bi/yydt.do?"+"gt=1";// 医院动态
	public static int DYNAMIC= 10025;
	
	public static String urlStringDynamicDetails = "mserver/ms/bi/yydtmx.do?"+"gt=1";// 医院动态详情
	public static int DYNAMIC_DETAILS= 10026;
	
	public static String urlStringRegistration = "mserver/ms/bp/ghcx.do?"+"gt=1";// 挂号记录
	public static int REGISTRATION= 10027;
	
	public static String urlStringUserInfo = "mserver/ms/rg/cxmx.do?"+"gt=1";// 获取用户信息
	public static int USERINFO= 10030;
	
	public static String urlStringSaveUserInfo = "mserver/ms/rg/mxxg.do?"+"gt=1";// 保存用户信息
	public static int SAVEUSERINFO= 10031;
	
	/**
	 * Codes 20001 to 20005 serve the appointment requests: schedule allocation, time lookup, the
	 * planned schedule, choosing a patient and cancelling a booking.
	 */
	public static String urlStringAppointment ="mserver/ms/bp/ff.do?"+"gt=1";// 分配退号排班
	public static int APPOINTMENT = 20001;
	
	public static String urlStringWorktime ="mserver/ms/bp/dw.do?"+"gt=1";// 定位时间
	public static int WORKTIME = 20002;
	
	public static String urlStringPrice ="mserver/ms/bp/yspbjh?"+"gt=1";// 预算排表计划
	public static int PRICE = 20003;
	
	public static String urlStringChoose ="mserver/ms/bp/cxjzr.do?"+"gt=1";// 查询就诊人
	public static int ChOOSE = 20004;
	
	public static String urlStringAmendment ="mserver/ms/bp/txyy.do?"+"gt=1";//  退号预约
	public static final int Amendment = 20005;
	
	/**
	 * The update check; the 3xxxx codes after it cover home-page news, queueing and doctor lookup.
	 */
	public static String urlStringUpdate ="mserver/ms/bi/bbgx.do?"+"gt=1";//  更新验证
	public static final int UPDATE = 30001;
	
	public static String urlStringImage ="mserver/ms/fg/sydt.do?"+"gt=1";//  首页动态
	public static int IMAGE = 30002;
	
	public static String urlStringImageContent ="mserver/ms/fg/sydtmx.do?"+"gt=1";//  首页动态详情
	public static int IMAGECONTENT = 30003;
	
	public static String urlStringLine ="mserver/ms/qu/qu.do?"+"gt=1";//  排队排号
	public static int LINE = 30004;
	
	public static String urlStringDoctor ="mserver/ms/bl/hzjzlist.do?"+"gt=1"; //获取判定后的医生列表；
	public static int DOCTOR = 30005;
	
	public static String urlStringDoctorDetails ="mserver/ms/bl/jzdetail.do?"+"gt=1"; //获取医生详情；
	public static int DOCTORDETAILS = 30006;
	
	public static String urlStringDepartmentList ="mserver/ms/dd/cxkb.do?"+"gt=1"; //获取科室列表；
	/**
	 * Department and doctor lookup, then symptom search; the codes skip 40004 to 40006.
	 */
	public static int DEPARTMENTLIST = 40001;
	
	public static String urlStringDoctortList ="mserver/ms/dd/cxkbys.do?"+"gt=1"; //获取科室对应的医生列表；
	public static int DOCTOR1 = 40002;
	
	public static String urlStringDoctorSearch ="mserver/ms/dd/cxysmc.do?"+"gt=1"; //获取医生姓名；
	public static int SEARCHDOCTOR = 40003;
	
	public static String urlStringIntelligent ="mserver/ms/symptom/cxzz.do?"+"gt=1"; //症状获取；
	public static int INTELLIGENT= 40007;
	
	public static String urlStringIntelligentItem ="mserver/ms/disease/ahcxjbxx.do?"+"gt=1"; //症状获取后的结果获取；
	public static int INTELLIGENTITEM= 40008;
	
	/**
	 * Reference content: common diseases, common drugs and the visit guide, coded 50001 to 50003.
	 */
	public static String urlStringDisease ="mserver/ms/dis/cxjbxx.do?"+"gt=1"; //常见病；
	public static int DISEASE = 50001;
	
	public static String urlStringDrug ="mserver/ms/drug/cxypxx.do?"+"gt=1"; //常用药；
	public static int DRUG = 50002;
	
	public static String urlStringGuide ="mserver/ms/intro/flow.do?"+"gt=1"; //就诊指南；
	public static int GUIDE = 50003;
	
	public static String urlStringURL ="mserver/ms/bi/gsym.do?"+"gt=1"; //公示语；
	public static int URL = 60000;
	
	/**
	 * Module selection, with code 60001; the 60000 code above belongs to the public notice text
	 * request.
	 */
	public static String urlModule ="mserver/ms/manager/state.do?"+"gt=1"; //模块选择；
	public static int MODULE = 60001;
	
	
}
