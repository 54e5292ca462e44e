/*
 * Keeps a long-lived TCP push connection open from an Android background service, with heartbeats
 * and reconnect scheduling driven by AlarmManager intents sent back to the same service. Static
 * helpers send start or stop intents. onStartCommand dispatches each action to start, stop,
 * keepAlive or reconnectIfNecessary. connect launches an LLConnection on its own thread, which
 * opens the socket, sends the connect header, starts the repeating keep-alive alarm and reads
 * newline-terminated messages. The service fields mStarted and mThreadError are shared between the
 * service and that thread. Read or write failures, failed heartbeats and connectivity broadcasts
 * all tear the link down and either reconnect at once or schedule a reconnect.
 */
package ll.formwork.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Date;

import ll.formwork.sxfy.LLApp;

import org.apache.http.HttpHost;

public class Push_server extends Service {
	public final static String LL_PUSH_CLIENT_ID = "LL";
	public final static String LL_PREF_DEVICE_ID = "DEVICEID";

	private final static String ACTION_PUSH_START = "LL.START";
	private final static String ACTION_PUSH_STOP = "LL.STOP";
	private final static String ACTION_PUSH_KEEP_ALIVE = "LL.KEEP_ALIVE";
	private final static String ACTION_PUSH_RECONNECT = "LL.RECONNECT";
	/**
	 * Values for the t parameter built by generateHead: 0 on each heartbeat and 1 on the first
	 * request after the socket opens.
	 */
	private final static int HEADER_TYPE_KEEP_ALIVE = 0;
	private final static int HEADER_TYPE_CONNECT = 1;
	public final static int PUSH_TYPE_CLOSE_SELF = 0;
	public final static int PUSH_TYPE_INVALIDATE = -1;

	public static final String LL_PUSH_STATE = "push_state";

	/**
	 * Set by connectLost and the failure paths, and cleared only by connect; while true, sendData
	 * and keepAlive send nothing and reconnectIfNecessary will reconnect.
	 */
	private boolean mThreadError;// the data link error
	private boolean mStarted;// server started

	private static final String TAG = Push_server.class.getSimpleName();

	private static final long RECONNECT_INTERVAL_MAX = 1000 * 60 * 2;
	private static final long RECONNECT_INTERVAL_INITIAL = 10 * 1000;
	private long mStartServiceTime = 0;
	private static final long KEEPALIVE_INTERVAL_INITIAL = 25 * 1000;
	/**
	 * Overwritten to ten minutes by LLConnection.run before the keep-alive alarm is started, so 25
	 * s only applies until a connection thread runs.
	 */
	private long mKeepAliveInterval = KEEPALIVE_INTERVAL_INITIAL;

	private long mReconnectInterval = RECONNECT_INTERVAL_INITIAL;
	private String mPushAddress = "";
	private String mPushHost = "";
	private int mPushPort = 0;
	private boolean mIsWap = false;// true when connecting through a wap proxy
	private ConnectivityManager mConnectManager;
	private LLConnection mConnection;
	/**
	 * Reset on each connect and sent as the k parameter of every header.
	 */
	private String mPushSessionId;


	// Static method to start the service
	public static void actionStart(Context ctx) {
		// The intent reaches onStartCommand with ACTION_PUSH_START, which calls start().
		Intent i = new Intent(ctx, Push_server.class);
		i.setAction(ACTION_PUSH_START);
		ctx.startService(i);
	}

	// Static method to stop the service
	public static void actionStop(Context ctx) {
		Intent i = new Intent(ctx, Push_server.class);
		i.setAction(ACTION_PUSH_STOP);
		ctx.stopService(i);
	}

	/**
	 * Not synchronized, because it is called both from the service thread and from the connection
	 * thread. It stops the reader loop, drops the connection and cancels the keep-alive alarm, but
	 * leaves mStarted and any reconnect alarm unchanged.
	 */
	public void disconnect() {
		if (mConnection != null) {
			mConnection.setRun(false);
			// Closing the socket ends a read that is blocked on it.
			mConnection.connectLost();
			mConnection = null;
		}
		stopKeepAlives();
	}

