/*
 * Checks AdRequestClient against a LocalAdServer on the loopback, each call made as the client
 * makes it. One server runs for the whole class. Before each test the client is pointed at that
 * server through the TimeUtils.SERVER_SETTING system property, the recorded requests are cleared
 * and a new client is built. Calls that return a result are checked as soon as they return.
 * Callback-based calls are awaited through a CompletableFuture with a five-second limit, and what
 * the server received is read back with awaitRequest and, for encrypted bodies, with decrypted.
 */
package com.bytedance.sdk.openadsdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.sdk.component.utils.CryptoUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.core.dislike.model.DislikeDetail;
import com.bytedance.sdk.openadsdk.core.dislike.model.DislikeFeedback;
import com.bytedance.sdk.openadsdk.core.event.AdResult;
import com.bytedance.sdk.openadsdk.core.event.EventItem;
import com.bytedance.sdk.openadsdk.core.event.GzipEventItem;
import com.bytedance.sdk.openadsdk.core.model.AdBidResult;
import com.bytedance.sdk.openadsdk.core.model.AdContent;
import com.bytedance.sdk.openadsdk.core.util.TimeUtils;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import adserver.LocalAdServer;

/**
 * The ad SDK's network client against the ad server stand-in, each call as the SDK makes it.
 */
@RunWith(RobolectricTestRunner.class)
public class AdRequestClientTest {
    /**
     * Shared by all tests: it is started once in startServer and stopped once in stopServer, so
     * each test must clear its request list rather than expect a new server.
     */
    private static LocalAdServer server;
    private AdRequestClient client;

