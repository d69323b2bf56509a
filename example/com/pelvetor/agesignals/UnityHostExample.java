// Does Unity's part, and no more: sets the Unity activity, calls the plug-in as a game would, and lets
// the main looper run the Play task's listeners, so that what Unity would receive is printed. Left out
// of the normal test run; run it as
//   mvn -q test -Dtest=UnityHostExample -DuserStatus=1 -DageLower=13 -DageUpper=15 -DinstallId=abc -DapprovalDate=2026-03-01
package com.pelvetor.agesignals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The class is run through Robolectric so that Android classes and Looper work off a device, and
 * Play calls go to the shadow named below.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAgeSignalsManagerFactory.class)
public class UnityHostExample {
    @Test
    public void run() {
        // The bridge takes its context from this activity, which is built and set up as a real one
        // would be.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        PlayAgeSignalsBridge.checkAgeSignals();
        // Idling the main looper runs the listeners queued by the call above; without it nothing
        // would be printed.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
