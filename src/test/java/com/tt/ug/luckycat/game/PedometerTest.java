/*
 * Tests the pedometer end to end with Robolectric: a page on the example host's task tab calls it
 * over the JS bridge, or PedometerApi is called directly, and shadow step-counter events act as
 * walking. Before each test, newProcess swaps in fresh pedometer singletons by reflection, empties
 * the prefs cache and resets the init flags, so each test starts as a fresh process. The helpers
 * work as a chain: openPage finds the task tab's WebView, call posts one bridge call, walk sends
 * one sensor reading and drains the main looper, and awaitMessage polls the page's last evaluated
 * script.
 */
package com.tt.ug.luckycat.game;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.example.luckycat.ExampleActivity;
import com.example.luckycat.HostTest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pedometer as a page uses it through the JS bridge of the task tab, fed by step-counter
 * sensor events, and the rules it counts by.
 */
public class PedometerTest extends HostTest {
    /**
     * The application's SensorManager, fetched again in every test; its shadow adds sensors and
     * sends events to whatever listeners the pedometer registered.
     */
    private SensorManager sensors;

    @BeforeClass
    public static void noPageTimeout() {
        // Robolectric never reports page progress, so the page-load timeout would cover the page.
        System.setProperty("luckycat.extra_config", "{\"task_tab_url\":"
                + "\"https://ib.service.example/luckycat/open_task_fission/page/task/\",\"enable_webview_time_out\":false}");
    }

    @AfterClass
    public static void restoreConfig() {
        // System properties are JVM-wide, so the config is removed for test classes that run later
        // in the same JVM.
        System.clearProperty("luckycat.extra_config");
    }

