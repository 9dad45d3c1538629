/*
 * Base for the Robolectric tests. start builds and resumes PvZActivity and keeps the controller
 * and activity for subclasses. logs turns Robolectric's captured log for one tag into a new list
 * of messages in order. awaitNativeCall polls that list for calls made off the main thread.
 */
package com.ea.game.pvzfree_row;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts PvZActivity as Android would and reads what the stand-ins logged: the engine stand-in logs
 * each native call as name(arg, ...) under tag NativeEngine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected ActivityController<PvZActivity> controller;
    protected PvZActivity activity;

    protected PvZActivity start() {
        controller = Robolectric.buildActivity(PvZActivity.class).setup();
        activity = controller.get();
        return activity;
    }

    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    protected static List<String> nativeCalls() {
        return logs("NativeEngine");
    }

    /** Waits up to ten seconds for a native call that starts with prefix, made on another thread. */
    protected static void awaitNativeCall(String prefix) throws InterruptedException {
        // 1000 polls with a 10 ms sleep give the ten seconds, and each poll rereads the whole log.
        for (int i = 0; i < 1000; i++) {
            for (String call : nativeCalls()) {
                if (call.startsWith(prefix)) {
                    return;
                }
            }
            Thread.sleep(10);
        }
        // The failure lists every native call seen, to show what arrived instead.
        throw new AssertionError("no native call " + prefix + " in " + nativeCalls());
    }
}
