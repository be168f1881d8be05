/*
 * Forwards analytics setup and custom events from the game to the analytics SDK, and every call
 * posts its work to the UI thread. sendEvent takes the event name and a JSON object string of
 * parameters. An empty string sends the event with no parameters.
 */
package org.cocos2dx.javascript;

import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

public class AnalyticBridge {
    public static void initAnalytic() {
        final AppActivity context = (AppActivity) AppActivity.getContext();
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Full init with the same app key and channel as the preInit in ApplicationWrap.
                UMConfigure.init(context, "YOUR_UMENG_APP_KEY", "taptap", UMConfigure.DEVICE_TYPE_PHONE, null);
                UMConfigure.setLogEnabled(true);
            }
        });
    }

    public static void sendEvent(final String eventName, final String paramJson) {
        final AppActivity context = (AppActivity) AppActivity.getContext();
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // paramJson must not be null, because isEmpty is called on it directly.
                if (paramJson.isEmpty()) {
                    MobclickAgent.onEvent(context, eventName);
                } else {
                    // If parsing fails, the stack trace is printed and the event is still sent,
                    // only without parameters.
                    try {
                        JSONObject jo = JSONObject.parseObject(paramJson);
                        // The parsed JSON object is passed as the parameter map itself, with no
                        // copy made.
                        Map<String, String> parameters = (Map) jo;
                        MobclickAgent.onEvent(context, eventName, parameters);
                    } catch (Exception e) {
                        e.printStackTrace();
                        MobclickAgent.onEvent(context, eventName);
                    }
                }
            }
        });
    }
}
