/*
 * The device's backported-fix settings, made once per lookup by ProviderFactory kind 6.
 */
package quirks;

public final class QuirkSettings {
}
