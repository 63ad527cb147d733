/*
 * Base for the Robolectric tests here: before each test it sets up the simulated system so the
 * app's lazily created Application starts against it, then creates that Application. Subclasses
 * call launch() to start the launcher activity through an ActivityController, and closeApp winds
 * that activity down after the test. Reports that the fake service binder decodes collect in the
 * shared static list. Nothing here clears that list, so a test should compare counts or look for
 * one entry rather than expect the list to be empty.
 */
package pro.bririnex;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.*;

import androidx.test.platform.app.InstrumentationRegistry;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Before the Application is created: no Google Play services, and a binder for the analytics
 * SDK's MetricaService that keeps its reports.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public abstract class AppTest
{
    /**
     * Thread-safe list because the binder adds to it on whichever thread calls transact, while a
     * test reads it from its own thread.
     */
    protected static final List<String> reports = new CopyOnWriteArrayList<String>();

    /**
     * Set only by launch(); it stays null in tests that never launch, which is why closeApp checks
     * it.
     */
    protected ActivityController<? extends Activity> controller;

    @Before
    public void setUpHost()
    {
        // The instrumentation's shadow exposes Robolectric-only methods, called by name here. They
        // must run before the Application exists, and LazyApplication delays its creation until
        // the last line of this method.
        Object instrumentation = Shadow.extract(InstrumentationRegistry.getInstrumentation());
        ReflectionHelpers.callInstanceMethod(instrumentation, "declareActionUnbindable",
                ClassParameter.from(String.class, "com.google.android.gms.ads.identifier.service.START"));
        // Every transaction code is handled the same way: read the interface token, then an
        // optional Bundle.
        IBinder metricaService = new Binder()
        {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            {
                data.enforceInterface("com.yandex.metrica.IMetricaService");
                // A non-zero int marks a Bundle written as a Parcelable, and zero marks null. Only
                // the Bundle's "CounterReport.Object" entry is kept, as text.
                if(data.readInt() != 0)
                    reports.add(String.valueOf(Bundle.CREATOR.createFromParcel(data).get("CounterReport.Object")));
                // Returning true reports the transaction as handled; the reply parcel is left
                // empty.
                return true;
            }
        };
        // Any bindService to this component in the app's package gets metricaService as its
        // binder.
        ReflectionHelpers.callInstanceMethod(instrumentation, "setComponentNameAndServiceForBindService",
                ClassParameter.from(ComponentName.class, new ComponentName("pro.bririnex.moidom", "com.yandex.metrica.MetricaService")),
                ClassParameter.from(IBinder.class, metricaService));
        // Creates the Application now that the fakes are in place, so tests that never launch an
        // activity still have a started app.
        RuntimeEnvironment.getApplication();
    }

    /** Starts the app as the launcher does: the manifest's MAIN/LAUNCHER activity. */
    protected Activity launch()
    {
        // The manifest must declare a launcher activity for this package; otherwise there is no
        // intent and the next line fails.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("pro.bririnex.moidom");
        // The intent carries only a class name, so the class is loaded by name. asSubclass then
        // rejects it if it is not an Activity.
        Class<?> launcher = ReflectionHelpers.loadClass(getClass().getClassLoader(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible. The controller is
        // kept so closeApp can reverse those steps.
        controller = Robolectric.buildActivity(launcher.asSubclass(Activity.class), intent).setup();
        return controller.get();
    }

    @After
    public void closeApp()
    {
        // Pausing, stopping and destroying in that order ends the launched activity before the
        // next test starts.
        if(controller != null)
            controller.pause().stop().destroy();
    }
}
