/*
 * Hosts the native game on the base activity's GL view and is the bridge between the Android
 * lifecycle and the game's native libraries. onCreate loads the stored birth date and age,
 * configures the window, starts the file system, connection monitors, IronSource listener and
 * tracker, and hands device facts (tablet class, obb name, version, user id, country, currency) to
 * native code through JNI calls. Later lifecycle callbacks are forwarded to ApplicationLifecycle
 * and IronSource, and stop or restart the connection monitors. Static helpers for shared
 * preferences, network requests, privacy data and rewarded videos work through the static
 * mInstance, which is only set in onCreate, so none of them may run before it. A window-insets
 * listener caches cutout insets in static fields that are read back through static getters.
 */
package com.ea.game.pvzfree_row;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.ea.NetworkUtil.ConnectionStatusAndroid;
import com.ea.NetworkUtil.ConnectionStatusMonitorAndroid;
import com.ea.blast.MainActivity;
import com.ea.nimble.ApplicationEnvironment;
import com.ea.nimble.ApplicationLifecycle;
import com.ea.rwfilesystem.rwfilesystem;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceSegment;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.mobileapptracker.MobileAppTracker;
import com.slingshot.ccpa.CCPAManager;
import com.slingshot.ccpa.model.CCPACallback;
import com.slingshot.ccpa.model.DataSharing;

import java.util.Calendar;
import java.util.Currency;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxHelper;

public class PvZActivity extends MainActivity implements RewardedVideoListener {

    public static final String TAG = PvZActivity.class.getSimpleName();

    /**
     * mADSCONFIG_ENABLED gates the native onAdConfigCreate call and mREAD_OBB_ENABLED gates
     * passing the obb file name to native code, both in onCreate.
     */
    public static final boolean mADSCONFIG_ENABLED = true;
    public static final boolean mNIMBLE_ENABLED = true;
    public static final boolean mREAD_OBB_ENABLED = true;
    public static final boolean mPACK_OBB_IN_APK = true;

    // Ironsource
    String mSupersonicAppId = "YOUR_IRONSOURCE_APP_KEY";

    // AdColony
    String mAdColonyAppId = "YOUR_ADCOLONY_APP_ID";
    String mAdColonyZoneId = "YOUR_ADCOLONY_ZONE_ID";
    String mAdColonyClientOptions = "version:1.0,store:google";

    // Vungle
    String mVungleAppId = "YOUR_VUNGLE_APP_ID";

    // UnityAds
    String mUnityAdsGameId = "YOUR_UNITY_ADS_GAME_ID";
    String mUnityAdsZoneId = "rewardedVideoZone";

    /**
     * Passed with mConversionKey to MobileAppTracker.init in onCreate.
     */
    String mMobileAdvertisingID = "YOUR_MAT_ADVERTISER_ID";
    String mConversionKey = "YOUR_MAT_CONVERSION_KEY";

    /**
     * When false, DebugLog prints nothing and onCreate skips the IronSource adapter debug mode and
     * integration check.
     */
    public boolean mEnableLogs = true;
    /**
     * Gates the native tablet, small-tablet and age-criteria calls in onCreate; its other uses
     * only log.
     */
    private boolean mEnableGoogleAds = true;

    public boolean mIsTablet = false;
    /**
     * Set in onWindowFocusChanged; the system UI visibility listener re-hides the bars only while
     * this is true.
     */
    private boolean mHasFocus = false;
    /**
     * Stays null until onCreate initialises it, which is why onResume checks it before measuring a
     * session.
     */
    private MobileAppTracker mobileAppTracker = null;

    /**
     * Built in onCreate as year-month-day with zero-padded month and day; with the defaults 1900,
     * 1 and 1 it reads "1900-01-01".
     */
    private static String gUserDOB;
    /**
     * gAge is derived from gDOBYear by UpdateAge, not read back from the stored month or day.
     */
    private static int gDOBMonth, gDOBDay, gDOBYear, gAge;
    /**
     * The birth year read in onCreate when none is stored.
     */
    private static final int COPPA_DEFAULT_YEAR = 1900;

    /**
     * Holds the placement name last passed to showRewardedVideo.
     */
    private String ironSourcePlacement = "";
    /**
     * Posts work onto the GL thread; onKeyUp uses it so the native back handler runs there.
     */
    public TaskLauncher mTaskLauncher;
    private Handler mHandler;
    private boolean mConnectionMonitorsStarted;

    /**
     * PauseUserMusic broadcasts an intent with action SERVICECMD and puts CMDPAUSE under the
     * CMDNAME extra key.
     */
    public static final String CMDNAME = "command";
    public static final String CMDTOGGLEPAUSE = "togglepause";
    public static final String CMDSTOP = "stop";
    public static final String CMDPAUSE = "pause";
    public static final String CMDPREVIOUS = "previous";
    public static final String CMDNEXT = "next";
    public static final String SERVICECMD = "com.android.music.musicservicecommand";

    /**
     * The TEXT values are the user-visible channel names and the ID values the channel keys passed
     * to NotificationChannel in CreateNotificationChannels.
     */
    private static CharSequence CHANNEL_MINIGAME_TEXT = "MiniGame";
    private static CharSequence CHANNEL_ADVENTURE_TEXT = "Adventure";
    private static CharSequence CHANNEL_PUZZLE_TEXT = "Puzzle";
    private static CharSequence CHANNEL_SURVIVAL_TEXT = "Survival";
    public static String CHANNEL_MINIGAME_ID = "MiniGame";
    public static String CHANNEL_ADVENTURE_ID = "Adventure";
    public static String CHANNEL_PUZZLE_ID = "Puzzle";
    public static String CHANNEL_SURVIVAL_ID = "Survival";

