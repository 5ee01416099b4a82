/*
 * Content that an input method commits to an editor (an image or a file behind a content URI),
 * as DispatchAdapter.onCommitContent receives it.
 */
package app.dispatch;

import inputcontent.InputContentInfoImpl;

public final class InputContentInfo {
    public final InputContentInfoImpl impl;

    public InputContentInfo(InputContentInfoImpl impl) {
        this.impl = impl;
    }
}
