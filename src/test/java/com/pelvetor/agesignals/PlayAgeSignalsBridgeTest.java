/*
 * Checks the one JSON message that the bridge sends to Unity for a Play answer, a Play failure and
 * a missing activity. Each test queues the fake manager's next answer, then the helper calls the
 * bridge, drains the main looper so the task's listeners run, and parses the single message the
 * UnityPlayer stub recorded.
 */
package com.pelvetor.agesignals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.play.agesignals.AgeSignalsException;
import com.google.android.play.agesignals.AgeSignalsResult;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAgeSignalsManagerFactory.class)
public class PlayAgeSignalsBridgeTest {
    @Before
    public void setUp() {
        // Every test starts with a live activity; the no-context test clears it after this runs.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    // Calls the plug-in as Unity does and returns the one message that Unity receives.
    private static JSONObject checkAgeSignals() throws Exception {
        // The list is static and outlives each call and test, so it is emptied first; otherwise
        // the count of one would fail from the second call on.
        UnityPlayer.sent.clear();
        PlayAgeSignalsBridge.checkAgeSignals();
        // The count is checked only after this, since the message is sent from listeners that run
        // when the looper is drained.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one message per call, so a bridge that answered twice would fail here.
        assertEquals(1, UnityPlayer.sent.size());
        String[] message = UnityPlayer.sent.get(0);
        assertEquals("AgeSignalsCallback", message[0]);
        assertEquals("OnAgeSignalsResult", message[1]);
        return new JSONObject(message[2]);
    }

    /**
     * Queues a result with only the status set, so every other field takes its unset form; null
     * leaves the status unset too.
     */
    private static void answer(Integer userStatus) {
        ShadowAgeSignalsManagerFactory.MANAGER.setNextAgeSignalsResult(
                AgeSignalsResult.builder().setUserStatus(userStatus).build());
    }

    @Test
    public void sendsTheResultToUnity() throws Exception {
        Date approved = new Date(1772323200000L);
        ShadowAgeSignalsManagerFactory.MANAGER.setNextAgeSignalsResult(AgeSignalsResult.builder()
                .setUserStatus(1)
                .setAgeLower(13)
                .setMostRecentApprovalDate(approved)
                .setInstallId("abc")
                .build());

        JSONObject json = checkAgeSignals();
        assertTrue(json.getBoolean("success"));
        assertEquals("SUPERVISED", json.getString("userStatus"));
        assertTrue(json.getBoolean("hasAgeLower"));
        assertEquals(13, json.getInt("ageLower"));
        // An age bound that is not set comes as its flag false with the number 0, so the flag has
        // to be read before the number.
        assertFalse(json.getBoolean("hasAgeUpper"));
        assertEquals(0, json.getInt("ageUpper"));
        // The date is compared through Date.toString on both sides, so the check holds in any
        // default time zone.
        assertEquals(String.valueOf(approved), json.getString("mostRecentApprovalDate"));
        assertEquals("abc", json.getString("installId"));
    }

    @Test
    public void sendsAnUnnamedStatusAsItsCodeAndNoStatusAsEmpty() throws Exception {
        answer(7);
        // A status the bridge has no name for, here 7, is sent as its digits.
        assertEquals("7", checkAgeSignals().getString("userStatus"));
        answer(null);
        JSONObject json = checkAgeSignals();
        // With no status and no date set, both keys are still present as empty strings; getString
        // would throw if a key were missing.
        assertEquals("", json.getString("userStatus"));
        assertEquals("", json.getString("mostRecentApprovalDate"));
    }

    @Test
    public void sendsAPlayFailureAsAnError() throws Exception {
        // The fake fails the next request with this exception instead of answering.
        ShadowAgeSignalsManagerFactory.MANAGER.setNextAgeSignalsException(new AgeSignalsException(-2));
        JSONObject json = checkAgeSignals();
        assertFalse(json.getBoolean("success"));
        assertEquals("AgeSignalsException", json.getString("errorCode"));
        // The message is compared with that of a fresh exception of the same code, not with fixed
        // text, so the test does not depend on the library's wording.
        assertEquals(new AgeSignalsException(-2).getMessage(), json.getString("errorMessage"));
    }

    @Test
    public void sendsNoContextWithoutAUnityActivity() throws Exception {
        // Cleared after setUp has set it, so the bridge finds no context; the error still reaches
        // Unity as an ordinary message through the same helper.
        UnityPlayer.currentActivity = null;
        JSONObject json = checkAgeSignals();
        assertFalse(json.getBoolean("success"));
        assertEquals("NO_CONTEXT", json.getString("errorCode"));
        assertEquals("Unity activity context is null", json.getString("errorMessage"));
    }
}
