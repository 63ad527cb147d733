/*
 * Tests that QYandexAnalytics calls reach the analytics service binder installed by AppTest, by
 * polling the report strings it records. Neither test launches an activity.
 */
package pro.bririnex;

import static org.junit.Assert.assertTrue;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Shadows;

public class QYandexAnalyticsTest extends AppTest
{
    /** The SDK reports from its own thread and posts to the main one: waits up to ten seconds. */
    static void await(BooleanSupplier done) throws InterruptedException
    {
        // 100 rounds of 100 ms gives ten seconds. Each round idles the main looper so tasks posted
        // there run.
        for(int i = 0; i < 100 && !done.getAsBoolean(); i++)
        {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // Checked once more so that a timeout fails the test.
        assertTrue(done.getAsBoolean());
    }

    static long clears()
    {
        // A count rather than a presence check, because the shared list may already hold buffer
        // clearings from earlier work.
        return reports.stream().filter(r -> r.contains("type: Forcible buffer clearing")).count();
    }

    @Test
    public void reportEventSendsARegularEvent() throws Exception
    {
        QYandexAnalytics.reportEvent("share", "{\"to\":\"telegram\"}");
        await(() -> reports.contains("[event: share, type: Regular event, value: {\"to\":\"telegram\"}]"));
    }

    @Test
    public void sendBufferClearsTheBuffer() throws Exception
    {
        long before = clears();
        QYandexAnalytics.sendBuffer();
        // Exactly one more clearing is expected than before the call.
        await(() -> clears() == before + 1);
    }
}
