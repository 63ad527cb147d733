/*
 * Tests QPackageManager's sharing and app lookup against Robolectric's package manager, and checks
 * the record of activities started from the application. Each test launches the app first. The
 * sent helper checks a share intent's payload. appsList registers fake ACTION_SEND handlers and
 * returns package names in the order getAppsList yields them.
 */
package pro.bririnex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.content.pm.*;
import android.graphics.Bitmap;
import android.graphics.drawable.*;

import java.util.*;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

public class QPackageManagerTest extends AppTest
{
    static ShadowPackageManager pm()
    {
        // Fetched on each call from the current application's package manager.
        return shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
    }

    static Intent sent(Intent intent)
    {
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("text/plain", intent.getType());
        assertEquals("Hello https://example.org", intent.getStringExtra(Intent.EXTRA_TEXT));
        return intent;
    }

    static List<Object> appsList(String... packages)
    {
        for(String pkg : packages)
        {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            // Package name and activity name are the same. The icon id and label come back
            // unchanged in getAppsList's map, as the check on "a" shows.
            info.activityInfo.packageName = info.activityInfo.name = pkg;
            info.activityInfo.icon = 7;
            info.nonLocalizedLabel = "Label";
            // Registrations add up within a test, so each later appsList call also sees the
            // handlers from earlier calls.
            pm().addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
        }
        List<Map<String, Object>> apps = QPackageManager.getAppsList("text/plain", true);
        // Each app's map is reduced to its "packageName" entry, keeping the order.
        return apps.stream().map(app -> app.get("packageName")).collect(Collectors.toList());
    }

    @Test
    public void startAppSendsToThatComponent()
    {
        launch();
        // The class name "Send" is used as given, and the test expects that exact component on the
        // started intent.
        QPackageManager.startApp("org.telegram.messenger", "Send", "text/plain", "Hello", "https://example.org");

        Intent intent = sent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(new ComponentName("org.telegram.messenger", "Send"), intent.getComponent());
    }

    @Test
    public void shareNativeStartsATitledChooser()
    {
        launch();
        QPackageManager.shareNative("Hello", "https://example.org", "text/plain", "Share via");

        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the real share intent under EXTRA_INTENT, and sent checks that inner
        // intent.
        sent(chooser.getParcelableExtra(Intent.EXTRA_INTENT));
    }

    @Test
    public void getAppsListPutsPreferredAppsFirst()
    {
        launch();
        // With no handlers registered, the list is empty.
        assertEquals(Arrays.asList(), appsList());
        // One preferred package moves ahead of "a" and "b", which keep their registration order.
        assertEquals(Arrays.asList("com.whatsapp", "a", "b"), appsList("a", "com.whatsapp", "b"));
        // With false as well, index 1 is "a", behind the preferred package. The map must hold
        // exactly these four keys, and the icon is an Integer.
        assertEquals(Map.of("packageName", "a", "name", "a", "label", "Label", "icon", 7),
                QPackageManager.getAppsList("text/plain", false).get(1));
        // After eleven handlers are registered in total, only the two preferred packages come
        // back, in this order.
        assertEquals(Arrays.asList("org.telegram.messenger", "com.whatsapp"),
                appsList("c", "d", "e", "f", "g", "h", "org.telegram.messenger", "i"));
    }

    @Test
    public void getAppIconLoadsTheIconBitmap()
    {
        launch();
        Bitmap appIcon = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // Installs "icon0" with icon id 0, and a second package whose name ends with the framework
        // drawable's id. Both get the same bitmap drawable.
        for(int icon : new int[] {0, android.R.drawable.btn_star_big_on})
        {
            PackageInfo info = new PackageInfo();
            info.packageName = "icon" + icon;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.icon = icon;
            pm().installPackage(info);
            pm().setApplicationIcon(info.packageName, new BitmapDrawable(appIcon));
        }

        // With icon id 0 the drawable's own bitmap object is expected back. With a real icon id, a
        // different non-null bitmap is expected.
        assertSame(appIcon, QPackageManager.getAppIcon("icon0"));
        Bitmap png = QPackageManager.getAppIcon("icon" + android.R.drawable.btn_star_big_on);
        assertTrue(png != null && png != appIcon);
        // An unknown package gives null.
        assertNull(QPackageManager.getAppIcon("not.installed"));
        // A drawable that is not a bitmap also gives null for "icon0".
        pm().setApplicationIcon("icon0", new ColorDrawable());
        assertNull(QPackageManager.getAppIcon("icon0"));
    }
}
