/* Replies the outcome of unbinding the push account to the Dart side's call, on the main thread. */
package com.ectcm.flutter_dayi;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.push.CommonCallback;

import io.flutter.plugin.common.MethodChannel;

public class UnbindAccountCallback implements CommonCallback {
    public final MethodChannel.Result result;

    public UnbindAccountCallback(MethodChannel.Result result) {
        this.result = result;
    }

    @Override
    public void onSuccess(String response) {
        new Handler(Looper.getMainLooper()).post(() -> result.success("阿里推送-解绑成功"));
    }

    @Override
    public void onFailed(String errorCode, String errorMessage) {
        new Handler(Looper.getMainLooper()).post(() -> result.success("阿里推送-解绑失败"));
    }
}
