// Stand-in for TapTap sign-in's profile (the sign-in service is not here).
package com.taptap.sdk;

public class Profile {
    private final String openid;
    private final String name;
    private final String avatar;

    public Profile(String openid, String name, String avatar) {
        this.openid = openid;
        this.name = name;
        this.avatar = avatar;
    }

    public String getOpenid() {
        return openid;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
