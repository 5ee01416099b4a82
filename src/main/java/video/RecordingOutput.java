/*
 * Where a recording is written: spec.file is the output file.
 */
package video;

import java.io.File;

public final class RecordingOutput {
    /** The output file of a recording. */
    public static final class Spec {
        public final File file;

        public Spec(File file) {
            this.file = file;
        }
    }

    public final Spec spec;

    public RecordingOutput(File file) {
        this.spec = new Spec(file);
    }
}
