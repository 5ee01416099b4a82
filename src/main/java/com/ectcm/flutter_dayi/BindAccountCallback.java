/* Replies the outcome of binding the push account to the Dart side's call, on the UI thread. */
package com.ectcm.flutter_dayi;

import com.alibaba.sdk.android.push.CommonCallback;

import io.flutter.plugin.common.MethodChannel;

public class BindAccountCallback implements CommonCallback {
    public final MainActivity activity;
    public final MethodChannel.Result result;

    public BindAccountCallback(MainActivity activity, MethodChannel.Result result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void onSuccess(String response) {
        activity.runOnUiThread(() -> result.success("阿里推送-绑定成功"));
    }

    @Override
    public void onFailed(String errorCode, String errorMessage) {
        activity.runOnUiThread(() -> result.success("阿里推送-绑定失败"));
    }
}
