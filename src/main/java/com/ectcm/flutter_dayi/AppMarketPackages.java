/* The app store package of the distribution channel that the manifest's APP_CHANNEL meta-data names. */
package com.ectcm.flutter_dayi;

import java.util.HashMap;
import java.util.Map;

public class AppMarketPackages {
    public static final Map<String, String> marketPackages = new HashMap<>();

    static {
        marketPackages.put("huawei", "com.huawei.appmarket");
    }
}
