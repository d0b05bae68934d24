/*
 * Hosts the game: it loads the native library, shows a fullscreen GameView only in landscape, and
 * connects that view to payment, analytics, statistics uploads and resource download. Work from
 * other threads reaches the UI through mHandler: the sender sets static fields such as mySMSBuyID,
 * myDownloadResFileZip or the rate and unzip values, then posts a MSG_* code, and handleMessage
 * reads those fields on the main thread and calls the matching myDoWith_ method. A purchase goes
 * from MSG_BUY_REQ to GalrovelPay.pay to the payment callback, which posts a MSG_BUY_RETURN_* code
 * so that GameView.myBuyResult learns the outcome. A download runs on a worker thread that asks a
 * mirror for the zip size, downloads and unzips the zip, and moves to the next mirror on failure.
 * Lifecycle hooks time each visible session between onStart and onStop and report it, and
 * onDestroy waits briefly and then kills the process.
 */
package com.android.metalforceZYXXX;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.metalforceZYXXX.gamesendinfo.SendClient;
import com.tendcloud.tenddata.TCAgent;
import com.galrovel.android.sdk.count.GalrovelCountAgent;
import com.galrovel.android.sdk.pay.GalrovelPay;
import com.galrovel.android.sdk.pay.GalrovelPayCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class GameActivity extends Activity  {
	
	// Load the .so
    static {
    	// Runs once, when the class is first loaded and before onCreate; if the library cannot be
    	// found, class initialisation fails with UnsatisfiedLinkError.
    	System.loadLibrary( "metalforceZYXXX" );
    }

    /**
     * Device model and Android release string, read once at class load; MY_SYS_VER goes into the
     * version string sent at game start.
     */
    public static final String MY_PHONE_MODLE = Build.MODEL; 
    public static final String MY_SYS_VER = Build.VERSION.RELEASE; 
    
    public static final String MY_NAME_DOMAIN = "MF_Android_ZYXXX";
    public static final String MY_VER_FLAG = "_ZYXXX";
    public static final String MY_LOAD_LIB = "metalforceZYXXX";
    public static final String MY_STATISTIC_URL = "http://203.0.113.10:8080/utilpro/send.gdo";
    public static final String MY_DOWNLONG_FILE = "DownloadFile";
    /**
     * These keys are passed to mySendInfoByNet for game start, session length, a paid purchase and
     * a finished resource download respectively.
     */
    public static final String MY_GAME_START = "GameStart";
    public static final String MY_NEW_USER = "NEW User";
    public static final String MY_PLAY_TIME = "Play Time";
    public static final String MY_COST_FLAG = "Consume";
    /**
     * Folder name created under the external storage root by myGetSdcardResPath to hold downloaded
     * and unzipped resources.
     */
    public static final String MY_SDRES_FILES = "oye_android_mfzyxxx";
//------------------------------------------------------------------------------------
    // local define buy ID
    public static int mySMSBuyID = -1;
    /**
     * Together with mySMSBuyID, these are staged by the sender and read by handleMessage when
     * MSG_STATISTICS_BUY_REQ arrives; all three start at -1.
     */
    public static int myBuyKind = -1;
    public static int myBuySubID = -1;
       
    /**
     * Result codes handed to GameView.myBuyResult; they share the values 1 to 4 with
     * MSG_BUY_RETURN_*, but each handler passes its own BUY_RETURN_FLAG_* constant.
     */
    public static final int BUY_RETURN_FLAG_SUCC = 1;
    public static final int BUY_RETURN_FLAG_FAIL  = 2;
    public static final int BUY_RETURN_FLAG_TIMEOUT  = 3;
    public static final int BUY_RETURN_FLAG_CANCEL  = 4;
    
    /**
     * Message codes switched on in mHandler. MSG_BUY_RETURN_SUCC, _FAIL and _CANCEL are also the
     * values the payment callback stores in ZPAY_BUY_RESULT and posts as the message code, so they
     * must stay distinct and nonzero.
     */
    public static final int MSG_BUY_REQ              = 0;
    public static final int MSG_BUY_RETURN_SUCC      = 1;
    public static final int MSG_BUY_RETURN_FAIL      = 2;
    public static final int MSG_BUY_RETURN_TIMEOUT   = 3;
    public static final int MSG_BUY_RETURN_CANCEL    = 4;
    
    public static final int MSG_RES_DOWNLOAD         = 5;
    public static final int MSG_RATE_UNZIP           = 6;
    public static final int MSG_NONETWORK_SHOW       = 7;
    public static final int MSG_STATISTICS_BUY_REQ   = 8;
    public static final int MSG_STORE_SIZE_NOENOUGH_SHOW = 9;
    public static final int MSG_ABOUT_GAME_VERSION     = 10;


    /**
     * Product id of the purchase in progress, taken from myZyPayIDStart000Index or
     * myZyPayIDStart100Index by myDoWith_MsgBuyReq.
     */
    public static String myZyPayNowBuyID = null;
    /**
     * Request code passed to GalrovelPay.pay and passed again in onActivityResult so the SDK can
     * match the returning result.
     */
    private static final int REQUEST_CODE_ZYPAY = 0;
    
    /**
     * Last payment outcome as an MSG_BUY_RETURN_* code, with 0 meaning none pending; the callback
     * sets it and every buy-return handler sets it back to 0.
     */
    public static int ZPAY_BUY_RESULT = 0;
    
    // App version name
    public String MY_APP_VER = null;

    /**
     * Expected zip size in bytes, from myGetDownloadZipResSize: 0 means unknown or failed and -1
     * means stopped. The download progress divides by this value, and the finished file must match
     * it exactly.
     */
    public static long myDownloadZipReqSize = 0;
    /**
     * The MAC address with colons and the 12-character form without them; the colon-free form is
     * given to SendClient.
     */
    public static String myGameHostMacHvColon = null;
    public static String myGameHostMacNoColon = null;
    /**
     * Progress and end flag staged by myTransRateUnZipInfoMsg for handleMessage to forward;
     * progress is scaled so that 65536 means complete, and an end flag of 1 marks the end of the
     * process.
     */
    public static int myDownLoadRes_Rate = 0;
    public static int myUnZiPFlag_End = 0;
    
    /**
     * Names the sender sets before posting MSG_RES_DOWNLOAD. The zip name is downloaded, unzipped
     * and then deleted, and the plain name is reported once unzipping finishes.
     */
    public static String myDownloadResFile = null;
    public static String myDownloadResFileZip = null;
    /**
     * Starts at 0. The size and download loops keep reading only while it is 1; when it is 0 they
     * close their streams and return -1.
     */
    public static int myDownloadingFlag = 0;
    
    /**
     * Fallback resource directory in internal app storage, used when no external storage is
     * mounted.
     */
    public static final String MY_RES_PATH_INSIDE = "data/data/com.android.metalforceZYXXX/files/";
    public static String MY_RES_PATH_SDCARD = null;
    /**
     * Directory that every download, unzip and zip deletion uses; myGetResPath chooses it in
     * onCreate.
     */
    public static String MY_RES_PATH = null;

    /**
     * Set by myGetResPath; myEnoughSizeCheck reads it to decide which storage to measure.
     */
    public static boolean myHaveSdcard = false;
    
    private IntentFilter filter;
    private GalrovelPayCallback myGalrovelPayCallback;
    /**
     * The storage dialog from myEnoughSizeCheck and the about dialog from
     * myDoWith_MsgAboutGameVersion; the about dialog's button dismisses it through this field.
     */
    private AlertDialog mStorageError;
    private AlertDialog mGameInfo;
    /**
     * Window size captured in onCreate; only the comparison of the two is used, to require
     * landscape.
     */
    private int mWinWidth;
    private int mWinHeight;
    /**
     * Created in init only after the storage check passes, and null until then; the key handlers
     * and lifecycle hooks check for null.
     */
    private GameView myGameView;
    
    public boolean myRun = true;
    public boolean myMusicEnable = true;
    public String mySendInfoType = null;
       
    /**
     * Session bounds in whole seconds since the epoch, cast to int; mySendPlayTimeNet reports
     * their difference.
     */
    public int myPlayTimeStart = 0;
    public int myPlayTimeEnd = 0;
    public String myGameStartTime ;
    
    // SMS infomation
    String companyName = "示例科技";
    String gameName = "合金力量";
    String phoneNumber = "400-000-0000";
    
    String [][] smsMessage = {
         {"正版激活","4.0","130130095114"},
         {"短枪","2.0","130130095214"},
         {"长枪","3.0","130130095309"},
         {"火箭炮","4.0","130130095410"},
         {"手雷","2.0","130130095507"},
         {"军刀","1.0","130130095714"},
         {"顶级长枪","5.0","130130095807"},
         {"顶级火箭炮","6.0","130130100245"},
         {"原地复活","2.0","130130100404"},
        {"返回场景起点","1.0","130130100449"},
    };
  
    // Statistics event names
    // 0xxx Game Active
    String myStatistics_GameActivation = "c_activation";
    // 1xxx Buy Short Gun
    String [] myStatistics_ShortGun = {"c_1pistol","c_2pistol","c_3pistol","c_4pistol","c_5pistol"};
    // 2xxx Buy Long Gun
    String [] myStatistics_LongGun = {"c_1maskinpistol","c_2maskinpistol","c_3maskinpistol","c_4maskinpistol","c_5maskinpistol"};
    // 3xxx Buy Rocket Gun
    String [] myStatistics_RocketGun = {"c_1rocket","c_2rocket","c_3rocket"};
    // 4xxx Buy Grenade
    String [] myStatistics_Grenade = {"c_1grenade","c_2grenade","c_3grenade","c_4grenade"};
    // 5xxx Buy Knife
    String [] myStatistics_Knife = {"c_1saber","c_2saber","c_3saber","c_4saber"};
    // 6xxx Special Buy
    String myStatistics_BestLongGun = "c_6maskinpistol";
    /**
     * Event names for the special purchases and coin packs, chosen by buy id in
     * myDoWith_MsgStatistics: ids 6 to 9 map to the first four, and ids 100 to 105 map to the six
     * coin packs in order.
     */
    String myStatistics_BestRocketGun = "c_4rocket";
    String myStatistics_ReAlive = "c_ptr";
    String myStatistics_ReturnScene = "c_secne";
    String myStatistics_Coin4K = "c_4K";
    String myStatistics_Coin6K = "c_6K";
    String myStatistics_Coin12K = "c_12K";
    String myStatistics_Coin25K = "c_25K";
    String myStatistics_Coin100K = "c_100K";
    String myStatistics_Coin200K = "c_200K";
    // 200 Entry_Shop
    String myStatistics_EntryShop = "c_store";

    RelativeLayout.LayoutParams admob_lp;
    RelativeLayout myLayout;


    /**
     * Codes reported through MY_COST_FLAG after a successful buy. Buy ids 0 to 9 index the first
     * array and ids 100 to 105 index the second after subtracting 100; for example, buy id 103
     * reports the fourth entry of the second array.
     */
    String []myBuyIDStart000Index ={
        "000","001","002","003","004","005",
        "006","007","008","009"};
    String []myBuyIDStart100Index ={
        "100","101","102","103","104","105"};
    /**
     * Product ids in the same index order as the arrays above, so buy id 3 pays with the fourth
     * entry here and buy id 101 pays with the second entry of the next array.
     */
    String []myZyPayIDStart000Index ={
            "galrovel00600100101","galrovel00600100202","galrovel00600100302","galrovel00600100402","galrovel00600100502","galrovel00600100602",
            "galrovel00600100702","galrovel00600100802","galrovel00600100902","galrovel00600101002"};
        String []myZyPayIDStart100Index ={
            "galrovel00600101103","galrovel00600101203","galrovel00600101303","galrovel00600101403","galrovel00600101503","galrovel00600101603"};
        
    private Thread myThread;
    
// Set up Sensor 
    private SensorManager sensorMgr;
    /**
     * Accelerometer and its listener, created in onCreate only when the window is landscape;
     * otherwise sensorMgr stays null, and onPause and onResume check for that before using it.
     */
    private Sensor sensor;
    private SensorEventListener lsn;
    /**
     * Latest accelerometer x, y and z values, overwritten on every sensor event.
     */
    float ax,ay,az; //传感器数值

    /**
     * Index of the mirror in use within MY_RES_SERVER_URL_LIST, and the number of rows in that
     * list; both are set by myGameStartResServerSelect.
     */
    public static int MY_RES_SERVER_INDEX = 0;
    public static int MY_RES_SERVER_NUM = 1;
    
    /**
     * Base URLs for the size request and the zip download; the zip file name is appended to each.
     * Both are overwritten at startup with the chosen mirror's row.
     */
    public static String MY_SIZE_REQ_BASE_URL = "http://download.res-mirror-b.example:8083/oyeres/sdo/ak47/v2/";
    public static String MY_DOWNLOAD_BASE_URL = "http://download.res-mirror-b.example:8083/oyeres/zdo/ak47/v2/";
    /**
     * Each row is one mirror: column 0 is the size-request base and column 1 is the download base.
     * Rows repeat, so rotating the index alternates between two hosts.
     */
    public static String [][] MY_RES_SERVER_URL_LIST = {
        {"http://www.res-mirror-a.example:8083/oyeres/sdo/ak47/v2/","http://www.res-mirror-a.example:8083/oyeres/zdo/ak47/v2/"},
        {"http://download.res-mirror-b.example:8083/oyeres/sdo/ak47/v2/","http://download.res-mirror-b.example:8083/oyeres/zdo/ak47/v2/"},
        {"http://www.res-mirror-a.example:8083/oyeres/sdo/ak47/v2/","http://www.res-mirror-a.example:8083/oyeres/zdo/ak47/v2/"},             
        {"http://download.res-mirror-b.example:8083/oyeres/sdo/ak47/v2/","http://download.res-mirror-b.example:8083/oyeres/zdo/ak47/v2/"},
        {"http://www.res-mirror-a.example:8083/oyeres/sdo/ak47/v2/","http://www.res-mirror-a.example:8083/oyeres/zdo/ak47/v2/"},             
  
    };
    
    // Message Handle Define
    public Handler mHandler = new Handler() {  
        // Runs on the main thread, so it may update GameView and show Toasts. Each case reads the
        // static fields staged by the sender rather than fields of msg, so the sender must set
        // those fields before posting.
        @Override  
        public void handleMessage(Message msg) {  
            switch (msg.what) {
                case MSG_BUY_REQ:
                    myDoWith_MsgBuyReq(mySMSBuyID);
                    break;
                case MSG_BUY_RETURN_SUCC:
                    myDoWith_MsgBuyReturnSucc(mySMSBuyID);
                    break;
                case MSG_BUY_RETURN_FAIL:
                    myDoWith_MsgBuyReturnFail();
                    break;
                case MSG_BUY_RETURN_TIMEOUT:
                    myDoWith_MsgBuyReturnTimeout();
                    break;
                case MSG_BUY_RETURN_CANCEL:
                    myDoWith_MsgBuyReturnCancel();
                    break;
                case MSG_RES_DOWNLOAD:
                    myDoWith_MsgResDownload(myDownloadResFileZip);
                    break;
                case MSG_RATE_UNZIP:
                    myDoWith_MsgRateUnZip(myDownLoadRes_Rate,myUnZiPFlag_End);
                    break;
                case MSG_NONETWORK_SHOW:
                    myDoWith_MsgNoNetworkShow();
                    break;
                case MSG_STATISTICS_BUY_REQ:
                    myDoWith_MsgStatisticsBuyReq(mySMSBuyID,myBuyKind,myBuySubID);
                    break;
                case MSG_STORE_SIZE_NOENOUGH_SHOW:
                    myDoWith_MsgStoreSizeNoEnoughShow();
                    break;
                case MSG_ABOUT_GAME_VERSION:
                    myDoWith_MsgAboutGameVersion();
                    break;
             default:
                    break;

             }  
        };
    }; 
    
    @Override
	protected void onCreate(final Bundle icicle) { 
		super.onCreate(icicle);
		// The analytics SDK is initialised before anything else, with its own uncaught-exception
		// reporting turned off.
		TCAgent.init(this);  
    	TCAgent.setReportUncaughtExceptions(false);  
    	
		Window win = getWindow();   
        // The window flags are set before any content view is attached.
        win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    win.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	    
	    // These dimensions follow the current orientation, so width greater than height means
	    // landscape; in portrait the Activity finishes without creating the game view.
	    mWinWidth = win.getWindowManager().getDefaultDisplay().getWidth();
	    mWinHeight = win.getWindowManager().getDefaultDisplay().getHeight();
	    
	    if(mWinWidth > mWinHeight) {
	        //获得传感器管理器
	        sensorMgr=(SensorManager) getSystemService(SENSOR_SERVICE);
	        //指定一个加速度传感器 Sensor.TYPE_ACCELEROMETER(加速度传)
	        sensor=sensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	        //为传感器指定一个监听器  SENSOR_DELAY_GAME (游戏专用)
	        lsn=new SensorEventListener()
	        {
	            @Override
	            public void onSensorChanged(SensorEvent e) 
	            {
	                ax=e.values[0];
	                ay=e.values[1];
	                az=e.values[2];
	            }
	             
	            @Override
	            public void onAccuracyChanged(Sensor sensor, int accuracy) 
	            {
	                
	            }
	        };
	         
	        // Registered here and again in onResume; onPause unregisters it, so updates stop while
	        // the game is in the background.
	        sensorMgr.registerListener(lsn, sensor, SensorManager.SENSOR_DELAY_GAME);
    		
    		// Pick a random resource server
            myGameStartResServerSelect();
    		
    		// Check Have sdcard to select the Res PATH
    		myGetResPath();
    		
    		// Check the enough space to run the game
    		if(myEnoughSizeCheck() == true )
    	    {
       	 	// Reached only when myEnoughSizeCheck passes. Otherwise the storage dialog is showing,
       	 	// its button finishes the Activity, and myGameView stays null.
       	 	myGameHostMacHvColon = getLocalMacAddress();
        	myGameHostMacNoColon = getLocalMacAddressNoColon(myGameHostMacHvColon);
        	
        	Log.d("OYEOYE",myGameHostMacHvColon);
        	Log.d("OYEOYE",myGameHostMacNoColon);
        	
        	// SendClient receives the colon-free MAC here, before the first mySendInfoByNet call
        	// below.
        	SendClient.GetHostMacAddress(myGameHostMacNoColon);
		
    		init();    
    				
    		// The version string is built after init; for a version name 1.2 on Android 9 it reads
    		// APP:1.2/SYS:9.
    		MY_APP_VER = myGetAppVersionName();
    		String VERSION_INFO = "APP:" +MY_APP_VER+"/SYS:"+MY_SYS_VER;
    		Log.d("OYEOYE",VERSION_INFO);
            
            // Send real game start message
	    	mySendInfoByNet(MY_GAME_START,VERSION_INFO);
    	
    		// Builds the callback that myDoWith_MsgBuyReq passes to GalrovelPay.pay and that
    		// onActivityResult forwards.
    		myGalrovelPayCallbackInit();
    	    }
	 }
	 else {
	     Log.d("OYE","Width>Height_FINISH_");
	     Log.d("OYE","Width>Height_FINISH__");
	     // Portrait start: nothing has been set up, so finishing here leaves only onDestroy to
	     // run, which waits and kills the process.
	     finish();
	 
	 }
	}

    public void myGameStartResServerSelect(){
        // Picks a mirror at random with a clock-seeded generator; with five rows, nextInt returns
        // 0 to 4.
        MY_RES_SERVER_NUM = MY_RES_SERVER_URL_LIST.length;
        Log.d("OYE_SERVER","---SERVER_NUM=="+MY_RES_SERVER_NUM);
        Random random = new Random(System.currentTimeMillis());
        MY_RES_SERVER_INDEX = random.nextInt(MY_RES_SERVER_NUM);
        Log.d("OYE_SERVER","---SELECT_INDEX=="+MY_RES_SERVER_INDEX);
        MY_SIZE_REQ_BASE_URL = MY_RES_SERVER_URL_LIST[MY_RES_SERVER_INDEX][0];
        MY_DOWNLOAD_BASE_URL = MY_RES_SERVER_URL_LIST[MY_RES_SERVER_INDEX][1];
        Log.d("OYE_SERVER","---SIZE_REQ_SERVER=="+MY_SIZE_REQ_BASE_URL);
        Log.d("OYE_SERVER","---DOWNLOAD_SERVER=="+MY_DOWNLOAD_BASE_URL);
    }
    
    public void myChangeConnectResServer(){
        Log.d("OYE_SERVER","---Now_Res_Server_index=="+MY_RES_SERVER_INDEX);
        // Moves to the next mirror and wraps to 0 after the last; with five mirrors, index 4
        // becomes 0.
        MY_RES_SERVER_INDEX++;
        if (MY_RES_SERVER_INDEX >= MY_RES_SERVER_NUM ) {
            MY_RES_SERVER_INDEX = 0;
        }
        Log.d("OYE_SERVER","---Change_Res_Server_index=="+MY_RES_SERVER_INDEX);
        MY_SIZE_REQ_BASE_URL = MY_RES_SERVER_URL_LIST[MY_RES_SERVER_INDEX][0];
        MY_DOWNLOAD_BASE_URL = MY_RES_SERVER_URL_LIST[MY_RES_SERVER_INDEX][1];
        Log.d("OYE_SERVER","---After_Change_REQ_SERVER=="+MY_SIZE_REQ_BASE_URL);
        Log.d("OYE_SERVER","---After_Change_DOWNLOAD_SERVER=="+MY_DOWNLOAD_BASE_URL);
    }
    
    public void myGetResPath(){
		// Must run before myEnoughSizeCheck, which reads myHaveSdcard, and before any download,
		// which builds paths from MY_RES_PATH.
		myHaveSdcard = myHaveSdcardCheck();
		if(myHaveSdcard == true ){
			myGetSdcardResPath();
			MY_RES_PATH = MY_RES_PATH_SDCARD;
		}
		else {
			MY_RES_PATH = MY_RES_PATH_INSIDE;
		}
		
    }
    
    public boolean myHaveSdcardCheck(){
    	
        // True only for MEDIA_MOUNTED; a read-only mount counts as no external storage.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    	
    }
    
    public void myGetSdcardResPath(){
    	
      //得到当前外部存储设备的目录
      File res_dir = new File(Environment.getExternalStorageDirectory()+"/"+MY_SDRES_FILES);
      if (!res_dir.exists()) {
    	  	res_dir.mkdirs();
      }

      // Holds the absolute path without a trailing separator, so callers append "/" before file
      // names.
      MY_RES_PATH_SDCARD = res_dir.getAbsolutePath();
      
      Log.d("OYE_OYE",MY_RES_PATH_SDCARD);
    }
    
    public boolean myEnoughSizeCheck(){
    	boolean isEnoughSize = false;
    	// 40*1024*1024 = 41943040 bytes, which fits in int before being widened to long.
    	final long MY_NEED_SPACE = 40*1024*1024;
    	
    	if( myHaveSdcard == true) {
    		// The free space must be strictly more than 40 MiB; on shortage a non-cancelable
    		// dialog is shown and the method returns false, so onCreate skips the rest of its
    		// setup.
    		if( getAvailSdcardStore() <= MY_NEED_SPACE ) {
    			 mStorageError = createStorageErrorDialog(this, true);
                 mStorageError.show();
    		}
    		else {
    			isEnoughSize = true;
    		}
    		
    	}
    	else {
    		if( getAvailInsideStore() <= MY_NEED_SPACE ) {
   			 mStorageError = createStorageErrorDialog(this, true);
             mStorageError.show();
    		}
    		else {
    			isEnoughSize = true;
    		}
    		
    	}
    	
    	return isEnoughSize;
    }
    
    // 获取版本名称
    public String myGetAppVersionName()
    {
        String myVersion;
        try {
            // Any exception from the package lookup falls back to the string ERR_VER.
            myVersion =  getVersionName();
        } catch (Exception e) {
        	myVersion = "ERR_VER";
            e.printStackTrace();
        }
        return myVersion;
    }
        
    // 获取应用程序版本名称信息
    public String getVersionName() throws Exception 
    {
        // 获取packagemanager的实例
         PackageManager packageManager = getPackageManager();
         
         // getPackageName()是你当前类的包名，0代表是获取版本信息
         PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),0);
         
         return packInfo.versionName;
    }
	
    public String getLocalMacAddress() {  
        //获取wifi管理器  
        WifiManager wifi_manager = (WifiManager) getSystemService(Context.WIFI_SERVICE);  
        //获取当前连接信息  
        WifiInfo wifi_info = wifi_manager.getConnectionInfo();
        // This placeholder is returned when there is no connection info or when the MAC is null.
        String macAddress = "AA:BB:CC:DD:EE:FF";
        
        if(wifi_info != null) {
        	 
	        //获取MAC地址  
	        macAddress = wifi_info.getMacAddress();
	        
	        if(macAddress == null) {
	        	macAddress = "AA:BB:CC:DD:EE:FF";
	        }
        }   
        
        return macAddress;
    }
    
    public String getGameStartTime(){   
	    // Pattern is year/month/day followed by 24-hour time and a trailing space, in the device's
	    // default time zone.
	    SimpleDateFormat formatter = new SimpleDateFormat ("yyyy/MM/dd HH:mm:ss ");       
	    Date curDate = new Date(System.currentTimeMillis());//获取当前时间       
	    return formatter.format(curDate);
    }  
    
    public String getLocalMacAddressNoColon(String mac_have_colon) 
    {
        
		// Expects the 17-character colon form and fills exactly 12 characters.
		char[] temp_buf = new char[12];
		int j = 0;
		
		// Skip every third character (the colons)
		for( int i = 0 ; i < mac_have_colon.length();i++ )
		{
			// For AA:BB:CC:DD:EE:FF the colons sit at positions 2, 5, 8, 11 and 14. When i reaches
			// one of them, (i+1)%3 is 0 and i steps past it, so i=2 becomes 3 and copies B; the 12
			// hex characters land in temp_buf in order.
			if( (i+1)%3 == 0)
				i++;
			
			temp_buf[j] = mac_have_colon.charAt(i);
			j++;
		}
		
		String result_mac = new String(temp_buf);
		
		Log.d("OYEOYE",result_mac);
		
		return result_mac;
	   
    }
    
    public void mySendInfoByNet( String key , String value) {
    	
    	// The send runs on a new thread so network I/O stays off the main thread; the method
    	// returns at once, so the log line below does not mean the data was sent.
    	new Thread() {
            @Override
            public void run() {
                SendClient.sendData(key,value);
                
            }
        }.start();
        
        Log.d("OYE_OYE","___mySendInfoByNet___END___");
    }
    
    public void myResetStartEndSystemTime(){
    	
    	// Both ends are set to now, so the next mySendPlayTimeNet measures from this moment.
    	myPlayTimeStart = (int) (System.currentTimeMillis()/1000);
    	
    	myPlayTimeEnd = (int) (System.currentTimeMillis()/1000);
    	
    }
    
    public void mySendPlayTimeNet(){
    	
        // Reports seconds since the last reset and then resets; for example, start 1000 and end
        // 1300 sends "300".
        myPlayTimeEnd = (int) (System.currentTimeMillis()/1000);
        String myPlayTime = String.valueOf(myPlayTimeEnd - myPlayTimeStart);
        mySendInfoByNet(MY_PLAY_TIME, myPlayTime);
  
        myResetStartEndSystemTime();
    }

    @Override 
    protected void onPause() { 
    	super.onPause();
    	Log.d("OYEOYE","activity_pause");
    	
		// The sensor and view are null-checked below because in portrait, or when storage is
		// short, they were never created.
		TCAgent.onPause(this);
		
        if (sensorMgr != null) {
            sensorMgr.unregisterListener(lsn);
        }
        if (myGameView != null) {
            myGameView.onPause();
        }
            
    }
    
    @Override
    protected void onRestart(){
    	super.onRestart();
    	
    	// onStart, which runs next, resets the times again.
    	myResetStartEndSystemTime();
    	Log.d("OYEOYE","activity_restart");
    	Log.d("OYEOYE","activity_restart__");
    	Log.d("OYEOYE","activity_restart____");
    	Log.d("OYEOYE","activity_restart______");
    }
    
    @Override 
    protected void onResume() {
    	super.onResume();

    	Log.d("OYE_OYE","activity_resume");
    	 
		// Restarts the accelerometer and the view that onPause stopped.
		TCAgent.onResume(this);
		
        if (sensorMgr != null) {
            sensorMgr.registerListener(lsn, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
        if (myGameView != null) {
            myGameView.onResume();
        }
            
    }
	
    @Override 
    protected void onStart() { 
    	super.onStart();
    	
    	// Marks the start of a visible session; onStop measures from here.
    	myResetStartEndSystemTime();
    	
        Log.d("OYE_OYE","activity_start");
        
        // Opens the statistics session that onEndSession in onStop closes.
        GalrovelCountAgent.onStartSession(getApplicationContext());

    }

    @Override 
    protected void onStop() { 
    	super.onStop();
    	Log.d("OYEOYE","activity_stop");
        
        // Sends the time visible since onStart or since the last report, on a background thread.
        mySendPlayTimeNet();
    	
    	GalrovelCountAgent.onEndSession(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
    	super.onDestroy();
        Log.d("OYE_OYE","activity_destroy");
         
        Log.d("OYE_OYE","activity_destroy__");
        // Kill Game Process
        myWaitForSendOver();
        
        // Ends the whole process rather than just this Activity, so no static state survives into
        // the next launch.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    	
    } 
    
    // Busy-wait so pending sends can finish before the process is killed
    public void myWaitForSendOver(){
        // Spins on the clock until 1600 ms have passed, blocking the calling thread (the main
        // thread in onDestroy) for that time.
        int waitFlag = 1;
        long time_start = System.currentTimeMillis();
        long time_end;
        
        while(waitFlag == 1) {
            time_end = System.currentTimeMillis();
            if( (time_end - time_start) >= 1600) {
                waitFlag = 0;
            }
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With no game view every key is consumed, Back included; otherwise keys the view handles
        // stop here and the rest get default handling.
        if (myGameView == null || myGameView.onKeyDown(keyCode, event)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (myGameView == null || myGameView.onKeyUp(keyCode, event)) {
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }
	
    // Storage error dialog
    private AlertDialog createStorageErrorDialog(Context context, boolean sizeNoEnough) {
        Log.d("OYE_OYE","__Check__Size__AAA");
        // Builds a non-cancelable dialog whose only button finishes the Activity; sizeNoEnough
        // selects the low-space text instead of the general storage-error text.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        Log.d("OYE_OYE","__Check__Size__BBB");
        builder.setTitle("存储错误!");
        Log.d("OYE_OYE","__Check__Size__CCC");
        builder.setNegativeButton("退出游戏!",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
            	Log.d("OYE_OYE","__Check__SD__Size__DDD");
                Log.v("OYE","---createStorageErrorDialog__FINISH---");
                Log.v("OYE","---createStorageErrorDialog__FINISH---");
                finish();
                Log.d("OYE_OYE","__Check__SD__Size__EEE");
            }
        });
        
        if(sizeNoEnough == true) {
            Log.d("OYE_OYE","__Check__Size__FFF");
            builder.setMessage("存储空间不足，请删除部分文件!");
            Log.d("OYE_OYE","__Check__SD__Size__HHH");
        }
        else {
            Log.d("OYE_OYE","__Check__Size__III");
            builder.setMessage("设备存储出错，请检查");
            Log.d("OYE_OYE","__Check__Size__JJJ");
        }
        
        Log.d("OYE_OYE","__Check__Size__KKK");
        // Non-cancelable, so Back cannot dismiss it and the user must choose the exit button.
        builder.setCancelable(false);
        
        Log.d("OYE_OYE","__Check__Size__LLL");
        return builder.create();
    }
	
	public static long getAvailSdcardStore()
	{
	    File sdcardDir = Environment.getExternalStorageDirectory();
	    StatFs statFs = new StatFs(sdcardDir.getPath());
	    // Free bytes equal available blocks times block size, multiplied in long; for example,
	    // 10000 blocks of 4096 bytes gives 40960000.
	    long blockSize = statFs.getBlockSize();
	    long availableBlocks = statFs.getAvailableBlocks();
	    
	  /*  StatFs: 一个模拟linux的df命令的一个类，可以获得磁盘或者文件系统状态信息的类
	    * 使用方面很简单，比如你要获得SDCard的信息，先得到路径path,
	    * StatFs statfs = new StatFs(path);
	    * 然后,可得到一个Block的大小
	    * statfs.getBlockSize();
	    * 然后获得Block的总数
	    *  statfs.getBlockCount();
	    *  可用的Block的数量
	    *  statfs.getAvailableBlocks();
	    */
	    
	    return availableBlocks * blockSize;
	}
	
	public static long getAvailInsideStore() {
	    // Measures the data partition, where MY_RES_PATH_INSIDE lies.
	    File dataDir = Environment.getDataDirectory();
	    StatFs sf = new StatFs(dataDir.getPath());
	    long blockSize = sf.getBlockSize();
	    long availCount = sf.getAvailableBlocks();
	    
	    return availCount * blockSize;
	}

	private void init() {
        // Called only after the storage check, so myGameView is either fully created here or left
        // null.
        myGameView = new GameView(this);
        setContentView(myGameView);
	}

	public void myGameMore() {
		Log.d("OYE","===myGameMore===");
	}

	public void myGameExit() {
		Log.d("OYE","===myGameExit===");
	}
	
     public void myDoWith_MsgBuyReq(int buy_id) {
    	Log.v("OYE_OYE","---myDoWith_MsgBuyReq---"+buy_id);
        Log.v("OYE_OYE","---myDoWith_MsgBuyReq---!!!");
        
        // Buy ids with a table entry are 0 to 9 and 100 to 105; the second range is indexed after
        // subtracting 100, so 102 uses the third entry. Ids outside 0 to 199 do nothing, and the
        // result arrives later through myGalrovelPayCallback.
        if( buy_id >=0 &&  buy_id < 100) {
            myZyPayNowBuyID = myZyPayIDStart000Index[buy_id];
            GalrovelPay.pay(this, myZyPayNowBuyID, REQUEST_CODE_ZYPAY, myGalrovelPayCallback);
            
        }
        else if ( buy_id >= 100 &&  buy_id < 200) {
            myZyPayNowBuyID = myZyPayIDStart100Index[buy_id-100];
            GalrovelPay.pay(this, myZyPayNowBuyID, REQUEST_CODE_ZYPAY, myGalrovelPayCallback);
            
        }
        
    }
    
    public void myDoWith_MsgBuyReturnSucc(int buy_id) {
        if( buy_id >=0 &&  buy_id < 100) {
            myGameView.myBuyResult(BUY_RETURN_FLAG_SUCC);     
            // The purchase is reported only on success, using the code at the same index as the
            // product.
            mySendInfoByNet(MY_COST_FLAG,myBuyIDStart000Index[buy_id]); 
        }
        else if ( buy_id >= 100 &&  buy_id < 200) {
            myGameView.myBuyResult(BUY_RETURN_FLAG_SUCC);
            mySendInfoByNet(MY_COST_FLAG,myBuyIDStart100Index[buy_id-100]); 
        }
        
        // Set Flag Clear to zero
        ZPAY_BUY_RESULT = 0;
    }

    public void myDoWith_MsgBuyReturnFail() {
        
        myGameView.myBuyResult(BUY_RETURN_FLAG_FAIL);
        // Set Flag Clear to zero
        ZPAY_BUY_RESULT = 0;
    }

    public void myDoWith_MsgBuyReturnTimeout() {

        myGameView.myBuyResult(BUY_RETURN_FLAG_TIMEOUT);
        // Set Flag Clear to zero
        ZPAY_BUY_RESULT = 0;
    }
    
    public void myDoWith_MsgBuyReturnCancel() {

        myGameView.myBuyResult(BUY_RETURN_FLAG_CANCEL);
        // Set Flag Clear to zero
        ZPAY_BUY_RESULT = 0;
    }
    
    /**
     * Starts a worker thread that fetches the size, downloads, unzips, and posts progress through
     * myTransRateUnZipInfoMsg; it runs off the main thread because it performs blocking network
     * I/O.
     */
    public void myDoWith_MsgResDownload(final String resFileZip) {
    	
    	Log.d("OYE_OYE","__DOWNLOAD_THREAD_CREAT_START__");
    	
    	new Thread() {
    		public void run() {  
    			Log.d("OYE_OYE","__DOWNLOAD_THREAD_RUN_START__");
    			// The first request uses the mirror chosen at startup.
    			myDownloadZipReqSize = myGetDownloadZipResSize(resFileZip);
    			
    			Log.d("OYE_OYE","_DOWNLOAD_RES_SIZE_:"+myDownloadZipReqSize);
    			
    			int ReqZip_Flag = 1;
    			int ReqZipSize_Times = 0;
    			
    			int DownLoad_Flag = 1;
    			int DownLoadZip_Times = 0;
    			
    			int DownLoadOK = 0;
    			
    			// A result of -1 means myDownloadingFlag stopped the request, so no retry is made.
    			if(myDownloadZipReqSize == -1) {
    			    ReqZip_Flag = 0;
    			}
    			
    			// Retry the size request on other servers, at most twice
                while((ReqZip_Flag == 1)&&(myDownloadZipReqSize <= 0)) {
                    
                    // Each retry first moves to the next mirror. After two retries (three attempts
                    // in total) the loop ends and posts full rate with end flag 1 so GameView sees
                    // the process finish.
                    myChangeConnectResServer();
                    
                    ReqZipSize_Times++;

                    if (ReqZipSize_Times <= 2) {
                        myDownloadZipReqSize = myGetDownloadZipResSize(resFileZip);
                    }
                    else {
                        ReqZip_Flag = 0;
                        
                        myTransRateUnZipInfoMsg(65536, 1);
                    }
                    if(myDownloadZipReqSize == -1) {
                        ReqZip_Flag = 0;
                    }
                    
                }
    			
    			// 如果不为0则开始下载
    			if(myDownloadZipReqSize > 0){
    			    
    				// Returns 1 when the file matches the expected size, 0 on failure or size
    				// mismatch (retried on the next mirror, up to two more times), and -1 when
    				// stopped.
    				DownLoadOK = myDownloadZipResFromServer(resFileZip);
    				
    				if(DownLoadOK == -1) {
    				    DownLoad_Flag = 0;
                    }
    				
    				while((DownLoad_Flag == 1)&&(DownLoadOK == 0)) {
    				    
    				    myChangeConnectResServer();
                        
    				    DownLoadZip_Times++;
    				    
    				    if (DownLoadZip_Times <= 2) {    				        
    				        DownLoadOK = myDownloadZipResFromServer(resFileZip);
                        }
                        else {
                            DownLoad_Flag = 0;
                            
                            myTransRateUnZipInfoMsg(65536, 1);
                        }
    				    if(DownLoadOK == -1) {
    				        DownLoad_Flag = 0;
                        }
                        
                    }

    				// 如果下载正常,则开始解压缩
    				if(DownLoadOK == 1){
    					try {
							// Unzips into the folder that holds the zip. A failure is reported
							// with the same end message as success, so the UI does not stay at
							// partial progress.
							myUnZipFile(MY_RES_PATH+"/"+resFileZip ,MY_RES_PATH+"/");
						} catch (Exception e) {
							e.printStackTrace();
							myTransRateUnZipInfoMsg(65536, 1);
						}
    				}
    			}
    			
    			Log.d("OYE_OYE","__DOWNLOAD_THREAD_RUN_END__");
    		}
    	}.start();
    	
    	Log.d("OYE_OYE","__DOWNLOAD_THREAD_CREAT_END__");
    }
    
    
    /*
     *  downlong compress file and uncompress method 
     */
    public long myGetDownloadZipResSize(String resFileZip){
    	Log.d("OYE_OYE","__GET_RES_SIZE__:__START__");
    	
    	// Returns the size the server sends back as text: 0 on a non-200 reply or on a network or
    	// parse error, and -1 when stopped.
    	long zipFileSize = 0;
    	URL myReqURL;
        try {
            myReqURL = new URL(MY_SIZE_REQ_BASE_URL + resFileZip);
            
            HttpURLConnection myReqConnect = (HttpURLConnection) myReqURL.openConnection();
            myReqConnect.setDoInput(true);
            // Allows 5 s to connect and 30 s for each read.
            myReqConnect.setConnectTimeout(5000);
            myReqConnect.setReadTimeout(30000);
            
            // getResponseCode already opens the connection, so the later connect() has no effect.
            int reqCode = myReqConnect.getResponseCode();
            if (reqCode == 200) {
                myReqConnect.connect();
                
                InputStream fin = myReqConnect.getInputStream();
                
                // Reads the short text body into a single 1000-byte buffer, writing each chunk
                // after the bytes already received.
                final int BUFFER_SIZE = 1000;
                byte[] buf = new byte[BUFFER_SIZE];
                int size_total = 0;
                int size_now = 0;
                int size_buf_leftover = 0;
                
                size_now = fin.read(buf, 0, BUFFER_SIZE);
                
                while (size_now > 0) {
                    
                    if(myDownloadingFlag == 1) {
                        size_total += size_now;
                        size_buf_leftover = BUFFER_SIZE - size_total;
                        size_now = fin.read(buf, size_total, size_buf_leftover);
                    }
                    else if(myDownloadingFlag == 0){
                        
                        fin.close();
                        
                        myReqConnect.disconnect();
                        
                        return -1;
                    }
                
                }
                
                // Decodes as UTF-8 and trims, so a body such as "5242880\n" parses to 5242880; a
                // value above Integer.MAX_VALUE throws NumberFormatException and the method
                // returns 0.
                String mesFromSD = new String(buf, 0, size_total, "utf-8"); 
                
                zipFileSize = Integer.valueOf(mesFromSD.trim());
                
                fin.close();
                
                myReqConnect.disconnect();
            }

        } catch (MalformedURLException e) { 

            e.printStackTrace();
        }catch (IOException e) { 
            e.printStackTrace();
  
        }catch (NumberFormatException e) {
            e.printStackTrace();
        };
    	
    	Log.d("OYE_OYE","__GET_RES_SIZE__:__END__");
    	return zipFileSize;
    }
    
    public int myDownloadZipResFromServer(String resFileZip){
    	Log.d("OYE_OYE","__DOWNLOAD__RES:__START__");
    	
    	// Deleted and recreated before the transfer, so bytes from an earlier attempt cannot count
    	// toward the length check.
    	File resZipFile = new File(MY_RES_PATH + "/" + resFileZip);
    	
    	try {
			if (!resZipFile.exists()){ 	
				resZipFile.createNewFile();
			}
			else {
				resZipFile.delete();
				resZipFile.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// A 1 MiB buffer; each read may fill less of it, and only the bytes actually read are
		// written.
		byte[] resDataBuffer = new byte[1048576]; 
		
		long resHvBeDownSize = 0;
		
		URL url;
        try {
            url = new URL(MY_DOWNLOAD_BASE_URL + resFileZip);

            HttpURLConnection download_connect = (HttpURLConnection) url.openConnection();
            download_connect.setDoInput(true);

            download_connect.setConnectTimeout(5000);
            download_connect.setReadTimeout(30000);
            int download_code = download_connect.getResponseCode();
            if (download_code == 200) {
                download_connect.connect();
                InputStream fin = download_connect.getInputStream();
                FileOutputStream fos = new FileOutputStream(resZipFile);
                int resDataReadingSize = fin.read(resDataBuffer);
                
                while (resDataReadingSize > 0) {
                
                	if(myDownloadingFlag == 1) {
	                	fos.write(resDataBuffer, 0, resDataReadingSize);
	                	resHvBeDownSize = resHvBeDownSize + resDataReadingSize ;
	
	                	// Progress scaled to 0..65536
	                	int rate = (int) ((resHvBeDownSize<<16) / myDownloadZipReqSize);
	                	
	                	Log.v("OYE_OYE","__DOWNLOAD__RES:__"+rate+"__");
	                	
	                	if( (rate > 65536) || (rate < 0) ){
	                	    
	                        fos.flush();
	                        fos.close();
	                        fin.close();
	                        
	                        download_connect.disconnect();
	                        
	                        return 0;
	                	}
	                	else{
		                	// Progress is posted before the next read, so the UI shows each chunk
		                	// as it arrives.
		                	myTransRateUnZipInfoMsg(rate, 0);
		                	resDataReadingSize = fin.read(resDataBuffer);
		                	
		                	fos.flush();
	                	}
                	}
                	else if(myDownloadingFlag == 0) {
                	  
                    
                        fos.flush();
                        fos.close();
                        fin.close();
                        
                        download_connect.disconnect();
                    
                        return -1;
                    }
                }
                
                fos.close();
                fin.close();
                
                download_connect.disconnect();
                
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        
        } catch (IOException e) {

            e.printStackTrace();
        }
        
        // Any failure above leaves a short or empty file, which fails this comparison and is
        // deleted.
        long resZipFileSize = resZipFile.length();
        
        Log.v( "OYE_OYE","__myDownloadZipReqSize__=="+"__"+myDownloadZipReqSize);
        Log.v( "OYE_OYE","__resSDZipFileSize______=="+"__"+resZipFileSize);
        int isDownload_OK = 0;
        if( resZipFileSize != myDownloadZipReqSize) {
        	resZipFile.delete();
        	Log.d("OYE_OYE","__ERROR:__DIFFER__SIZE__REDOWNLOAD__");
        	
        	isDownload_OK = 0;
        }
        else {
        	Log.d("OYE_OYE","__DOWNLOAD__SUCCESS__!!!__");
        	Log.d("OYE_OYE","__DOWNLOAD__RES:__END__");
        	
        	isDownload_OK = 1;
        }
    	return isDownload_OK;
    }
    
    /**
     * 解压缩功能. 将zipFile文件解压到folderPath目录下.
     * 
     * @throws Exception
     */
    public void myUnZipFile(String resFileZip, String outputPath) throws Exception {

    	Log.d("OYE_OYE","__UPZIP__RES:__START__");
        
        ZipInputStream inZip = new ZipInputStream(new FileInputStream(resFileZip));
        // A canonical path with a trailing separator, so the prefix test below cannot match a
        // sibling folder whose name starts the same way.
        String outputDirPath = new File(outputPath).getCanonicalPath();
        if (!outputDirPath.endsWith(File.separator)) {
            outputDirPath = outputDirPath + File.separator;
        }
        int unZipingSize = 0;
        while (true) {
            ZipEntry zipEntry = null;

            zipEntry = inZip.getNextEntry();
            if (zipEntry == null) {
                break;
            }

            String insideName = zipEntry.getName();
            Log.d("OYE_OYE","__UPZIP__FILE__InsideName:__"+insideName);
            File resSDFile = new File(outputPath + File.separator + insideName);
            // Skips entries whose resolved path falls outside the output folder, for example names
            // containing ../.
            if (!resSDFile.getCanonicalPath().startsWith(outputDirPath)) {
                Log.d("OYE_OYE","__UPZIP__FILE__SKIP__OUTSIDE__:__"+insideName);
                continue;
            }
            if (zipEntry.isDirectory()) {
                resSDFile.mkdirs();
                continue;
            }
            // Parent folders are created because a file entry may come before its directory entry,
            // or without one.
            resSDFile.getParentFile().mkdirs();
            try {
            	Log.d("OYE_OYE","__UPZIP__FILE__InsideName:__000000__");
            	if(!resSDFile.exists()) {
            		resSDFile.createNewFile(); 
            	}
            	else {
            		resSDFile.delete();
            		resSDFile.createNewFile(); 
                }
            	Log.d("OYE_OYE","__UPZIP__FILE__InsideName:__111111__");
			} catch (IOException e) {
				e.printStackTrace();
			}
            
            Log.d("OYE_OYE","__UPZIP__FILE__InsideName:__222222__");
            FileOutputStream out = new FileOutputStream(resSDFile);
            byte[] buffer = new byte[1048576]; 
            while (true) {
            	// read returns -1 at the end of the current entry, not of the archive;
            	// getNextEntry then moves to the next entry.
            	unZipingSize = inZip.read(buffer);
                if (unZipingSize == -1)
                    break;
                out.write(buffer, 0, unZipingSize);
                out.flush();
            }
            out.close();
        }
        
        inZip.close();
        
        Log.d("OYE_OYE","__UPZIP__FILE__InsideName:__333333__");
        
        // Deletes the zip using the static name myDownloadResFileZip, which matches the file just
        // unzipped when the download was started from that field.
        File resBaseZipFile = new File(MY_RES_PATH + "/" + myDownloadResFileZip);
        
        if(resBaseZipFile.exists()) {
        	resBaseZipFile.delete();
           }
        
        Log.d("OYE_OYE","__UPZIP__FILE__InsideName:__444444__");
        
        // Send unzip 100 msg to UI
        myTransRateUnZipInfoMsg(65536, 1);
        
        // Send Message to sever about downloadSuccess
        mySendInfoByNet(MY_DOWNLONG_FILE,myDownloadResFile); 
        
        Log.d("OYE_OYE","__UPZIP__RES:__END__");
      
    }
    
   // Transfer UnZip info to GameView
    public void myTransRateUnZipInfoMsg(int rate,int unzip){
        
        // The values go into static fields and handleMessage reads them later on the main thread;
        // a second call before the first message is handled overwrites them, so only the latest
        // rate is delivered.
        myDownLoadRes_Rate = rate;
        myUnZiPFlag_End = unzip;
        
        mHandler.sendEmptyMessage(MSG_RATE_UNZIP);
    }

    // Transfer UnZip info to GameView 
    public void myDoWith_MsgRateUnZip(int dataRate,int unZip_End){
        // Runs on the main thread from handleMessage, after the game view exists.
        myGameView.myDataRateAndUnZipFlag(dataRate,unZip_End);
    }
    
    // UI ERR msg show
    public void myDoWith_MsgNoNetworkShow(){
        
        Toast.makeText(this, "当前没有网络，请检查设备的网络设置!", Toast.LENGTH_LONG).show();
    }
    
    public void myDoWith_MsgStoreSizeNoEnoughShow(){
        
        // Shown when the handler receives MSG_STORE_SIZE_NOENOUGH_SHOW, which some other code
        // posts.
        Toast.makeText(this, "存储空间不足，下载前请先删除部分文件!", Toast.LENGTH_LONG).show();
    }
    
    // UI Statistics
    public void myDoWith_MsgStatisticsBuyReq(int buy_id,int kind,int sub_id){
        
        Log.d("OYE_OYE","___MsgStatisticsBuyReq___START___");
        
        // Logs the event from a new thread; the arguments are the static values handleMessage read
        // when this message was handled.
        new Thread() {
            public void run() {
                myDoWith_MsgStatistics(buy_id,kind,sub_id);
            }
        }.start();
            
        Log.d("OYE_OYE","___MsgStatisticsBuyReq___END___");
    }
    
    public void myDoWith_MsgStatistics(int buy_id,int kind,int sub_id){
        
        Log.d("OYE_OYE","__MsgStatistics__BUY_ID:"+buy_id);
        Log.d("OYE_OYE","__MsgStatistics__KIND:"+kind);
        Log.d("OYE_OYE","__MsgStatistics__SUB_ID:"+sub_id);
        
        // Buy ids 1 to 5 pick an event by sub_id within their category, so buy id 2 with sub_id 0
        // logs the first long-gun event, and sub_id must fall inside that array. The other listed
        // ids map to one event each, unknown ids log nothing, and kind is only written to the log.
        switch (buy_id) {
            // 0xxx Game Active
            case 0:
                TCAgent.onEvent(this, myStatistics_GameActivation);
                break;
                
            // 1xxx Buy Short Gun
            case 1:
                TCAgent.onEvent(this, myStatistics_ShortGun[sub_id]);
                break;
            
            // 2xxx Buy Long Gun
            case 2:
                TCAgent.onEvent(this, myStatistics_LongGun[sub_id]);
                break;
                
            // 3xxx Buy Rocket Gun
            case 3:
                TCAgent.onEvent(this, myStatistics_RocketGun[sub_id]);
                break;
                
            // 4xxx Buy Grenade
            case 4:
                TCAgent.onEvent(this, myStatistics_Grenade[sub_id]);
                break;
                
            // 5xxx Buy Knife
            case 5:
                TCAgent.onEvent(this, myStatistics_Knife[sub_id]);
                break;
                
            // 6xxx Special Buy
            case 6:
                TCAgent.onEvent(this, myStatistics_BestLongGun);
                break;
            case 7:
                TCAgent.onEvent(this, myStatistics_BestRocketGun);
                break;
                
            case 8 :
                
                TCAgent.onEvent(this, myStatistics_ReAlive);
                break;
                
            case 9 :
                TCAgent.onEvent(this, myStatistics_ReturnScene);
                break;
            case 100:
                TCAgent.onEvent(this, myStatistics_Coin4K);
                break;
            case 101:
                TCAgent.onEvent(this, myStatistics_Coin6K);
                break;
            case 102:
                TCAgent.onEvent(this, myStatistics_Coin12K);
                break;
            case 103:
                TCAgent.onEvent(this, myStatistics_Coin25K);
                break;
            case 104:
                TCAgent.onEvent(this, myStatistics_Coin100K);
                break;
            case 105:
                TCAgent.onEvent(this, myStatistics_Coin200K);
                break;
            case 200:
                // 200 Entry_Shop
                TCAgent.onEvent(this, myStatistics_EntryShop);
                break;
            default:
         
                break;
           
        }
        
    }
	

    private AlertDialog createGameInfoDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("关于游戏");
        // The button dismisses the dialog through the mGameInfo field that
        // myDoWith_MsgAboutGameVersion sets, not through the interface it receives.
        builder.setNegativeButton("返回游戏", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                if (mGameInfo!=null) {
                    Log.d("OYE_OYE","___mGameInfo!=NULL___000___");
                    mGameInfo.dismiss();
                    Log.d("OYE_OYE","___mGameInfo!=NULL___111___");
                }
            }
        });
        
        builder.setMessage(R.string.game_info);
        // Non-cancelable, so the dialog closes only through its button.
        builder.setCancelable(false);
        return builder.create();
    }
    
    private void myGalrovelPayCallbackInit(){
        myGalrovelPayCallback = new GalrovelPayCallback(){
            
            /**
             * 支付回调函数
             * @param status 返回码：0失败，1成功，2取消
             * @param info 回调信息
             * */
            @Override
            public void callback(int status, String info) {
                // Status 0, 1 and 2 map to the fail, success and cancel codes; any other status
                // leaves ZPAY_BUY_RESULT as it was.
                switch (status) {
                    case 0:
                        ZPAY_BUY_RESULT = MSG_BUY_RETURN_FAIL;
                        Toast.makeText(GameActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        Log.d("Callback", "_GalrovelPay_FAILED_" + info);
                        break;
                    case 1:
                        ZPAY_BUY_RESULT = MSG_BUY_RETURN_SUCC;
                        Toast.makeText(GameActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        Log.d("Callback", "_GalrovelPay_SUCCESS_" + info);
                        break;
                    case 2:
                        ZPAY_BUY_RESULT = MSG_BUY_RETURN_CANCEL;
                        Toast.makeText(GameActivity.this, "取消支付", Toast.LENGTH_SHORT).show();
                        Log.d("Callback", "_GalrovelPay_CANCEL_" + info);
                        break;

                    default:
                        break;
                }
                // Posts the code itself as the message code, so it reaches the matching
                // MSG_BUY_RETURN_* case; a value of 0, which equals MSG_BUY_REQ, is never posted.
                if (ZPAY_BUY_RESULT != 0) {
                    mHandler.sendEmptyMessage(ZPAY_BUY_RESULT);
                }
            }
            
        };
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The pay request code and the callback are forwarded so the SDK can recognise its own
        // result and report it through the same callback.
        super.onActivityResult(requestCode, resultCode, data);
        // 将该Activity的onActivityResult转发到SDK进行处理
        GalrovelPay.setupOnActivityResultForPay(this, requestCode,REQUEST_CODE_ZYPAY, resultCode, data, myGalrovelPayCallback);
    }
    
    public void myDoWith_MsgAboutGameVersion(){
        
        Log.d("OYE_OYE","___AboutGameShow___000___");

       // With version name 1.2 the toast reads V1.2_ZYXXX, shown before the about dialog opens.
       String appVersionShow = "当前版本:V"+MY_APP_VER+MY_VER_FLAG;
        Toast.makeText(this, appVersionShow, Toast.LENGTH_SHORT).show();
        
        // 关于游戏对话框
        mGameInfo = createGameInfoDialog(this);
        // 显示
        mGameInfo.show();   
        
        Log.d("OYE_OYE","___AboutGameShow___111___");
    }

}
