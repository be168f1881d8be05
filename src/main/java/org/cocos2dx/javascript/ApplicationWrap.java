/*
 * Pre-initializes the analytics SDK at process start. AnalyticBridge.initAnalytic later completes
 * setup with the same key.
 */
package org.cocos2dx.javascript;

import android.app.Application;

import com.umeng.commonsdk.UMConfigure;

public class ApplicationWrap extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", "taptap");
    }
}
