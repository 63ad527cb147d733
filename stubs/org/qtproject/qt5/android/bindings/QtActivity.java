// Stand-in for Qt 5's QtActivity binding: it makes itself QtNative's activity while it lives.
package org.qtproject.qt5.android.bindings;

import android.app.Activity;
import android.os.Bundle;

import org.qtproject.qt5.android.QtNative;

public class QtActivity extends Activity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The stub only records the activity. Qt's own onCreate also loads and starts Qt.
        QtNative.setActivity(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        QtNative.setActivity(null);
    }
}