    @BeforeClass
    public static void startServer() throws IOException {
        // Port 0 lets the system pick a free port, and getUrl then gives the address that was
        // actually bound.
        server = new LocalAdServer(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        // Set again before every test because sendJsonReadsTheServerStatus and
        // fetchConfigGetsTheConfig point the property at an unreachable URL and leave it there.
        System.setProperty(TimeUtils.SERVER_SETTING, server.getUrl());
        // Requests left from earlier tests would throw off the size and index checks below, such
        // as get(0) and the counts of 2 and 4.
        server.getRequests().clear();
        client = new AdRequestClient(RuntimeEnvironment.getApplication());
    }

    /**
     * For calls that send on a background thread. It polls every 10 ms for at most 500 rounds
     * (about five seconds) until a request is recorded, then requires exactly one. Calling it
     * twice in a test returns the same first request both times.
     */
    private static LocalAdServer.Request awaitRequest() throws InterruptedException {
        for (int i = 0; i < 500 && server.getRequests().isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertEquals(1, server.getRequests().size());
        return server.getRequests().get(0);
    }

    /**
     * The encrypted JSON a request carried.
     */
    private static JSONObject decrypted(LocalAdServer.Request request) throws Exception {
        // The body is a JSON object whose message field holds the encrypted payload, and
        // CryptoUtils.decrypt turns that back into the JSON text the client built.
        String message = new JSONObject(new String(request.body, StandardCharsets.UTF_8)).getString("message");
        return new JSONObject(CryptoUtils.decrypt(message));
    }

    @Test
    public void requestUploadsPlainAndGzipEvents() throws Exception {
        // request sends before it returns, so the server's record can be read at once without
        // waiting.
        AdResult plain = client.request(Collections.singletonList(new EventItem(new JSONObject().put("event", "show"))));
        assertEquals(200, plain.code);
        assertEquals("/upload", server.getRequests().get(0).path);

        AdResult gzip = client.request(Collections.singletonList(new GzipEventItem(new JSONObject().put("event", "click"))));
        assertEquals(200, gzip.code);
        byte[] zipped = server.getRequests().get(1).body;
        // Unzipping the second body must give JSON, which shows that a GzipEventItem is sent
        // gzip-compressed.
        byte[] json = new GZIPInputStream(new ByteArrayInputStream(zipped)).readAllBytes();
        assertTrue(new JSONObject(new String(json, StandardCharsets.UTF_8)).has(""));

        // An empty list gives null and sends nothing, so the count stays at 2.
        assertNull(client.request(new ArrayList<>()));
        assertEquals(2, server.getRequests().size());

        // A list with one item of each kind produces two requests, taking the count from 2 to 4,
        // so plain and gzip items are sent separately.
        client.request(Arrays.asList(new EventItem(new JSONObject().put("event", "show")),
                new GzipEventItem(new JSONObject().put("event", "click"))));
        assertEquals(4, server.getRequests().size());
    }

    @Test
    public void loadAdWithoutSlotConfigAnswersOnlySuccess() throws Exception {
        CompletableFuture<Thread> loaded = new CompletableFuture<>();
        List<Integer> errors = Collections.synchronizedList(new ArrayList<>());
        // The callback records every error code and completes loaded with the thread that
        // delivered the success.
        client.loadAd(new AdSlot.Builder().setCodeId("reward").build(), null, 7, new AdLoadCallback() {
            @Override
            public void onError(int code, String message) {
                errors.add(code);
            }

            @Override
            public void onSuccess(AdContent content) {
                loaded.complete(Thread.currentThread());
            }
        });
        // Runs the tasks posted to the main looper, so a callback posted to the UI thread gets to
        // run.
        shadowOf(Looper.getMainLooper()).idle();
        // Waits up to five seconds for the success, then up to five more for the thread that
        // delivered it to end, so that an error reported after the success is in errors before the
        // check.
        loaded.get(5, TimeUnit.SECONDS).join(5000);
        assertEquals(Collections.emptyList(), errors);
    }

    @Test
    public void sendJsonReadsTheServerStatus() throws Exception {
        AdResult result = client.sendJson(new JSONObject().put("event", "show"));
        // The server answers with HTTP 200, which sendJson reports as success along with that
        // code.
        assertTrue(result.success);
        assertEquals(200, result.code);
        assertEquals("show", decrypted(server.getRequests().get(0)).getString("event"));

        // With nothing listening at the URL, the failed connection comes back as success false and
        // code 0 instead of an exception.
        System.setProperty(TimeUtils.SERVER_SETTING, unreachableUrl());
        AdResult down = client.sendJson(new JSONObject().put("event", "show"));
        assertFalse(down.success);
        assertEquals(0, down.code);
    }

    @Test
    public void fetchConfigGetsTheConfig() throws Exception {
        AdBidResult config = client.fetchConfig();
        // 20000 is the number in LocalAdServer.ANSWER, so fetchConfig hands back the parsed answer
        // body.
        assertEquals(20000, config.json.getInt(""));
        assertEquals("GET", awaitRequest().method);
        assertEquals("/config", awaitRequest().path);

        System.setProperty(TimeUtils.SERVER_SETTING, unreachableUrl());
        // With no server reachable, fetchConfig gives null.
        assertNull(client.fetchConfig());
    }

    @Test
    public void requestConfigAnswersWithTheServerCode() throws Exception {
        CompletableFuture<AdRequestClient.AdDataResult> answer = new CompletableFuture<>();
        // onError fails the future, so the get below rethrows with the code and message instead of
        // waiting out its timeout.
        client.requestConfig(new JSONObject().put("version", 1), new ConfigCallback() {
            @Override
            public void onError(int code, String message) {
                answer.completeExceptionally(new AssertionError(code + " " + message));
            }

            @Override
            public void onSuccess(AdRequestClient.AdDataResult result) {
                answer.complete(result);
            }
        });
        // The code is the number carried in the server's JSON answer, not the HTTP status.
        assertEquals(20000, answer.get(5, TimeUnit.SECONDS).code);
        assertEquals(1, decrypted(awaitRequest()).getInt("version"));
    }

    @Test
    public void buildAdRequestEncodesTheSlotRequest() throws Exception {
        // buildAdRequest only returns the encrypted request text: the request list is still empty
        // afterwards, so nothing is sent.
        String request = client.buildAdRequest(new AdSlot.Builder().setCodeId("reward").build());
        JSONObject root = new JSONObject(CryptoUtils.decrypt(request));
        assertEquals(AdConstants.SDK_VERSION, root.getJSONObject("").getString(""));
        assertTrue(server.getRequests().isEmpty());
    }

    @Test
    public void sendBidReportsTheServerCode() throws Exception {
        CompletableFuture<Long> code = new CompletableFuture<>();
        // The lambda receives the server's result code as a long; completing the future with it
        // lets the test wait across the background thread.
        client.sendBid("reward", "click", (received, resultCode, elapsedTime) -> code.complete(resultCode));
        assertEquals(20000L, (long) code.get(5, TimeUnit.SECONDS));
        JSONObject signed = decrypted(awaitRequest());
        assertEquals("click", signed.getString(""));
    }

    @Test
    public void reportDislikeSendsTheFeedback() throws Exception {
        List<FilterWord> filter = new ArrayList<>(Collections.singletonList(new FilterWord("1", "Seen it")));
        // reportDislike takes no callback, so the test waits on the server side for the request it
        // sends.
        client.reportDislike(new DislikeFeedback("extra", new DislikeDetail("too loud")), filter);
        assertTrue(decrypted(awaitRequest()).has(""));
    }

    @Test
    public void checkResultSendsOnlyARequestWithContent() throws Exception {
        // An empty JSON object makes checkResult return true without sending anything. One with
        // content makes it return false, and the object is sent as its plain JSON text, not
        // encrypted.
        assertTrue(client.checkResult(new JSONObject(), 7));
        assertTrue(server.getRequests().isEmpty());
        assertFalse(client.checkResult(new JSONObject().put("ad", "reward"), 7));
        assertEquals("{\"ad\":\"reward\"}", new String(awaitRequest().body, StandardCharsets.UTF_8));
    }

    /**
     * Starts a server on a free port and stops it at once, so the URL points at a loopback port
     * where nothing is listening.
     */
    private static String unreachableUrl() throws IOException {
        LocalAdServer down = new LocalAdServer(0);
        down.stop();
        return down.getUrl();
    }
}
