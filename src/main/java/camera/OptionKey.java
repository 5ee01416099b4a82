/*
 * The key of one configuration option.
 */
package camera;

public final class OptionKey {
}
