/*
 * Builds and sends the SDK's network requests: ad loads, batched event uploads, configuration and
 * bid queries, result checks and dislike feedback. Each public method that sends something returns
 * early when NetworkGate disallows traffic, and all requests go through the shared client from
 * AdNetworkProvider. An ad load runs loadAd, then loadAdInternal, which either parses a bid
 * response carried in the slot or assembles buildRequestJson (app, device, user and slot sections)
 * and posts it. The reply is then unwrapped by decodeResponse and read by AdResponse.parse before
 * the callback is called. Event batches go through request, which splits items into plain and gzip
 * groups built by buildRequestBody and buildGzipBody and posts each group with sendRequest. The
 * instance keeps the last server time and time zone seen in an event batch and sends them in later
 * device sections.
 */
package com.bytedance.sdk.openadsdk.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.bykv.vk.component.ttvideo.mediakit.downloader.DownloaderStrings;
import com.bykv.vk.component.ttvideo.mediakit.medialoader.AVMDLDataLoader;
import com.bytedance.JProtect;
import com.bytedance.sdk.component.adnet.core.NetInitializer;
import com.bytedance.sdk.component.codec.text.PlatformStrings;
import com.bytedance.sdk.component.codec.text.RequestStrings;
import com.bytedance.sdk.component.http.NetResponse;
import com.bytedance.sdk.component.http.callback.NetCallback;
import com.bytedance.sdk.component.http.request.GetRequest;
import com.bytedance.sdk.component.http.request.NetCall;
import com.bytedance.sdk.component.http.request.PostRequest;
import com.bytedance.sdk.component.utils.AppListUtils;
import com.bytedance.sdk.component.utils.CryptoUtils;
import com.bytedance.sdk.component.utils.DigestUtils;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.component.video.common.text.VideoLabels;
import com.bytedance.sdk.component.video.common.text.VideoStrings;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdSlot;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.cache.ResponseCache;
import com.bytedance.sdk.openadsdk.codec.ByteEncoder;
import com.bytedance.sdk.openadsdk.core.block.SlotBlocker;
import com.bytedance.sdk.openadsdk.core.callback.SafeLoadCallback;
import com.bytedance.sdk.openadsdk.core.control.NetworkGate;
import com.bytedance.sdk.openadsdk.core.control.TaskScheduler;
import com.bytedance.sdk.openadsdk.core.device.DeviceIds;
import com.bytedance.sdk.openadsdk.core.dislike.model.DislikeDetail;
import com.bytedance.sdk.openadsdk.core.dislike.model.DislikeFeedback;
import com.bytedance.sdk.openadsdk.core.event.AdRecordKeys;
import com.bytedance.sdk.openadsdk.core.event.AdResult;
import com.bytedance.sdk.openadsdk.core.event.EventItem;
import com.bytedance.sdk.openadsdk.core.event.EventReporter;
import com.bytedance.sdk.openadsdk.core.event.GzipEventItem;
import com.bytedance.sdk.openadsdk.core.helper.format.LogTextFormatter;
import com.bytedance.sdk.openadsdk.core.helper.format.VidFormatter;
import com.bytedance.sdk.openadsdk.core.material.MaterialCache;
import com.bytedance.sdk.openadsdk.core.model.AdBidResult;
import com.bytedance.sdk.openadsdk.core.model.AdContent;
import com.bytedance.sdk.openadsdk.core.model.AdMaterial;
import com.bytedance.sdk.openadsdk.core.model.AdRequestKeys;
import com.bytedance.sdk.openadsdk.core.model.ConfigData;
import com.bytedance.sdk.openadsdk.core.model.ModelStrings;
import com.bytedance.sdk.openadsdk.core.model.SlotConfig;
import com.bytedance.sdk.openadsdk.core.model.TimingRecorder;
import com.bytedance.sdk.openadsdk.core.net.AdNetworkProvider;
import com.bytedance.sdk.openadsdk.core.privacy.PrivacyState;
import com.bytedance.sdk.openadsdk.core.stat.StatReporter;
import com.bytedance.sdk.openadsdk.core.stat.model.LoadStatEvent;
import com.bytedance.sdk.openadsdk.core.stat.model.StatEvent;
import com.bytedance.sdk.openadsdk.core.util.DeviceInfoUtils;
import com.bytedance.sdk.openadsdk.core.util.RequestUtils;
import com.bytedance.sdk.openadsdk.core.util.RomUtils;
import com.bytedance.sdk.openadsdk.core.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.core.util.SdkVersionUtils;
import com.bytedance.sdk.openadsdk.core.util.SlotTypeUtils;
import com.bytedance.sdk.openadsdk.core.util.SystemProps;
import com.bytedance.sdk.openadsdk.core.util.TimeUtils;
import com.bytedance.sdk.openadsdk.extra.RequestExtras;
import com.bytedance.sdk.openadsdk.preview.PreviewHelper;
import com.bytedance.sdk.openadsdk.stats.job.StatJob;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the handler for EventItem batches and single ad requests. The instance holds
 * per-device values computed once in the constructor and mutable server-time state that later
 * request bodies read, so one instance should be reused across requests rather than rebuilt each
 * time.
 */
public class AdRequestClient implements AdRequestHandler<EventItem> {
    /**
     * Receives prepare, network, server and parse durations from updateTiming after a successful
     * load whose call tags held a start time; while it is null, updateTiming does nothing. Set
     * through setTimingRecorder or directly, since the field is public.
     */
    public TimingRecorder timingRecorder;
    private final Context context;
    /**
     * Computed once by getNetworkType in the constructor and never refreshed, so buildDeviceInfo
     * reports the connection type seen at construction next to the live network name it also
     * sends.
     */
    private final String networkType;
    /**
     * Result of isRooted, taken once at construction and sent as 1 or 0 in buildDeviceInfo.
     */
    private final boolean rooted;
    /**
     * Updated by updateServerTime from the first event of each plain batch and sent by
     * buildDeviceInfo; a batch whose time fails to parse keeps the previous value, so it starts at
     * 0 until one parses.
     */
    private long lastServerTime;
    /**
     * Same update rule as lastServerTime: a zone that parses to 0 leaves the earlier value in
     * place.
     */
    private int lastTimeZone;
    /**
     * Static switch read by decodeResponse; while true the response's inner payload replaces the
     * outer object, while false the outer object is returned untouched.
     */
    private static boolean decodeEnabled = true;

    /**
     * The root check and network type are read here once; the constructor is package-private, so
     * instances are created from inside this package.
     */
    AdRequestClient(Context context) {
        this.context = context;
        this.rooted = isRooted();
        this.networkType = getNetworkType();
    }

    /**
     * Posts one upload body synchronously and turns the outcome into an AdResult. The body is then
     * mirrored through sendBody, so the mirror is attempted whether the main upload succeeded or
     * not. Any throwable, including JSON parse failure of the reply, yields a failed result with
     * code 509.
     */
    private AdResult sendRequest(byte[] data, Map<String, String> customHeaders, String contentType) {
        boolean serverError = true;
        try {
            PostRequest sendRequest = AdNetworkProvider.getInstance().getClient().newPost();
            sendRequest.setUrl(TimeUtils.getUploadUrl());
            // Caller headers go first; the fixed header added after setBody is applied last.
            if (customHeaders != null) {
                for (Map.Entry<String, String> entry : customHeaders.entrySet()) {
                    sendRequest.addHeader(entry.getKey(), entry.getValue());
                }
            }
            sendRequest.setBody(contentType, data);
            sendRequest.addHeader(AVMDLDataLoader.decode(""), TimeUtils.getHeaderValue());
            NetResponse response = sendRequest.execute();
            // Success needs all of: a response, an HTTP success, a non-empty body, and a status
            // field in that body that isSuccessStatus accepts; a body that is not JSON throws and
            // lands in the catch.
            boolean success = response != null && response.isSuccessful() && !TextUtils.isEmpty(response.getBody()) && isSuccessStatus(new JSONObject(response.getBody()));
            int code = response != null ? response.getCode() : 0;
            String message = AVMDLDataLoader.decode("");
            // serverError stays true only when HTTP code is 200 but the body check failed. For
            // example code 500 takes this branch with serverError false and the server's message;
            // code 200 with a rejected status takes the else branch with a fixed message and
            // serverError true.
            if (success || code != 200) {
                if (response != null && response.getMessage() != null) {
                    message = response.getMessage();
                }
                serverError = false;
            } else {
                message = AVMDLDataLoader.decode("");
            }
            // Runs after the main call has finished because the main call is synchronous; sendBody
            // itself returns at once and uploads in the background.
            sendBody(data, customHeaders, contentType);
            return new AdResult(success, code, message, serverError);
        } catch (Throwable ignored) {
            Logger.error(AVMDLDataLoader.decode(""), AVMDLDataLoader.decode(""), ignored);
            return new AdResult(false, 509, AVMDLDataLoader.decode(""), false);
        }
    }


