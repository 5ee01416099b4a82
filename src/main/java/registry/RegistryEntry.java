/*
 * An entry of a ListenerRegistry, tagged with the owner that registered it.
 */
package registry;

public final class RegistryEntry {
    public final Object owner;

    public RegistryEntry(Object owner) {
        this.owner = owner;
    }
}
