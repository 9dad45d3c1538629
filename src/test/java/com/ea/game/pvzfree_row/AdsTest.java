/*
 * Calls PvZActivity.SetConsentAndInitIronsource with different flags and compares the calls logged
 * under tag IronSource. It then plays rewarded-video events and compares the native calls. Calls
 * logged during start are dropped by callsAfter, which cuts each log at the first call with a
 * given prefix.
 */
package com.ea.game.pvzfree_row;

import android.preference.PreferenceManager;

import com.ironsource.mediationsdk.IronSource;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AdsTest extends AppTest {

    /**
     * With the last two flags true every restrictive value is false. The age is stored after start
     * and still shows up as age=30 in the segment, so it is read when this call runs.
     */
    @Test
    public void consentWithCcpaApplicableAndConsentStartsTheSdk() {
        start();
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("age", 30).commit();
        PvZActivity.SetConsentAndInitIronsource(true, true, "appKey1", "user1", true, true);
        assertEquals(List.of("setConsent(true)", "setMetaData(AdMob_TFCD, false)", "setMetaData(AdMob_TFUA, false)",
                "setMetaData(AdColony_COPPA, false)", "setMetaData(AppLovin_AgeRestrictedUser, false)",
                "setMetaData(UnityAds_COPPA, false)", "setMetaData(is_child_directed, false)",
                "setMetaData(do_not_sell, false)", "setMetaData(Admob_npa, 0)", "setMetaData(Admob_optout, no)",
                "setUserId(user1)", "setSegment(age=30 {npa=0, optout=no, tfua=0, tfcd=0})", "init(appKey1)"),
                sdkCallsAfter("setConsent"));
    }

    /**
     * With both last flags false the values flip to true, 1 and yes. Only inclusion is checked,
     * and with no stored age the segment uses getAge.
     */
    @Test
    public void consentWithNeitherSendsTheRestrictiveValues() {
        start();
        PvZActivity.SetConsentAndInitIronsource(false, true, "appKey2", "user2", false, false);
        List<String> calls = sdkCallsAfter("setConsent");
        assertTrue(calls.containsAll(List.of("setConsent(false)", "setMetaData(AdMob_TFCD, true)",
                "setMetaData(do_not_sell, true)", "setMetaData(Admob_npa, 1)", "setMetaData(Admob_optout, yes)",
                "setSegment(age=" + PvZActivity.getAge() + " {npa=1, optout=yes, tfua=1, tfcd=1})", "init(appKey2)")));
    }

    /**
     * A false second flag stops after setConsent: no metadata, user id, segment or init.
     */
    @Test
    public void withoutInitOnlyTheConsentIsSet() {
        start();
        PvZActivity.SetConsentAndInitIronsource(true, false, "appKey3", "user3", true, true);
        assertEquals(List.of("setConsent(true)"), sdkCallsAfter("setConsent"));
    }

    @Test
    public void rewardedVideoIsShownRewardedAndThenUsedUp() {
        start();
        PvZActivity.SetConsentAndInitIronsource(true, true, "appKey", "user", true, true);
        IronSource.loadRewardedVideo("Sun", 50);
        assertTrue(activity.IsAdAvailable());
        // The first show plays the loaded video: opened, rewarded with Sun and 50, closed, and no
        // longer available. The second show finds none and reports a failure naming the placement.
        activity.showRewardedVideo("Level");
        activity.showRewardedVideo("Level");
        assertFalse(activity.IsAdAvailable());
        // Called directly with a null placement; it still reaches native.
        activity.onRewardedVideoAdClicked(null);
        assertEquals(List.of("nativeOnVideoAvailabilityChanged(true)", "nativeOnRewardedVideoAdOpened()",
                "nativeOnRewardedVideoAdRewarded(Sun, 50)", "nativeOnRewardedVideoAdClosed()",
                "nativeOnVideoAvailabilityChanged(false)",
                "nativeOnRewardedVideoShowFail(No rewarded video to show for placement Level)",
                "nativeOnRewardedVideoAdClicked()"), callsAfter(nativeCalls(), "nativeOnVideoAvailabilityChanged"));
    }

    private static List<String> sdkCallsAfter(String first) {
        return callsAfter(logs("IronSource"), first);
    }

    /**
     * Returns a view from the first matching entry to the end, or an empty list when none matches,
     * so an absent call fails the equality checks.
     */
    private static List<String> callsAfter(List<String> calls, String first) {
        for (int i = 0; i < calls.size(); i++) {
            if (calls.get(i).startsWith(first)) {
                return calls.subList(i, calls.size());
            }
        }
        return List.of();
    }
}
