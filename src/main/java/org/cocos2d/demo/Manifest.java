/*
 * Exposes a custom permission name as a constant for other code.
 */
package org.cocos2d.demo;

public final class Manifest {

    public static final class permission {

        public static final String TT_PANGOLIN = "com.proz.mineclean.openadsdk.permission.TT_PANGOLIN";
    }
}
