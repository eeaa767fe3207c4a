/*
 * Hosts the Unity player and exposes Android services to the game: speech capture and recognition
 * with AMR file output, audio playback, battery, network, Wi-Fi, brightness, rotation, memory and
 * CPU queries, system-UI hiding, a native edit box, sharing, clipboard, crash reporting and push
 * registration. Many results go back asynchronously through UnityUtils.call,
 * UnityUtils.SendLuaEvent or UnityPlayer.UnitySendMessage instead of return values. Lua reaches
 * the methods taking a JSONArray through CallByLua, which dispatches by reflection. onCreate must
 * run before the rest: it sets the static instance, creates the recognizer, fixes the PCM path
 * before setParam reads it, registers the receivers and creates the handler that showeditBox posts
 * to.
 */
package com.renlenix.union;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.media.AmrInputStream;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.speech.util.JsonParser;
import com.iflytek.speech.util.Pcm16KTo8KInputStream;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONException;

import tools.BrightnessTools;
import tools.Cocos2dxEditBoxDialog;

/**
 * One activity serves as both the Unity host and the bridge object; getInstance returns it only
 * after onCreate has assigned _instance, so callers reaching it earlier get null.
 */
public class MainActivity extends UnityPlayerActivity {
    /**
     * Single player reused for every playback: created in initMedia, reset before each new source
     * and released in onDestroy.
     */
    private MediaPlayer mplayer;
    private SharedPreferences mSharedPreferences;
    /**
     * Set in onCreate before setParam passes it to the recognizer as its audio save path;
     * pcm2amrNew later reads the captured PCM back from the same file.
     */
    private String pcmpath = "";
    /**
     * Path of the most recent AMR file, returned by GetRecordFileUrl; stays "" until the first
     * conversion and keeps the previous path when a talk is cancelled.
     */
    private String lastAmrPath = "";
    /**
     * Cleared by BeginTalk and set by CancelTalk; it is read only when the final recognition
     * result arrives, deciding whether the PCM is converted.
     */
    private boolean m_CancelTalk = false;
    /**
     * Rotation counter for AMR file names, kept in 1..10 by getNextAmrFileName.
     */
    private int saveCount = 0;
   //判断网络状态的BroadcastReceiver
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the connectivity action was registered in initServer, but the action is still
            // checked before querying the network.
            if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){
                //获取ConnectivityManager对象对应的NetworkInfo对象
                connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                info = connectivityManager.getActiveNetworkInfo();
                String csubnet = "";
                // With a usable network Unity receives its type name; with none (null info or
                // unavailable) it receives an empty string through the else branch.
                if (info != null && info.isAvailable()){
                    csubnet = info.getTypeName(); 
                    UnityUtils.call("networkChange",csubnet);
                }else{
					UnityUtils.call("networkChange",csubnet);
				}
            }
        }
    };
    /**
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so this receiver gets the current state right
     * after registration and again on each change.
     */
    private BroadcastReceiver batteryChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 电量变化时把电量和充电状态回传给Unity
            if(Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction()))
            {
                // Level goes first, then charging status; both go to the "Main Camera" object.
                setBatteryInfo(intent);
                setBatteryStateInfo(intent);
            }
        }
    };
   /**
     * 初始化监听器。
     */
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            // Any non-success init code is both shown to the user and sent to Lua as
            // "InitListener_<code>", e.g. code 20001 gives "InitListener_20001".
            if (code != ErrorCode.SUCCESS) {
                toast("初始化失败，错误码：" + code);
                UnityUtils.SendLuaEvent("RecordError","InitListener_"+code);
            }
        }
    };
    private RecognizerListener recognizerListener = new RecognizerListener() {
        @Override
        public void onBeginOfSpeech() {
        }

        @Override
        public void onError(SpeechError error) {
            // Code 10118 gets its own message; every other error shows the SDK's plain
            // description.
            if(error.getErrorCode() == 10118){
                toast("您没有说话，可能是录音机权限被禁");
            }else{
                toast(error.getPlainDescription(true));
            }
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // Each callback, partial or final, is parsed from JSON and forwarded to Lua, so Lua
            // may receive the text in several pieces.
            String text = JsonParser.parseIatResult(results.getResultString());

                UnityUtils.SendLuaEvent("ChatVoiceToText",text);

            // Only the final result triggers conversion of the saved PCM, which pcm2amr skips when
            // the talk was cancelled; TalkEndEvent is sent either way, after the conversion
            // returns.
            if (isLast) {
                // 最后的结果
                pcm2amr("path");
                UnityUtils.SendLuaEvent("TalkEndEvent","");
            }
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            // Volume is forwarded as a decimal string on every change, for example "12".
            UnityUtils.call("talkVolume",String.valueOf(volume));
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };
    private ConnectivityManager connectivityManager;
    private NetworkInfo info;
	private static Handler handler;

	/* Queue region for show edit-text.*/
	private static final int HANDLER_SHOW_EDITBOX_DIALOG = 1;

    /**
     * Every lifecycle callback below is forwarded to this proxy after the superclass call.
     */
    private SDKProxy sdk = new SDKProxy_fn();
	/* 调用Android原生界面-输入框的界面 */
    Cocos2dxEditBoxDialog showdialog;
    private static MainActivity _instance;
    public static MainActivity getInstance(){
        return _instance;
    }
    
    @SuppressLint("HandlerLeak") @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before anything else so static callers can reach the activity as soon as
        // creation starts.
        _instance = this;
        if (sdk.isSDKEnabled()) {
            initSDK();
        }
       //在ACTIVITY中保持屏幕常亮的方法（KEEP SCREEN ON）
       getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
       WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//防止手机待机而锁屏

       // Captures the system-UI flags before HideNavigation changes them, so ResetDefaultModel can
       // later restore the original look.
       GetDefaultModel();
       HideNavigation();

        SpeechUtility.createUtility(MainActivity.this, "appid=YOUR_IFLYTEK_APPID");
        // The recognizer must exist before setParam, which writes all its parameters; init
        // failures arrive later through mInitListener.
        mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
        mSharedPreferences = getSharedPreferences("com.iflytek.setting",Activity.MODE_PRIVATE);
        saveCount = 0;
        // Must be assigned before setParam, which hands this path to the recognizer; swapping the
        // two calls would give the recognizer an empty path.
        pcmpath = Environment.getExternalStorageDirectory() +"/UnityVoice/wavaudio.pcm";
        initMedia();
        setParam();
        initBattery();
        //注册网络状态监听的BroadcastReceiver
        initServer();

        // Created on the UI thread during onCreate, so messages posted from any thread by
        // showeditBox are handled on the UI thread; showeditBox before this point would hit a null
        // handler.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case HANDLER_SHOW_EDITBOX_DIALOG:
                        // Switches to the non-sticky full-screen flags before the dialog is shown
                        // or updated.
                        SetBaseFullScreen();
						showeditBoxMessage(msg);
						break;
                }
            }
        };

    }
    private void initServer(){
     IntentFilter mFilter = new IntentFilter();
            mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // Paired with unregisterReceiver in onDestroy.
            registerReceiver(mReceiver, mFilter);
    }
    /**
     * 获取WIFI信息，以 SSID:连接速度:信号强度(RSSI) 的格式回传给Unity
     */
    public void getWifiInfo(){
         WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
         WifiInfo wifiInfo = wm.getConnectionInfo();
         // Sent as one string "SSID:speed:rssi", e.g. "\"home\":72:-55"; WifiInfo may return the
         // SSID wrapped in quotes, and the link speed is in Mbps and RSSI in dBm.
         UnityUtils.call("setWifiInfo",wifiInfo.getSSID()+":"+wifiInfo.getLinkSpeed()+":"+wifiInfo.getRssi());
    }

    //获取电池电量信息
    private void initBattery()
    {
       // Unregistered in onDestroy; because the broadcast is sticky, Unity gets a reading
       // immediately after this call.
       registerReceiver(batteryChangedReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public void firstGetBattery(){
        // Registering a null receiver for the sticky battery broadcast just returns the latest
        // battery intent, giving an immediate reading without waiting for a change.
        Intent intent = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        setBatteryInfo(intent);
        setBatteryStateInfo(intent);
    }
    public void setBatteryStateInfo(Intent intent)
    {
        // The status is the raw BatteryManager status code as a string; BATTERY_STATUS_UNKNOWN is
        // the fallback when the extra is missing.
        UnityPlayer.UnitySendMessage("Main Camera", "batteryStateChange",
            String.valueOf(intent.getIntExtra("status",BatteryManager.BATTERY_STATUS_UNKNOWN)));
    }
    private void setBatteryInfo(Intent intent)
    {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Percentage from level and scale, integer division: level 45 with scale 50 gives
        // 45*100/50 = 90; a missing level defaults to 0, giving 0.
        UnityPlayer.UnitySendMessage("Main Camera", "batteryChange", String.valueOf(level * 100 / scale));
    }
    
    private void initMedia(){
        // A previous player is reset and released before a new one is made, so calling this again
        // does not leave a second player holding resources.
        if(mplayer != null){
            mplayer.reset();
            mplayer.release();
            mplayer = null;
        }
        mplayer = new MediaPlayer();
        mplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {  
            @Override  
            public void onCompletion(MediaPlayer arg0) {  
                // Fires when a clip ends naturally; Lua uses PlayCompletionEvent, and stop() from
                // StopPlay does not trigger it.
                UnityUtils.SendLuaEvent("PlayCompletionEvent","");
            }  
        });
    }
    
    public void SetVolume(float mediaVolume){
        if(mplayer != null){
            mplayer.setVolume(mediaVolume, mediaVolume);
        }
    }
    
    public void StopPlay(){
       // Only a playing player is stopped; reset returns it to the idle state so playMusic can set
       // a new source.
       if(mplayer != null && mplayer.isPlaying()){
          mplayer.stop();
          mplayer.reset();
        }
    }

    public void play(String path){
        playMusic(path);
    }
    
    public void pcm2amr(String path) { 
        try {
           // Conversion is skipped entirely after CancelTalk, so lastAmrPath keeps whatever it
           // held before.
           if(!m_CancelTalk){
               pcm2amrNew(path);
           }
        } catch (IOException e) {
              toast(e.getMessage());
              // No file stands for this recording: GetRecordFileUrl gives "" and Lua is told.
              lastAmrPath = "";
              UnityUtils.SendLuaEvent("RecordError","pcm2amr_"+e.getMessage());
        }  
    }
    
    private String getNextAmrFileName(){
        // Cycles 1..10: after wavaudio_10.amr the next call wraps to 1, so the eleventh recording
        // replaces wavaudio_1.amr.
        saveCount = saveCount + 1;
        if(saveCount > 10){
            saveCount = 1;
        }
        String fileName = "wavaudio_"+saveCount+".amr";
        return fileName;
    }
    
    public void pcm2amrNew(String path) throws IOException{  
        // Opening the PCM can throw FileNotFoundException before lastAmrPath is set; pcm2amr
        // catches it as an IOException and clears the path.
        InputStream inStream = new FileInputStream(pcmpath);  
        // The recognizer records at 16 kHz (setParam), while AmrInputStream encodes 8 kHz PCM, so
        // the stream is first passed through Pcm16KTo8KInputStream.
        Pcm16KTo8KInputStream halfStream = new Pcm16KTo8KInputStream(inStream);                 
        AmrInputStream astream = new AmrInputStream(halfStream);   
        OutputStream out = null;
        try {
            // The path is published before the file exists; if creation or writing fails, pcm2amr
            // resets it to "".
            lastAmrPath = Environment.getExternalStorageDirectory() +"/UnityVoice/"+getNextAmrFileName();  
            File file = new File(lastAmrPath);  
            // An older file with the same rotated name is deleted and recreated, so its previous
            // content never mixes with the new recording.
            if (file.exists()) {  
                file.delete(); 
            }  
            file.createNewFile();  
            out = new FileOutputStream(file); 
            byte[] x = new byte[1024]; 
            // AMR 文件头 "#!AMR\n"
            out.write((byte) 0x23); 
            out.write((byte) 0x21); 
            out.write((byte) 0x41); 
            out.write((byte) 0x4D); 
            out.write((byte) 0x52); 
            out.write((byte) 0x0A);  
            int len = 0;  
        
            // Copying stops at -1 only: read returns 0 while the encoder has nothing yet.
            while ((len = astream.read(x)) != -1) {  
                out.write(x, 0, len);  
            }  
        } finally {
            // Both streams are closed even when writing fails, and the exception still propagates
            // to pcm2amr.
            if (out != null) {
                out.close();
            }
            astream.close();
        }
    }
    
    private int playMusic(String path) {
        int flgInt = 0;
        try {
            // reset returns the player to the idle state, the only state in which setDataSource is
            // allowed, whatever the previous playback left it in.
            mplayer.reset();
            mplayer.setDataSource(path);
            // prepare is synchronous, so the calling thread blocks until the source is ready or
            // fails.
            mplayer.prepare();
            mplayer.start();
            mplayer.setLooping(false);
            
            flgInt = 0;
        } catch (Exception e) {
            // Any failure (bad path, unsupported format, wrong state) is shown to the user and
            // reported as 1; success returns 0.
            toast(e.getMessage());
            flgInt = 1;
        }
        return flgInt;
    }
    
    public int restartGame(long delayTime){
        try {  
            Context context = getBaseContext();  
            Intent intent = getBaseContext().getPackageManager().  
                    getLaunchIntentForPackage(getBaseContext().getPackageName());  
            // Schedules a relaunch of the app's launcher activity delayTime milliseconds from now,
            // then ends the process; e.g. 1000 relaunches about one second after exit.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);  
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,  
                                    PendingIntent.FLAG_CANCEL_CURRENT);  
            AlarmManager mgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);  
            mgr.set(AlarmManager.RTC,System.currentTimeMillis() + delayTime, pendingIntent);  
            // System.exit does not return normally, so Java callers only ever see -1, when
            // something before this line throws, such as a null launch intent.
            System.exit(0);  
            return 0;
        } catch (Exception e) {  
            // Any exception before exit, for example when getLaunchIntentForPackage returns null,
            // makes the result -1 and no restart is scheduled.
            return -1;
        }  
    }
    
    private SpeechRecognizer mIat;

    public void setParam() { 
        mIat.setParameter(SpeechConstant.RESULT_TYPE,"json");

       // The stored preference decides the language: "en_us" selects English without an accent,
       // any other value selects Chinese and is used as the accent, "mandarin" by default.
       String lag = mSharedPreferences.getString("iat_language_preference", "mandarin");
       if (lag.equals("en_us")) {
           // 设置语言
           mIat.setParameter(SpeechConstant.LANGUAGE, "en_us");
       } else {

           mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
           // 设置语言区域
           mIat.setParameter(SpeechConstant.ACCENT,lag);
       }
       // 设置采样率
        mIat.setParameter(SpeechConstant.SAMPLE_RATE, "16000");

        // All timeouts are in milliseconds; 25000 gives up to 25 seconds of speech, and the VAD
        // values below default to the same.
        mIat.setParameter(SpeechConstant.SPEECH_TIMEOUT, "25000");

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter(SpeechConstant.VAD_BOS, mSharedPreferences.getString("iat_vadbos_preference", "25000"));

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，自动停止录音
        mIat.setParameter(SpeechConstant.VAD_EOS, mSharedPreferences.getString("iat_vadeos_preference", "25000"));

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点;默认为"1"
        mIat.setParameter(SpeechConstant.ASR_PTT, mSharedPreferences.getString("iat_punc_preference", "1"));

        // 设置音频保存路径
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, pcmpath);
    }
    /**
     * 开始录音并识别
     * */
    public void StartTalk(){
        // A non-zero return means listening never started, so no callbacks will follow and Lua is
        // told with "StartTalk_<code>".
        int ret = mIat.startListening(recognizerListener);
        if (ret != ErrorCode.SUCCESS) {
            UnityUtils.SendLuaEvent("RecordError","StartTalk_"+ret);
        }
    }
    /**
     * 结束录音
     * */
    public void StopTalk(){
        // Stopping only when listening avoids calling stopListening on an idle recognizer; the
        // final result then arrives through onResult.
        if( mIat.isListening()){
           mIat.stopListening();
        }
    }
    /**
     * 设置屏幕亮度
     */
    public void SetBrightness(int value){
        // Sets the brightness through the helper and confirms it to the user with a toast showing
        // the value.
        BrightnessTools.setBrightness(this,value);
        toast("设置当前亮度"+value);
    }
    /**
     * 获取屏幕亮度
     */
    public void GetCurrentBrightness(){
        // Reported as a string through the getBrightness callback instead of a return value.
        UnityUtils.call("getBrightness",String.valueOf(BrightnessTools.getScreenBrightness(this)));
    }

    //---------------------------sdk绑定--------------------------------

    public boolean isSDKEnabled() { return sdk.isSDKEnabled(); }
    public String getPlatformId() { return sdk.getPlatformId(); }
    public String getPlatformTag() { return sdk.getPlatformTag(); }
    
    /**
     * Each SDK binding below posts its call to the UI thread, so it returns before the SDK method
     * runs and works from any calling thread.
     */
    public void initSDK() { 
    	runOnUiThread(new Runnable(){
    		@Override
    		public void run() {
    			sdk.initSDK();
    		}
    	});
    }
    public void checkAppVersion() { 

        runOnUiThread(new Runnable(){
            @Override
            public void run() {
                sdk.checkAppVersion();
            }
        });
    }
    public void login() {
    	runOnUiThread(new Runnable(){
    		@Override
    		public void run() {
    			sdk.login();
    		}
    	});
    }
    public void switchUser() {
    	runOnUiThread(new Runnable(){
    		@Override
    		public void run() {
    			sdk.switchUser();
    		}
    	});
    }
    /**
     * Parameters are final so the posted Runnable can capture them; the values are passed to the
     * SDK unchanged.
     */
    public void log(final String type, final String suid, final String roleId, final String roleName, 
    		final String roleLevel, final String serverId, final String serverName) {
    	runOnUiThread(new Runnable(){
    		@Override
    		public void run() {
    			sdk.log(type, suid, roleId, roleName, roleLevel, serverId, serverName);
    		}
    	});
    }
    public void showAssistant() {
    	runOnUiThread(new Runnable(){
    		@Override
    		public void run() {
    			sdk.showAssistant();
    		}
    	});
    }
    public void closeAssistant() {
    	runOnUiThread(new Runnable(){
    		@Override
    		public void run() {
    			sdk.closeAssistant();
    		}
    	});
    }

    public void exit() {
    	runOnUiThread(new Runnable(){
    		@Override
    		public void run() {
    			sdk.exit();
    		}
    	});
    }

    public void onKeycodeBack() {
    	runOnUiThread(new Runnable(){
    		@Override
    		public void run() {
    			sdk.onKeycodeBack();
    		}
    	});
    }

    public void setDefaultCallbackGameObj(final String gameObj) {
    	runOnUiThread(new Runnable(){
    		@Override
    		public void run() {
    			// Sets the game object that UnityUtils sends to by default, done on the UI thread
    			// like the other bindings.
    			UnityUtils.setDefaultCallbackGameObj(gameObj);
    		}
    	});
    }

    public void toast(final String msg) {
        runOnUiThread(new Runnable(){
            @Override
            public void run() {
                // Toasts must be shown from a looper thread, which is why even non-UI callers such
                // as the recognizer callbacks go through this method.
                AlertUtils.toast(msg);
            }
        });
    }
    
    public void showConfirm(final String title, final String msg, final String okLabel, final String cancelLabel, final String callback) {
        runOnUiThread(new Runnable(){
            @Override
            public void run() {
                AlertUtils.showConfirm(title, msg, okLabel, cancelLabel, callback);
            }
        });
    }

    public String getNetworkStatus() {
        // Three results: no active or usable network gives NETWORK_NO_NETWORK, a usable network
        // without usable Wi-Fi gives NETWORK_NO_WIFI, and usable Wi-Fi gives NETWORK_WIFI.
        String networkStatus = ConstData.NETWORK_NO_NETWORK;
        ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
            networkStatus = ConstData.NETWORK_NO_WIFI;
            NetworkInfo mWiFiNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (mWiFiNetworkInfo != null && mWiFiNetworkInfo.isAvailable()) {
                networkStatus = ConstData.NETWORK_WIFI;
            }
        }
        return networkStatus;
    }

    public String getPhoneInfo() {
        return PhoneInfoManager.getPhoneInfo();
    }

    public String getVersionCode()
    {
    	// Returns "unknow" when the package info cannot be read; otherwise the numeric version
    	// code as a string, e.g. "42".
    	String result = "unknow";
    	try{
        	result = "" + getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
    	}
    	catch (Exception e) {}

    	return result;
    }
    
    public String getVersionName()
    {
        // Same fallback as getVersionCode; returns the version name as given by the package
        // manager.
        String result = "unknow";
       try{
    	   result = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
       }
       catch (Exception e) {}
       return result;
    }


    /**
     * The Handler is created while the activity object is constructed, so change callbacks run on
     * the thread that created it; registration is tied to onStart and onStop.
     */
    private final ContentObserver mRotateMonitor = new ContentObserver(new Handler()) {

        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Reports the new auto-rotate setting as "Yes" or "No" on each change.
            UnityUtils.call("RotateSetChangeCallBack", GetRotationSetting());
        }
    };

    public String GetRotationSetting(){
        // A missing setting reads as 0, which maps to "No"; any non-zero value maps to "Yes".
        int s = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        String state = "No";
        if( s == 0){
           state = "No";
        }else{
            state = "Yes";
        }
        return state;
    }
    
    private void RegRotationSettingReceiver(){
        Uri uri = Settings.System.getUriFor("accelerometer_rotation");
        // false means only the exact accelerometer_rotation URI is observed, not descendants.
        getContentResolver().registerContentObserver(uri, false, mRotateMonitor);
    }
    private void unRegRotationSettingReceiver(){
        // Paired with RegRotationSettingReceiver so the observer is registered only while the
        // activity is started.
        getContentResolver().unregisterContentObserver(mRotateMonitor);
    }
    private int defaultModel;
    private void GetDefaultModel(){
      // Stores whatever flags were active when onCreate ran, which ResetDefaultModel writes back
      // unchanged.
      defaultModel = getWindow().getDecorView().getSystemUiVisibility();
    }    
    private void ResetDefaultModel(){
      getWindow().getDecorView().setSystemUiVisibility(defaultModel);
    }
    private boolean enableImmersionModel = true;
    private boolean isEnableImeersionModel(){
        // SYSTEM_UI_FLAG_IMMERSIVE_STICKY exists from API 19, so immersion is applied only there
        // and when Lua has not disabled it.
        return enableImmersionModel && Build.VERSION.SDK_INT >= 19;
    }
    /**
     * Full-screen flags without the sticky-immersive bit; the edit-box handler uses these while
     * the dialog is shown.
     */
    private int baseFullScreenModel = (View.SYSTEM_UI_FLAG_LOW_PROFILE
        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
        | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    /**
     * Adds the sticky-immersive bit so bars that the user swipes in hide again by themselves.
     */
    private int ImmersionModel = (baseFullScreenModel | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    private Boolean InBaseFullScreenModel(){
        // Compares the whole flag word, so any extra or missing bit counts as not in this mode and
        // the flags are written again.
        return getWindow().getDecorView().getSystemUiVisibility() == baseFullScreenModel;
    }   
    private Boolean InImmersionModel(){
        return getWindow().getDecorView().getSystemUiVisibility() == ImmersionModel;
    }
    public void SetEnableImeersionModel(boolean val){
        enableImmersionModel = val;
    }
    private void HideActionBar(){
        // getActionBar returns null when the window has no action bar; the exception then thrown
        // is absorbed by HideNavigation's catch after the flags are already set.
        ActionBar actionBar = getActionBar();
        actionBar.hide();
    }
    private void SetBaseFullScreen(){
       try{
          // Writes the flags only when they differ, and any exception from the decor view is
          // swallowed so UI work never crashes the caller.
          if(!InBaseFullScreenModel()){
            getWindow().getDecorView().setSystemUiVisibility(baseFullScreenModel);
          }
       }catch(Exception e){

       }
    }
    private void HideNavigation(){
       try{
          // Does nothing when immersion is disabled or below API 19, or when the exact immersive
          // flags are already set.
          if(isEnableImeersionModel() && !InImmersionModel()){
            getWindow().getDecorView().setSystemUiVisibility(ImmersionModel);
            HideActionBar();
          }
       }catch(Exception e){

       }
    }
    private int hideDelayTime = 2000;
    private boolean continueHideNavigation = true;
    /**
     * Starts a self-reposting timer that re-applies HideNavigation every time milliseconds; each
     * call posts another chain, so two calls without EndNavHideTimer run it twice per period.
     */
    public void StartNavHideTimer(int time){
        continueHideNavigation = true;
        hideDelayTime = time;
        mHandle.postDelayed(runnable, hideDelayTime);
    }
    public void EndNavHideTimer(){
        // Only clears the flag: the already-posted run still fires once, sees the flag off and
        // does not repost, which ends the chain.
        continueHideNavigation = false;
    }
    /**
     * Static Handler created at class load, used to schedule the navigation-hiding runnable.
     */
    private static Handler mHandle = new Handler();
    private Runnable runnable = new Runnable() {
        public void run() {
            try {
                if(continueHideNavigation){
                        // Reposts before hiding, so the chain continues even if HideNavigation
                        // fails; the catch stops an exception from ending the app.
                        mHandle.postDelayed(this, hideDelayTime);
                        HideNavigation();
                }
            } catch (Exception ex) {
            }
        }
    };
    
    public String GetMaxCpuFreq(){
        return CpuManager.GetMaxCpuFreq();
    }
    
    public String GetMinCpuFreq(){
        return CpuManager.GetMinCpuFreq();
    }
    
    public String GetCurCpuFreq(){
        return CpuManager.GetCurCpuFreq();
    }
    
    public String GetCpuName(){
        return CpuManager.GetCpuName();
    }
    private ActivityManager mActivityManager = null;
    public String GetFreeMem(){
        if (mActivityManager == null) {
            // Cached lazily and shared by all the memory queries below.
            mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();    
        mActivityManager.getMemoryInfo(memoryInfo);    
        // availMem is in bytes and is reported in whole megabytes: 1,610,612,736 bytes becomes
        // 1536.
        long memSize = memoryInfo.availMem;   
        //字符类型转换    
        String availMem = String.valueOf(memSize / 1024 / 1024); 
        return availMem;
    }

    public int GetTotalPrivateDirtyMem() {
        if (mActivityManager == null) {
            mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        }
        // Queries only this process; the returned array has one entry matching the single pid.
        int myPid = android.os.Process.myPid();
        int[] myMempid = new int[] { myPid };
        android.os.Debug.MemoryInfo[] memoryInfo = mActivityManager
                .getProcessMemoryInfo(myMempid);
        // The Debug.MemoryInfo totals are in kilobytes.
        int totalValue = memoryInfo[0].getTotalPrivateDirty();
        return totalValue;
    }
    public int GetTotalPssMem() {
        if (mActivityManager == null) {
            mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        }
        int myPid = android.os.Process.myPid();
        int[] myMempid = new int[] { myPid };
        android.os.Debug.MemoryInfo[] memoryInfo = mActivityManager
                .getProcessMemoryInfo(myMempid);
        // Proportional set size of this process, in kilobytes.
        int totalValue = memoryInfo[0].getTotalPss();
        return totalValue;
    }
    public int GetTotalSharedDirtyMem(){
        if (mActivityManager == null) {
            mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        }
        int myPid = android.os.Process.myPid();
        int[] myMempid = new int[] { myPid };
        android.os.Debug.MemoryInfo[] memoryInfo = mActivityManager
                .getProcessMemoryInfo(myMempid);
        // Shared dirty pages of this process, in kilobytes.
        int totalValue = memoryInfo[0].getTotalSharedDirty();
        return totalValue;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Forwarded so the SDK sees intents delivered to the running activity.
        sdk.onNewIntent(intent);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sdk.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
        sdk.onStart();
        // Registered here and removed in onStop, keeping the observer active only while the
        // activity is visible.
        RegRotationSettingReceiver();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        sdk.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        sdk.onResume();
        // Any open edit box is closed and Lua is told the input was cancelled when the activity
        // comes back, and immersion is then applied again.
        hideditBoxMessage();
        HideNavigation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        sdk.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        sdk.onStop();
        unRegRotationSettingReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sdk.onDestroy();
        // Both receivers were registered in onCreate, so they are removed here once; the player is
        // released and cleared last.
        unregisterReceiver(mReceiver);
        unregisterReceiver(batteryChangedReceiver);
        mplayer.release();
        mplayer = null;
    }
    
    /**
     * Indices used by onShare: 0 WeChatFriend, 1 WeChatTimeLine, 2 QQ, 3 QQZone.
     */
    private enum PlatformType {  
        WeChatFriend, 
        WeChatTimeLine, 
        QQ,
        QQZone;
    }
    private static final String WeChatPackageName = "com.tencent.mm";
    private static final String WeChatFriendActivityName = "com.tencent.mm.ui.tools.ShareImgUI";
    private static final String WeChatTimeLineActivityName = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
    private static final String QQPackageName = "com.tencent.mobileqq";
    private static final String QQActivityName = "com.tencent.mobileqq.activity.JumpActivity";
    private static final String QQZonePackageName = "com.qzone";
    private static final String QQZoneActivityName = "com.qzonex.module.operation.ui.QZonePublishMoodActivity";
    
	public void showeditBox(String content, String strmaxlength, String strx, String stry, String size, String strwidth, String strheight, String strsingle) {
		try {
			Message tempMsg = new Message();
			tempMsg.what = HANDLER_SHOW_EDITBOX_DIALOG;

			// Every numeric argument arrives as a string; a non-numeric one throws here, and the
			// catch tells Lua the input was cancelled.
			int x = Integer.parseInt(strx);
			int y = Integer.parseInt(stry);
			int maxlength = Integer.parseInt(strmaxlength);
			int fontsize = Integer.parseInt(size);
			int width = Integer.parseInt(strwidth);
			int height = Integer.parseInt(strheight);

			int single = Integer.parseInt(strsingle);

			tempMsg.obj = new Cocos2dxEditBoxDialog.EditBoxMessage(content, 0, 1, 0, maxlength, x, y, fontsize, width, height,
					single);
			// The dialog is built and shown by the handler on the UI thread, so this method can be
			// called from any thread after onCreate.
			handler.sendMessage(tempMsg);
		} catch (Exception e) {
			UnityUtils.call("CanelInput","");
            toast(e.getMessage());
		}
	}

	private void SetDismissListener(){
	  // When the dialog closes, the original system-UI flags come back if immersion is disabled,
	  // otherwise immersion is re-applied.
	  showdialog.setOnDismissListener(new DialogInterface.OnDismissListener(){

            @Override
            public void onDismiss(DialogInterface dialog) {
                if(!isEnableImeersionModel()){
                   ResetDefaultModel();
                }else{
                   HideNavigation();
                }
            }
        });
	}
	private void showeditBoxMessage(Message msg) {
		try{
			Cocos2dxEditBoxDialog.EditBoxMessage editBoxMessage = (Cocos2dxEditBoxDialog.EditBoxMessage) msg.obj;

			// An existing dialog is reused and only its text, limits and geometry are updated; a
			// new one is created only after hideditBoxMessage cleared the field.
			if (showdialog != null) {
				showdialog.UpdateLayoutParams(editBoxMessage.content, editBoxMessage.maxLength, editBoxMessage.posx, editBoxMessage.posy, editBoxMessage.size,
						editBoxMessage.width, editBoxMessage.height);
			} else {
			    showdialog = new Cocos2dxEditBoxDialog(this, "", editBoxMessage.content, 6, 1, 0, editBoxMessage.maxLength, editBoxMessage.posx, editBoxMessage.posy, editBoxMessage.size, editBoxMessage.width,
						editBoxMessage.height, editBoxMessage.single);
				// The listener is attached only when a dialog is created, since reused dialogs
				// keep theirs.
				SetDismissListener();
			}
			showdialog.show();	
		}catch(Exception e){
			// Any failure while building or showing the dialog tells Lua the input was cancelled,
			// like the parse failure in showeditBox.
			UnityUtils.call("CanelInput","");
            toast(e.getMessage());
		}
	}

	public void hideditBoxMessage() {
		if (showdialog != null) {
			// Dismiss triggers the dismiss listener; the field is cleared so the next show creates
			// a fresh dialog, and Lua receives CanelInput.
			showdialog.dismiss();
			showdialog = null;
			UnityUtils.call("CanelInput","");
		}
	}
    /**
     * 分享接口
     * */
    public void onShare(int type,String title, String textMsg, String sourcePath) {  
        // type indexes PlatformType by declaration order; a value outside 0..3 throws
        // ArrayIndexOutOfBoundsException from values().
        PlatformType selecPlatformType = PlatformType.values()[type];  
        switch (selecPlatformType) {  
        case WeChatFriend:  
            ShareToFriend(title, textMsg, sourcePath);  
            break;  
        case WeChatTimeLine:  
            ShareToTimeLine(title, textMsg, sourcePath);  
            break;  
        case QQ:  
        	ShareToQQ(title, textMsg, sourcePath);  
            break;
        case QQZone:
            ShareToQQZone(title, textMsg, sourcePath);  
            break;
        default:  
            break;  
        }  
    }  
    private void ShareToFriend(String title, String textMsg, String sourcePath) {  
        // Checks that the exact package and activity exist before launching, so startActivity is
        // not called on a missing component.
        if (AppInstallHelper.isInstalled(this, WeChatPackageName,  
                WeChatFriendActivityName)) {  
            Intent shareInt = new Intent(Intent.ACTION_SEND);  
  
            ComponentName comp = new ComponentName(WeChatPackageName,  
                    WeChatFriendActivityName);  
            shareInt.setComponent(comp);
            shareInt.setType("image/*");
            shareInt.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);  
            shareInt.putExtra("Kdescription", textMsg);
            shareInt.putExtra("summary", textMsg);

            // The image is shared as a file URI; the target app needs read access to that path.
            shareInt.putExtra(Intent.EXTRA_STREAM,  Uri.fromFile(new File(sourcePath)));
            shareInt.putExtra(Intent.EXTRA_TITLE, title);
            startActivity(shareInt);  
        } else {  
        	// Shown directly with Toast, so this call must run on a looper thread, unlike toast(),
        	// which posts itself.
        	Toast.makeText(this, "您还没有安装微信！", Toast.LENGTH_SHORT).show();
        }  
    }  
  
    private void ShareToTimeLine(String title, String textMsg, String sourcePath) {  
        if (AppInstallHelper.isInstalled(this, WeChatPackageName,  
                WeChatTimeLineActivityName)) {  
            Intent shareInt = new Intent(Intent.ACTION_SEND);  
  
            ComponentName comp = new ComponentName(WeChatPackageName,  
                    WeChatTimeLineActivityName);  
            shareInt.setComponent(comp);  
  
            // Unlike the image shares, this sends plain text with a fixed string as EXTRA_TEXT and
            // textMsg as the subject; no file is attached.
            shareInt.setType("text/plain");  
            shareInt.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);  
            shareInt.putExtra("Kdescription", textMsg);
            shareInt.putExtra("summary", textMsg);

            shareInt.putExtra(Intent.EXTRA_TEXT,    "www.game.example");  
            shareInt.putExtra(Intent.EXTRA_SUBJECT, textMsg);  
            shareInt.putExtra(Intent.EXTRA_TITLE,   title);  
            startActivity(shareInt);  
        } else {  
        	Toast.makeText(this, "您还没有安装微信！", Toast.LENGTH_SHORT).show();
        }  
    }  
  
    private void ShareToQQ(String title, String textMsg, String sourcePath) {  
        if (AppInstallHelper.isInstalled(this, QQPackageName,  
        		QQActivityName)) {  
            Intent shareInt = new Intent(Intent.ACTION_SEND);  
  
            ComponentName comp = new ComponentName(QQPackageName,  
            		QQActivityName);  
            shareInt.setComponent(comp);
            // Same flow as ShareToFriend, with textMsg also put in EXTRA_TEXT beside the image
            // stream.
            shareInt.setType("image/*");

            shareInt.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);  
            shareInt.putExtra("Kdescription", textMsg);
            shareInt.putExtra("summary", textMsg);
            shareInt.putExtra(Intent.EXTRA_TEXT,    textMsg);
            shareInt.putExtra(Intent.EXTRA_STREAM,  Uri.fromFile(new File(sourcePath)));
            shareInt.putExtra(Intent.EXTRA_TITLE, title);
            startActivity(shareInt);
        } else {  
            Toast.makeText(this, "您还没有安装QQ！", Toast.LENGTH_SHORT).show();
        }  
    }  
    
    private void ShareToQQZone(String title, String textMsg, String sourcePath) {  
        if (AppInstallHelper.isInstalled(this, QQZonePackageName,  
        		QQZoneActivityName)) {  
            Intent shareInt = new Intent(Intent.ACTION_SEND);  
  
            ComponentName comp = new ComponentName(QQZonePackageName,  
            		QQZoneActivityName);  
            shareInt.setComponent(comp);
            // Same image share as ShareToQQ, sent to the QQZone activity instead.
            shareInt.setType("image/*");

            shareInt.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);  
            shareInt.putExtra("Kdescription", textMsg);
            shareInt.putExtra("summary", textMsg);
            shareInt.putExtra(Intent.EXTRA_TEXT,    textMsg);
            shareInt.putExtra(Intent.EXTRA_STREAM,  Uri.fromFile(new File(sourcePath)));
            shareInt.putExtra(Intent.EXTRA_TITLE, title);
            startActivity(shareInt);
        } else {  
        	Toast.makeText(this, "您还没有安装QQ空间！", Toast.LENGTH_SHORT).show();
        }  
    }
    
    public String getCameraPath(){
        // Public DCIM directory path on external storage, where camera images are kept.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath();
    }

    public void RefreshGalleryForFile(String path){
		try {
			// Copies the image into the media store; a missing file is only logged, and the scan
			// broadcast below is still sent.
			MediaStore.Images.Media.insertImage(getContentResolver(), path, null, null);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
        // Asks the media scanner to index the file at its original path so gallery apps list it.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"+path)));
    }
    public void CopyTextToPhone(final String text){
        final Context activity = this;
        // Clipboard access is posted to the UI thread of Unity's current activity, so callers on
        // any thread can use it.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
        @SuppressLint("NewApi")
        public void run() {
        ClipboardManager cb = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("simple text", text);
        cb.setPrimaryClip(clipData);
        }
        });
    }
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect; the bytes are complete before
		// the bitmap is recycled.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}

		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public void InitBugly(String appID,String appKey,boolean isDebug){
        // appKey is not passed to the crash reporter; only the app id and debug flag are.
        CrashReport.initCrashReport(this, appID, isDebug);
	}
	public void TestBuglyCrash(){
        // Throws a test crash on purpose so the crash reporting setup can be checked.
        CrashReport.testJavaCrash(); 
	}
    
    public void XGRegisterPush(){
        // Push calls use the application context, so registration does not hold this activity.
        Context context = getApplicationContext();
        XGPushManager.registerPush(context);
    }
    public void XGRegisterPush(String account){
        Context context = getApplicationContext();
        XGPushManager.registerPush(context,account);
    }
    
    public void XGUnregisterPush(){
        Context context = getApplicationContext();
        XGPushManager.unregisterPush(context);
    }
    public void XGSetTag(String tagName){
        Context context = getApplicationContext();
        XGPushManager.setTag(context,tagName);
    }
    public void XGDeleteTag(String tagName){
        Context context = getApplicationContext();
        XGPushManager.deleteTag(context,tagName);
    }
    public String XGGetToken(){
        Context context = getApplicationContext();
        // Returns the push token held by the push library for this device.
        return XGPushConfig.getToken(context);
    }

    /* 
        function: lua call java
    */
    public String CallByLua(String methodName,String argsJson){
        // Null or blank args become an empty array, so methods that read nothing, like TestFun2,
        // work with no JSON.
        try{
            JSONArray jsonAry = null;
            if(argsJson == null || argsJson.trim().compareTo("") == 0){
                jsonAry = new JSONArray();
            }else{
                jsonAry = new JSONArray(argsJson);
            }
            // Only public methods of MainActivity with exactly one JSONArray parameter are
            // reachable; e.g. CallByLua("TestFun", "[2,3]") invokes TestFun and returns "5".
            Method method = MainActivity.class.getMethod(methodName, JSONArray.class);
            Object result = method.invoke(this, jsonAry);
            // A null result, including from a void method, becomes an empty string.
            if(result != null){
                return result.toString();
            }
            return "";
        }catch(Exception e){
            // Errors thrown inside the invoked method arrive wrapped in InvocationTargetException,
            // so its cause is unwrapped; every failure is returned as "!!" plus the message, e.g.
            // "!!TestFun" for a missing method.
            Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
            return "!!"+ cause.getMessage();
        }
    }

    public String TestFun(JSONArray args) throws JSONException{
        // Needs at least two integers; "[2]" makes getInt(1) throw, which CallByLua turns into a
        // "!!" result.
        int a = args.getInt(0);
        int b = args.getInt(1);
        UnityUtils.SendLuaEvent("testLuaEvent","haha...");
        return String.valueOf(a + b);
    }

    public String TestFun2(JSONArray args) throws JSONException{
        return "no any argument pass";
    }

    public String BeginTalk(JSONArray args) throws JSONException{
        // Clears a previous cancel first, so the final result of this talk is converted to AMR.
        m_CancelTalk = false;
        StartTalk();
        return "StartTalk true";
    }

    public String EndTalk(JSONArray args) throws JSONException{
        // Stopping ends listening; the final result then triggers conversion and TalkEndEvent
        // through recognizerListener.
        StopTalk();
        return "EndTalk true";
    }

    public String CancelTalk(JSONArray args) throws JSONException{
        // The flag is set before stopping, so when the final result arrives pcm2amr skips
        // conversion.
        m_CancelTalk = true;
        StopTalk();
        return "CancelTalk true";
    }

    public String GetRecordFileUrl(JSONArray args) throws JSONException{
        // Returns the latest AMR path, or "" before any conversion and after a failed one; after a
        // cancel it is still the earlier recording.
        return lastAmrPath;
    }

    public String PlayRecord(JSONArray args) throws JSONException{
        String url = args.getString(0);
        // Returns "0" when playback started and "1" when it failed.
        int ret = playMusic(url);
        return String.valueOf(ret);
    }
    public String GetEnvironmentPath(JSONArray args) throws JSONException{
        // Root of external storage as a string, the parent of the UnityVoice folder used for
        // recordings.
        return Environment.getExternalStorageDirectory().toString();
    }

}
