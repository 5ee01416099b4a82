/* Stand-in for the Alibaba push SDK's com.alibaba.sdk.android.push.CloudPushService (a cloud service,
 * not served): keeps the account this device is bound to and answers through the callback from the
 * input: an empty account, or unbinding when none is bound, fails. */
package com.alibaba.sdk.android.push;

import android.text.TextUtils;

public class CloudPushService {
    private String account;

    public void bindAccount(String account, CommonCallback callback) {
        if (TextUtils.isEmpty(account)) {
            callback.onFailed("ACCOUNT_EMPTY", "account is empty");
            return;
        }
        this.account = account;
        callback.onSuccess(account);
    }

    public void unbindAccount(CommonCallback callback) {
        if (account == null) {
            callback.onFailed("ACCOUNT_NOT_BOUND", "no account is bound");
            return;
        }
        account = null;
        callback.onSuccess(null);
    }
}
