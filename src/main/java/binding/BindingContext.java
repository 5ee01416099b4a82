/*
 * The context that a binding runs in; ActionDispatcher's kind-3 constructor takes it and keeps nothing of it.
 */
package binding;

public final class BindingContext {
}
