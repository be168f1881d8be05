package org.cocos2dx.javascript;

import com.bytedance.sdk.openadsdk.core.util.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;

import adserver.LocalAdServer;

/**
 * The app's start, run by the README's start command (not a test): Robolectric is the host, the
 * manifest's ApplicationWrap then AppActivity come up with the ad server stand-in running, and each
 * line the script receives is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLaunch {

    @Test
    public void start() throws IOException {
        LocalAdServer server = new LocalAdServer(Integer.getInteger("adserver.port", 0));
        System.setProperty(TimeUtils.SERVER_SETTING, server.getUrl());
        System.out.println("ad server stand-in at " + server.getUrl());
        try {
            AppActivity activity = Robolectric.setupActivity(AppActivity.class);
            System.out.println("application " + RuntimeEnvironment.getApplication().getClass().getName()
                    + ", activity " + activity.getClass().getName() + " started");
            ScriptLog.await(AdBridge::isVideoReady);
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ApplicationWrap")) {
                System.out.println("log: " + item.msg);
            }
            for (String line : ScriptLog.lines()) {
                System.out.println("script <- " + line);
            }
            System.out.println("reward video ready: " + AdBridge.isVideoReady());
        } finally {
            server.stop();
        }
    }
}
