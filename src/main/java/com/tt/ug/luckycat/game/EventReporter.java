/*
 * Reports monitor events through LuckyCatManager and holds them in a static cache while the
 * manager has no device id. monitorStatus builds a MonitorEvent from its arguments. With an empty
 * device id, it appends the event and sets hasCachedEvents under the list's lock. Otherwise it
 * sends the event at once and then calls flushCache to send anything cached earlier. flushCache
 * checks the volatile flag without locking, then, holding the same lock, sends the cached events
 * in insertion order and clears the list. sendEvent logs each event in debug mode before handing
 * it to the manager.
 */
package com.tt.ug.luckycat.game;

import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.api.model.MonitorEvent;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * @Package com.tt.ug.le.game
 */
public final class EventReporter {

    private static String logTag = "luckycat_monitor";
    /**
     * Static and shared by every caller; events keep the order in which monitorStatus added them.
     */
    private static CopyOnWriteArrayList<MonitorEvent> cachedEvents = new CopyOnWriteArrayList<>();
    /**
     * Lets flushCache return without taking the lock when nothing has been cached since the last
     * flush.
     */
    private static volatile boolean hasCachedEvents = false;

    public static void flushCache() {
        if (!hasCachedEvents) {
            return;
        }
        PolarisLog.debugWithTag(logTag, "flushCacheMonitorEvent");
        synchronized (cachedEvents) {
            // The flag is reset before sending, so a monitorStatus that runs after this point sets it
            // again.
            hasCachedEvents = false;
            // An empty list just returns; the flag has already been cleared above.
            if (cachedEvents.size() <= 0) {
                return;
            }

            Iterator<MonitorEvent> iterator = cachedEvents.iterator();
            if (iterator == null) {
                return;
            }

            // If sendEvent throws partway through, clear is never reached, so the list keeps its
            // events while the flag stays false until the next cached add.
            while (iterator.hasNext()) {
                MonitorEvent event = iterator.next();
                sendEvent(event);
            }

            cachedEvents.clear();
            PolarisLog.debugWithTag(logTag, "flush cache monitor end");
        }
    }

    /**
     * The JSON arguments are stored as given and may be null; logEvent prints "empty" for each
     * null one.
     */
    public static void monitorStatus(String serviceName, int status, JSONObject category, JSONObject duration, JSONObject metric, JSONObject logExtra) {
        MonitorEvent event = new MonitorEvent();
        event.setServiceName(serviceName);
        event.setStatus(status);
        event.setCategory(category);
        event.setDuration(duration);
        event.setLogExtra(logExtra);
        event.setMetric(metric);
        String did = LuckyCatManager.getInstance().getDeviceId();

        // Events are cached until a device id is available
        if (TextUtils.isEmpty(did)) {
            PolarisLog.debugWithTag(logTag, "add cache monitor event");
            // Taken under the flush lock, so a flush in progress cannot clear it unsent.
            synchronized (cachedEvents) {
                cachedEvents.add(event);
                hasCachedEvents = true;
            }
        } else {
            // The new event goes out before the cached ones. For example, if A and B were cached
            // while the device id was empty and C then arrives with an id, the send order is C, A,
            // B.
            sendEvent(event);
            flushCache();
        }
    }

    /**
     * A null event is ignored, so neither logging nor sendMonitorEvent runs for it.
     */
    private static void sendEvent(final MonitorEvent event) {
        if(event == null) {
            return;
        }

        logEvent(event);
        LuckyCatManager.getInstance().sendMonitorEvent(event);
    }

    private static void logEvent(MonitorEvent event) {
        try {
            LuckyCatManager luckyCat = LuckyCatManager.getInstance();
            // When the manager's debug flag is off, no log string is built at all.
            if(!luckyCat.debug)
            {
                return;
            }
            if(event == null)
            {
                return;
            }
            String serviceName = event.getServiceName();
            int status = event.getStatus();
            JSONObject duration = event.getDuration();
            JSONObject category = event.getCategory();
            JSONObject metric = event.getMetric();
            JSONObject logExtra = event.getLogExtra();
            String strCategory = "empty";
            String strDuration = "empty";
            String strMetric = "empty";
            String strLogExtra = "empty";

            if(category != null)
            {
                strCategory = category.toString();
            }
            if(metric != null)
            {
                strMetric = metric.toString();
            }
            if(duration != null)
            {
                strDuration = duration.toString();
            }
            if(logExtra != null)
            {
                strLogExtra = logExtra.toString();
            }
            String did = LuckyCatManager.getInstance().getDeviceId();
            PolarisLog.info("LuckyCatSdkMonitor:" + serviceName, "status: " + status + ", category: " + strCategory +", metric: " + strMetric +", duration: " + strDuration + ", logExtra: " + strLogExtra + ", did : " + did);
        } catch (Throwable e) {
            PolarisLog.debugWithThrowable("polaris", e.getMessage(), e);
        }
    }
}
