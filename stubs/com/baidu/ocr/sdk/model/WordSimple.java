/* Stand-in for the Baidu OCR SDK's com.baidu.ocr.sdk.model.WordSimple (the SDK is not served): one recognised word. */
package com.baidu.ocr.sdk.model;

public class WordSimple {
    private String words;

    public String getWords() {
        return words;
    }
}
