/* Holds the WeChat API of the app, created when MainActivity starts. */
package wechat;

import com.tencent.mm.opensdk.openapi.IWXAPI;

public class WeChatApiHolder {
    public static IWXAPI mApi;
}
