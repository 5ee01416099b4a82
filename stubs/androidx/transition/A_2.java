/* Stand-in for androidx.transition's Transition.TransitionNotification (package-private): one
 * kind of notice given to a transition's listener. */
package androidx.transition;

public interface A_2 {
    void b(Transition.TransitionListener listener, Transition transition, boolean isReversed);
}