    /**
     * Builds the single slot object placed in the request's slot array. Which keys appear depends
     * on adType and on whether a SlotConfig is given; any JSON error stops filling but still
     * returns the partly built object.
     */
    private JSONObject buildSlotJson(TTAdSlot slot, int adType, SlotConfig config) {
        JSONObject slotJson = new JSONObject();
        try {
            slotJson.put(RequestStrings.decode(""), slot.getCodeId());
            slotJson.put(RequestStrings.decode(""), slot.getPrimeRit());
            slotJson.put(RequestStrings.decode(""), slot.getAdloadSeq());
            slotJson.put(RequestStrings.decode(""), adType);
            slotJson.put(RequestStrings.decode(""), AdConfigManager.getInstance().getSlotParam());
            // The extra bundle is created when the slot carries an ad id, creative id or non-empty
            // ext, or preview mode is on; otherwise no such key is sent at all.
            if (!TextUtils.isEmpty(slot.getAdId()) || !TextUtils.isEmpty(slot.getCreativeId()) || !TextUtils.isEmpty(slot.getExt()) || PreviewHelper.isEnabled()) {
                JSONObject expBundle = new JSONObject();
                if (!TextUtils.isEmpty(slot.getAdId())) {
                    expBundle.put(RequestStrings.decode(""), slot.getAdId());
                }
                if (!TextUtils.isEmpty(slot.getCreativeId())) {
                    expBundle.put(RequestStrings.decode(""), slot.getCreativeId());
                }
                // Inside the bundle ext is added whenever non-null, so an empty ext string is sent
                // only when one of the other conditions opened the bundle.
                if (slot.getExt() != null) {
                    expBundle.put(RequestStrings.decode(""), slot.getExt());
                }
                // Preview parameters are added for the slot's code id even when preview mode did
                // not open the bundle.
                PreviewHelper.fillParams(expBundle, slot.getCodeId());
                slotJson.put(RequestStrings.decode(""), expBundle);
            }

            // Types 3 and 4 with a config send the same three scene values under two different
            // keys, one here and one in the block below.
            if ((adType == 3 || adType == 4) && config != null) {
                JSONObject interactionConfig = new JSONObject();
                interactionConfig.put(RequestStrings.decode(""), config.sceneType);
                interactionConfig.put(RequestStrings.decode(""), config.sceneValue);
                interactionConfig.put(RequestStrings.decode(""), config.sceneExtra);
                slotJson.put(RequestStrings.decode(""), interactionConfig);
            }
            if (config != null) {
                if (adType == 3 || adType == 4) {
                    JSONObject downloadConfig = new JSONObject();
                    downloadConfig.put(RequestStrings.decode(""), config.sceneType);
                    downloadConfig.put(RequestStrings.decode(""), config.sceneValue);
                    downloadConfig.put(RequestStrings.decode(""), config.sceneExtra);
                    slotJson.put(RequestStrings.decode(""), downloadConfig);
                }

                // Render type chooses which accepted size is sent: 1 uses the image size, 2 the
                // express view size; any other value sends no size.
                slotJson.put(RequestStrings.decode(""), config.renderType);
                if (config.renderType == 1) {
                    putSizeArray(slotJson, RequestStrings.decode(""), slot.getImgAcceptedWidth(), slot.getImgAcceptedHeight());
                } else if (config.renderType == 2) {
                    putSizeArray(slotJson, RequestStrings.decode(""), slot.getExpressViewAcceptedWidth(), slot.getExpressViewAcceptedHeight());
                }
            } else {
                // Without a config the request falls back to render type 1 and the image size.
                slotJson.put(RequestStrings.decode(""), 1);
                putSizeArray(slotJson, RequestStrings.decode(""), slot.getImgAcceptedWidth(), slot.getImgAcceptedHeight());
            }
            slotJson.put(RequestStrings.decode(""), AdSettings.getSettings().getSlotStrategy(slot.getCodeId()));
            slotJson.put(RequestStrings.decode(""), SlotTypeUtils.toServerType(adType));
            slotJson.put(RequestStrings.decode(""), slot.isSupportDeepLink());
            slotJson.put(RequestStrings.decode(""), slot.isSupportRenderConrol() ? 1 : 0);
            // The flag is sent only as true; when none of the conditions hold the key is absent
            // rather than false.
            if (slot.getNativeAdType() > 0 || adType == 9 || adType == 5) {
                slotJson.put(RequestStrings.decode(""), true);
            }
            if (config != null && config.slotExtra != null) {
                slotJson.put(RequestStrings.decode(""), config.slotExtra);
            }
            // Types 7 and 8 are forced to one ad unless the config carries extraInfo, which
            // restores the slot's count. Example: slot count 3 and type 7 gives 1 without
            // extraInfo, 3 with it; type 2 gives 3 either way.
            int adCount = slot.getAdCount();
            if (adType == 7 || adType == 8) {
                adCount = 1;
            }
            if (config != null && config.extraInfo != null) {
                adCount = slot.getAdCount();
            }
            slotJson.put(RequestStrings.decode(""), adCount);
        } catch (Exception ignored) {
        }
        return slotJson;
    }

