/*
 * Checks that AnalyticBridge sets up the analytics SDK and forwards events, by reading back what
 * UMConfigure and MobclickAgent recorded. Each test starts AppActivity first. Events are read from
 * the size taken before this test's sends, since the recorded list keeps the events of earlier
 * tests.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticBridgeTest {

    @Before
    public void startApp() {
        Robolectric.setupActivity(AppActivity.class);
    }

    @Test
    public void initAnalyticInitialisesWithKeyAndChannel() {
        AnalyticBridge.initAnalytic();
        assertTrue(UMConfigure.isInitialized());
        // The key, channel and device type the bridge passes at set-up.
        assertEquals("YOUR_UMENG_APP_KEY", UMConfigure.getAppKey());
        assertEquals("taptap", UMConfigure.getChannel());
        assertEquals(UMConfigure.DEVICE_TYPE_PHONE, UMConfigure.getDeviceType());
    }

    @Test
    public void eventsAreSentWithTheirParametersOrWithoutWhenThereAreNone() {
        AnalyticBridge.initAnalytic();
        int before = MobclickAgent.getEvents().size();
        // The parameters arrive as a JSON object string, whose fields become the event's parameter
        // map.
        AnalyticBridge.sendEvent("level_start", "{\"level\":\"3\",\"mode\":\"easy\"}");
        AnalyticBridge.sendEvent("open", "");
        // Both an empty string and text that isn't valid JSON still send the event, with null
        // parameters and no error.
        AnalyticBridge.sendEvent("broken", "{level:");

        List<MobclickAgent.Event> events = MobclickAgent.getEvents().subList(before, MobclickAgent.getEvents().size());
        assertEquals(3, events.size());
        assertEquals("level_start", events.get(0).name);
        assertEquals("3", events.get(0).parameters.get("level"));
        assertEquals("easy", events.get(0).parameters.get("mode"));
        assertEquals("open", events.get(1).name);
        assertNull(events.get(1).parameters);
        assertEquals("broken", events.get(2).name);
        assertNull(events.get(2).parameters);
    }
}