    /**
     * Set on a back key down and consumed on the matching key up, so onBack fires only for a full
     * press seen by this activity.
     */
    private static boolean mBackBtnWasPressed = false;

    static {
        // Runs once when the class is loaded, before onCreate; the native methods declared in this
        // class resolve against these libraries, with the shared C++ runtime loaded first.
        System.loadLibrary("c++_shared");
        System.loadLibrary("Nimble");
        System.loadLibrary("pvz");
    }

    /**
     * Written by the insets listener from updateNotchStatus on API 28 and up; below that they keep
     * their initial false and zero values.
     */
    private static boolean gIsDisplayCutoutPresent  = false;
    private static int     m_iSafeInsetLeft        	= 0;
    private static int     m_iSafeInsetRight       	= 0;
    private static int     m_iSafeInsetTop       		= 0;
    private static int     m_iSafeInsetBottom      	= 0;

    /**
     * Assigned in onCreate right after super; every static helper here dereferences it.
     */
    public static PvZActivity mInstance    = null;
    /**
     * Used by the SetSharedPref helpers; the GetSharedPref helpers fetch the same default
     * preferences afresh.
     */
    private static SharedPreferences mPrefInstance = null;
    public static AudioManager gAudioManager = null;
    /**
     * Refreshed from AudioManager.isMusicActive in onCreate and onResume and cleared by
     * PauseUserMusic.
     */
    public static boolean mIsUserMusicPlaying = false;

    /**
     * Age is the calendar year minus gDOBYear; month and day are not used, so with the default
     * year 1900 the age is the current year minus 1900. The value is stored under "age" with
     * commit, which writes synchronously before returning.
     */
    public void UpdateAge () {
        final Calendar c = Calendar.getInstance();
        int currentYear = c.get(Calendar.YEAR);
        gAge = currentYear-gDOBYear;

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("age", gAge);
        editor.commit();
    }

