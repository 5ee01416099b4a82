/* Stand-in for the Alibaba push SDK's com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
 * (the SDK is not served): hands out the process-wide push service. */
package com.alibaba.sdk.android.push.noonesdk;

import com.alibaba.sdk.android.push.CloudPushService;

public class PushServiceFactory {
    private static final CloudPushService cloudPushService = new CloudPushService();

    public static CloudPushService getCloudPushService() {
        return cloudPushService;
    }
}
