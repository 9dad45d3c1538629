/*
 * Invokes the methods that native code calls on PvZActivity directly and checks their effects
 * through Robolectric. The effects checked are broadcasts and started intents, preferences, log
 * entries, window insets and the native calls logged back. Each test starts a fresh activity. The
 * private crash key method is reached by reflection, and the back key test waits on the GL thread
 * before counting.
 */
package com.ea.game.pvzfree_row;

import android.content.Context;
import android.content.Intent;
import android.graphics.Insets;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.DisplayCutout;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowInsets;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CallsFromNativeTest extends AppTest {

    @Test
    public void pauseUserMusicBroadcastsPauseAndClearsTheFlag() {
        // The flag is set first so the test can see PauseUserMusic clear it.
        start().SetIsUserMusicPlaying(true);
        assertTrue(activity.IsUserMusicPlaying());
        activity.PauseUserMusic();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast is taken, so any sent during start don't matter.
        Intent pause = sent.get(sent.size() - 1);
        assertEquals(PvZActivity.SERVICECMD, pause.getAction());
        assertEquals(PvZActivity.CMDPAUSE, pause.getStringExtra(PvZActivity.CMDNAME));
        assertFalse(activity.IsUserMusicPlaying());
    }

    @Test
    public void minimiseBringsTheHomeScreenForward() {
        start().MinimiseApplication();
        // getNextStartedActivity hands back started intents in order, removing each; none gives
        // null.
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void launchAppByPackageNameViewsTheUri() {
        // The argument is a whole URI, which becomes the data of a VIEW intent.
        start().launchAppByPackageName("market://details?id=com.example.game");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("market://details?id=com.example.game"), view.getData());
    }

    @Test
    public void crashReportKeyReachesCrashlytics() throws Exception {
        start();
        // getDeclaredMethod and setAccessible are needed because the method isn't public. Null
        // works as the target since the method is static.
        Method add = PvZActivity.class.getDeclaredMethod("AddCrashlyticsCustomKey", String.class, String.class);
        add.setAccessible(true);
        add.invoke(null, "level", "4-2");
        assertTrue(logs("FirebaseCrashlytics").contains("setCustomKey(level, 4-2)"));
    }

    @Test
    public void impressumFlagAndPreferencesForNative() {
        start();
        // One call sets both the static flag and the stored preference.
        PvZActivity.SetImpressumRequired(true);
        assertTrue(COPPAActivity.gIsImpressumRequired);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("IsImpressumRequired", false));

        PvZActivity.SetSharedPrefBool("tutorialDone", true);
        PvZActivity.SetSharedPrefInt("coins", 250);
        assertTrue(PvZActivity.GetSharedPrefBool("tutorialDone", false));
        assertEquals(250, PvZActivity.GetSharedPrefInt("coins", 0));
        // A key never written gives back the default passed in.
        assertEquals(-1, PvZActivity.GetSharedPrefInt("missing", -1));
    }

    @Test
    public void notchInsetsComeFromTheDisplayCutout() {
        start();
        View decor = activity.getWindow().getDecorView();
        // Insets.of takes left, top, right, bottom, so the safe insets are 10, 80, 20 and 30; no
        // bounding rectangles are given.
        DisplayCutout cutout = new DisplayCutout(Insets.of(10, 80, 20, 30), null, null, null, null);
        decor.dispatchApplyWindowInsets(new WindowInsets.Builder().setDisplayCutout(cutout).build());
        assertTrue(PvZActivity.isNotchDevice());
        assertEquals(10, PvZActivity.getSafeInsetLeft());
        assertEquals(80, PvZActivity.getSafeInsetTop());
        assertEquals(20, PvZActivity.getSafeInsetRight());
        assertEquals(30, PvZActivity.getSafeInsetBottom());
        // Insets without a cutout turn the notch flag off again.
        decor.dispatchApplyWindowInsets(new WindowInsets.Builder().build());
        assertFalse(PvZActivity.isNotchDevice());
    }

    @Test
    public void backPressAndReleaseRunNativeOnBackOnTheGlThread() throws Exception {
        start();
        // A release with no press first: had it queued onBack, the GL thread would run it first.
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        // queueEvent runs tasks in order, so once this latch counts down any onBack queued by the
        // keys has already run.
        CountDownLatch drained = new CountDownLatch(1);
        activity.mTaskLauncher.runInGLThread(drained::countDown);
        assertTrue(drained.await(10, TimeUnit.SECONDS));
        // The press and release give exactly one onBack between them; the lone release added none.
        assertEquals(1, Collections.frequency(nativeCalls(), "onBack()"));
    }

    @Test
    public void homeCountryIsTheNetworkCountry() {
        start();
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // The shadow's network country is returned as given, in lowercase.
        shadowOf(tm).setNetworkCountryIso("de");
        assertEquals("de", activity.findHomeCountry());
    }
}
