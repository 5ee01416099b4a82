/*
 * An app's font request callback (androidx FontCallback); PostTaskRunnable kind 1 delivers a
 * retrieval failure to it with the failure reason.
 */
package fonts;

import androidx.core.content.res.ResourcesCompat;

public abstract class FontRequestCallbackAdapter extends ResourcesCompat.FontCallback {
}
