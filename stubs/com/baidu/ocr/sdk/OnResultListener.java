/* Stand-in for the Baidu OCR SDK's com.baidu.ocr.sdk.OnResultListener (the SDK is not served):
 * receives the result of a recognition, or its error. */
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

public interface OnResultListener<T> {
    void onResult(T result);

    void onError(OCRError error);
}
