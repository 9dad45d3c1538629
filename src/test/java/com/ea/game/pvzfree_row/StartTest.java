/*
 * Checks what starting and running PvZActivity leaves behind. That covers native calls with device
 * and app facts and the age worked out from stored birth date preferences. It also covers
 * notification channels, and the connectivity receiver and Nimble's current activity across the
 * lifecycle. Last come focus handling of render mode and system bars, and tablet detection under
 * screen qualifiers.
 */
package com.ea.game.pvzfree_row;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import com.ea.nimble.ApplicationEnvironment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    @Test
    public void startHandsTheDeviceAndAppToNative() {
        start();
        // containsAll checks presence, not order. Under the default normal screen the device is
        // neither tablet nor small tablet.
        assertTrue(nativeCalls().containsAll(List.of("onPVZCreate(PvZActivity)", "onAdConfigCreate()",
                "isDeviceTablet(false)", "isDeviceSmallTablet(false)", "COPPAAgeCriteria()",
                "obbFilePath(main.0.com.ea.game.pvzfree_row.obb)", "nativeSupersonicInit(PvZActivity)",
                "nativeOnGetVersionName(1.0.0)", "nativeOnGetCountry(US)", "nativeOnGetCurrency(USD)")));
    }

    @Test
    public void ageComesFromTheStoredBirthDate() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Written before start, so the birth date is there when the activity reads it.
        prefs.edit().putInt("dobyear", 2010).putInt("dobmonth", 3).putInt("dobday", 7).commit();
        start();
        // The expected age is the plain year difference from 2010.
        int age = Calendar.getInstance().get(Calendar.YEAR) - 2010;
        assertEquals(age, PvZActivity.getAge());
        // The activity also stores the age under the key age.
        assertEquals(age, prefs.getInt("age", 0));
        assertEquals(2010, PvZActivity.getDobYear());
        assertEquals(3, PvZActivity.getDobMonth());
        // Month 3 and day 7 come back zero padded as 2010-03-07.
        assertEquals("2010-03-07", PvZActivity.getUserDOB());
    }

    @Test
    public void fourNotificationChannelsWithAdventureHigh() {
        start();
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly four channels; Adventure is high importance and MiniGame default.
        assertEquals(4, manager.getNotificationChannels().size());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("Adventure").getImportance());
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, manager.getNotificationChannel("MiniGame").getImportance());
    }

    @Test
    public void lifecycleStopsAndRestartsMonitorsAndTellsNimble() {
        start();
        Intent connectivity = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver is registered during start, removed by pause and registered again on
        // resume.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(connectivity));
        assertSame(activity, ApplicationEnvironment.getCurrentActivity());
        controller.pause();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(connectivity));
        controller.stop().restart().resume();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(connectivity));
        // A second measured session after the restart.
        assertTrue(logs("MobileAppTracker").contains("measureSession() for YOUR_MAT_ADVERTISER_ID: session 2"));
        assertTrue(logs("IronSource").containsAll(List.of("onPause", "onResume")));
        controller.pause().stop().destroy();
        assertNull(ApplicationEnvironment.getCurrentActivity());
        // Nimble's lifecycle log in exact order, with restart between the first stop and the
        // second start.
        assertEquals(List.of("onActivityCreate(PvZActivity)", "onActivityStart(PvZActivity)",
                "onActivityResume(PvZActivity)", "onActivityPause(PvZActivity)", "onActivityStop(PvZActivity)",
                "onActivityRestart(PvZActivity)", "onActivityStart(PvZActivity)", "onActivityResume(PvZActivity)",
                "onActivityPause(PvZActivity)", "onActivityStop(PvZActivity)", "onActivityDestroy(PvZActivity)"),
                logs("ApplicationLifecycle"));
    }

    @Test
    public void focusSetsRenderModeAndHidesSystemBarsAfterOneSecond() {
        start();
        View decor = activity.getWindow().getDecorView();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The GL view is the first child of the content's first child.
        GLSurfaceView glView = (GLSurfaceView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        controller.windowFocusChanged(true);
        assertEquals(GLSurfaceView.RENDERMODE_CONTINUOUSLY, glView.getRenderMode());
        // Right after focus the navigation bar is not yet hidden; the flags change after a second
        // of main looper time.
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0);
        controller.windowFocusChanged(false);
        // Losing focus switches back to rendering only on request.
        assertEquals(GLSurfaceView.RENDERMODE_WHEN_DIRTY, glView.getRenderMode());
    }

    /**
     * large-xhdpi counts as tablet, small tablet and bigger phone, and native is told so.
     */
    @Test
    @Config(qualifiers = "large-xhdpi")
    public void largeXhdpiScreenIsASmallTabletAndABiggerPhone() {
        start();
        assertTrue(activity.isTabletDevice(activity));
        assertTrue(activity.isSmallTablet());
        assertTrue(activity.isABiggerPhone(activity));
        assertTrue(nativeCalls().containsAll(List.of("isDeviceTablet(true)", "isDeviceSmallTablet(true)")));
    }

    /**
     * normal-mdpi is none of the three.
     */
    @Test
    @Config(qualifiers = "normal-mdpi")
    public void normalMdpiScreenIsNoTabletNorBiggerPhone() {
        start();
        assertFalse(activity.isTabletDevice(activity));
        assertFalse(activity.isSmallTablet());
        assertFalse(activity.isABiggerPhone(activity));
    }
}
