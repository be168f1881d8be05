// Stand-in for the ad SDK's background task scheduler (the SDK is not served here): the stand-in
// has no background tasks, so starting it does nothing.
package com.bytedance.sdk.openadsdk.core.control;

public class TaskScheduler {
    private static final TaskScheduler INSTANCE = new TaskScheduler();

    public static TaskScheduler getInstance(TaskListener listener) {
        return INSTANCE;
    }

    public void start() {
    }
}