	/**
	 * Runs only while not started, so repeated start intents do not open a second connection or
	 * register the receiver twice.
	 */
	private synchronized void start() {
		if (!mStarted) {
			disconnect();
			// mStarted is false here, so this call only logs.
			stop();
			connect();
			// From here on, connectivity changes can tear down the link and reconnect it through
			// mConnectionChanged.
			registerReceiver(mConnectionChanged, new IntentFilter(
					ConnectivityManager.CONNECTIVITY_ACTION));
		}
	}

	private synchronized void stop() {
		if (!mStarted) {
			Log.d(TAG, "Attempt to stop connection not active.");
		} else {
			Log.d(TAG, "Stop.");
			try {
				// unregisterReceiver throws if the receiver is not registered, so that failure is
				// ignored.
				unregisterReceiver(mConnectionChanged);
			} catch (Exception e) {
			}
			cancelReconnect();
			setServiceStart(false);
		}
	}

	/**
	 * Runs on each ACTION_PUSH_KEEP_ALIVE alarm and writes a type 0 header over the current
	 * connection.
	 */
	private synchronized void keepAlive() {
		try {

			if (mStarted && !mThreadError) {
				mConnection.sendData(generateHead(HEADER_TYPE_KEEP_ALIVE));
				Log.d(TAG, "send heartbag success...");
			}

		} catch (Exception e) {
			Log.d(TAG, "send heartbag failure...");
			// After a failed heartbeat, both the connection and any pending reconnect alarm are
			// dropped; the link is marked failed and a reconnect is scheduled, as on an I/O failure.
			disconnect();
			cancelReconnect();
			mThreadError = true;
			if (isNetworkAvailable()) {
				scheduleReconnect();
			}
		}

	}

