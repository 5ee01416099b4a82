/*
 * Stand-in for Apache Tika's Metadata (tika is not a dependency here): document properties by
 * name, such as "resourceName".
 */
package org.apache.tika.metadata;

import java.util.HashMap;
import java.util.Map;

public class Metadata {
    private final Map<String, String> values = new HashMap<>();

    public String get(String name) {
        return values.get(name);
    }

    public void set(String name, String value) {
        values.put(name, value);
    }
}
