/*
 * Checks AdBridge's reward-video flow from start to finish. AppActivity is started under
 * Robolectric, which preloads a video from a LocalAdServer, and the tests read the calls the
 * script receives through ScriptLog along with AdBridge.isVideoReady. The server and its URL are
 * set once for the class, so each test sees the requests of earlier tests and counts from a
 * starting size. TTRewardVideoAdImpl.onScreen gives the video being shown, and its watchToEnd,
 * skip and failVideo decide how that video ends.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.core.TTRewardVideoAdImpl;
import com.bytedance.sdk.openadsdk.core.util.TimeUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.util.List;

import adserver.LocalAdServer;

@RunWith(RobolectricTestRunner.class)
public class AdBridgeTest {
    /**
     * The script calls AdBridge sends when a held video becomes ready or stops being ready.
     */
    private static final String READY = "onVideoReadyStateChanged(true)";
    private static final String NOT_READY = "onVideoReadyStateChanged(false)";
    private static LocalAdServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = new LocalAdServer(0);
        System.setProperty(TimeUtils.SERVER_SETTING, server.getUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Starting the activity begins the preload; the answer arrives on another thread, so the test
     * waits for the ready call.
     */
    private static void startAppAndAwaitVideo() {
        Robolectric.setupActivity(AppActivity.class);
        ScriptLog.awaitLine(READY);
    }

    @Test
    public void appStartPreloadsARewardVideo() {
        int requests = server.getRequests().size();
        startAppAndAwaitVideo();
        assertTrue(AdBridge.isVideoReady());
        // Exactly one new request is made, the one for the preload.
        assertEquals(requests + 1, server.getRequests().size());
    }

    @Test
    public void watchedVideoFinishesAndTheNextIsLoaded() {
        startAppAndAwaitVideo();
        AdBridge.showVideo();
        // Showing the held video gives it up, so the script is told it is not ready before the
        // video ends.
        ScriptLog.awaitLine(NOT_READY);
        TTRewardVideoAdImpl.onScreen().watchToEnd();
        assertFalse(AdBridge.isVideoReady());
        ScriptLog.awaitLine("onVideoFinish(true)");
        // After a finish the next video is loaded. Being ready again, with READY as the script's
        // last call, shows that nothing was sent after it.
        ScriptLog.await(AdBridge::isVideoReady);
        List<String> lines = ScriptLog.lines();
        assertEquals(READY, lines.get(lines.size() - 1));
    }

    @Test
    public void skippedVideoFinishesWithoutReward() {
        startAppAndAwaitVideo();
        AdBridge.showVideo();
        TTRewardVideoAdImpl.onScreen().skip();
        ScriptLog.awaitLine("onVideoFinish(false)");
        ScriptLog.await(AdBridge::isVideoReady);
        assertEquals(0, ScriptLog.count("onVideoFinish(true)"));
    }

    @Test
    public void failedVideoIsNoLongerReadyAndFinishesWithoutReward() {
        startAppAndAwaitVideo();
        AdBridge.showVideo();
        TTRewardVideoAdImpl.onScreen().failVideo();
        assertFalse(AdBridge.isVideoReady());
        ScriptLog.awaitLine("onVideoFinish(false)");
        // Two not-ready calls: one from showing the video and a second from its failure.
        assertEquals(2, ScriptLog.count(NOT_READY));
        ScriptLog.await(AdBridge::isVideoReady);
    }

    @Test
    public void withTheServerDownNoneIsHeldAndShowVideoLoadsThenShows() throws IOException {
        LocalAdServer down = new LocalAdServer(0);
        down.stop();
        System.setProperty(TimeUtils.SERVER_SETTING, down.getUrl());
        try {
            Robolectric.setupActivity(AppActivity.class);
            ScriptLog.awaitLine(NOT_READY);
        } finally {
            // Restored in finally so that later tests still reach the running server, even if the
            // wait above times out.
            System.setProperty(TimeUtils.SERVER_SETTING, server.getUrl());
        }
        assertFalse(AdBridge.isVideoReady());
        assertEquals(0, ScriptLog.count(READY));

        AdBridge.showVideo();
        // With nothing held, showVideo loads first: READY appears, then a second NOT_READY when
        // the loaded video is shown, as the index check confirms.
        ScriptLog.await(() -> ScriptLog.count(NOT_READY) == 2);
        assertTrue(ScriptLog.lines().indexOf(READY) < ScriptLog.lines().lastIndexOf(NOT_READY));
        TTRewardVideoAdImpl.onScreen().watchToEnd();
        ScriptLog.awaitLine("onVideoFinish(true)");
        ScriptLog.await(AdBridge::isVideoReady);
        assertEquals(1, ShadowLog.getLogsForTag("TTRewardVideoAd").size());
    }
}
