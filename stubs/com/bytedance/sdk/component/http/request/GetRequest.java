// Stand-in for the ad SDK's GET request (the SDK is not served here): a call without a body.
package com.bytedance.sdk.component.http.request;

public class GetRequest extends NetCall {
}
