/* Stand-in for the Baidu OCR SDK's com.baidu.ocr.sdk.model.Word (the SDK is not served): a recognised field of an ID card. */
package com.baidu.ocr.sdk.model;

public class Word extends WordSimple {
}
