/*
 * Work a camera provider does on the main thread, with kind choosing it. Kind 12 unbinds every use
 * case the provider has bound, as its shutdown requires.
 */
package tasks;

import provider.CameraProviderHolder;

public final class ProviderTask implements Runnable {
    public final int kind;
    public final CameraProviderHolder provider;

    public ProviderTask(CameraProviderHolder provider, int kind) {
        this.kind = kind;
        this.provider = provider;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 12:
                synchronized (this.provider.lock) {
                    this.provider.boundUseCases.clear();
                }
                return;
            default:
                return;
        }
    }
}
