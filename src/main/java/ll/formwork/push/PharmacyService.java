/*
 * Reads every medication reminder row from the local REMIND table on each start, then checks the
 * rows once on a background thread against today's date and the current minute. A row fires when
 * its first dose date has arrived, one of its first r_number times equals the current time, the
 * days since that date are a multiple of r_day, and r_bell is "true". It then posts the shared
 * Notification, which opens FirstActivity. onCreate builds that Notification, and onStart loads
 * the rows before starting the thread that reads them.
 */
package ll.formwork.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ll.formwork.db.DatabaseHelper;
import ll.formwork.sxfy.FirstActivity;
import ll.formwork.sxfy.R;

public class PharmacyService extends Service {

    public static final String ACTION = "ll.formwork.push.PharmacyService";
    private NotificationManager mManager;
    private Notification mNotification;
    private int listSize = 0;
    private List<Map> lsit;
    private DatabaseHelper ds;
    private String date;
    private String time;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        initNotifiManager();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // A fresh helper and query run on each start, so rows changed since the previous start are
        // included.
        ds = new DatabaseHelper(this);
        selectSqlite();
        new PharmacyThread().start();
    }

    private void initNotifiManager() {
        mManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        mManager.cancelAll();
        int icon = R.drawable.ic_launcher;
        mNotification = new Notification();
        mNotification.icon = icon;
        mNotification.tickerText = "服药提醒!";
        mNotification.defaults |= Notification.DEFAULT_SOUND;
        // Assigned rather than or-ed, so it replaces any earlier flags; tapping the notification
        // removes it.
        mNotification.flags = Notification.FLAG_AUTO_CANCEL;
    }

    /**
     * Always posts under id 0, so a newer reminder replaces the one already shown instead of
     * adding another.
     */
    private void showNotification() {
        mNotification.when = System.currentTimeMillis();
        Intent i = new Intent(this, FirstActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, i, 0);
        mNotification.setLatestEventInfo(this,
                getResources().getString(R.string.app_name), "服药提醒", pendingIntent);
        //发送通知
        mManager.notify(0, mNotification);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void selectSqlite() {
        //查询id
        Map<String, Object> Parameter1 = new LinkedHashMap<String, Object>();
        //表中的字段
        Map<String, Object> Parameter2 = new LinkedHashMap<String, Object>();
        // Parameter1 stays empty. These keys, all with null values, are the column names
        // PharmacyThread later reads from each returned row.
        Parameter2.put("keyid", null);//主键
        Parameter2.put("r_user", null);//用户
        Parameter2.put("r_name", null);//药品名称
        Parameter2.put("r_day", null);//服药周期
        Parameter2.put("r_number", null);//服药剂量
        Parameter2.put("r_time1", null);//服药时间1
        Parameter2.put("r_time2", null);//服药时间2
        Parameter2.put("r_time3", null);//服药时间3
        Parameter2.put("r_date", null);//第一次服药时间
        Parameter2.put("r_bell", null);//服药提醒
        //搜索结果放入lsit
        lsit = ds.getdata("REMIND", Parameter1, Parameter2);
        listSize = lsit.size();
    }

    //获取时间
    private String getTime() {
        // Minute precision, in the screens' "H:mm" form (9:05). A reminder fires only if the
        // thread runs during the exact minute stored in one of its first r_number times.
        SimpleDateFormat formatter = new SimpleDateFormat("H:mm");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间       
        String str = formatter.format(curDate);
        return str;
    }

    //时间差 newdate为当前时间，olddate为过去时间
    public static int daysBetweenDates(Date newDate, Date oldDate) {
        int days = 0;
        Calendar calo = Calendar.getInstance();
        Calendar caln = Calendar.getInstance();
        calo.setTime(oldDate);
        caln.setTime(newDate);
        int oday = calo.get(Calendar.DAY_OF_YEAR);
        int nyear = caln.get(Calendar.YEAR);
        int oyear = calo.get(Calendar.YEAR);
        // Adds the length of each year from oldDate's year up to newDate's, then adds the
        // day-of-year difference; time of day is ignored. Example: old on day 364 of a 365-day
        // year, new on day 2 of the next year: 365 + 2 - 364 = 3. An earlier newDate gives a
        // negative count.
        while (nyear > oyear) {
            calo.set(Calendar.MONTH, Calendar.DECEMBER);
            calo.set(Calendar.DATE, 31);
            days = days + calo.get(Calendar.DAY_OF_YEAR);
            oyear = oyear + 1;
            calo.set(Calendar.YEAR, oyear);
        }
        int nday = caln.get(Calendar.DAY_OF_YEAR);
        days = days + nday - oday;
        return days;
    }

    //字符串转换日期
    public static Date StrToDate(String str) {
        // r_date must fit this pattern; on a parse failure the trace is printed and null is
        // returned.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        Date date = null;
        try {
            date = format.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    class PharmacyThread extends Thread {
        // The snapshot of the start that made this thread; a later start replaces only the service's.
        private final List<Map> lsit = PharmacyService.this.lsit;
        private final int listSize = PharmacyService.this.listSize;

        @Override
        public void run() {
            // One pass only. getTime is called anew for each comparison, so rows checked after a
            // minute boundary are compared with the new minute.
            for (int i = 0; i < listSize; i++) {
                // 第一次服药日期已到(当天或以前)
                Date first = StrToDate("" + lsit.get(i).get("r_date"));
                // first is midnight of r_date, so that whole day counts as arrived. A null first
                // from a bad r_date throws here and stops the pass.
                if (!first.after(new Date(System.currentTimeMillis()))) {
                    // 只比较前 r_number 个服药时间
                    int number = Integer.parseInt("" + lsit.get(i).get("r_number"));
                    // && binds tighter than ||. Example: with r_number 2 at 20:00, the row matches
                    // on r_time1 or r_time2, but an r_time3 of "20:00" is ignored because 2 > 2 is
                    // false.
                    if (getTime().equals(lsit.get(i).get("r_time1")) || number > 1 && getTime().equals(lsit.get(i).get("r_time2")) || number > 2 && getTime().equals(lsit.get(i).get("r_time3"))) {
                        //当前日期与第一次服药日期相差的天数
                        int days = daysBetweenDates(new Date(System.currentTimeMillis()), first);
                        //判断除于服药周期的余数，不等于0不提醒
                        if (days % Integer.parseInt("" + lsit.get(i).get("r_day")) == 0) {
                            //服药提醒false不提醒，true提醒
                            if (lsit.get(i).get("r_bell").equals("true")) {
                                // Day check example: r_day 3 fires 0, 3 and 6 days after r_date
                                // and skips day 4, since 4 % 3 = 1. tickerText is overwritten on
                                // the shared Notification, so each firing row names its own
                                // r_user.
                                mNotification.tickerText = lsit.get(i).get("r_user") + "的服药提醒";
                                showNotification();
                            }
                        }
                    }
                }
            }
        }
    }
}
