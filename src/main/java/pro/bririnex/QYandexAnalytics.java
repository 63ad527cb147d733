/*
 * Forwards named events with an attribute string to AppMetrica and flushes its buffered events on
 * request.
 */
package pro.bririnex;

import com.yandex.metrica.YandexMetrica;

public class QYandexAnalytics
{
    public static void reportEvent(String name, String attr)
    {
        YandexMetrica.reportEvent(name, attr);
    }

    public static void sendBuffer()
    {
        YandexMetrica.sendEventsBuffer();
    }
}
