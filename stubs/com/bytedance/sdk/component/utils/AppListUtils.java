// Stand-in for the ad SDK's installed-app query (the SDK is not served here).
package com.bytedance.sdk.component.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.ArrayList;

public class AppListUtils {

    /**
     * The installed packages whose names start with the given prefix.
     */
    public static ArrayList<String> query(Context context, String prefix) {
        ArrayList<String> names = new ArrayList<>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            if (info.packageName.startsWith(prefix)) {
                names.add(info.packageName);
            }
        }
        return names;
    }
}
