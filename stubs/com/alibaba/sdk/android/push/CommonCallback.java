/* Stand-in for the Alibaba push SDK's com.alibaba.sdk.android.push.CommonCallback (the SDK is not served):
 * the answer of a push service request. */
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
