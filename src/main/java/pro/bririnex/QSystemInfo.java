/*
 * Wraps device queries and window settings for the Qt side, each reading the current activity from
 * QtNative and doing nothing, or returning an empty string, when there is none. screenLock
 * switches the keep-screen-on flag, and setOrientation maps bit-style flags to requested
 * orientations, remembering the orientation in effect before its first change so any unmapped flag
 * restores it.
 */
package pro.bririnex;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import org.qtproject.qt5.android.QtNative;

public class QSystemInfo
{
    /**
     * Null until the first setOrientation call, then holds the orientation requested before that
     * call; it is never updated afterwards.
     */
    protected static Integer lastOrientationFlag = null;

    public static String deviceImei()
    {
        if(QtNative.activity() == null)
            return "";

        TelephonyManager mngr = (TelephonyManager) QtNative.activity().getSystemService(Context.TELEPHONY_SERVICE);
        return mngr.getDeviceId();
    }

    public static void screenLock(boolean lock)
    {
        if(QtNative.activity() == null)
            return;

        // Window flags may only change on the UI thread; the Qt side calls from its own.
        final Activity activity = QtNative.activity();
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // lock is captured by the runnable, which runs later on the UI thread, so the flag
                // may change after screenLock has returned.
                if(lock)
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                else
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        });
    }

    @SuppressWarnings("ResourceType")
    public static void setOrientation(int orientationFlag)
    {
        if(QtNative.activity() == null)
            return;

        if(lastOrientationFlag == null)
            lastOrientationFlag = QtNative.activity().getRequestedOrientation();

        int newOrientationFlag;
        // Only 1, 2, 4 and 8 map to orientations; any other value, such as 0 or 3, goes back to
        // the saved one.
        switch(orientationFlag)
        {
            case 1: // Portrait
                newOrientationFlag = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;

            case 2: // Landscape
                newOrientationFlag = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;

            case 4: // InvertedPortrait
                newOrientationFlag = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                break;

            case 8: // InvertedLandscape
                newOrientationFlag = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                break;

            default:
                newOrientationFlag = lastOrientationFlag;
                break;
        }

        QtNative.activity().setRequestedOrientation(newOrientationFlag);
    }

    protected QSystemInfo()
    {

    }
}
