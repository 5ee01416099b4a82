/*
 * Stand-in for Apache Tika's ParsingReader (tika is not a dependency here). a is the shrunk
 * default executor of its background parse: each task runs on a new daemon thread named after the
 * document's resource name.
 */
package org.apache.tika.parser;

import org.apache.tika.metadata.Metadata;

public class ParsingReader {
    public static void a(Metadata metadata, Runnable task) {
        String name = metadata.get("resourceName");
        Thread thread = new Thread(task, name != null ? "Apache Tika: " + name : "Apache Tika");
        thread.setDaemon(true);
        thread.start();
    }
}