    /** Each test is a new process: the pedometer's singletons outlive the Application in this JVM. */
    @Before
    public void newProcess() throws Exception {
        // The outgoing instance's timer is cancelled before the swap, because after it getInstance
        // no longer reaches the old instance.
        stopTimer();
        set(SystemPedometer.Holder.class, null, "instance", create(SystemPedometer.class));
        StepSensorManager.Holder.instance = create(StepSensorManager.class);
        set(PedometerPrefs.class, null, "instances", new HashMap<>());
        // All three init flags go back to false, so the next init runs each step again.
        for (String task : new String[]{"systemDone", "brandDone", "mainDone"}) {
            set(InitState.class, InitState.getInstance(), task, false);
        }
        // Granted in every test, so each test runs with the activity-recognition permission held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACTIVITY_RECOGNITION");
        sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    @After
    public void stopTimer() {
        // The timer is null when nothing started it, for example in a test that never initialises
        // the pedometer.
        if (SystemPedometer.getInstance().timer != null) {
            SystemPedometer.getInstance().timer.cancel();
        }
    }

    @Test
    public void pageGetsTheStepsOfSensorEvents() throws Exception {
        // Without this sensor the device reports no step support, as
        // pageSeesADeviceWithoutStepSensorAsUnsupported shows.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        WebView page = openPage();
        // On a device with the sensor, the init call answers with code 1.
        assertEquals(1, call(page, "luckycatTryInitPedometerSDK").getInt("code"));
        call(page, "luckycatRegisterStepListener");
        walk(1000);
        walk(1234); // a first run with no stored start step counts from the sensor's zero
        // The step event reaches the page through the main looper, so this waits for it rather
        // than reading the last script at once.
        JSONObject event = awaitMessage(page, "luckycatCurrentStepChange");
        assertEquals(1234, event.getJSONObject("__params").getJSONObject("data").getInt("count"));
    }

    @Test
    public void pageSeesADeviceWithoutStepSensorAsUnsupported() throws Exception {
        WebView page = openPage();
        call(page, "luckycatTryInitPedometerSDK");
        JSONObject answer = call(page, "luckycatIsStepCountSupport");
        // No step-counter sensor was added, so the answer is code -1000 with is_support false.
        assertEquals(-1000, answer.getInt("code"));
        assertFalse(answer.getJSONObject("data").getBoolean("is_support"));
    }

    @Test
    public void unregisteredPageGetsNoMoreSteps() throws Exception {
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        WebView page = openPage();
        call(page, "luckycatTryInitPedometerSDK");
        call(page, "luckycatRegisterStepListener");
        walk(1000);
        call(page, "luckycatUnregisterStepListener");
        // The page's last script is taken right after unregistering; any later step message would
        // replace it.
        String last = shadowOf(page).getLastEvaluatedJavascript();
        walk(1200);
        assertEquals(last, shadowOf(page).getLastEvaluatedJavascript());
    }

    @Test
    public void aDroppedJumpDoesNotFreezeTheCount() throws Exception {
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        // Initialised directly, with no page, so getStatus shows the count itself.
        PedometerApi.init(RuntimeEnvironment.getApplication(), new RequestConfig.Builder().build());
        walk(1000);
        walk(1500);
        walk(30000); // more than 20000 steps within 1000 s: dropped
        // The readings 1000 and then 1500 give 500; the jump to 30000 adds 28500 in under 1000 s,
        // is dropped, and the count stays at 500.
        assertEquals(500, PedometerApi.getStatus());
        walk(30100);
        // 30100 - 1000 = 29100: after the drop the reading counts against the first reading of
        // 1000, so the count is not stuck at 500.
        assertEquals(29100, PedometerApi.getStatus());
        SensorEventListener listener = shadowOf(sensors).getListeners().get(0);
        set(listener.getClass(), listener, "lastTime", System.currentTimeMillis() - 1_001_000);
        walk(60000); // the same jump after more than 1000 s counts
        // 60000 - 1000 = 59000.
        assertEquals(59000, PedometerApi.getStatus());
    }

    @Test
    public void aFlagSetToFalseIsCleared() {
        PedometerPrefs prefs = PedometerPrefs.getInstance(RuntimeEnvironment.getApplication());
        prefs.setFlag("key_sensor_is_support", true);
        prefs.setFlag("key_sensor_is_support", false);
        // With a default of true, the result can only be false if the false write was kept, not
        // removed.
        assertFalse(prefs.getBoolean("key_sensor_is_support", true));
    }

    @Test
    public void failedTimeSyncIsReportedAsFailure() {
        // An AtomicReference carries the message from whatever thread the callback runs on.
        AtomicReference<String> sync = new AtomicReference<>();
        PedometerApi.init(RuntimeEnvironment.getApplication(), new RequestConfig.Builder()
                .setProvider(new DataProvider() {
                    @Override
                    public String getKey() {
                        // This provider answers the server_time fetch, and each of its fetches
                        // fails.
                        return "server_time";
                    }

                    @Override
                    public String fetch(int type, String meta) throws Exception {
                        throw new java.io.IOException("offline");
                    }
                })
                .setCallback(new ResultCallback() {
                    @Override
                    public void onClose() {
                    }

                    @Override
                    public void onResult(String event, JSONObject message) {
                        // Only time-sync messages are kept; the other results are ignored.
                        if (message.optString("msg").startsWith("update_time_")) {
                            sync.set(message.optString("msg"));
                        }
                    }

                    @Override
                    public void onError(int code, String message, String description) {
                    }
                }).build());
        // The failed fetch shows up as update_time_failed.
        assertEquals("update_time_failed", await(sync));
        assertTrue("the sensor starts without the server time", PedometerApi.isInitialized());
    }

    private static WebView openPage() {
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        // The task tab is found among the activity's fragments after setup; if it is absent, the
        // test fails.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TaskTabFragment) {
                return ((TaskTabFragment) fragment).webView;
            }
        }
        throw new AssertionError("no task tab");
    }

    /** One page call with no params; returns its answer's {code, data, message}. */
    private static JSONObject call(WebView page, String func) throws Exception {
        // An empty params object stands for a call that takes no arguments.
        return PageBridgeTest.call(page, func, new JSONObject());
    }

    /** Runs the main looper until the page's last message contains the text; returns the message. */
    private static JSONObject awaitMessage(WebView page, String text) throws Exception {
        // Ten seconds of wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 10_000;
        String js;
        // String.valueOf turns a missing script into "null", so contains still works before any
        // message.
        while (!(js = String.valueOf(shadowOf(page).getLastEvaluatedJavascript())).contains(text)) {
            assertTrue("no page message with " + text + ", last: " + js, System.currentTimeMillis() < end);
            // Idle runs the posted tasks; the short sleep lets other threads post theirs.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // Only the argument between the outer parentheses is kept, so
        // "LuckyCatPageBridge.onMessage({...})" gives the JSON object.
        return new JSONObject(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')));
    }

    /** A step-counter event carrying the steps since boot. */
    private void walk(int stepsSinceBoot) {
        Sensor sensor = sensors.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        // Every registered listener gets the reading, which is a cumulative count, not a step
        // delta.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(sensor, new float[]{stepsSinceBoot}).build());
        // The main looper is drained, so each reading is fully handled before the next one is
        // sent.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A null target sets a static field; access checks are turned off, so private fields can be
     * set too.
     */
    private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /**
     * Runs the no-argument constructor even when it is private, so each singleton can be created
     * fresh.
     */
    private static <T> T create(Class<T> type) throws Exception {
        Constructor<T> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }
}
