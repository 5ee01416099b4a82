/*
 * Stand-in for Apache Tika's ParsingReader (tika is not a dependency here). runInDaemonThread
 * is the default executor of its background parse: each task runs on a new daemon thread named after the
 * document's resource name.
 */
package org.apache.tika.parser;

import org.apache.tika.metadata.Metadata;

public class ParsingReader {
    public static void runInDaemonThread(Metadata metadata, Runnable task) {
        String name = metadata.get("resourceName");
        Thread thread = new Thread(task, name != null ? "Apache Tika: " + name : "Apache Tika");
        thread.setDaemon(true);
        thread.start();
    }
}
