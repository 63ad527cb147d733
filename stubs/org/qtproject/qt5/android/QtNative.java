// Stand-in for Qt 5's Android binding class of the same name (the host that loads this app);
// only what the app calls: the activity that Qt runs in.
package org.qtproject.qt5.android;

import android.app.Activity;

public class QtNative
{
    static Activity m_activity = null;

    public static Activity activity()
    {
        return m_activity;
    }

    public static void setActivity(Activity activity)
    {
        m_activity = activity;
    }
}
