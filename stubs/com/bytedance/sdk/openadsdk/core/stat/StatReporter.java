// Stand-in for the ad SDK's stats uploader (the SDK is not served here): each job's event is built
// and logged.
package com.bytedance.sdk.openadsdk.core.stat;

import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.stats.job.StatJob;

public class StatReporter {
    private static final StatReporter INSTANCE = new StatReporter();

    public static StatReporter getInstance() {
        return INSTANCE;
    }

    public void submit(StatJob job) {
        try {
            Logger.debug("StatReporter", String.valueOf(job.build()));
        } catch (Exception e) {
            Logger.error("StatReporter", "stat not built", e);
        }
    }
}
