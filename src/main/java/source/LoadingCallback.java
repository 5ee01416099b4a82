/*
 * Told by a loadable source that it wants to go on loading.
 */
package source;

public interface LoadingCallback {
    void dispatch(LoadableSource source);
}
