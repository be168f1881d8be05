// Stand-in for TapTap sign-in's access token (the sign-in service is not here).
package com.taptap.sdk;

public class AccessToken {
}
