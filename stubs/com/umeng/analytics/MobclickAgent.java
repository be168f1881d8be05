// Replacement for Umeng's event recording (Umeng is not served here): each event is recorded in
// order with its parameters as given, where the real one would upload it, and logged while the
// analytics log is on.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";
    private static final List<Event> EVENTS = Collections.synchronizedList(new ArrayList<>());

    public static class Event {
        public final String name;
        public final Map<String, String> parameters;

        Event(String name, Map<String, String> parameters) {
            this.name = name;
            this.parameters = parameters;
        }
    }

    public static void onEvent(Context context, String eventId) {
        onEvent(context, eventId, null);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> parameters) {
        EVENTS.add(new Event(eventId, parameters));
        if (UMConfigure.isLogEnabled()) {
            Log.i(TAG, "event " + eventId + " " + parameters);
        }
    }

    public static List<Event> getEvents() {
        return EVENTS;
    }
}
