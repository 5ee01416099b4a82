/* Stand-in for the Baidu OCR SDK's com.baidu.ocr.sdk.OCR (a cloud service, not served). It does no
 * recognition: it decodes the image file; an unreadable one gives onError, a readable one gives a
 * result with no recognised words. */
package com.baidu.ocr.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.GeneralParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

import java.io.File;
import java.util.ArrayList;

public class OCR {
    private static OCR instance;

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    public void recognizeAccurateBasic(GeneralParams params, OnResultListener<? super GeneralResult> listener) {
        if (readImage(params.getImageFile(), listener)) {
            listener.onResult(new GeneralResult(new ArrayList<>(), "{\"words_result_num\":0,\"words_result\":[]}"));
        }
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<? super IDCardResult> listener) {
        if (readImage(params.getImageFile(), listener)) {
            listener.onResult(new IDCardResult());
        }
    }

    private static boolean readImage(File file, OnResultListener<?> listener) {
        Bitmap image = file == null ? null : BitmapFactory.decodeFile(file.getPath());
        if (image == null) {
            listener.onError(new OCRError("image format error: " + file));
            return false;
        }
        image.recycle();
        return true;
    }
}
