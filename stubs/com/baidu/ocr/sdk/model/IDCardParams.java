/* Stand-in for the Baidu OCR SDK's com.baidu.ocr.sdk.model.IDCardParams (the SDK is not served):
 * the request of an ID card recognition; only the image file is used here. */
package com.baidu.ocr.sdk.model;

import java.io.File;

public class IDCardParams {
    private File imageFile;

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public File getImageFile() {
        return imageFile;
    }

    public void setIdCardSide(String idCardSide) {
    }
}
