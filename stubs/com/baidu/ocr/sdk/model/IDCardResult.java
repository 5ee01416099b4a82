/* Stand-in for the Baidu OCR SDK's com.baidu.ocr.sdk.model.IDCardResult (the SDK is not served):
 * the fields read from the front of an ID card; a field that was not recognised is null. */
package com.baidu.ocr.sdk.model;

public class IDCardResult {
    private Word name;
    private Word idNumber;
    private Word gender;
    private Word birthday;
    private Word address;
    private Word ethnic;

    public Word getName() {
        return name;
    }

    public Word getIdNumber() {
        return idNumber;
    }

    public Word getGender() {
        return gender;
    }

    public Word getBirthday() {
        return birthday;
    }

    public Word getAddress() {
        return address;
    }

    public Word getEthnic() {
        return ethnic;
    }
}
