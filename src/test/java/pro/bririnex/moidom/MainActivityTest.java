/*
 * Checks that launching the manifest's launcher activity creates the Moidom application and a
 * MainActivity with keep-screen-on set. It also checks that QtNative then returns that same
 * activity.
 */
package pro.bririnex.moidom;

import static android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
import static org.junit.Assert.*;

import android.app.Activity;

import org.junit.Test;
import org.qtproject.qt5.android.QtNative;
import org.robolectric.RuntimeEnvironment;

import pro.bririnex.AppTest;

/** The app's start; running this test alone starts the app. */
public class MainActivityTest extends AppTest
{
    @Test
    public void startsMoidomAndMainActivity()
    {
        Activity activity = launch();

        assertTrue(RuntimeEnvironment.getApplication() instanceof Moidom);
        assertTrue(activity instanceof MainActivity);
        assertNotEquals(0, activity.getWindow().getAttributes().flags & FLAG_KEEP_SCREEN_ON);
        assertSame(activity, QtNative.activity());
    }
}
