/*
 * Drives the privacy flow. PvZActivity starts PrivacyActivity by intent, and the test builds that
 * screen from the captured intent. It then changes the screen's check boxes, clicks Done, and
 * checks the native calls and fetchCCPAData. updateCCPAData decides by its first and third
 * arguments whether native hears at once, after the screen, or with nothing shared.
 */
package com.ea.game.pvzfree_row;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.slingshot.ccpa.PrivacyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PrivacyTest extends AppTest {

    /** Builds the privacy screen that PvZActivity started, as Android would. */
    private PrivacyActivity privacyScreen() {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), started.getComponent().getClassName());
        // Built from the captured intent so whatever extras PvZActivity put on it reach the
        // screen.
        return Robolectric.buildActivity(PrivacyActivity.class, started).setup().get();
    }

    /** The screen's check boxes, one a data-sharing option, then its Done button. */
    private static LinearLayout choices(PrivacyActivity screen) {
        // The layout is the first child of the content view; the tests click child 3 as Done.
        return (LinearLayout) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void privacyChoicesReachNativeAndFetch() {
        start();
        PvZActivity.startPrivacyActivity();
        PrivacyActivity screen = privacyScreen();
        LinearLayout boxes = choices(screen);
        ((CheckBox) boxes.getChildAt(2)).setChecked(false);
        // Box 2 was unchecked just above, so clicking Done sends four flags with the third false.
        boxes.getChildAt(3).performClick();
        assertTrue(screen.isFinishing());
        assertTrue(nativeCalls().contains("nativeUpdateCCPAData(true, true, false, true)"));
        // fetchCCPAData reads the same flags by index: 2 is now false, and an index out of range
        // such as 9 gives false.
        assertTrue(PvZActivity.fetchCCPAData(0));
        assertFalse(PvZActivity.fetchCCPAData(2));
        assertTrue(PvZActivity.fetchCCPAData(3));
        assertFalse(PvZActivity.fetchCCPAData(9));
    }

    @Test
    public void nimbleErrorTellsNativeAtOnceWithoutScreen() {
        start();
        // With the third argument true, native is told at once and no screen starts.
        PvZActivity.updateCCPAData(true, 0, true);
        assertEquals(List.of("nativeUpdateCCPACheckState()"), nativeCallsOf("nativeUpdateCCPACheckState"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void adultOnFirstRunGetsTheScreenBeforeNativeIsTold() {
        start();
        PvZActivity.updateCCPAData(true, 0, false);
        PrivacyActivity screen = privacyScreen();
        // Native is not told until Done is clicked.
        assertTrue(nativeCallsOf("nativeUpdateCCPACheckState").isEmpty());
        choices(screen).getChildAt(3).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(List.of("nativeUpdateCCPACheckState()"), nativeCallsOf("nativeUpdateCCPACheckState"));
    }

    @Test
    public void minorSharesNothingAndGetsNoScreen() {
        start();
        PvZActivity.updateCCPAData(false, 0, false);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(List.of("nativeUpdateCCPACheckState()"), nativeCallsOf("nativeUpdateCCPACheckState"));
        // With the first argument false, indexes 0 to 2 are all false.
        assertFalse(PvZActivity.fetchCCPAData(0) || PvZActivity.fetchCCPAData(1) || PvZActivity.fetchCCPAData(2));
    }

    private static List<String> nativeCallsOf(String name) {
        return nativeCalls().stream().filter(call -> call.startsWith(name)).toList();
    }
}
