/*
 * Adapts four kinds of target to the Executor interface, routing each submitted runnable according
 * to kind.
 */
package app.tasks;

import android.os.Handler;

import runnables.TaggedRunnable;

import java.util.concurrent.Executor;

import org.apache.tika.metadata.Metadata;
import org.apache.tika.parser.ParsingReader;

public final class ExecutorAdapter implements Executor {
    public final int kind;
    public final Object target;

    public ExecutorAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (this.kind) {
            case 0:
                // Kind 0 wraps the runnable together with the dispatcher before handing it to the
                // dispatcher's own executor.
                SerialDispatcher dispatcher = (SerialDispatcher) this.target;
                dispatcher.executor.execute(new TaggedRunnable(5, dispatcher, runnable));
                return;
            case 1:
                ((androidx.media3.common.util.HandlerWrapper) this.target).post(runnable);
                return;
            case 2:
                ((Handler) this.target).post(runnable);
                return;
            default:
                // Any kind above 2 treats the target as Metadata and passes both to a static
                // helper.
                ParsingReader.runInDaemonThread((Metadata) this.target, runnable);
                return;
        }
    }
}
