/*
 * Tests QSystemInfo's screen, orientation and device-id calls against a launched activity. The
 * last test launches nothing and expects every QSystemInfo and QPackageManager call to return an
 * empty result or do nothing, starting no activity.
 */
package pro.bririnex;

import static android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class QSystemInfoTest extends AppTest
{
    @Test
    public void screenLockClearsAndSetsKeepScreenOn()
    {
        Activity activity = launch();

        QSystemInfo.screenLock(false);
        // Only the keep-screen-on bit is checked, by masking the window flags.
        assertEquals(0, activity.getWindow().getAttributes().flags & FLAG_KEEP_SCREEN_ON);
        QSystemInfo.screenLock(true);
        assertNotEquals(0, activity.getWindow().getAttributes().flags & FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void setOrientationForcesAndRestores()
    {
        Activity activity = launch();
        // Saved so the test can check that code 3 puts back whatever orientation the activity had
        // before.
        int before = activity.getRequestedOrientation();

        // Code 2 is expected to force landscape and code 8 reverse landscape.
        QSystemInfo.setOrientation(2);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        QSystemInfo.setOrientation(8);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, activity.getRequestedOrientation());
        QSystemInfo.setOrientation(3);
        assertEquals(before, activity.getRequestedOrientation());
    }

    @Test
    public void deviceImeiReadsTheTelephonyDeviceId()
    {
        Activity activity = launch();
        // The permission is granted and the device id set on the activity's TelephonyManager
        // shadow before the call reads it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("490154203237518");

        assertEquals("490154203237518", QSystemInfo.deviceImei());
    }

    @Test
    public void withoutActivityCallsReturnQuietly()
    {
        // Without an activity, the expected result is an empty string, not null.
        assertEquals("", QSystemInfo.deviceImei());
        assertTrue(QPackageManager.getAppsList("text/plain", false).isEmpty());
        assertNull(QPackageManager.getAppIcon("android"));
        QSystemInfo.screenLock(true);
        QSystemInfo.setOrientation(2);
        QPackageManager.startApp("a", "a.Send", "text/plain", "Hello", "");
        QPackageManager.shareNative("Hello", "", "text/plain", "Share via");
        // No call above may have started an activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
