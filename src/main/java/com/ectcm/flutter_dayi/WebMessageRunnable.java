/*
 * Hands a message of the web page's JavaScript bridge on to the Dart side; runs on the UI thread.
 * The Dart method is named after the bridge method: kind 0 callback, kind 1 onNewsCommentItemClick,
 * kind 2 imageViewer.
 */
package com.ectcm.flutter_dayi;

public final class WebMessageRunnable implements Runnable {
    public final MainActivity main;
    public final String data;
    public final int kind;

    public WebMessageRunnable(MainActivity main, String data, int kind) {
        this.main = main;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                main.channel.invokeMethod("callback", data);
                break;
            case 1:
                main.channel.invokeMethod("onNewsCommentItemClick", data);
                break;
            default:
                main.channel.invokeMethod("imageViewer", data);
                break;
        }
    }
}
