/*
 * Holds a target that has to be released once its holder is done with it.
 */
package holders;

public final class ReleasableHolder {
    public interface Releasable {
        void release();
    }

    public final Releasable target;

    public ReleasableHolder(Releasable target) {
        this.target = target;
    }
}
