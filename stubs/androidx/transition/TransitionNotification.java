/* Stand-in for androidx.transition's Transition.TransitionNotification (package-private): one
 * kind of notice given to a transition's listener. */
package androidx.transition;

public interface TransitionNotification {
    void notifyListener(Transition.TransitionListener listener, Transition transition, boolean isReversed);
}
