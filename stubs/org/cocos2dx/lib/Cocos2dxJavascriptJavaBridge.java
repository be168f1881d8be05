// Stand-in for the Cocos2d-x engine's script bridge (the engine is not here): there is no script
// engine, so each line the script would run is logged under TAG.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "ScriptEngine";

    public static void evalString(String value) {
        Log.i(TAG, value);
    }
}
