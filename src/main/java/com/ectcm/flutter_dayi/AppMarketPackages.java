/* The app store package of each distribution channel (the APP_CHANNEL meta-data of the manifest). */
package com.ectcm.flutter_dayi;

import java.util.HashMap;
import java.util.Map;

public class AppMarketPackages {
    public static final Map<String, String> marketPackages = new HashMap<>();

    static {
        marketPackages.put("huawei", "com.huawei.appmarket");
        marketPackages.put("honor", "com.hihonor.appmarket");
        marketPackages.put("xiaomi", "com.xiaomi.market");
        marketPackages.put("oppo", "com.heytap.market");
        marketPackages.put("vivo", "com.bbk.appstore");
        marketPackages.put("tencent", "com.tencent.android.qqdownloader");
    }
}
