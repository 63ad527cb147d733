package pro.bririnex.moidom;

import com.yandex.metrica.YandexMetrica;

public class Moidom extends org.qtproject.qt5.android.bindings.QtApplication
{
    @Override
    public void onCreate()
    {
        super.onCreate();

        // Metrica must be activated before auto tracking and before any reportEvent call.
        YandexMetrica.activate(getApplicationContext(), "YOUR_YANDEX_METRICA_API_KEY");
        YandexMetrica.enableActivityAutoTracking(this);
    }
}
