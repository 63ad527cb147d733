package pro.bririnex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class QSystemInfoTest extends AppTest
{
    @Test
    public void screenLockClearsAndSetsKeepScreenOn() throws Exception
    {
        Activity activity = launch();

        QSystemInfo.screenLock(false);
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        QSystemInfo.screenLock(true);
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void setOrientationForcesAndRestores() throws Exception
    {
        Activity activity = launch();
        int before = activity.getRequestedOrientation();

        QSystemInfo.setOrientation(2);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        QSystemInfo.setOrientation(8);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, activity.getRequestedOrientation());
        QSystemInfo.setOrientation(3);
        assertEquals(before, activity.getRequestedOrientation());
    }

    @Test
    public void deviceImeiReadsTheTelephonyDeviceId() throws Exception
    {
        Activity activity = launch();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");

        assertEquals("356938035643809", QSystemInfo.deviceImei());
    }

    @Test
    public void withoutActivityCallsReturnQuietly()
    {
        Application app = RuntimeEnvironment.getApplication();

        assertEquals("", QSystemInfo.deviceImei());
        assertTrue(QPackageManager.getAppsList("text/plain", false).isEmpty());
        assertNull(QPackageManager.getAppIcon("pro.bririnex.moidom"));
        QSystemInfo.screenLock(true);
        QSystemInfo.setOrientation(2);
        QPackageManager.startApp("org.telegram.messenger", "org.telegram.ui.LaunchActivity", "text/plain", "Hello", "https://example.org");
        QPackageManager.shareNative("Hello", "https://example.org", "text/plain", "Share via");
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
