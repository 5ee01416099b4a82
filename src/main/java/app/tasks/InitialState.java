/*
 * A fresh initial state, made by ProviderFactory kind 0 for each caller that starts one.
 */
package app.tasks;

public final class InitialState {
}
