/*
 * Qt activity that keeps the screen on from creation onward; QSystemInfo.screenLock(false) can
 * later clear that flag.
 */
package pro.bririnex.moidom;

import android.os.Bundle;

public class MainActivity extends org.qtproject.qt5.android.bindings.QtActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
