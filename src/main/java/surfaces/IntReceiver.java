/*
 * Receives one int value, handed on by PostTaskRunnable kind 0.
 */
package surfaces;

public interface IntReceiver {
    void accept(int value);
}
