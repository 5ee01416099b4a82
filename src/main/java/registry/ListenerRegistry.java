/*
 * Listeners a camera runtime keeps for its owners, as RegistryEntry items in the order they came.
 */
package registry;

import java.util.ArrayList;
import java.util.List;

public final class ListenerRegistry {
    public final List<Object> listeners = new ArrayList<>();
}
