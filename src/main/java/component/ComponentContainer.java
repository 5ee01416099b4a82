/*
 * The container that component instances are created for.
 */
package component;

public interface ComponentContainer {
}