    /**
     * Wires up every subsystem in a fixed order; later steps depend on fields set by earlier ones,
     * such as mInstance, gAudioManager and mIsTablet.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes before
        // super.onCreate, which builds the base activity's views including mGLView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Set before any DebugLog call, since DebugLog reads mInstance.mEnableLogs.
        mInstance = this;

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Missing keys fall back to age 0 and a birth date of year 1900, month 1, day 1.
        gAge = prefs.getInt("age", 0);
        gDOBYear = prefs.getInt("dobyear", COPPA_DEFAULT_YEAR);
        gDOBMonth = prefs.getInt("dobmonth", 1);
        gDOBDay = prefs.getInt("dobday", 1);
        gUserDOB = gDOBYear + "-" + String.format("%02d", gDOBMonth) + "-" + String.format("%02d", gDOBDay);
        // Overwrites the age just loaded with one recomputed from gDOBYear and stores it again.
        UpdateAge();

        DebugLog(".......  PvZ gDOBYear = ......" + gDOBYear);
        DebugLog(".......  PvZ gDOBMonth = ......" + gDOBMonth);
        DebugLog(".......  PvZ gDOBdate = ......" + gDOBDay);
        DebugLog(".......  PvZ gDOB = ......" + gUserDOB);

        // Read after UpdateAge, so it equals the recomputed age; it is only logged at the end of
        // onCreate.
        int age = GetSharedPrefInt("age", 0);

        // From API 28 the window is laid out into short-edge cutouts; earlier versions get the
        // plain fullscreen flag instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        } else {
            int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setFlags(flag, flag);
        }

        // Keeps the GL context across pauses so the native renderer's resources survive going to
        // the background.
        mGLView.setPreserveEGLContextOnPause(true);
        mHandler = new Handler();
        mTaskLauncher = new TaskLauncher(mHandler, mGLView);

        // Stored after mInstance is set, because the shared-preference setters use it and it is
        // created from mInstance.
        mPrefInstance = PreferenceManager.getDefaultSharedPreferences(mInstance);
        rwfilesystem.Startup(this);

        gAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        DebugLog("................onCreate of PvZ ............. mAudioManger " + gAudioManager);
        // Native creation runs only after the file system is started and the audio manager is
        // available.
        onPVZCreate(this);

        if (mEnableGoogleAds) {
            DebugLog("................onCreate of PvZ after startup.............");
        }

        // Computed once and shared with XPromoDynamicButtonView; isSmallTablet reads mIsTablet, so
        // this must precede the native tablet calls below.
        mIsTablet = XPromoDynamicButtonView.mIsTablet = isTabletDevice(this);
        PushTNGReceiver.getInstance().init(mInstance);

        ApplicationLifecycle.onActivityCreate(savedInstanceState, this);
        DebugLog("................onCreate of PvZ calling onAdConfigCreate.............");
        if (mADSCONFIG_ENABLED) {
            onAdConfigCreate();
        }

        if (mEnableGoogleAds) {
            // isSmallTablet depends on mIsTablet set above.
            isDeviceTablet(mIsTablet);
            isDeviceSmallTablet(isSmallTablet());
            COPPAAgeCriteria();
        }

        try {
            if (mREAD_OBB_ENABLED) {
                DebugLog("Setting obb path mREAD_OBB_ENABLED true");

                // Only a file name is passed, built from the package name, e.g.
                // "main.0.com.ea.game.pvzfree_row.obb" for this package.
                obbFilePath("main.0." + this.getApplicationContext().getPackageName() + ".obb");
            }
        } catch (Exception e) {
            DebugLog("exception in constructing obb path\n" + e.getMessage());
        }

        DebugLog("................onCreate of PvZ after mIsTablet = ......" + mIsTablet);
        // Installs the translucent bars and the visibility listener before focus arrives, so
        // onWindowFocusChanged can hide the bars.
        setupSystemUiVisibility();
        SetIsUserMusicPlaying(gAudioManager.isMusicActive());
        // mConnectionMonitorsStarted records that both connection monitors are running, so
        // onPause, onStop and onResume start or stop them only once.
        mConnectionMonitorsStarted = true;
        ConnectionStatusMonitorAndroid.Startup(this);
        ConnectionStatusAndroid.Startup(this);

        // The native side gets this activity first; IronSource.init itself is only called from
        // SetConsentAndInitIronsource.
        nativeSupersonicInit(this);
        IronSource.setRewardedVideoListener(this);

        if (mEnableLogs) {
            // Validate the Ironsource integration while logging is enabled
            IronSource.setAdaptersDebug(true);
            IntegrationHelper.validateIntegration(this);
        }

        // Kept as the version passed to native code when the package lookup throws.
        String versionName = "0.0.000";
        try {
            versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // keep the default version name
        }
        // The device's ANDROID_ID is sent to native code as the user id.
        String userId = Settings.Secure.getString(this.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        nativeOnGetVersionName(versionName);
        nativeOnGetUserId(userId);
        nativeOnGetCountry(this.getApplicationContext().getResources().getConfiguration().locale.getCountry());

        try {
            // Currency.getInstance throws IllegalArgumentException for a locale with no supported
            // country, such as a language-only locale; the catch keeps onCreate going and native
            // code then gets no currency.
            Currency defaultCurrency = Currency.getInstance(Locale.getDefault());
            nativeOnGetCurrency(defaultCurrency.getCurrencyCode());
        } catch (Exception e) {
            DebugLog("exception in fetching defaultLocale or currency" + e.getMessage());
        }

        mobileAppTracker = MobileAppTracker.init(this.getApplicationContext(), mMobileAdvertisingID, mConversionKey);

        // Must follow super.onCreate because it uses the base class's MainActivity.instance.
        CreateNotificationChannels();
        Cocos2dxHelper.init(this);

        // Registers the insets listener last, after the window flags above are set.
        updateNotchStatus();
        DebugLog("COPPA_AGE_GATE, Age Selected [" + age + "]");
    }

    /**
     * Update status of notch devices to sync the cocos screen area
     */
    private void updateNotchStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
                    // Without a cutout only the flag is cleared; the inset fields keep whatever
                    // values they last had, zero if never set. The insets are returned unchanged
                    // so default handling still applies them.
                    DisplayCutout displayCutout = insets.getDisplayCutout();
                    gIsDisplayCutoutPresent = displayCutout != null;
                    if (null != displayCutout) {
                        m_iSafeInsetLeft = displayCutout.getSafeInsetLeft();
                        m_iSafeInsetRight = displayCutout.getSafeInsetRight();
                        m_iSafeInsetTop = displayCutout.getSafeInsetTop();
                        m_iSafeInsetBottom = displayCutout.getSafeInsetBottom();
                    }
                    DebugLog("Display Cutout : " + gIsDisplayCutoutPresent + ", LEFT = " + m_iSafeInsetLeft + ", RIGHT = " + m_iSafeInsetRight +
                            ", TOP = " + m_iSafeInsetTop + ", BOTTOM = " + m_iSafeInsetBottom + ", gIsDisplayCutoutPresent = " + gIsDisplayCutoutPresent);
                    return insets;
                }
            });
        }
    }

    /**
     * Consent is always passed on; everything else, including init, happens only when
     * initIronsource is true. isCcpaApplicable false sets every child and age-restricted flag to
     * "true"; hasConsent false sets do_not_sell "true"; npa is "0" and optout "no" only when both
     * are true. Example: isCcpaApplicable true and hasConsent false give TFCD "false", do_not_sell
     * "true", npa "1", optout "yes". isOver16 is only logged, and init runs last, after metadata,
     * user id and segment are set.
     */
    public static void SetConsentAndInitIronsource(boolean isOver16, boolean initIronsource, String supersonicAppId, String userId, boolean isCcpaApplicable, boolean hasConsent) {
        mInstance.mSupersonicAppId = supersonicAppId;
        IronSource.setConsent(hasConsent);

        if (!initIronsource) {
            return;
        }

        IronSource.setMetaData("AdMob_TFCD", (isCcpaApplicable ? "false" : "true"));
        IronSource.setMetaData("AdMob_TFUA", (isCcpaApplicable ? "false" : "true"));
        IronSource.setMetaData("AdColony_COPPA", (isCcpaApplicable ? "false" : "true"));
        IronSource.setMetaData("AppLovin_AgeRestrictedUser", (isCcpaApplicable ? "false" : "true"));
        IronSource.setMetaData("UnityAds_COPPA", (isCcpaApplicable ? "false" : "true"));
        IronSource.setMetaData("is_child_directed", (isCcpaApplicable ? "false" : "true"));
        IronSource.setMetaData("do_not_sell", (hasConsent ? "false" : "true"));
        IronSource.setMetaData("Admob_npa", ((isCcpaApplicable && hasConsent) ? "0" : "1"));
        IronSource.setMetaData("Admob_optout", ((isCcpaApplicable && hasConsent) ? "no" : "yes"));
        IronSource.setUserId(userId);

        IronSourceSegment segment = new IronSourceSegment();
        // Reads the age that UpdateAge stored, so it is 0 only if nothing was ever stored there.
        int age = GetSharedPrefInt("age", 0);
        segment.setAge(age);
        segment.setCustom("npa", (isCcpaApplicable && hasConsent) ? "0" : "1");
        segment.setCustom("optout", (isCcpaApplicable && hasConsent) ? "no" : "yes");
        segment.setCustom("tfua", isCcpaApplicable ? "0" : "1");
        segment.setCustom("tfcd", isCcpaApplicable ? "0" : "1");
        IronSource.setSegment(segment);

        DebugLog("COPPA_AGE_GATE, Age Selected [" + age + "]");
        DebugLog("Set Ironsource consent : " + isOver16);
        DebugLog("Params are : " + isCcpaApplicable + hasConsent);

        IronSource.init(mInstance, mInstance.mSupersonicAppId);
    }

    /**
     * Channels exist only from API 26, so older versions skip this entirely; recreating an
     * existing channel ID updates its name but keeps the importance the user may have changed.
     * Each pattern alternates off and on durations in milliseconds, starting with 100 ms off.
     */
    public void CreateNotificationChannels() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) MainActivity.instance.getSystemService(Context.NOTIFICATION_SERVICE);

            // Notification Channel taskbar for mobile
            // Enabling vibrations
            NotificationChannel notificationChannel_MiniGame = new NotificationChannel(CHANNEL_MINIGAME_ID, CHANNEL_MINIGAME_TEXT, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel_MiniGame.enableLights(true);
            notificationChannel_MiniGame.setLightColor(Color.RED);
            notificationChannel_MiniGame.enableVibration(true);
            notificationChannel_MiniGame.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});


            // Adventure is the only channel created with high importance.
            NotificationChannel notificationChannel_Adventure = new NotificationChannel(CHANNEL_ADVENTURE_ID, CHANNEL_ADVENTURE_TEXT, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel_Adventure.enableLights(true);
            notificationChannel_Adventure.setLightColor(Color.GREEN);
            notificationChannel_Adventure.enableVibration(true);
            notificationChannel_Adventure.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});


            NotificationChannel notificationChannel_Puzzle = new NotificationChannel(CHANNEL_PUZZLE_ID, CHANNEL_PUZZLE_TEXT, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel_Puzzle.enableLights(true);
            notificationChannel_Puzzle.setLightColor(Color.GREEN);
            notificationChannel_Puzzle.enableVibration(true);
            notificationChannel_Puzzle.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});


            NotificationChannel notificationChannel_Survival = new NotificationChannel(CHANNEL_SURVIVAL_ID, CHANNEL_SURVIVAL_TEXT, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel_Survival.enableLights(true);
            notificationChannel_Survival.setLightColor(Color.GREEN);
            notificationChannel_Survival.enableVibration(true);
            notificationChannel_Survival.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});


            notificationManager.createNotificationChannel(notificationChannel_MiniGame);
            notificationManager.createNotificationChannel(notificationChannel_Adventure);
            notificationManager.createNotificationChannel(notificationChannel_Puzzle);
            notificationManager.createNotificationChannel(notificationChannel_Survival);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        ApplicationLifecycle.onActivityStart(this);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        ApplicationLifecycle.onActivityRestoreInstanceState(savedInstanceState, this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ApplicationLifecycle.onActivitySaveInstanceState(outState, this);
    }

    /**
     * ApplicationLifecycle is told before super.onPause; the monitors are stopped only if still
     * running, since onStop may follow and would otherwise shut them down twice.
     */
    @Override
    protected void onPause() {
        DebugLog("................onPause of PvZ .............");
        ApplicationLifecycle.onActivityPause(this);
        super.onPause();

        if(mConnectionMonitorsStarted) {
            ConnectionStatusMonitorAndroid.Shutdown();
            ConnectionStatusAndroid.Shutdown();
            mConnectionMonitorsStarted = false;
        }
        IronSource.onPause(this);
    }

    /**
     * Restarts the connection monitors only if onPause or onStop stopped them, then refreshes the
     * music flag because the user may have started music while the game was away.
     */
    @Override
    protected void onResume() {
        DebugLog("................OnResume of PvZ .............");
        super.onResume();

        if(!mConnectionMonitorsStarted) {
            ConnectionStatusMonitorAndroid.Startup(this);
            ConnectionStatusAndroid.Startup(this);
            mConnectionMonitorsStarted = true;
        }
        ApplicationLifecycle.onActivityResume(this);
        if (gAudioManager != null) {
            SetIsUserMusicPlaying(gAudioManager.isMusicActive());
        }
        IronSource.onResume(this);

        // Each resume is reported as a session, with the referral sources taken from this
        // activity.
        if (mobileAppTracker != null) {
            mobileAppTracker.setReferralSources(this);
            mobileAppTracker.measureSession();
        }
    }

    public void SetIsUserMusicPlaying(boolean isUserMusicPlaying) {
        mIsUserMusicPlaying = isUserMusicPlaying;
    }

    public boolean IsUserMusicPlaying() {
        return mIsUserMusicPlaying;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ApplicationLifecycle.onActivityRestart(this);
    }

    /**
     * Stops the monitors if onPause did not already do so, before super.onStop.
     */
    @Override
    public void onStop() {
        if(mConnectionMonitorsStarted) {
            ConnectionStatusMonitorAndroid.Shutdown();
            ConnectionStatusAndroid.Shutdown();
            mConnectionMonitorsStarted = false;
        }

        super.onStop();
        ApplicationLifecycle.onActivityStop(this);
    }

    /**
     * rwfilesystem.Shutdown pairs with the Startup call in onCreate and runs before
     * super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        DebugLog("PVZ PvZActivity onDestroy 1");
        if(mEnableGoogleAds) {
            DebugLog("................onDestroy of PvZ, calling ondestroy of googleads .............");
        }
        DebugLog("................onDestroy of PvZ, c ApplicationLifecycle.onActivityDestroy(this);.............");
        ApplicationLifecycle.onActivityDestroy(this);
        rwfilesystem.Shutdown();
        DebugLog("................onDestroy of PvZ .............");
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        DebugLog("................onActivityResult of PvZ .............");
        ApplicationLifecycle.onActivityResult(requestCode, resultCode, data, this);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        DebugLog("................onConfigurationChanged of PvZ .............");
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Translucent bars are added from API 19; the listener from API 14 re-hides the system keys
     * whenever their visibility changes while the window has focus.
     */
    private void setupSystemUiVisibility() {
        if (isAtLeastAPI(Build.VERSION_CODES.KITKAT)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        if (isAtLeastAPI(Build.VERSION_CODES.ICE_CREAM_SANDWICH)) {
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    if (mHasFocus) {
                        onSystemUiVisibilityChanged();
                    }
                }
            });
        }
    }

    /**
     * Each call posts HideSystemKeys to run 1000 ms later on mFrameLayout; several calls in a row
     * just reapply the same flags.
     */
    private void onSystemUiVisibilityChanged() {
        // hide the system keys after a short delay
        // be patient the device needs to recover from this mode change
        mFrameLayout.postDelayed(HideSystemKeys, 1000);
    }

    // hides the system keys
    private final Runnable HideSystemKeys = new Runnable()
    {
        // On API 19 and up the stable layout flags keep the game laid out full screen, so briefly
        // showing the bars in sticky mode does not resize it. Between API 14 and 18 the mask test
        // sets low-profile mode only when that bit is not already present.
        public void run() {
            if (isAtLeastAPI(Build.VERSION_CODES.KITKAT)) {
                // for new api versions.
                View decorView = getWindow().getDecorView();
                int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                decorView.setSystemUiVisibility(uiOptions);
            } else if (isAtLeastAPI(Build.VERSION_CODES.ICE_CREAM_SANDWICH)) {
                // switch to low profile only when it is not already set
                if ((getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LOW_PROFILE) != View.SYSTEM_UI_FLAG_LOW_PROFILE) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                }
            }
        }
    };

    /**
     * Compares the running SDK level against an API constant; e.g. on API 21, isAtLeastAPI(KITKAT
     * = 19) is true.
     */
    public boolean isAtLeastAPI(int api)
    {
        return Build.VERSION.SDK_INT >= api;
    }

    /**
     * With focus the GL view renders continuously; without it rendering switches to on demand and
     * one requestRender draws a final frame. Regaining focus schedules the bars to be hidden
     * again.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        DebugLog("................onWindowFocusChanged of PvZ .............");
        super.onWindowFocusChanged(hasFocus);
        mHasFocus = hasFocus;
        if (mGLView != null) {
            // render continuously only while the window has focus
            mGLView.setRenderMode(hasFocus ? GLSurfaceView.RENDERMODE_CONTINUOUSLY : GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            if (!mHasFocus) {
                mGLView.requestRender();
            }
        }
        if (mHasFocus) {
            onSystemUiVisibilityChanged();
        }
    }

    /**
     * Only exact density buckets count: TV 213, XHIGH 320, XXHIGH 480 or XXXHIGH 640 dpi. A 420
     * dpi phone matches none of them and returns false.
     */
    public boolean isABiggerPhone(Context context){
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);

        DebugLog("................isLargePhone of PvZ  metrics.densityDpi = ... " +  metrics.densityDpi );
        if( metrics.densityDpi == DisplayMetrics.DENSITY_TV ||
                metrics.densityDpi == DisplayMetrics.DENSITY_XHIGH ||
                metrics.densityDpi == DisplayMetrics.DENSITY_XXHIGH ||
                metrics.densityDpi == DisplayMetrics.DENSITY_XXXHIGH)
        {
            DebugLog("................isLargePhone of PvZ  Yes, this is a Bigger Phone!");

            return true;
        }
        else
        {
            DebugLog("................isLargePhone of PvZ  No, this is a smaller Phone!");

            return false;
        }
    }

    /**
     * A device is a tablet only if its screen layout is at least LARGE and its density is exactly
     * 160, 213, 240 or 320 dpi. A large screen at 480 dpi returns false, and so does a normal-size
     * screen at 160 dpi.
     */
    public boolean isTabletDevice(Context context) {

        boolean device_large = ((context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE);

        DebugLog("................isTabletDevice of PvZ  xlarge = ... " +  device_large );
        if (device_large) {

            DisplayMetrics metrics = new DisplayMetrics();
            ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);

            DebugLog("................isTabletDevice of PvZ  metrics.densityDpi = ... " +  metrics.densityDpi );
            if (metrics.densityDpi == DisplayMetrics.DENSITY_DEFAULT
                    || metrics.densityDpi == DisplayMetrics.DENSITY_HIGH
                    || metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM
                    || metrics.densityDpi == DisplayMetrics.DENSITY_TV
                    || metrics.densityDpi == DisplayMetrics.DENSITY_XHIGH)
            {
                DebugLog("................isTabletDevice of PvZ  Yes, this is a tablet!");

                return true;
            }
        }
        DebugLog("................isTabletDevice of PvZ  No, this is not a tablet!");
        return false;
    }

    /**
     * Static accessors for the birth-date state loaded in onCreate; gAge reflects the last
     * UpdateAge call.
     */
    public static int getAge() {
        return gAge;
    }

    public static int getDobYear() {
        return gDOBYear;
    }

    public static int getDobMonth() {
        return gDOBMonth;
    }

    public static String getUserDOB() {
        return gUserDOB;
    }

    /**
     * Instance natives bound in the libraries loaded by the static initializer; onCreate calls
     * obbFilePath, isDeviceTablet, isDeviceSmallTablet and COPPAAgeCriteria.
     */
    public native void obbFilePath(String iObbFilePath);
    public native void onAdmAdReady(boolean isReady,int indexOfAD);
    public native void onAdmAdLoaded(int w,int h);
    public native void onAdmAdError(boolean shouldNotRetry,int nativeDefinedErrorCode);
    public native void onAdmAdOpened();
    public native void onAdmCompleted(int eventPlayed);
    public native void    isDeviceTablet(boolean iIsDeviceTablet);
    public native void    isDeviceSmallTablet(boolean iIsDeviceSmallTablet);
    public native void COPPAAgeCriteria();

    /**
     * Returns the network country ISO code, which may be empty with no network; any exception,
     * including a null service, yields "DEFAULT".
     */
    public String findHomeCountry() {
        try {
            TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getNetworkCountryIso();
        } catch (Exception e) {
            return "DEFAULT";
        }
    }

    /**
     * True only for a device already classed as a tablet whose resource density is at least 320
     * dpi; with isTabletDevice's density list, that leaves the 320 dpi case when both density
     * readings agree. Exceptions give false.
     */
    public boolean isSmallTablet() {
        try {
            DisplayMetrics metrics = mInstance.getResources().getDisplayMetrics();
            if (mInstance.mIsTablet && metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Runs on the UI thread and broadcasts the pause command to the music service action; the
     * playing flag is cleared only when gAudioManager exists, and failures are printed, not
     * rethrown.
     */
    public void PauseUserMusic() {
        runOnUiThread (new Runnable(){
            public void run() {
                try {
                    Intent i = new Intent(SERVICECMD);
                    i.putExtra(CMDNAME, CMDPAUSE);
                    PvZActivity.mInstance.sendBroadcast(i);
                    if (gAudioManager != null) {
                        SetIsUserMusicPlaying(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Starts the home screen as a new task, which sends the game to the background without
     * finishing it.
     */
    public void MinimiseApplication() {
        runOnUiThread (new Runnable(){
            public void run() {
                try {
                    DebugLog("PvZActivity::Java::MinimiseApplication");
                    Intent startMain = new Intent(Intent.ACTION_MAIN);
                    startMain.addCategory(Intent.CATEGORY_HOME);
                    startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    PvZActivity.mInstance.startActivity(startMain);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Failures are logged and swallowed so a missing Crashlytics instance cannot break the caller.
     */
    private static void AddCrashlyticsCustomKey( final String key, final String value ) {
        //Firebase Crashlytics core
        try {
            FirebaseCrashlytics.getInstance().setCustomKey(key, value);
        } catch (Exception e) {
            Log.e(TAG, "Exception: Unable to AddCrashlyticsCustomKey using reflexion.", e);
        }
    }

    private static native void nativeUpdateCCPAData(boolean usageSharing, boolean eaAds, boolean thirdPartyAds, boolean ccpaShown);
    private static native void nativeUpdateCCPACheckState();
    private static native void nativeSupersonicInit(PvZActivity nativeActivity);

    /**
     * Called from the synchronized onNetwork methods below; the listener address is handed back
     * unchanged so the native side can find its listener.
     */
    public static native void OnNetworkFileRequestComplete(long iAddressOfNetworkListener, int iResponseCode, String sSaveLocationPath, int iNetworkErrorCode, String iUniqueAdditionalInfo);
    public static native void OnNetworkFileRequestUpdated(long iAddressOfNetworkListener, int iDownloadedSize, int iTotalSize, String iUniqueAdditionalInfo);
    public static native void OnNetworkRequestComplete(long iAddressOfNetworkListener, String sJSONResponse, int iResponseCode);

    private static native void nativeOnGetVersionName(String versionName);
    private static native void nativeOnGetUserId(String userId);
    private static native void nativeOnGetCountry(String countryCode);
    private static native void nativeOnGetCurrency(String currencyCode);

    private static native void nativeOnVideoAvailabilityChanged(boolean isAvailable);
    private static native void nativeOnRewardedVideoShowFail(String error);
    private static native void nativeOnRewardedVideoAdOpened();
    private static native void nativeOnRewardedVideoAdClosed();
    private static native void nativeOnRewardedVideoAdRewarded(String rewardName, int rewardAmount);
    private static native void nativeOnRewardedVideoAdClicked();

    /**
     * onAdConfigCreate runs only when mADSCONFIG_ENABLED is set; onPVZCreate receives this
     * activity during onCreate.
     */
    public static native void   onAdConfigCreate();
    public static native void   onPVZCreate(Activity pActivity);

    /**
     * Invoked only on the GL thread, through mTaskLauncher in onKeyUp.
     */
    private static native void onBack();

    /**
     * The IronSource rewarded-video callbacks below forward each event to its matching native
     * method; started and ended are only logged.
     */
    @Override
    public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
        DebugLog("[ETN] onRewardedVideoShowFail");
        nativeOnRewardedVideoShowFail(ironSourceError.getErrorMessage());
    }

    @Override
    public void onRewardedVideoAdOpened() {
        DebugLog("[ETN] onRewardedVideoAdOpened");
        nativeOnRewardedVideoAdOpened();
    }

    @Override
    public void onRewardedVideoAdClosed() {
        DebugLog("[ETN] onRewardedVideoAdClosed");
        nativeOnRewardedVideoAdClosed();
    }

    @Override
    public void onRewardedVideoAvailabilityChanged(boolean isAvailable) {
        DebugLog("[ETN] onVideoAvailabilityChanged: " + isAvailable);
        nativeOnVideoAvailabilityChanged(isAvailable);
    }

    /**
     * Asks IronSource directly each time instead of caching the last availability callback.
     */
    public boolean IsAdAvailable(){
        boolean isItAvailable = IronSource.isRewardedVideoAvailable();
        DebugLog("[ETN] IsAdAvailable: " + isItAvailable);
        return isItAvailable;
    }

    /**
     * Remembers the placement and shows the video; the result arrives through the listener
     * callbacks on this activity.
     */
    public void showRewardedVideo(String placement) {
        DebugLog("[ETN] showRewardedVideo");
        ironSourcePlacement = placement;
        IronSource.showRewardedVideo(ironSourcePlacement);
    }

    @Override
    public void onRewardedVideoAdStarted() {
        DebugLog("[ETN] onVideoStart");
    }

    @Override
    public void onRewardedVideoAdEnded() {
        DebugLog("[ETN] onVideoEnd");
    }

    /**
     * Passes the placement's reward name and amount to native code, which is where the reward is
     * granted.
     */
    @Override
    public void onRewardedVideoAdRewarded(Placement placement) {
        String rewardName = placement.getRewardName();
        int rewardAmount = placement.getRewardAmount();
        DebugLog("[ETN] onRewardedVideoAdRewarded: rewardName = " + rewardName + " rewardAmount = " + rewardAmount);
        nativeOnRewardedVideoAdRewarded(rewardName, rewardAmount);
    }

    @Override
    public void onRewardedVideoAdClicked(Placement placement) {
        DebugLog("[ETN] onRewardedVideoAdClicked");
        nativeOnRewardedVideoAdClicked();
    }

    /**
     * Reads mInstance, so calling it before onCreate assigns the instance throws a
     * NullPointerException.
     */
    public static void DebugLog(String iMessageString) {
        if(mInstance.mEnableLogs) {
            Log.d(TAG, iMessageString);
        }
    }


    /**
     * Updates COPPAActivity's flag in memory and stores it with apply, which writes in the
     * background, unlike the commit in UpdateAge.
     */
    public static void SetImpressumRequired(boolean impressum){
        COPPAActivity.gIsImpressumRequired = impressum;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mInstance);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("IsImpressumRequired", impressum);
        editor.apply();
    }

    /**
     * Both setters write through mPrefInstance with apply, so a value is visible to the getters at
     * once, though the disk write finishes later.
     */
    public static void SetSharedPrefBool(String key, boolean value) {
        SharedPreferences.Editor editor = mPrefInstance.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void SetSharedPrefInt(String key, int value) {
        SharedPreferences.Editor editor = mPrefInstance.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Reads the same default preferences the setters write; a missing key returns defaultValue.
     */
    public static boolean GetSharedPrefBool(String key, boolean defaultValue) {
        DebugLog("JAVA GetSharedPrefBool 1 | " + key + ", " + defaultValue);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(mInstance);
        DebugLog("JAVA GetSharedPrefBool 2 | " + key + ", " + defaultValue);
        return sharedPref.getBoolean(key, defaultValue);
    }

    /**
     * Looks the preferences up again on each call; e.g. GetSharedPrefInt("age", 0) returns the age
     * stored by UpdateAge.
     */
    public static int GetSharedPrefInt(String key, int defaultValue) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(mInstance);
        return sharedPref.getInt(key, defaultValue);
    }

    /**
     * Builds a GET request with a download path and file name, carries the listener address and
     * extra info for the file-request callbacks, and starts it on a new NARCNetworkCommand.
     */
    public static void DownLoadFileFromURL(long iAddressOfNetworkListener, String sServerURL, String sDownloadPath, String sOutFileName, String sUniqueAdditionalInfo) {
        DebugLog("NARC::Java::DownLoadFileFromURL sServerURL = " + sServerURL + ", sDownloadPath = " + sDownloadPath + ", sOutFileName = " + sOutFileName + ", sUniqueAdditionalInfo = " + sUniqueAdditionalInfo);

        NetworkRequestObject oRequestObject = new NetworkRequestObject();
        oRequestObject.setUrl(sServerURL);
        oRequestObject.setAddressOfNetworkListener(iAddressOfNetworkListener);
        oRequestObject.setRequestType("GET");
        oRequestObject.setDownloadPath(sDownloadPath, sOutFileName);
        oRequestObject.setUniqueAdditionalInfo(sUniqueAdditionalInfo);

        NARCNetworkCommand oNARCNetworkCommand = new NARCNetworkCommand(mInstance, oRequestObject);
        oNARCNetworkCommand.execute("");
    }

    /**
     * Unlike DownLoadFileFromURL the method comes from the caller and headers and a JSON body are
     * set, with no download path.
     */
    public static void SetNARCNetworkParameters (long iAddressOfNetworkListener, String sURL, String sRequestType, String sRequestHeaders, String sJsonBody) {
        DebugLog("NARC::Java::SetNARCNetworkParameters lAddressOfNetworkListener = " + iAddressOfNetworkListener + ", sRequestHeaders = " + sRequestHeaders);
        NetworkRequestObject oRequestObject = new NetworkRequestObject();
        oRequestObject.setUrl(sURL);
		oRequestObject.setRequestType(sRequestType);
        oRequestObject.setAddressOfNetworkListener(iAddressOfNetworkListener);
        oRequestObject.setRequestHeaders(sRequestHeaders);
        oRequestObject.setJsonBody(sJsonBody);

        NARCNetworkCommand oNARCNetworkCommand = new NARCNetworkCommand(mInstance, oRequestObject);
        oNARCNetworkCommand.execute("");
    }

    /**
     * The three callbacks are synchronized on this activity, so at most one of them calls into
     * native code at a time.
     */
    public synchronized void onNetworkFileRequestUpdated(final long iAddressOfNetworkListener, final int iDownloadedSize, final int iTotalSize, final String iUniqueAdditionalInfo) {
        DebugLog("NARC::Java::onNetworkFileRequestUpdated iDownloadedSize = " + iDownloadedSize);
        OnNetworkFileRequestUpdated(iAddressOfNetworkListener, iDownloadedSize, iTotalSize, iUniqueAdditionalInfo);
    }

    public synchronized void onNetworkFileRequestComplete(final long iAddressOfNetworkListener, final int iResponseCode, final String sSaveLocationPath, final int iNetworkErrorCode, final String iUniqueAdditionalInfo) {
        DebugLog("NARC::Java::onNetworkFileRequestComplete iResponseCode = " + iResponseCode);
        OnNetworkFileRequestComplete(iAddressOfNetworkListener, iResponseCode, sSaveLocationPath, iNetworkErrorCode, iUniqueAdditionalInfo);
    }

    public synchronized void onNetworkRequestComplete(final long iAddressOfNetworkListener, final String sJSONResponse, final int iResponseCode) {
        DebugLog("NARC::Java::onNetworkRequestComplete iResponseCode = " + iResponseCode);
        OnNetworkRequestComplete(iAddressOfNetworkListener, sJSONResponse, iResponseCode);
    }


    /**
     * Static getters for the cutout state cached by the insets listener; all read false or zero
     * until the first insets arrive on API 28 and up.
     */
    public static boolean isNotchDevice() {
    	return gIsDisplayCutoutPresent;
	}

    public static int getSafeInsetLeft() { return m_iSafeInsetLeft; }

	public static int getSafeInsetRight() {
    	return m_iSafeInsetRight;
	}

	public static int getSafeInsetTop() {
    	return m_iSafeInsetTop;
	}

	public static int getSafeInsetBottom() {
    	return m_iSafeInsetBottom;
	}

    /**
     * Back is consumed on key down so the system does not finish the activity; any other key
     * clears the pending back press.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mBackBtnWasPressed = true;
            return true;
        }
        mBackBtnWasPressed = false;
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only a back key up after a recorded key down calls onBack, posted to the GL thread; a key up
     * without its key down falls through to the default handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mBackBtnWasPressed) {
            mBackBtnWasPressed = false;
        	mTaskLauncher.runInGLThread(new Runnable() {
        		public void run()
				{
					onBack();
				}
			});
			return true;
        }
        mBackBtnWasPressed = false;
        return super.onKeyUp(keyCode, event);
    }

    /**
     * The argument is parsed as a URI and opened with ACTION_VIEW from whatever activity
     * ApplicationEnvironment reports as current.
     */
    public void launchAppByPackageName(String id) {
        Activity activity = ApplicationEnvironment.getCurrentActivity();
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(id)));
    }

    /**
     * When the privacy screen reports its result, that screen is finished and then the updated
     * sharing choices are sent to native code.
     */
    public static void startPrivacyActivity () {
        DebugLog("startPrivacyActivity");
        CCPAManager.getInstance().startPrivacyActivity(mInstance, new CCPACallback() {
            @Override
            public void result(Activity activity) {
                activity.finish();
                sendPrivacyToNative();
            }
        });
    }

    /**
     * Reads the three DataSharing statuses and whether the privacy notice was shown, and passes
     * all four to native code in one call.
     */
    private static void sendPrivacyToNative () {
        boolean usageSharing = CCPAManager.getInstance().getDataSharingStatus(DataSharing.USAGE_SHARING);
        boolean eaAds = CCPAManager.getInstance().getDataSharingStatus(DataSharing.EA_ADS);
        boolean thirdPartyAd = CCPAManager.getInstance().getDataSharingStatus(DataSharing.THIRD_PARTY_ADS);
        boolean ccpaShown = CCPAManager.getInstance().isCCPAShown();
        nativeUpdateCCPAData(usageSharing, eaAds, thirdPartyAd, ccpaShown);
        DebugLog("Privacy Data to Native USAGE_SHARING : " + usageSharing + " EA_ADS : " + eaAds + " THIRD_PARTY_ADS : " + thirdPartyAd);
    }

    /**
     * Option IDs map 0 to usage sharing, 1 to the EA_ADS status, 2 to third-party ads and 3 to
     * whether the notice was shown; any other ID, e.g. 7, returns false.
     */
    public static boolean fetchCCPAData (int optionID) {
        boolean result = false;
        switch (optionID) {
            case 0: {
                result = CCPAManager.getInstance().getDataSharingStatus(DataSharing.USAGE_SHARING);
                break;
            }
            case 1: {
                result = CCPAManager.getInstance().getDataSharingStatus(DataSharing.EA_ADS);
                break;
            }
            case 2: {
                result = CCPAManager.getInstance().getDataSharingStatus(DataSharing.THIRD_PARTY_ADS);
                break;
            }
            case 3: {
                result = CCPAManager.getInstance().isCCPAShown();
                break;
            }
            default:
                break;
        }
        return result;
    }

    /**
     * On error native code is told to recheck at once. Otherwise, if the manager displays a
     * dialog, the recheck waits until that dialog's activity reports back and is finished; if no
     * dialog is shown it happens at once.
     */
    public static void updateCCPAData (boolean isAdult, int time, boolean error) {
        DebugLog("updateCCPAData from Nimble callback isAdult : " + isAdult + " hasNimbleError : " + error);
        if (error) {
            nativeUpdateCCPACheckState();
            return;
        }

        boolean dialogDisplayed = CCPAManager.getInstance().updateStateFromNimbleCallback(mInstance, isAdult, time, new CCPACallback() {
            @Override
            public void result(Activity activity) {
                activity.finish();
                nativeUpdateCCPACheckState();
            }
        });

        if (!dialogDisplayed) {
            nativeUpdateCCPACheckState();
        }
    }

}
