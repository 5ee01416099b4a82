/*
 * A fresh default object, made by ProviderFactory kind 5.
 */
package extras;

public final class DefaultInstance {
}
