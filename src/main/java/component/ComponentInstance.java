/*
 * An object registered as a ready-made component instance.
 */
package component;

public interface ComponentInstance {
}
