/*
 * A box around the current delegate; target may be replaced or cleared at any time.
 */
package helpers;

public final class CallbackBox {
    public volatile Object target;

    public CallbackBox(Object target) {
        this.target = target;
    }
}