    /**
     * Assembles the full ad request: marks for types 7 and 8, experiment versions, app, device and
     * user sections, network info, the slot array, extra info, a timestamp and a digest. With
     * unencrypted true it returns the plain object with a version field; otherwise it returns
     * CryptoUtils' encrypted wrapper plus two fields. An exception anywhere returns the empty
     * object made at the top.
     */
    @JProtect
    @Keep
    private JSONObject buildRequestJson(TTAdSlot slot, SlotConfig config, int adType, boolean unencrypted) {
        JSONObject result = new JSONObject();
        try {
            JSONObject requestJson = new JSONObject();
            // The config's request tag wins when present; the same version string also feeds the
            // digest below.
            String version = config != null && !TextUtils.isEmpty(config.requestTag) ? config.requestTag : TimeUtils.getDefaultTag();
            // Type 7 may carry the first mark and mark data; type 8 only the second mark, and only
            // when it is positive.
            if (adType == 7) {
                if (config != null && config.firstMark > 0) {
                    requestJson.put(AdRequestKeys.decode(""), config.firstMark);
                }
                if (config != null && !TextUtils.isEmpty(config.markData)) {
                    requestJson.put(AdRequestKeys.decode(""), config.markData);
                }
            } else if (adType == 8 && config != null && config.secondMark > 0) {
                requestJson.put(AdRequestKeys.decode(""), config.secondMark);
            }

            // Experiment versions sit in their own try so a failure there drops only this block
            // and the rest of the request is still built; the block is sent only when both vid
            // values are non-null.
            try {
                String nativeVid = AdSettings.getSettings().getNativeVid();
                String externalVid = AdSettings.getSettings().getExternalVid();
                String expVers = AdConfigManager.getInstance().getExperimentVersions();
                if(null != nativeVid && null != externalVid) {
                    JSONObject expVer = new JSONObject();
                    expVer.put(AdRequestKeys.decode(""), nativeVid);
                    if (slot != null) {
                        String dynamicVid = VidFormatter.format(slot.getExternalABVid());
                        expVer.put(AdRequestKeys.decode(""), dynamicVid);
                        Logger.warn(AdRequestKeys.decode(""), AdRequestKeys.decode(""), dynamicVid);
                    }
                    expVer.put(AdRequestKeys.decode(""), externalVid);
                    expVer.put(AdRequestKeys.decode(""), expVers);
                    requestJson.put(AdRequestKeys.decode(""), expVer);
                }
            } catch (Throwable ignored) {
            }

            requestJson.put(VideoStrings.decode(""), version);
            requestJson.put(VideoStrings.decode(""), AdConstants.SDK_VERSION);
            requestJson.put(VideoStrings.decode(""), VideoStrings.decode(""));
            requestJson.put(VideoStrings.decode(""), AdConstants.getSdkType());
            requestJson.put(VideoStrings.decode(""), VideoStrings.decode(""));
            requestJson.put(VideoStrings.decode(""), ConfigHolder.getInstance().getConfigValue());
            requestJson.put(VideoStrings.decode(""), buildAppInfo());
            JSONObject deviceInfo = DeviceInfoUtils.getDeviceJson(context);
            if (deviceInfo != null) {
                // One device field is removed unless settings say to keep it or PrivacyState
                // reports it as granted.
                if (!AdSettings.getSettings().keepDeviceField() && !PrivacyState.isGranted()) {
                    deviceInfo.remove(AdRequestKeys.decode(""));
                }
                if (slot != null && slot.getOrientation() > 0) {
                    deviceInfo.put(AdRequestKeys.decode(""), slot.getOrientation());
                }
                // Server time is added only once ServerTime holds a positive value, so early
                // requests omit it.
                if (ServerTime.getTime() > 0) {
                    deviceInfo.put(AdRequestKeys.decode(""), String.valueOf(ServerTime.getTime()));
                }
                deviceInfo.put(AdRequestKeys.decode(""), DeviceInfoUtils.getAddress(context, 0));
                deviceInfo.put(AdRequestKeys.decode(""), DeviceInfoUtils.getAddress(context, 1));
            }
            requestJson.put(VideoStrings.decode(""), deviceInfo);
            requestJson.put(VideoStrings.decode(""), buildDeviceJson(slot));
            requestJson.put(VideoStrings.decode(""), TimeUtils.getHeaderValue());
            requestJson.put(VideoStrings.decode(""), VideoStrings.decode(""));
            requestJson.put(VideoStrings.decode(""), getNetworkInfo());
            // The server expects an array, but this client always sends exactly one slot.
            JSONArray slotArray = new JSONArray();
            slotArray.put(buildSlotJson(slot, adType, config));
            requestJson.put(VideoStrings.decode(""), slotArray);
            putExtraInfo(requestJson, config);
            // Seconds, not milliseconds; the same value is sent and used in the digest so the
            // server can recompute it.
            long timestamp = System.currentTimeMillis() / 1000L;
            requestJson.put(AdRequestKeys.decode(""), timestamp);
            // Digest input is seconds, code id and version joined with no separator, e.g. 100,
            // "x", "v" gives "100xv"; a null code id or version digests the empty string. A null
            // slot throws here and the method returns the empty result.
            String key = slot.getCodeId() == null || version == null ? "" : String.valueOf(timestamp).concat(slot.getCodeId()).concat(version);
            requestJson.put(AdRequestKeys.decode(""), DigestUtils.digest(key));
            if (unencrypted) {
                requestJson.put(AdRequestKeys.decode(""), AdConstants.SDK_VERSION);
                return requestJson;
            }
            // Encryption happens last so every field above, including the digest, is inside the
            // encrypted payload.
            result = CryptoUtils.encrypt(requestJson);
            result.put(AdRequestKeys.decode(""), AdConstants.SDK_VERSION);
            result.put(AdRequestKeys.decode(""), AdRequestKeys.decode(""));
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * Builds the signed body for sendBid: the code id is encrypted into a binding id, joined with
     * the current second and the click key between fixed separators, and the uppercase digest of
     * that string is sent with the three inputs so the server can check them.
     */
    private JSONObject buildSignedJson(String codeId, String clickKey) {
        JSONObject json = new JSONObject();
        try {
            String bindingId = CryptoUtils.encrypt(codeId);
            // Seconds are cast to int; the same value goes into the digest string and the body, so
            // both must stay in step.
            int timeSec = (int) (System.currentTimeMillis() / 1000L);
            String key = ModelStrings.decode("") + bindingId + ModelStrings.decode("") + timeSec + ModelStrings.decode("") + clickKey;
            String hash = DigestUtils.digest(key).toUpperCase();
            json.put(ModelStrings.decode(""), bindingId);
            json.put(ModelStrings.decode(""), timeSec);
            json.put(ModelStrings.decode(""), hash);
            json.put(ModelStrings.decode(""), clickKey);
        } catch (Exception ignored) {
        }
        return json;
    }

    /**
     * Copies the four load durations into timingRecorder; loadAdInternal calls it only after a
     * successful parse with a known start time.
     */
    private void updateTiming(long prepareTime, long serverCost, long networkTime, long parseTime) {
        if (timingRecorder == null) {
            return;
        }
        timingRecorder.setPrepareTime(prepareTime);
        timingRecorder.setNetworkTime(networkTime);
        timingRecorder.setServerCost(serverCost);
        timingRecorder.setParseTime(parseTime);
    }

    /**
     * Queues a load statistic for failed or empty interstitial-like loads; only types 3 and 4 are
     * reported, and nothing is queued while network traffic is disallowed.
     */
    private void reportStat(long duration, String codeId, int adType, AdResponse response, int errorCode, String errorMsg) {
        if (!NetworkGate.isAllowed()) {
            return;
        }
        if (adType != 4 && adType != 3) {
            return;
        }
        // The event is built lazily inside the StatJob, so the response and message are read when
        // StatReporter runs the job, not at call time.
        StatReporter.getInstance().submit(new StatJob() {
            @Override
            public StatEvent build() throws Exception {
                // An empty message falls back to the text ErrorMessages holds for the code.
                String message = TextUtils.isEmpty(errorMsg) ? ErrorMessages.getMessage(errorCode) : errorMsg;
                LoadStatEvent event = new LoadStatEvent().setAdType(adType).setErrorCode(errorCode).setErrorMessage(message);
                try {
                    AdMaterial material = null;
                    String extra = "";
                    String rit = "";
                    // Only the first material is used; its extra JSON may supply a request id, and
                    // parse errors there are ignored so the rest of the event is still filled.
                    if (response != null && response.content != null && response.content.getMaterials() != null && response.content.getMaterials().size() > 0) {
                        material = response.content.getMaterials().get(0);
                        extra = material.getExtra();
                        if (!TextUtils.isEmpty(extra)) {
                            try {
                                rit = new JSONObject(extra).getString(PlatformStrings.Decoder.decode(""));
                            } catch (Throwable ignored) {
                            }
                        }
                    }
                    // The id from the material's extra wins; when it is empty the content's own
                    // request id is used, and with no content the empty id stays.
                    event.setRequestId(TextUtils.isEmpty(rit) && response != null && response.content != null ? response.content.getRequestId() : rit)
                            .setIdentifier(material != null ? material.getIdentifier() : "")
                            .setExtra(extra)
                            .setCodeId(codeId)
                            .setDuration(duration)
                            .setServerCost(response != null ? response.code : 0L);
                } catch (Throwable e) {
                    Logger.error(PlatformStrings.Decoder.decode(""), PlatformStrings.Decoder.decode(""), e);
                }
                return event;
            }
        });
    }

    /**
     * Both notify helpers report the generic code -1 with its stored message; they are used when a
     * reply parsed but held no usable content.
     */
    private void notifyLoadError(AdLoadCallback callback) {
        int code = -1;
        callback.onError(code, ErrorMessages.getMessage(code));
    }

    private void notifyConfigError(ConfigCallback callback) {
        int code = -1;
        callback.onError(code, ErrorMessages.getMessage(code));
    }

    /**
     * Reads the server time string from an event and keeps the earlier time or zone when parsing
     * returns 0. Example: earlier zone 8, new string parses to zone 0, so lastTimeZone stays 8.
     */
    private void updateServerTime(EventItem item) {
        if (item != null) {
            String serverTimeStr = item.toJson().optString(DownloaderStrings.decode(""), "");
            long serverTime = TimeUtils.parseTime(serverTimeStr);
            int timeZone = TimeUtils.parseZone(serverTimeStr);
            lastServerTime = serverTime == 0L ? lastServerTime : serverTime;
            lastTimeZone = timeZone == 0 ? lastTimeZone : timeZone;
        }
    }

    /**
     * Sends load timing only when settings enable it. Example: config start 1000, request 1200,
     * received 1500, parsed 1550 gives a preparation of 200, network of 300, parse of 50 and total
     * duration 550 passed to EventReporter.
     */
    private void reportLoadStats(SlotConfig config, long requestTime, long receivedTime, AdResponse response, long parsedTime, AdMaterial material, String adTypeName) {
        if (!AdSettings.getSettings().isLoadStatsEnabled()) {
            return;
        }
        JSONObject statsLog = new JSONObject();
        long duration = 0;
        try {
            // Without a config start time the preparation value is omitted and the total duration
            // stays 0.
            if (config != null && config.startTime > 0) {
                statsLog.put(RequestStrings.decode(""), requestTime - config.startTime);
                duration = parsedTime - config.startTime;
            }
            statsLog.put(VideoLabels.decode(""), receivedTime - requestTime);
            // response is dereferenced directly, so a null response throws and the report is
            // dropped by the catch.
            statsLog.put(VideoLabels.decode(""), response.code);
            statsLog.put(RequestStrings.decode(""), parsedTime - receivedTime);
            EventReporter.reportAdEvent(material, adTypeName, RequestStrings.decode(""), duration, statsLog);
        } catch (Exception ignored) {
        }
    }

    /**
     * Puts the config's extraInfo into the top-level request object, not the slot; nothing is
     * written when either is null.
     */
    private void putExtraInfo(JSONObject json, SlotConfig config) {
        if (config == null || config.extraInfo == null) {
            return;
        }
        try {
            json.put(AdRecordKeys.decode(""), config.extraInfo);
        } catch (Exception ignored) {
        }
    }

    /**
     * Float sizes are truncated to int, so 320.7 by 0 sends 320 by 0; unlike the int overload a
     * zero height is accepted, only width must be positive.
     */
    private void putSizeArray(JSONObject json, String key, float width, float height) {
        if (width > 0.0F && height >= 0.0F) {
            JSONObject size = new JSONObject();
            JSONArray array = new JSONArray();
            try {
                size.put(DownloaderStrings.decode(""), (int) width);
                size.put(DownloaderStrings.decode(""), (int) height);
                array.put(size);
                json.put(key, array);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Integer sizes need both dimensions positive; otherwise the key is left out.
     */
    private void putSizeArray(JSONObject json, String key, int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        JSONObject size = new JSONObject();
        JSONArray sizeArray = new JSONArray();
        try {
            size.put(DownloaderStrings.decode(""), width);
            size.put(DownloaderStrings.decode(""), height);
            sizeArray.put(size);
            json.put(key, sizeArray);
        } catch (Exception ignored) {
        }
    }

    /**
     * Skips null and empty values so those keys are absent instead of sent empty.
     */
    private void putIfNotEmpty(JSONObject target, String key, String value) throws JSONException {
        if (!TextUtils.isEmpty(value)) {
            target.put(key, value);
        }
    }

    /**
     * A global block refuses every slot without reporting; a per-slot block also reports the
     * blocked slot with the current time when SlotBlocker names one.
     */
    private boolean isBlocked(String codeId) {
        if (SlotBlocker.isAllBlocked()) {
            return true;
        }
        if (SlotBlocker.isBlocked(codeId)) {
            String rit = SlotBlocker.getBlockedSlot();
            if (!TextUtils.isEmpty(rit)) {
                EventReporter.reportBlocked(rit, System.currentTimeMillis());
            }
            return true;
        }
        return false;
    }

    /**
     * Returns the first filter's name only when its id equals one fixed id; any other case,
     * including an empty or null list, returns null.
     */
    private String getFirstFilterName(List<FilterWord> filters) {
        return filters != null && !filters.isEmpty() && filters.get(0).getId().equals(AdMaterial.Strings.decode("")) ? filters.get(0).getName() : null;
    }

    /**
     * Header map for the gzip upload; buildHeaderMap serves the plain upload.
     */
    private Map<String, String> buildHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put(AdMaterial.Strings.decode(""), AdMaterial.Strings.decode(""));
        return headers;
    }

    /**
     * User section of the ad request: the manager's user value, extra user info from RequestExtras
     * and the merged user data from buildUserExtra, with empty strings skipped.
     */
    @JProtect
    @Keep
    private JSONObject buildDeviceJson(TTAdSlot slot) {
        JSONObject deviceJson = new JSONObject();
        try {
            putIfNotEmpty(deviceJson, RequestStrings.decode(""), AdConfigManager.getInstance().getUserValue());
            RequestExtras.appendUserInfo(context, deviceJson);
            putIfNotEmpty(deviceJson, RequestStrings.decode(""), buildUserExtra(slot));
        } catch (Exception ignored) {
        }
        return deviceJson;
    }

    /**
     * Builds the dislike body with one site entry. It changes its inputs: a null feedback tag is
     * set to a fixed value, and when the first filter matches getFirstFilterName the caller's
     * filter list is cleared so the id array goes out empty.
     */
    @JProtect
    @Keep
    private JSONObject buildDislikeJson(@NonNull DislikeFeedback feedback, List<FilterWord> filter) {
        JSONObject result = new JSONObject();
        try {
            JSONObject site = new JSONObject();
            site.put(AdRequestKeys.decode(""), AdRequestKeys.decode(""));
            site.put(ModelStrings.decode(""), System.currentTimeMillis());
            site.put(ModelStrings.decode(""), AdConstants.SDK_VERSION);
            RequestExtras.appendDislikeInfo(context, site);
            if (feedback != null) {
                site.put(ModelStrings.decode(""), feedback.getExtra());
                if (feedback.getTag() == null) {
                    feedback.setTag(ModelStrings.decode(""));
                }
                site.put(ModelStrings.decode(""), feedback.getTag());
            }
            String firstFilterName = getFirstFilterName(filter);
            if (firstFilterName != null) {
                // The matched filter's name is sent here; when there is no match the key is still
                // written with a null value.
                site.put(ModelStrings.decode(""), firstFilterName);
                filter.clear();
            } else {
                site.put(ModelStrings.decode(""), null);
            }
            site.put(ModelStrings.decode(""), filterIds(filter));
            JSONArray slots = new JSONArray();
            slots.put(site);
            result.put(ModelStrings.decode(""), slots);
            // The detail is written into site after site was put into the array; org.json arrays
            // hold the object itself, so the content still ends up in the result.
            DislikeDetail detail = feedback.getDetail();
            if (detail != null) {
                site.put(ModelStrings.decode(""), detail.getContent());
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * Mirrors an upload body to a second URL when the manager enables it; null or empty data is
     * never mirrored. The call is queued and its outcome is only logged, so it never changes the
     * caller's result.
     */
    private void sendBody(byte[] data, Map<String, String> headerMaps, String contentType) {
        if (data == null) {
            return;
        }
        if (data.length == 0) {
            return;
        }
        if (!AdConfigManager.getInstance().isMirrorUploadEnabled()) {
            return;
        }
        PostRequest sendRequest = AdNetworkProvider.getInstance().getClient().newPost();
        sendRequest.setUrl(TimeUtils.getMirrorUploadUrl());
        if (headerMaps != null) {
            for (Map.Entry<String, String> entry : headerMaps.entrySet()) {
                sendRequest.addHeader(entry.getKey(), entry.getValue());
            }
        }
        sendRequest.setBody(contentType, data);
        sendRequest.addHeader(AdRequestKeys.decode(""), TimeUtils.getHeaderValue());
        sendRequest.enqueue(new NetCallback() {
            @Override
            public void onResponse(NetCall call, NetResponse response) {
                if (response != null && response.isSuccessful()) {
                    Logger.debug(VideoStrings.decode(""), VideoStrings.decode(""), response.getBody());
                } else {
                    Logger.error(VideoStrings.decode(""), VideoStrings.decode(""));
                }
            }

            @Override
            public void onFailure(NetCall call, IOException e) {
                Logger.debug(VideoStrings.decode(""), VideoStrings.decode(""), e.getMessage());
            }
        });
    }

    /**
     * Serialises JSON with the decoded charset; null input or an unsupported charset both give an
     * empty array, which sendBody then skips.
     */
    public static byte[] toBytes(JSONObject json) {
        byte[] result;
        try {
            if (json == null) {
                result = new byte[0];
            } else {
                result = json.toString().getBytes(PlatformStrings.Decoder.decode(""));
            }
            return result;
        } catch (UnsupportedEncodingException ignored) {
        }
        return new byte[0];
    }

    /**
     * Adds the manager's global user data to the merged user array, skipping keys already present.
     * Example: user array with keys a and b and global map {a:1, c:2} gives a, b and c:2. Parsing
     * failure returns the merged string unchanged.
     */
    private String buildUserExtra(TTAdSlot slot) {
        String userData = mergeUserData(slot);
        Map<String, Object> globalData = AdConfigManager.getInstance().getGlobalUserData();
        if (globalData == null || globalData.isEmpty()) {
            return userData;
        }

        try {
            JSONArray result = TextUtils.isEmpty(userData) ? new JSONArray() : new JSONArray(userData);
            for (int i = 0; i < result.length(); i++) {
                JSONObject item = result.optJSONObject(i);
                String key = item != null ? item.optString(RequestStrings.decode("")) : "";
                // Keys already sent are removed from the map returned by getGlobalUserData before
                // the append loop, so that map is changed by this call.
                if (!TextUtils.isEmpty(key) && globalData.containsKey(key)) {
                    globalData.remove(key);
                }
            }

            for (Map.Entry<String, Object> entry : globalData.entrySet()) {
                // Entries with an empty key are not sent.
                if (!TextUtils.isEmpty(entry.getKey())) {
                    JSONObject extension = new JSONObject();
                    extension.put(RequestStrings.decode(""), entry.getKey());
                    extension.put(RequestStrings.decode(""), entry.getValue());
                    result.put(extension);
                }
            }

            return result.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return userData;
    }

    /**
     * Always returns an array, empty for a null or empty list, so the dislike body always carries
     * the key.
     */
    private JSONArray filterIds(List<FilterWord> filterWordList) {
        if (filterWordList == null || filterWordList.isEmpty()) {
            return new JSONArray();
        }
        JSONArray id = new JSONArray();
        for (FilterWord obj : filterWordList) {
            id.put(obj.getId());
        }
        return id;
    }

    /**
     * App section: id, name, SDK version fields, extra app info from RequestExtras, the manager's
     * app data and the RequestExtras app extra; a JSON error stops filling and returns what was
     * built.
     */
    private JSONObject buildAppInfo() {
        JSONObject app = new JSONObject();
        try {
            app.put(RequestStrings.decode(""), AdConfigManager.getInstance().getAppId());
            app.put(RequestStrings.decode(""), AdConfigManager.getInstance().getAppName());
            putSdkInfo(app);
            RequestExtras.appendAppInfo(app);
            app.put(RequestStrings.decode(""), AdConfigManager.getInstance().getAppData());
            app.put(RequestStrings.decode(""), RequestExtras.getAppExtra());
        } catch (Exception ignored) {
        }
        return app;
    }

    /**
     * Null and {} both count as empty.
     */
    private boolean isNotEmpty(JSONObject json) {
        return json != null && json.length() > 0;
    }

    private String getNetworkInfo() {
        return DeviceInfoUtils.getConnectionInfo(true);
    }

    /**
     * Merges slot-level and manager-level user data, both JSON arrays of objects keyed by one
     * field. Slot entries win: a global entry is appended only when its key is not already in the
     * slot array. Null slot gives "", and either side empty returns the other unchanged.
     */
    private String mergeUserData(TTAdSlot slot) {
        if (slot == null) {
            return "";
        }
        String userData = AdConfigManager.getInstance().getUserData();
        String slotUserData = slot.getUserData();
        if (TextUtils.isEmpty(userData)) {
            return slotUserData;
        }
        if (TextUtils.isEmpty(slotUserData)) {
            return userData;
        }
        HashSet<String> keySet = new HashSet<>();
        String result = slotUserData;
        JSONArray slotDataArray;
        // If the slot data is not a valid array the global string is returned as is.
        try {
            slotDataArray = new JSONArray(slotUserData);
            int size = slotDataArray.length();
            for (int i = 0; i < size; i++) {
                JSONObject obj = slotDataArray.getJSONObject(i);
                if (obj != null) {
                    String key = obj.optString(DownloaderStrings.decode(""), null);
                    // A missing key is stored as null, so a global entry also missing the key is
                    // treated as a duplicate and skipped.
                    keySet.add(key);
                }
            }
        } catch (Throwable e) {
            return userData;
        }

        // If the global data fails to parse, result still holds the original slot string.
        try {
            JSONArray globalDataArray = new JSONArray(userData);
            int size = globalDataArray.length();
            for (int i = 0; i < size; i++) {
                JSONObject obj = globalDataArray.getJSONObject(i);
                if (obj != null) {
                    String key = obj.optString(DownloaderStrings.decode(""), null);
                    if (!keySet.contains(key)) {
                        slotDataArray.put(obj);
                    }
                }
            }
            result = slotDataArray.toString();
        } catch (Throwable ignored) {
        }
        return result;
    }

    /**
     * The second header is added only for a non-empty body, so an empty or null body is sent with
     * one header.
     */
    @NonNull
    private Map<String, String> buildHeaderMap(JSONObject body) {
        Map<String, String> headers = new HashMap<>();
        headers.put(AdMaterial.Strings.decode(""), AdMaterial.Strings.decode(""));
        if (isNotEmpty(body)) {
            headers.put(AdMaterial.Strings.decode(""), AdMaterial.Strings.decode(""));
        }
        return headers;
    }

    /**
     * Builds the plain event batch: device info, each event's JSON and the send time. Returns null
     * for an empty list, and falls back to the unencrypted body when encryption yields null or {}.
     */
    private JSONObject buildRequestBody(List<EventItem> requests) {
        if (requests == null || requests.isEmpty()) {
            return null;
        }

        JSONObject requestBody = new JSONObject();
        try {
            EventItem firstRequest = requests.get(0);
            // Server time is taken from the first event before buildDeviceInfo runs, so that batch
            // already carries the new values.
            updateServerTime(firstRequest);
            requestBody.put(VideoLabels.decode(""), buildDeviceInfo());
            JSONArray requestData = new JSONArray();
            for (EventItem request : requests) {
                requestData.put(request.toJson());
            }
            requestBody.put(VideoLabels.decode(""), requestData);
            requestBody.put(VideoLabels.decode(""), System.currentTimeMillis());
        } catch (JSONException ignored) {
        }
        JSONObject result = CryptoUtils.encrypt(requestBody);
        if (!isNotEmpty(result)) {
            result = requestBody;
        }
        // The debug log prints the body before encryption.
        if (Logger.isDebugEnabled()) {
            Logger.debug(VideoLabels.decode(""), VideoLabels.decode("") + requestBody.toString());
        }
        return result;
    }

    /**
     * Device section of the plain event batch: ids, versions, carrier, root flag, time zone,
     * network, screen, density, ROM version, CPU, memory, battery, power state, server time and
     * marks from SystemProps. A JSON error leaves the fields written so far.
     */
    @JProtect
    @SuppressLint("HardwareIds")
    @Keep
    private JSONObject buildDeviceInfo() {
        JSONObject deviceInfo = new JSONObject();
        try {
            deviceInfo.put(DownloaderStrings.decode(""), TimeUtils.getHeaderValue());
            RequestExtras.appendDeviceInfo(context, deviceInfo);
            deviceInfo.put(AdMaterial.Strings.decode(""), DeviceUtils.getDeviceId(context));
            deviceInfo.put(AdMaterial.Strings.decode(""), SdkVersionUtils.getVersion());
            deviceInfo.put(AdMaterial.Strings.decode(""), AdConstants.SDK_VERSION);
            deviceInfo.put(AdMaterial.Strings.decode(""), AdMaterial.Strings.decode(""));
            deviceInfo.put(AdMaterial.Strings.decode(""), AdConstants.getSdkType());
            deviceInfo.put(AdMaterial.Strings.decode(""), getSimOperator(context));
            deviceInfo.put(AdMaterial.Strings.decode(""), rooted ? 1 : 0);
            // Hours from getTimezoneOffset, clamped to -12..12.
            deviceInfo.put(AdMaterial.Strings.decode(""), getTimezoneOffset());
            deviceInfo.put(AdMaterial.Strings.decode(""), NetworkUtils.getNetworkName(context));
            deviceInfo.put(AdMaterial.Strings.decode(""), AdMaterial.Strings.decode(""));
            deviceInfo.put(AdMaterial.Strings.decode(""), Build.VERSION.RELEASE);
            deviceInfo.put(AdMaterial.Strings.decode(""), Build.VERSION.SDK_INT);
            deviceInfo.put(AdMaterial.Strings.decode(""), networkType);
            deviceInfo.put(AdMaterial.Strings.decode(""), Build.MODEL);
            deviceInfo.put(AdMaterial.Strings.decode(""), Build.BRAND);
            deviceInfo.put(AdMaterial.Strings.decode(""), Build.MANUFACTURER);
            deviceInfo.put(AdMaterial.Strings.decode(""), Locale.getDefault().getLanguage());
            deviceInfo.put(AdMaterial.Strings.decode(""),
                    ScreenUtils.getScreenWidth(context) + AdMaterial.Strings.decode("") + ScreenUtils.getScreenHeight(context));
            deviceInfo.put(AdMaterial.Strings.decode(""), densityFolder(ScreenUtils.getDensityDpi(context)));
            deviceInfo.put(AdMaterial.Strings.decode(""), ScreenUtils.getDensityDpi(context));
            deviceInfo.put(AdMaterial.Strings.decode(""), DeviceUtils.getInstallId(context));
            deviceInfo.put(AdMaterial.Strings.decode(""), AdMaterial.Strings.decode(""));
            deviceInfo.put(AdMaterial.Strings.decode(""), getBuildVersion());
            deviceInfo.put(AdMaterial.Strings.decode(""), Build.CPU_ABI);
            deviceInfo.put(AdMaterial.Strings.decode(""), DeviceUtils.getHardwareInfo(context));
            deviceInfo.put(AdMaterial.Strings.decode(""), lastTimeZone);
            deviceInfo.put(AdMaterial.Strings.decode(""), lastServerTime);
            deviceInfo.put(AdMaterial.Strings.decode(""), DeviceInfoUtils.getMemoryInfo());
            float rate = DeviceInfoUtils.getBatteryLevel();
            // Battery is rounded up to one decimal: 0.43 gives ceil(4.3) = 5, so 0.5 is sent.
            deviceInfo.put(AdMaterial.Strings.decode(""), Math.ceil(rate * 10) / 10.0);

            Context settingContext = AdSettings.getContext();
            // Power saving is sent inverted: 0 when on, 1 when off.
            deviceInfo.put(AdMaterial.Strings.decode(""), DeviceInfoUtils.isPowerSaving() ? 0 : 1);
            // The device token is added only when AdSettings has a context.
            if (settingContext != null) {
                deviceInfo.put(AdMaterial.Strings.decode(""), DeviceIds.getDeviceToken(settingContext));
            }
            if (ServerTime.getTime() > 0) {
                deviceInfo.put(AdMaterial.Strings.decode(""), String.valueOf(ServerTime.getTime()));
            }
            deviceInfo.put(AdMaterial.Strings.decode(""), SystemProps.getBootMark());
            deviceInfo.put(AdMaterial.Strings.decode(""), SystemProps.getUpdateMark());
        } catch (Exception ignored) {
        }
        return deviceInfo;
    }

    /**
     * Case-insensitive compare of one status field with a fixed value; null JSON or a missing
     * field counts as failure.
     */
    private boolean isSuccessStatus(JSONObject json) {
        if (json != null) {
            try {
                return json.optString(AdMaterial.Strings.decode("")).equalsIgnoreCase(AdMaterial.Strings.decode(""));
            } catch (Throwable ignored) {
            }
        }
        return false;
    }

    /**
     * Builds the gzip event batch: base device info, the events, a fixed marker and the send time,
     * compressed and then passed through ByteEncoder. Returns null for an empty list.
     */
    private byte[] buildGzipBody(List<EventItem> requests) {
        if (requests == null || requests.isEmpty()) {
            return null;
        }
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put(AdRequestKeys.decode(""), buildBaseInfo());
            JSONArray requestData = new JSONArray();
            for (EventItem request : requests) {
                requestData.put(request.toJson());
            }
            requestBody.put(AdRequestKeys.decode(""), requestData);
            requestBody.put(AdRequestKeys.decode(""), AdRequestKeys.decode(""));
            requestBody.put(AdRequestKeys.decode(""), System.currentTimeMillis());
        } catch (JSONException ignored) {
        }
        // The buffer starts at 8192 bytes and grows as needed.
        ByteArrayOutputStream output = new ByteArrayOutputStream(8192);
        GZIPOutputStream gzip = null;
        try {
            gzip = new GZIPOutputStream(output);
            // getBytes without a charset uses the platform default, unlike toBytes, which names
            // one.
            gzip.write(requestBody.toString().getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing finishes the gzip stream and writes its trailer; reading the buffer before
            // this would give a truncated archive.
            if (gzip != null) {
                try {
                    gzip.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        byte[] raw = output.toByteArray();
        // The encoded bytes are what sendRequest uploads; if compression failed the buffer may be
        // partial or empty and is still encoded and returned.
        return ByteEncoder.encode(raw, raw.length);
    }

    /**
     * SDK version name, code and build from TimeUtils, shared by buildAppInfo.
     */
    private void putSdkInfo(JSONObject jsonObject) {
        try {
            jsonObject.put(AdMaterial.Strings.decode(""), TimeUtils.getSdkVersion());
            jsonObject.put(AdMaterial.Strings.decode(""), TimeUtils.getSdkVersionCode());
            jsonObject.put(AdMaterial.Strings.decode(""), TimeUtils.getSdkBuild());
        } catch (Exception ignored) {
        }
    }

    /**
     * True when either of two fixed paths exists; any exception, such as a denied file check,
     * gives false.
     */
    private static boolean isRooted() {
        try {
            File file = new File(PlatformStrings.Decoder.decode(""));
            if (file.exists()) {
                return true;
            }
            File su = new File(PlatformStrings.Decoder.decode(""));
            return su.exists();
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Builds a ROM description: a fixed tag for the primary or secondary ROM, otherwise the ROM
     * version with an optional prefix and a separator, always followed by
     * Build.VERSION.INCREMENTAL. An error returns whatever was appended so far.
     */
    private static String getBuildVersion() {
        StringBuilder sb = new StringBuilder();
        try {
            if (RomUtils.isPrimaryRom()) {
                sb.append(RequestStrings.decode(""));
            } else if (RomUtils.isSecondaryRom()) {
                sb.append(RequestStrings.decode(""));
            } else {
                String inner = RomUtils.getRomVersion();
                if (RomUtils.isKnownVersion(inner)) {
                    sb.append(RequestStrings.decode(""));
                }
                if (!TextUtils.isEmpty(inner)) {
                    sb.append(inner);
                    sb.append(RequestStrings.decode(""));
                }
            }
            sb.append(Build.VERSION.INCREMENTAL);
        } catch (Throwable ignored) {
        }
        return sb.toString();
    }

    /**
     * Unwraps the server envelope: the data field is decrypted when the type field is 3, then
     * parsed as JSON to replace the envelope. Example: type 3 with decryptable data gives the
     * inner object; type 1 with a plain JSON string also gives the inner object; unparsable data
     * keeps the envelope.
     */
    private JSONObject decodeResponse(JSONObject response) {
        if (response == null) {
            return response;
        }
        JSONObject decoded = response;
        try {
            if (decodeEnabled) {
                int type = response.optInt(AVMDLDataLoader.decode(""), -1);
                String data = response.optString(AVMDLDataLoader.decode(""));
                if (type == 3) {
                    data = CryptoUtils.decrypt(data);
                }
                if (!TextUtils.isEmpty(data)) {
                    try {
                        decoded = new JSONObject(data);
                    } catch (Throwable ignored) {
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // decodeEnabled is read again here, so when it is false the outer object is returned even
        // if decoding had run.
        return decodeEnabled ? decoded : response;
    }

    /**
     * Raw offset in whole hours, truncated: +5:30 gives 19800000 / 3600000 = 5, and -3:30 gives
     * -3. The clamp keeps results in -12..12, so +13 is sent as 12.
     */
    private static int getTimezoneOffset() {
        TimeZone tz = TimeZone.getDefault();
        int offset = tz.getRawOffset() / 3600000;
        if (offset < -12) {
            offset = -12;
        }
        if (offset > 12) {
            offset = 12;
        }
        return offset;
    }

    /**
     * Wi-Fi is checked before mobile data; if neither matches a third fixed value is returned.
     */
    private String getNetworkType() {
        if (DeviceInfoUtils.isWifi(context)) {
            return AVMDLDataLoader.decode("");
        }
        if (DeviceInfoUtils.isMobileData(context)) {
            return AVMDLDataLoader.decode("");
        }
        return AVMDLDataLoader.decode("");
    }

    /**
     * Six standard density values each pick their own name; any other dpi falls to the default
     * branch.
     */
    private static String densityFolder(int densityDpi) {
        String name = "";
        switch (densityDpi) {
            case 120:
                name = "";
                break;
            case 160:
                name = "";
                break;
            case 240:
                name = "";
                break;
            case 320:
                name = "";
                break;
            case 480:
                name = "";
                break;
            case 640:
                name = "";
                break;
            default:
                break;
        }
        return AVMDLDataLoader.decode(name);
    }

    /**
     * Returns "" when the custom controller forbids phone-state use, when the telephony service is
     * missing, or on any error; otherwise the SIM operator code.
     */
    private static String getSimOperator(Context context) {
        TTCustomController controller = AdConfigManager.getInstance().getCustomController();
        if (controller != null && !controller.isCanUsePhoneState()) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(PlatformStrings.Decoder.decode(""));
            return tm != null ? tm.getSimOperator() : "";
        } catch (Throwable ignored) {
        }
        return "";
    }

    /**
     * Base device info for the gzip batch, overlapping buildDeviceInfo but adding locale country,
     * time-zone id, device ids and the Android id.
     */
    @SuppressLint("HardwareIds")
    private JSONObject buildBaseInfo() {
        JSONObject result = new JSONObject();
        try {
            result.put(AdMaterial.Strings.decode(""), DeviceUtils.getInstallId(context));
            result.put(AdMaterial.Strings.decode(""), AdConstants.SDK_VERSION);
            result.put(AdMaterial.Strings.decode(""), AdMaterial.Strings.decode(""));
            result.put(AdMaterial.Strings.decode(""), Build.VERSION.RELEASE);
            result.put(AdMaterial.Strings.decode(""), Build.MODEL);
            result.put(AdMaterial.Strings.decode(""),
                    ScreenUtils.getScreenWidth(context) + DownloaderStrings.decode("") + ScreenUtils.getScreenHeight(context));
            result.put(DownloaderStrings.decode(""), Locale.getDefault().getLanguage());
            result.put(DownloaderStrings.decode(""), getTimezoneOffset());
            result.put(DownloaderStrings.decode(""), NetworkUtils.getNetworkName(context));
            result.put(DownloaderStrings.decode(""), DeviceUtils.getDeviceId(context));
            result.put(DownloaderStrings.decode(""), DownloaderStrings.decode(""));
            result.put(DownloaderStrings.decode(""), DeviceIds.getPrimaryId());
            result.put(DownloaderStrings.decode(""), DeviceIds.getSecondaryId());
            result.put(DownloaderStrings.decode(""), TimeUtils.getSdkVersion());
            result.put(DownloaderStrings.decode(""), Locale.getDefault().getCountry());
            result.put(DownloaderStrings.decode(""), Calendar.getInstance().getTimeZone().getID());
            // The offset here is in seconds and includes daylight time, e.g. +5:30 gives 19800,
            // while getTimezoneOffset above gives whole raw hours.
            result.put(DownloaderStrings.decode(""), Calendar.getInstance().getTimeZone()
                    .getOffset(System.currentTimeMillis()) / 1000);
            result.put(DownloaderStrings.decode(""), getBuildVersion());
            result.put(DownloaderStrings.decode(""), Build.MANUFACTURER);
            // The manufacturer is written under an extra key only when AppListUtils finds matches
            // for a fixed query.
            ArrayList<String> arrayList =
                    AppListUtils.query(context, DownloaderStrings.decode(""));
            if (arrayList != null && !arrayList.isEmpty()) {
                result.put(DownloaderStrings.decode(""), Build.MANUFACTURER);
            }
            result.put(DownloaderStrings.decode(""),
                    densityFolder(ScreenUtils.getDensityDpi(context)));
            result.put(DownloaderStrings.decode(""), Build.VERSION.SDK_INT);
            result.put(DownloaderStrings.decode(""), ScreenUtils.getDensityDpi(context));
            result.put(DownloaderStrings.decode(""), Build.BRAND);
            result.put(DownloaderStrings.decode(""), DeviceUtils.getHardwareInfo(context));
            result.put(DownloaderStrings.decode(""), TimeUtils.getSdkVersionCode());
            result.put(DownloaderStrings.decode(""), DeviceUtils.getAndroidId(context));
            result.put(DownloaderStrings.decode(""), Build.CPU_ABI);
            result.put(DownloaderStrings.decode(""), SdkVersionUtils.getVersion());
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * Uploads one batch of events on a worker thread. Returns null when traffic is disallowed or
     * the list is empty; otherwise returns the combined result of the plain and gzip uploads, or a
     * 509 failure on any throwable.
     */
    @WorkerThread
    @Override
    public AdResult request(List<EventItem> payloads) {
        try {
            if (!NetworkGate.isAllowed()) {
                return null;
            }
            if (payloads == null || payloads.isEmpty()) {
                return null;
            }
            List<EventItem> plainEvents = new ArrayList<>();
            List<EventItem> gzipEvents = new ArrayList<>();
            // GzipEventItem entries go to the compressed upload, all others to the plain one.
            for (EventItem payload : payloads) {
                if (payload instanceof GzipEventItem) {
                    gzipEvents.add(payload);
                } else {
                    plainEvents.add(payload);
                }
            }
            AdResult result = null;
            // The plain group is sent first; its result is kept when it failed, even if the gzip
            // upload then succeeds.
            if (!plainEvents.isEmpty()) {
                JSONObject body = buildRequestBody(plainEvents);
                result = sendRequest(toBytes(body), buildHeaderMap(body), PlatformStrings.Decoder.decode(""));
            }
            if (!gzipEvents.isEmpty()) {
                byte[] body = buildGzipBody(gzipEvents);
                AdResult gzipResult = sendRequest(body, buildHeaders(), PlatformStrings.Decoder.decode(""));
                // The batch succeeds only when both uploads did.
                if (result == null || result.success) {
                    result = gzipResult;
                }
            }
            return result;
        } catch (Throwable t) {
            Logger.error(PlatformStrings.Decoder.decode(""), PlatformStrings.Decoder.decode(""), t);
            return new AdResult(false, 509, PlatformStrings.Decoder.decode(""), false);
        }
    }

    /**
     * Encrypts one JSON object and posts it synchronously. Status 20000 in the reply means success
     * and 60005 marks a server error. Null or empty input returns null without sending.
     */
    @Override
    public AdResult sendJson(JSONObject request) {
        if (!NetworkGate.isAllowed()) {
            return null;
        }
        if (request == null || request.length() <= 0) {
            return null;
        }
        JSONObject json = CryptoUtils.encrypt(request);
        PostRequest sendRequest = AdNetworkProvider.getInstance().getClient().newPost();
        sendRequest.setUrl(TimeUtils.buildUrl(VideoLabels.decode("")));
        sendRequest.setTextBody(json.toString());
        sendRequest.addHeader(VideoLabels.decode(""), TimeUtils.getHeaderValue());
        NetResponse response = sendRequest.execute();
        boolean success = false;
        boolean serverError = false;
        String message = VideoLabels.decode("");
        if (response != null) {
            boolean parsed = true;
            try {
                if (response.isSuccessful() && !TextUtils.isEmpty(response.getBody())) {
                    JSONObject responseJson = new JSONObject(response.getBody());
                    int statusCode = responseJson.optInt(VideoLabels.decode(""), -1);
                    message = responseJson.optString(VideoLabels.decode(""), "");
                    success = statusCode == 20000;
                    serverError = statusCode == 60005;
                }
            } catch (Throwable ignored) {
                serverError = false;
                parsed = false;
            }
            int code = 0;
            if (parsed) {
                try {
                    code = response.getCode();
                    // On HTTP failure the HTTP message replaces any status message.
                    message = response.isSuccessful() ? message : response.getMessage();
                } catch (Throwable ignored2) {
                }
            }
            return new AdResult(success, code, message, serverError);
        }
        // A null response gives a failed result with code 0 and no server-error flag.
        return new AdResult(false, 0, message, false);
    }

    /**
     * Fetches configuration synchronously with a GET; returns null when traffic is disallowed, on
     * HTTP failure or when the body cannot be parsed.
     */
    @Override
    public AdBidResult fetchConfig() {
        if (!NetworkGate.isAllowed()) {
            return null;
        }
        // Network setup is ensured before the client is used.
        NetInitializer.ensureInit();
        String configUrl = AdSettings.getSettings().getConfigUrl();
        GetRequest configRequest = AdNetworkProvider.getInstance().getClient().newGet();
        configRequest.setUrl(RequestUtils.buildUrl(configUrl));
        NetResponse response = configRequest.execute();
        AdBidResult bidResult = null;
        if (response != null) {
            try {
                if (response.isSuccessful()) {
                    bidResult = AdBidResult.fromJson(response.getBody());
                }
            } catch (Exception ignored) {
            }
        }
        return bidResult;
    }

    /**
     * Shortcut with fullSize false and no forced type.
     */
    @Override
    public String buildAdRequest(TTAdSlot slot) {
        return buildAdRequest(slot, false, -1);
    }

    /**
     * Builds an encrypted request string without sending it. The plain request body and a header
     * go into one root object, which is serialised, encrypted and prefixed. Example: slot type 0,
     * fullSize true, force 2 sets native type 2, render type 2 and adType 2.
     */
    @Override
    public String buildAdRequest(TTAdSlot slot, boolean fullSize, int force) {
        JSONObject root = new JSONObject();
        SlotConfig config = new SlotConfig();
        // Types 7 and 8 set their marks to 1 and type 3 records the start time, the same fields
        // buildRequestJson and the stats code read.
        if (7 == slot.getAdType()) {
            config.firstMark = 1;
        } else if (8 == slot.getAdType()) {
            config.secondMark = 1;
        } else if (3 == slot.getAdType()) {
            config.startTime = System.currentTimeMillis();
        }
        if (AdSettings.getSettings().isExpressSlot(slot.getCodeId())) {
            config.renderType = 2;
        }
        if (fullSize) {
            config.renderType = 2;
            // Only forced values 1 and 2 change the slot's native type, and only in full-size
            // mode; this changes the caller's slot.
            if (force == 1 || force == 2) {
                slot.setNativeAdType(force);
            }
        }
        if (5 == slot.getNativeAdType() ||
                1 == slot.getNativeAdType() ||
                2 == slot.getNativeAdType()) {
            config.renderType = 2;
        }
        // The slot's own type wins; a positive force is used only when the slot has none,
        // otherwise 0.
        int adType = 0;
        if (slot.getAdType() > 0) {
            adType = slot.getAdType();
        } else if (force > 0) {
            adType = force;
        }
        // Built unencrypted because the whole root is encrypted below.
        JSONObject body = buildRequestJson(slot, config, adType, true);
        JSONObject header = new JSONObject();
        try {
            header.putOpt(AdRequestKeys.decode(""), TimeUtils.getHeaderValue());
            root.putOpt(AdRequestKeys.decode(""), header);
            root.putOpt(AdRequestKeys.decode(""), body);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String originKey = root.toString();
        String requestKey = CryptoUtils.encrypt(originKey);
        Logger.debug(AdRequestKeys.decode(""), AdRequestKeys.decode("") + requestKey);
        return AdRequestKeys.decode("") + requestKey;
    }

    /**
     * Entry point for ad loads. The callback is wrapped in SafeLoadCallback before any use.
     */
    @Override
    @JProtect
    @Keep
    public void loadAd(final TTAdSlot slot, final SlotConfig slotConfig, final int adType, AdLoadCallback callback) {
        AdLoadCallback wrappedCallback = new SafeLoadCallback(callback);
        // Off the main looper the load runs on the caller's thread; on the main looper it is
        // posted to the MainThreadHelper handler instead of running inline.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            loadAdInternal(slot, slotConfig, adType, wrappedCallback);
        } else {
            MainThreadHelper.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    loadAdInternal(slot, slotConfig, adType, wrappedCallback);
                }
            });
        }
    }

    /**
     * Sends dislike feedback as fire-and-forget: the body is encrypted and queued, and both
     * callbacks are empty, so failures are not reported. Note that buildDislikeJson may clear the
     * caller's filter list.
     */
    @Override
    public void reportDislike(@NonNull DislikeFeedback feedback, List<FilterWord> filter) {
        if (!NetworkGate.isAllowed()) {
            return;
        }
        JSONObject json = buildDislikeJson(feedback, filter);
        if (json == null) {
            return;
        }
        PostRequest sendRequest = AdNetworkProvider.getInstance().getClient().newPost();
        sendRequest.setUrl(TimeUtils.buildUrl(AdRequestKeys.decode("")));
        sendRequest.setTextBody(CryptoUtils.encrypt(json).toString());
        sendRequest.enqueue(new NetCallback() {
            @Override
            public void onResponse(NetCall call, NetResponse response) {
            }

            @Override
            public void onFailure(NetCall call, IOException e) {
            }
        });
    }

    /**
     * Setting null turns timing updates off.
     */
    public void setTimingRecorder(TimingRecorder timing) {
        this.timingRecorder = timing;
    }

    /**
     * Sends a signed bid check and reports through the callback. When traffic is disallowed the
     * callback gets (false, -1, 0); a null key or callback returns with no callback at all.
     */
    @Override
    public void sendBid(String originKey, String requestKey, final BidCallback callback) {
        if (!NetworkGate.isAllowed()) {
            if (callback != null) {
                callback.onResult(false, -1, 0);
            }
            return;
        }
        if (originKey == null || requestKey == null || callback == null) {
            return;
        }
        // originKey is signed as the code id and requestKey as the click key.
        JSONObject originJson = buildSignedJson(originKey, requestKey);
        PostRequest sendRequest = AdNetworkProvider.getInstance().getClient().newPost();
        sendRequest.setUrl(TimeUtils.buildUrl(ModelStrings.decode("")));
        sendRequest.setJsonBody(CryptoUtils.encrypt(originJson));
        sendRequest.enqueue(new NetCallback() {
            @Override
            public void onResponse(NetCall call, NetResponse response) {
                // A null response produces no callback.
                if (response != null) {
                    boolean success = response.isSuccessful();
                    long code = -1;
                    if (success) {
                        long elapsedTime = 0;
                        boolean received = false;
                        // An empty body or a JSON error leaves received false, code -1 and elapsed
                        // time 0.
                        if (response.getBody() != null) {
                            try {
                                ConfigResult res = ConfigResult.parse(new JSONObject(response.getBody()));
                                code = res.code;
                                elapsedTime = response.getElapsedTime();
                                received = res.enabled;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        callback.onResult(received, code, elapsedTime);
                    } else {
                        // HTTP failure reports the HTTP code, or -1 when that code is 0.
                        code = response.getCode() != 0 ? response.getCode() : code;
                        callback.onResult(false, code, response.getElapsedTime());
                    }
                }
            }

            @Override
            public void onFailure(NetCall call, IOException e) {
                callback.onResult(false, 0, 0);
            }
        });
    }

    /**
     * Posts an encrypted configuration request and parses the reply. Disallowed traffic reports
     * error 1000; a null request or callback returns silently.
     */
    @Override
    public void requestConfig(JSONObject configRequest, final ConfigCallback callback) {
        if (!NetworkGate.isAllowed()) {
            if (callback != null) {
                callback.onError(1000, AdRequestKeys.decode(""));
            }
            return;
        }
        if (configRequest == null || callback == null) {
            return;
        }
        JSONObject requestBody = CryptoUtils.encrypt(configRequest);
        PostRequest sendRequest = AdNetworkProvider.getInstance().getClient().newPost();
        sendRequest.setUrl(TimeUtils.buildUrl(AVMDLDataLoader.decode("")));
        sendRequest.setTextBody(requestBody.toString());
        sendRequest.enqueue(new NetCallback() {
            @Override
            public void onResponse(NetCall call, NetResponse response) {
                if (response == null) {
                    notifyConfigError(callback);
                    return;
                }
                if (response.isSuccessful() && !TextUtils.isEmpty(response.getBody())) {
                    try {
                        JSONObject resultJson = new JSONObject(response.getBody());
                        int type = resultJson.optInt(RequestStrings.decode(""), -1);
                        String data = resultJson.optString(RequestStrings.decode(""));
                        String secrecy = null;
                        // Only type 3 is decrypted; when decryption gives nothing or invalid JSON
                        // the outer object is parsed instead.
                        if (type == 3) {
                            secrecy = CryptoUtils.decrypt(data);
                        }
                        if (!TextUtils.isEmpty(secrecy)) {
                            try {
                                resultJson = new JSONObject(secrecy);
                            } catch (Throwable ignored) {
                            }
                        }
                        AdDataResult result = AdDataResult.parse(resultJson);
                        // Any server code other than 20000 is passed to the callback with its
                        // stored message.
                        if (result.code != 20000) {
                            callback.onError(result.code, ErrorMessages.getMessage(result.code));
                            return;
                        }

                        // AdDataResult.parse always creates a ConfigData, so the check only guards
                        // against other producers.
                        if (result.data == null) {
                            notifyConfigError(callback);
                            return;
                        }

                        callback.onSuccess(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        notifyConfigError(callback);
                    }
                } else {
                    // Without an HTTP message the stored text for -2 is used; code is the HTTP
                    // code even when the body was merely empty.
                    String errorMessage = ErrorMessages.getMessage(-2);
                    int code = response.getCode();
                    if (!response.isSuccessful() && !TextUtils.isEmpty(response.getMessage())) {
                        errorMessage = response.getMessage();
                    }
                    callback.onError(code, errorMessage);
                }
            }

            @Override
            public void onFailure(NetCall call, IOException e) {
                // Transport errors use -2 with the exception's message.
                callback.onError(-2, e.getMessage());
            }
        });
    }

    /**
     * Posts a request synchronously and returns whether the reply's status matches a fixed value.
     * Disallowed traffic gives false; null or empty input gives true without sending.
     */
    @Override
    public boolean checkResult(JSONObject request, int adType) {
        if (!NetworkGate.isAllowed()) {
            return false;
        }
        if (request == null || request.length() <= 0) {
            return true;
        }
        PostRequest sendRequest = AdNetworkProvider.getInstance().getClient().newPost();
        sendRequest.setUrl(RequestUtils.buildUrl(DownloaderStrings.decode("")));
        sendRequest.setTextBody(request.toString());
        NetResponse response = sendRequest.execute();
        if (response != null) {
            try {
                if (response.isSuccessful() && !TextUtils.isEmpty(response.getBody())) {
                    JSONObject responseJson = new JSONObject(response.getBody());
                    // A missing status falls back to a fixed default, so the outcome depends on
                    // that default when the field is absent.
                    String status = responseJson.optString(DownloaderStrings.decode(""), AdMaterial.Strings.decode(""));
                    return AdMaterial.Strings.decode("").equals(status);
                }
            } catch (Throwable ignored) {
            }
        }
        return false;
    }

    /**
     * Performs the load. Order of checks: traffic gate (error 1000), null callback (silent), slot
     * block (-8), then either the local bid response or a network request. Any throwable reaches
     * the callback as 4000.
     */
    public void loadAdInternal(TTAdSlot slot, SlotConfig slotConfig, int adType, AdLoadCallback callback) {
        try {
            if (!NetworkGate.isAllowed()) {
                if (callback != null) {
                    callback.onError(1000, AdRecordKeys.decode(""));
                }
                return;
            }
            if (callback == null) {
                return;
            }
            if (isBlocked(slot.getCodeId())) {
                callback.onError(-8, ErrorMessages.getMessage(-8));
                return;
            }
            // A slot carrying a bid response is parsed locally with no request sent, and no stats
            // are reported on this path.
            if (!TextUtils.isEmpty(slot.getBidAdm())) {
                Logger.info(AdRecordKeys.decode(""), AdRecordKeys.decode(""), LogTextFormatter.format(slot.getBidAdm()));
                try {
                    JSONObject json = decodeResponse(new JSONObject(slot.getBidAdm()));
                    if (json == null) {
                        notifyLoadError(callback);
                        return;
                    }
                    AdResponse response = AdResponse.parse(json, slot, slotConfig);
                    // The response message is stored by DeviceUtils before the code is checked, so
                    // even failed loads update it.
                    DeviceUtils.saveServerValue(context, response.message);
                    // Sub-code 20000 means success; other codes reach the callback with the log id
                    // as message.
                    if (response.subCode != 20000) {
                        callback.onError(response.subCode, response.logId);
                        return;
                    }
                    if (response.content == null) {
                        notifyLoadError(callback);
                        return;
                    }
                    // The raw JSON is kept on the content so later consumers can read the original
                    // reply.
                    response.content.setRawJson(json.toString());
                    callback.onSuccess(response.content);
                } catch (Throwable t) {
                    Logger.error(AdRecordKeys.decode(""), AdRecordKeys.decode(""), t);
                    notifyLoadError(callback);
                }
                return;
            }
            // Preview setup changes the slot before its JSON is built.
            PreviewHelper.prepareSlot(slot);
            JSONObject body = buildRequestJson(slot, slotConfig, adType, false);
            if (body == null) {
                callback.onError(-9, ErrorMessages.getMessage(-9));
                return;
            }
            String url = TimeUtils.buildAdUrl(AdRecordKeys.decode(""), true);
            PostRequest sendRequest = AdNetworkProvider.getInstance().getClient().newPost();
            sendRequest.setUrl(url);
            sendRequest.setJsonBody(body);
            // The start time rides on the call's tags so the callbacks can compute elapsed time
            // without extra state.
            Map<String, Object> tags = new HashMap<>();
            tags.put(AdRecordKeys.decode(""), System.currentTimeMillis());
            sendRequest.setTags(tags);
            sendRequest.addHeader(AdRecordKeys.decode(""), TimeUtils.getHeaderValue());
            // Sign headers are computed from the final URL and body string, so both must not
            // change after this line.
            Map<String, String> signHeaders = RequestExtras.buildSignHeaders(url, body.toString());
            RequestUtils.processHeaders(signHeaders);
            if (signHeaders != null && signHeaders.size() > 0) {
                for (Map.Entry<String, String> entry : signHeaders.entrySet()) {
                    sendRequest.addHeader(entry.getKey(), entry.getValue());
                }
            }
            sendRequest.enqueue(new NetCallback() {
                @Override
                public void onFailure(NetCall call, IOException e) {
                    // A missing tag value throws here, before the callback is reached.
                    long startTime = (Long) call.getTags().get(ModelStrings.decode(""));
                    long currentTimeMillis = System.currentTimeMillis();
                    if (e != null) {
                        callback.onError(601, e.getMessage());
                    }
                    Logger.debug(ModelStrings.decode(""), ModelStrings.decode(""), 601);
                    reportStat(currentTimeMillis - startTime, slot.getCodeId(), adType, null, 601, e.getMessage());
                }

                @Override
                public void onResponse(NetCall call, NetResponse response) {
                    if (response != null) {
                        if (response.isSuccessful()) {
                            // A missing or bad start time only disables the timing reports; the
                            // load itself still proceeds.
                            boolean hasStartTime = false;
                            long startTime;
                            try {
                                startTime = (Long) call.getTags().get(AdRequestKeys.decode(""));
                                hasStartTime = true;
                            } catch (Throwable ignored) {
                                startTime = 0L;
                            }
                            try {
                                long receivedTime = System.currentTimeMillis();
                                JSONObject rawJson = new JSONObject(response.getBody());
                                JSONObject json = decodeResponse(rawJson);
                                if (json != null) {
                                    AdResponse adResponse = AdResponse.parse(json, slot, slotConfig);
                                    DeviceUtils.saveServerValue(context, adResponse.message);
                                    // On success with no content the callback gets -1 and the stat
                                    // carries a fixed message.
                                    if (adResponse.subCode == 20000) {
                                        if (adResponse.content == null) {
                                            notifyLoadError(callback);
                                            reportStat(response.getElapsedTime(), slot.getCodeId(), adType, adResponse, -1,
                                                    AdRequestKeys.decode(""));
                                            return;
                                        }
                                        adResponse.content.setRawJson(json.toString());
                                        long parsedTime = System.currentTimeMillis();
                                        // The callback runs before materials are cached and stats
                                        // recorded, so listeners may see the content before
                                        // MaterialCache holds it.
                                        callback.onSuccess(adResponse.content);
                                        Map<String, AdMaterial> materials = AdContent.toMaterialMap(adResponse.content);
                                        if (materials != null) {
                                            MaterialCache.getInstance().putAll(materials);
                                        }
                                        // Load stats and timing use the first material and only
                                        // when the start time was read from the tags.
                                        if (hasStartTime && adResponse.content.getMaterials() != null && !adResponse.content.getMaterials().isEmpty()) {
                                            AdMaterial material = adResponse.content.getMaterials().get(0);
                                            String typeName = TimeUtils.getAdTypeName(adType);
                                            reportLoadStats(slotConfig, startTime, receivedTime, adResponse,
                                                    parsedTime, material, typeName);
                                            // Preparation is request start minus config start;
                                            // with no config it is the raw start time.
                                            updateTiming(startTime - (slotConfig != null ? slotConfig.startTime : 0L), adResponse.code,
                                                    receivedTime - startTime,
                                                    parsedTime - receivedTime);
                                        }
                                        // The decoded reply is cached after a successful load
                                        // only.
                                        ResponseCache.getInstance().save(json);
                                        return;
                                    }
                                    // For failures the stat carries the response id as its
                                    // message.
                                    callback.onError(adResponse.subCode, adResponse.logId);
                                    reportStat(response.getElapsedTime(), slot.getCodeId(), adType, adResponse, adResponse.subCode,
                                            String.valueOf(adResponse.id));
                                    return;
                                }
                                notifyLoadError(callback);
                                reportStat(response.getElapsedTime(), slot.getCodeId(), adType, null, -1,
                                        AdMaterial.Strings.decode(""));
                            } catch (Throwable t) {
                                Logger.error(AdMaterial.Strings.decode(""), AdMaterial.Strings.decode(""), t);
                                notifyLoadError(callback);
                                reportStat(response.getElapsedTime(), slot.getCodeId(), adType, null, -1,
                                        AdMaterial.Strings.decode(""));
                            }
                        } else {
                            // HTTP failures report the HTTP code and message to both callback and
                            // stats.
                            int code = response.getCode();
                            String message = response.getMessage();
                            callback.onError(code, message);
                            reportStat(response.getElapsedTime(), slot.getCodeId(), adType, null, code, message);
                        }
                    }
                }
            });
            // Runs after the request is queued, not when it completes.
            RequestMonitor.getInstance().onRequestSent();
            // Ten seconds later the scheduler is started and RequestExtras refreshed, once per
            // load.
            MainThreadHelper.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    TaskScheduler.getInstance(null).start();
                    RequestExtras.refresh();
                }
            }, 10000L);
        } catch (Throwable t) {
            if (callback != null) {
                callback.onError(4000, t.getMessage());
                Logger.warn(AdRecordKeys.decode(""), AdRecordKeys.decode(""), t.getMessage());
            }
        }
    }

    /**
     * Parsed ad reply: HTTP-like code, sub-code (20000 means success), message, log id, source,
     * id, fetch and cache times, and the ad content, which may be null.
     */
    public static class AdResponse {
        final int id;
        final int code;
        final String message;
        final String logId;
        final String adSource;
        @Nullable
        public final AdContent content;
        final int subCode;
        final long fetchTime;
        final long cacheTime;

        private AdResponse(String message, int code, int subCode, String logId, int id,
                           String adSource, @Nullable AdContent content, long fetchTime, long cacheTime) {
            this.id = id;
            this.code = code;
            this.message = message;
            this.logId = logId;
            this.content = content;
            this.adSource = adSource;
            this.subCode = subCode;
            this.fetchTime = fetchTime;
            this.cacheTime = cacheTime;
        }

        /**
         * Parses without slot or config context.
         */
        public static AdResponse parse(JSONObject json) {
            return parse(json, null, null);
        }

        /**
         * Reads each field with opt getters, so missing keys give 0 or "". Content parsing gets
         * the slot and config; the content's fetch time is set from the reply.
         */
        public static AdResponse parse(JSONObject json, TTAdSlot slot, SlotConfig slotInfo) {
            String message = json.optString(AdRecordKeys.decode(""));
            int code = json.optInt(AdRequestKeys.decode(""));
            long fetchTime = json.optLong(AdRequestKeys.decode(""));
            long cacheTime = json.optLong(AdRequestKeys.decode(""));
            int subCode = json.optInt(AdRequestKeys.decode(""));
            String logId = json.optString(AdRequestKeys.decode(""));
            String adSource = json.optString(AdRequestKeys.decode(""));
            int id = json.optInt(AdRequestKeys.decode(""));
            AdContent resContent = AdContentParser.parse(json, slot, slotInfo);
            if (resContent != null) {
                resContent.setFetchTime(json.optLong(AdRequestKeys.decode("")));
            }
            return new AdResponse(message, code, subCode, logId, id, adSource, resContent, fetchTime, cacheTime);
        }
    }

    /**
     * Bid check reply: numeric code and an enabled flag.
     */
    public static class ConfigResult {
        public final int code;
        public final boolean enabled;

        private ConfigResult(int code, boolean enable) {
            this.code = code;
            enabled = enable;
        }

        /**
         * Null JSON gives null; missing fields give 0 and false.
         */
        public static ConfigResult parse(JSONObject json) {
            if (json == null) {
                return null;
            }
            int code = json.optInt(VideoStrings.decode(""));
            boolean enable = json.optBoolean(VideoStrings.decode(""));
            return new ConfigResult(code, enable);
        }
    }

    /**
     * Configuration reply: code, flag and config data.
     */
    public static class AdDataResult {
        public final int code;
        public final boolean enabled;
        public final ConfigData data;

        private AdDataResult(int code, boolean enable, ConfigData item) {
            this.code = code;
            enabled = enable;
            data = item;
        }

        /**
         * Null JSON gives null. The data object is always created, so data is never null here; its
         * fields are set only when the reply has a data object.
         */
        public static AdDataResult parse(JSONObject json) {
            if (json == null) {
                return null;
            }
            int code = json.optInt(AdRecordKeys.decode(""));
            boolean success = json.optBoolean(AdRecordKeys.decode(""));
            JSONObject dataJson = json.optJSONObject(AdRecordKeys.decode(""));
            ConfigData item = new ConfigData();
            if (dataJson != null) {
                try {
                    item.setVersion(dataJson.optInt(AdRecordKeys.decode("")));
                    item.setInterval(dataJson.optInt(AdRecordKeys.decode("")));
                    item.setLimit(dataJson.optInt(AdRecordKeys.decode("")));
                    item.setContent(dataJson.optString(AdRecordKeys.decode("")));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            return new AdDataResult(code, success, item);
        }
    }
}