	/**
	 * destroy the KeepAlives alarm on the AlarmManager system Service
	 */
	private void stopKeepAlives() {
		Log.d(TAG, "stopKeepAlives...");
		Intent i = new Intent();
		i.setClass(this, Push_server.class);
		i.setAction(ACTION_PUSH_KEEP_ALIVE);
		// Request code 0 and the action match the intent used in startKeepAlives, so this cancel
		// removes that repeating alarm.
		PendingIntent pi = PendingIntent.getService(this, 0, i,
				PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		alarmMgr.cancel(pi);
	}

	/**
	 * Start the KeepAlives alarm by AlarmManager system under service
	 */
	private void startKeepAlives() {
		Log.d(TAG, "startKeepAlives...");

		Intent i = new Intent();
		i.setClass(this, Push_server.class);
		i.setAction(ACTION_PUSH_KEEP_ALIVE);
		PendingIntent pi = PendingIntent.getService(this, 0, i,
				PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// alert again after the interval
		alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, System
				.currentTimeMillis()
				+ mKeepAliveInterval, mKeepAliveInterval, pi);
		Log.d(TAG, "next sent heartbag time is: " + mKeepAliveInterval);

	}

	/**
	 * re connect if the service is started and the data link failed
	 */
	private synchronized void reconnectIfNecessary() {
		Log.d(TAG, "come in reconnectIfNecessary()，threadError："
				+ mThreadError);
		// Reconnects only for a service that was started and whose link is marked failed, so a
		// healthy connection is never replaced here.
		if (mStarted && mThreadError) {
			Log.d(TAG, "Reconnecting...");
			connect();
		}
	}

	/**
	 * Called from start, from reconnectIfNecessary and therefore from the receiver and the
	 * reconnect alarm. It does not open the socket itself.
	 */
	private synchronized void connect() {
		Log.d(TAG, "Connecting...");
		mPushSessionId = "";
		mThreadError = false;
		Log.d(TAG, "================> push address : " + mPushAddress + "port: "
				+ mPushPort);
		mConnection = new LLConnection();
		// The socket connect and reads block, so they run on a separate thread and not on the
		// service's main thread.
		new Thread(mConnection).start();
		// mStarted becomes true before the socket is open, so a failure in run still counts as a
		// started service that needs reconnecting.
		setServiceStart(true);
	}

	/**
	 * cancel the reconnect alarm
	 */
	public void cancelReconnect() {
		Log.d(TAG, "cancelReconnect...");
		Intent i = new Intent();
		i.setClass(this, Push_server.class);
		i.setAction(ACTION_PUSH_RECONNECT);
		PendingIntent pi = PendingIntent.getService(this, 0, i,
				PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		alarmMgr.cancel(pi);
	}

	/**
	 * 安排一次延时重连（每次间隔加倍，超过上限后重置）
	 */
	public void scheduleReconnect() {
		long now = System.currentTimeMillis();

		// The interval doubles before use and resets once it passes the two-minute cap. Starting
		// from 10000 the delays are 20000, 40000 and 80000; 160000 exceeds 120000, so the next
		// delay is 10000, followed by 20000 again.
		mReconnectInterval *= 2;
		Log.d(TAG, "Rescheduling connection in " + mReconnectInterval + "ms.");

		if (mReconnectInterval > RECONNECT_INTERVAL_MAX) {
			mReconnectInterval = RECONNECT_INTERVAL_INITIAL;
		}

		Intent i = new Intent();
		i.setClass(this, Push_server.class);
		i.setAction(ACTION_PUSH_RECONNECT);
		PendingIntent pi = PendingIntent.getService(this, 0, i,
				PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// This is a one-shot alarm. Its intent reaches onStartCommand as ACTION_PUSH_RECONNECT,
		// which reconnects only if the network is available.
		alarmMgr.set(AlarmManager.RTC_WAKEUP, now + mReconnectInterval, pi);
	}

	/**
	 * receive network connected changed
	 */
	private BroadcastReceiver mConnectionChanged = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			@SuppressWarnings("deprecation")
			NetworkInfo info = intent.getParcelableExtra(
					ConnectivityManager.EXTRA_NETWORK_INFO);
			boolean connected = (info != null && info.isConnected());
			LLHttpHost LLHost = ((LLApp) getApplication()).getHttpProxy();
			HttpHost mProxy = null;
			if (LLHost != null) {
				mProxy = LLHost.getHttpHost();
			}
			// A change between proxy and direct mode forces connected to false, so the link is
			// torn down and rebuilt through the right route.
			if (mProxy == null && mIsWap) {
				connected = false;
				mIsWap = false;
			}
			if (mProxy != null && !mIsWap) {
				connected = false;
				mIsWap = true;
			}
			StringBuffer msg = new StringBuffer();
			msg.append("BroadcastReceiver Connectivity changed: connected="
					+ connected);
			if (info != null) {
				msg.append(", type=" + info.getTypeName());
				msg.append(", extra=" + info.getExtraInfo());
			}
			// On a live connection a reconnect happens at once, and the backoff restarts at 10 s.
			if (connected) {
				mReconnectInterval = RECONNECT_INTERVAL_INITIAL;
				reconnectIfNecessary();
			} else {
				disconnect();
				mThreadError = true;
				// Even after a forced teardown, a network that is up gets an immediate reconnect.
				// With no network, any pending reconnect alarm is cancelled until connectivity
				// returns.
				if (isNetworkAvailable()) {
					mReconnectInterval = RECONNECT_INTERVAL_INITIAL;
					reconnectIfNecessary();
				} else {
					cancelReconnect();
				}
			}
		}
	};

	/**
	 * check if the network is available
	 * 
	 * @return boolean
	 */
	private boolean isNetworkAvailable() {
		// Returns false when there is no active network, so reconnects are never scheduled while
		// offline.
		NetworkInfo info = mConnectManager.getActiveNetworkInfo();
		if (info == null) {
			return false;
		}
		return info.isConnected();
	}

	private void setServiceStart(boolean started) {
		mStarted = started;
	}

	public void playNotificationSound(Context context) {
		MediaPlayer play = null;
		try {
			// A null path falls back to the default notification sound in ring().
			play = ring(null);
			// ring sets looping to true, so this turns looping off after playback has already
			// started. The player is released when it completes, or when it cannot start.
			play.setLooping(false);
			play.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			play.start();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			if (play != null) {
				play.release();
			}
		}
	}

	/**
	 * Prepares and starts playback only when the notification stream volume is not zero. Otherwise
	 * it returns a player whose data source is set but that has not been prepared.
	 */
	private MediaPlayer ring() throws Exception, IOException {
		Uri notificationUri = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		MediaPlayer _mMediaPlayer = new MediaPlayer();
		_mMediaPlayer.setDataSource(this, notificationUri);
		AudioManager audioManager = (AudioManager) this
				.getSystemService(Service.AUDIO_SERVICE);
		if (audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
			_mMediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
			_mMediaPlayer.setLooping(true);
			_mMediaPlayer.prepare();
			_mMediaPlayer.start();
		}
		return _mMediaPlayer;
	}

	/**
	 * 通过传入的uri路径来播放该铃声
	 * 
	 * @param vibratePath
	 * @return MediaPlayer 铃声的mediaplayer
	 * @throws IOException
	 * @throws Exception
	 */
	private MediaPlayer ring(String vibratePath) throws Exception, IOException {
		MediaPlayer _mMediaPlayer = new MediaPlayer();
		// An empty path, or one that does not parse, falls back to the default notification URI.
		if (!TextUtils.isEmpty(vibratePath)) {
			Uri uri = Uri.parse(vibratePath);

			if (uri != null) {

				_mMediaPlayer.setDataSource(this, uri);
				AudioManager audioManager = (AudioManager) this
						.getSystemService(Service.AUDIO_SERVICE);
				if (audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
					_mMediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
					_mMediaPlayer.setLooping(true);
					_mMediaPlayer.prepare();
					_mMediaPlayer.start();
				}
			} else {
				_mMediaPlayer = ring();
			}
		} else {
			_mMediaPlayer = ring();
		}
		return _mMediaPlayer;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.d(TAG, "=============Creating service==============");
		mStartServiceTime = System.currentTimeMillis();
		mConnectManager = (ConnectivityManager) getSystemService(Service.CONNECTIVITY_SERVICE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "Service destroyed (started=" + mStarted + ")");

		// Stop the services, if it has been started
		disconnect();
		if (mStarted) {
			stop();
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Log.d(TAG, "Service started with intent=" + intent.getAction());

		String action = intent.getAction();
		// intent must not be null here; the dispatch is the same as in onStartCommand.
		if (action.equals(ACTION_PUSH_START)) {
			start();
		} else if (action.equals(ACTION_PUSH_STOP)) {
			stop();
			stopSelf();
		} else if (action.equals(ACTION_PUSH_KEEP_ALIVE)) {
			keepAlive();
		} else if (action.equals(ACTION_PUSH_RECONNECT)) {
			if (isNetworkAvailable()) {
				reconnectIfNecessary();
			}
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// A null intent arrives when the system restarts a sticky service, and it is treated as a
		// start request.
		if (intent == null) {
			start();
		} else {

			String action = intent.getAction();
			Log.d(TAG, "Service started command with intent=" + action);

			if (action.equals(ACTION_PUSH_START)) {
				start();
			} else if (action.equals(ACTION_PUSH_STOP)) {
				stop();
				stopSelf();
			} else if (action.equals(ACTION_PUSH_KEEP_ALIVE)) {
				keepAlive();
			} else if (action.equals(ACTION_PUSH_RECONNECT)) {
				if (isNetworkAvailable()) {
					reconnectIfNecessary();
				}
			}
		}

		// START_STICKY asks the system to recreate the service after it is killed, which leads to
		// the null-intent branch above.
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent arg0) {
		// Binding is not supported; clients control the service only through intents.
		return null;
	}

	private class LLConnection implements Runnable {
		private Socket mSocket;
		private BufferedReader mIn;
		private BufferedWriter mOut;
		/**
		 * Written by disconnect and connectLost from other threads and read by the loop in run, so
		 * it is volatile.
		 */
		private volatile boolean mRun = true;
		private StringBuffer mBuffer;
		private int mCode;

		public void setRun(boolean run) {
			this.mRun = run;
		}

		@Override
		public void run() {
			try {
				mKeepAliveInterval = 10 * 60 * 1000;
				LLHttpHost LLHost = ((LLApp) getApplication()).getHttpProxy();
				// With a proxy, the socket goes to the proxy host and port, and an HTTP CONNECT
				// request is sent first.
				if (LLHost != null && LLHost.getHttpHost() != null) {

					mPushHost = LLHost.getHttpHost().getHostName();
					mPushPort = LLHost.getHttpHost().getPort();
					mIsWap = true;

				} else {
					mIsWap = false;
					try {
						// Without a proxy, the push address is resolved here. A lookup failure
						// tears the link down and schedules a reconnect if a network exists.
						mPushHost = InetAddress
								.getByName(mPushAddress).getHostAddress();
					} catch (UnknownHostException e) {
						Log.d(TAG, e.toString(), e);
						connectLost();
						Thread.currentThread().interrupt();
						disconnect();
						if (isNetworkAvailable()) {
							Log.d(TAG, "service lancher time:"
									+ new Date(mStartServiceTime));
							scheduleReconnect();
						}
						return;
					}

				}

				Log.d(TAG, "------->: connect host:" + mPushHost + "  port:"
						+ mPushPort + "...");
				// Blocks until the TCP connection is made or fails; a failure lands in the catch
				// below.
				mSocket = new Socket(mPushHost, mPushPort);
				mIn = new BufferedReader(new InputStreamReader(
						mSocket.getInputStream()));
				mOut = new BufferedWriter(new OutputStreamWriter(
						mSocket.getOutputStream()));

				if (mIsWap) {
					mOut.write("CONNECT http://" + mPushAddress + ":"
							+ mPushPort + " HTTP/1.1\r\n");
					mOut.write("Host: " + mPushAddress + ":" + mPushPort
							+ "\r\n\r\n");
					mOut.flush();
				}
				// The type 1 connect header goes out before the keep-alive alarm starts, so the
				// first heartbeat always follows it.
				sendData(generateHead(HEADER_TYPE_CONNECT));
				// Refreshed on each successful connect, so later failure logs show when the
				// current link began.
				mStartServiceTime = System.currentTimeMillis();
				startKeepAlives();// loop the keepAliveTask on AlarmMananger

				Log.d(TAG, "------->: send request success ...");

				mBuffer = new StringBuffer();
				Log.d(TAG, "wait read data ...");
				// Input is split into lines on '\n'. Each message passed on still ends with its
				// newline. disconnect clears mRun and closes the socket, which ends a blocking read.
				while (mRun) {
					mCode = mIn.read();
					if (mCode == -1) {
						Log.d(TAG, "------->: server closed...");
						// End of stream is turned into an exception so that a server close takes
						// the same teardown and reconnect path as an I/O error.
						throw new Exception();
					} else {
						char charCode = (char) mCode;
						mBuffer.append(charCode);
						if (charCode == '\n') {
							messageArrived(String.valueOf(mBuffer));
							mBuffer.delete(0, mBuffer.length());
						}
					}
				}

			} catch (Exception e) {
				Log.d(TAG,
						"connect failed, thread is error..." + e.getMessage());
				// A connection already stopped by disconnect or connectLost has been cleaned up, so
				// an old thread leaves the shared state of a newer connection alone.
				if (!mRun) {
					return;
				}
				connectLost();
				Thread.currentThread().interrupt();
				disconnect();
				if (isNetworkAvailable()) {
					Log.d(TAG, "service lancher time:"
							+ new Date(mStartServiceTime));
					scheduleReconnect();
				}

			}
		}

		/**
		 * Writes only while an output stream exists and the link is not marked failed. On an
		 * IOException it tears the link down and schedules a reconnect if a network is available.
		 */
		public void sendData(String sendBag) {
			try {
				if (mOut != null && !mThreadError) {
					mOut.write(sendBag);
					mOut.flush();
				}
			} catch (IOException e) {
				Log.d(TAG, e.toString(), e);
				connectLost();
				disconnect();
				if (isNetworkAvailable()) {
					Log.d(TAG, "service lancher time:"
							+ new Date(mStartServiceTime));
					scheduleReconnect();
				}
			}
		}

		public void messageArrived(String jsonStr) {
		}

		// disconnect
		public void connectLost() {
			try {
				Log.d(TAG, "ConnectLost...");
				if (mSocket != null) {
					mSocket.close();
				}
				if (mIn != null) {
					mIn.close();
				}

				if (mOut != null) {
					mOut.close();
				}
				mBuffer = null;
				mThreadError = true;
				mRun = false;
			} catch (IOException e) {
				Log.d(TAG, e.toString(), e);
			}
		}

	}

	private String generateHead(int type) {
		StringBuffer sbuffer = new StringBuffer("GET http://" + mPushAddress
				+ ":" + mPushPort + "/??");
		sbuffer.append("t=" + type);
		sbuffer.append("&k=" + mPushSessionId);
		sbuffer.append(" HTTP/1.1\r\n");
		sbuffer.append("Connection: Keep-Alive\r\n\r\n");
		return sbuffer.toString();
	}

}
