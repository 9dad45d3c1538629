/*
 * Runs the whole lifecycle once with window focus and 1.5 s of main looper time. Work posted with
 * a delay after focus therefore also runs before teardown.
 */
package com.ea.game.pvzfree_row;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs PvZActivity as Android would and prints the app's log. Asserts nothing.
 * mvn -q test -Dtest=Launch -Drobolectric.logging=stdout
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() {
        ActivityController<PvZActivity> controller = Robolectric.buildActivity(PvZActivity.class).setup();
        controller.windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // Tears down in the order Android would.
        controller.pause().stop().destroy();
    }
}
