/*
 * Creates a registered component's instance for a component container.
 */
package inject;

import component.ComponentContainer;

public interface InstanceFactory {
    Object create(ComponentContainer container);
}
