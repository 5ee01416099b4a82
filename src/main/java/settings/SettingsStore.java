/*
 * The store of settings handed to ActionDispatcher's kind-3 constructor together with a BindingContext.
 */
package settings;

public final class SettingsStore {
}
