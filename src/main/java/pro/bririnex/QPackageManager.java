/*
 * Shares text through Android's ACTION_SEND, either to one given activity or through the system
 * chooser, and lists the apps that can receive such a share. getAppsList returns one map per
 * matching activity, with apps from _packages moved to the front; its packageName and name entries
 * are the pair startApp needs to target an activity. getAppIcon turns a package's icon into a
 * bitmap. Each method reads the current activity from QtNative and does nothing, or returns an
 * empty or null result, when there is none.
 */
package pro.bririnex;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.qtproject.qt5.android.QtNative;

public class QPackageManager
{
    /**
     * Package names treated as top apps: getAppsList puts them first and, in short mode, keeps
     * only them; their count, ten, is also the cutoff for short mode.
     */
    protected static final List<String> _packages = Arrays.asList("com.vkontakte.android", "org.telegram.messenger", "com.twitter.android", "com.whatsapp", "com.viber.voip", "com.skype.raider", "com.facebook.orca", "com.facebook.katana", "com.google.android.apps.plus", "com.google.android.talk");

    /**
     * Sends the share straight to the given activity with no chooser; text and url are joined with
     * one space, so "Hi" and "page" give "Hi page".
     */
    public static void startApp(String packageName, String className, String type, String text, String url)
    {
        if(QtNative.activity() == null)
            return;

        ComponentName cn = new ComponentName(packageName, className);
        Intent actionSend = new Intent(Intent.ACTION_SEND);
        actionSend.setComponent(cn);
        actionSend.setType(type);
        actionSend.putExtra(Intent.EXTRA_TEXT, text + " " + url);

        QtNative.activity().startActivity(actionSend);
    }

    public static void shareNative(String text, String url, String type, String dialogTitle)
    {
        if(QtNative.activity() == null)
            return;

        Intent actionSend = new Intent(Intent.ACTION_SEND);
        actionSend.setType(type);
        actionSend.putExtra(Intent.EXTRA_TEXT, text + " " + url);
        QtNative.activity().startActivity(Intent.createChooser(actionSend, dialogTitle));
    }

    public static List getAppsList(String type, boolean shortList)
    {
        List<Map<String, Object>> pm_list = new ArrayList<Map<String, Object>>();

        if(QtNative.activity() == null)
            return pm_list;

        PackageManager pm = QtNative.activity().getPackageManager();
        Intent actionSend = new Intent(Intent.ACTION_SEND);
        actionSend.setType(type);

        List<ResolveInfo> list = pm.queryIntentActivities(actionSend, 0);
        int listCount = list.size();

        // Short mode is dropped when there are no more results than top packages: with 7 results
        // all 7 are listed, with 25 only the top ones survive.
        if(shortList && listCount <= _packages.size())
            shortList = false;

        for (int i = 0; i < listCount; i++)
        {
            ResolveInfo resolveInfo = list.get(i);
            boolean isTopApp = _packages.contains(resolveInfo.activityInfo.packageName);

            if(shortList && !isTopApp)
                continue;

            Map<String, Object> app = new HashMap<String, Object>();
            app.put("packageName", resolveInfo.activityInfo.packageName);
            app.put("name", resolveInfo.activityInfo.name);
            app.put("label", resolveInfo.loadLabel(pm).toString());
            // A resource id number, not an image; getAppIcon loads the image by package name.
            app.put("icon", resolveInfo.activityInfo.icon);

            // Top apps go in at index 0, so they lead the list but in reverse query order: found A
            // then B, the list starts B, A.
            if(isTopApp)
                pm_list.add(0, app);
            else
                pm_list.add(app);
        }

        return pm_list;
    }

    /**
     * Returns null when there is no activity, the package is not installed or its icon is no bitmap.
     */
    public static Bitmap getAppIcon(String packageName)
    {
        if(QtNative.activity() == null)
            return null;

        PackageManager pm = QtNative.activity().getPackageManager();

        try
        {
            PackageInfo info = pm.getPackageInfo(packageName, 0);

            int icon_id = info.applicationInfo.icon;

            BitmapDrawable icon;
            // Zero means the app declares no icon, and systems before API 15 lack
            // getDrawableForDensity, so both fall back to the package manager's icon.
            if(icon_id != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
            {
                Resources resources = pm.getResourcesForApplication(packageName);

                // From API 22 the overload with a theme argument is used; both forms ask for the
                // extra-high density variant.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
                    icon = (BitmapDrawable) resources.getDrawableForDensity(icon_id, DisplayMetrics.DENSITY_XHIGH, null);
                else
                    icon = (BitmapDrawable) resources.getDrawableForDensity(icon_id, DisplayMetrics.DENSITY_XHIGH);
            }
            else
                icon = (BitmapDrawable) pm.getApplicationIcon(packageName);

            // The cast above throws if the icon is not a BitmapDrawable, for example an adaptive
            // or vector icon; null is returned then.
            return icon.getBitmap();
        }
        catch(PackageManager.NameNotFoundException | ClassCastException e)
        {

        }

        return null;
    }

    protected QPackageManager()
    {

    }
}
