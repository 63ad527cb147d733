/*
 * Qt application that, after the Qt setup in super.onCreate, activates AppMetrica with the API key
 * from string resources and turns on automatic activity tracking.
 */
package pro.bririnex.moidom;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

public class Moidom extends org.qtproject.qt5.android.bindings.QtApplication
{
    @Override
    public void onCreate()
    {
        super.onCreate();

        YandexMetrica.activate(getApplicationContext(), YandexMetricaConfig.newConfigBuilder(getString(R.string.metrica_api_key)).build());
        YandexMetrica.enableActivityAutoTracking(this);
    }
}
