/*
 * A coroutine body that resolves a stream configuration for a set of ids and pushes the resulting
 * value into a SessionController, notifying the controller only when the value changed. invoke
 * builds a fresh copy bound to the given completion and runs invokeSuspend straight through,
 * because the body never suspends. The controller's lock guards activeValue, and the notification
 * is sent after that lock is released.
 */
package app.tasks;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import session.ConfigResolver;
import support.ResultChecks;
import surfaces.StreamConfig;
import surfaces.SupportResult;
import surfaces.TargetSpec;

import java.util.Set;

public final class ResolutionUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Set pendingIds;
    public final SessionController owner;

    public ResolutionUpdateCoroutine(Continuation completion, Set set, SessionController controller) {
        super(2, completion);
        this.pendingIds = set;
        this.owner = controller;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new ResolutionUpdateCoroutine(completion, this.pendingIds, this.owner);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ResolutionUpdateCoroutine coroutine = (ResolutionUpdateCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit result = Unit.INSTANCE;
        coroutine.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A completion that carries a failure is rethrown here, before any work is done.
        ResultChecks.throwOnFailure(obj);
        // An empty id set skips resolution entirely and leaves the controller untouched.
        if (!this.pendingIds.isEmpty()) {
            Set ids = this.pendingIds;
            ConfigResolver resolver = new ConfigResolver(ids, true);
            Integer num = null;
            // An unsupported result counts as no config, so the value falls back to 1; a missing
            // targetSpec or a value of -1 also gives 1. Example: a spec value of 30 gives 30, and
            // -1 gives 1.
            StreamConfig config = ((SupportResult) resolver.supportState.getValue()).isSupported() ? (StreamConfig) resolver.resolvedConfig.getValue() : null;
            int i = 1;
            if (config != null) {
                TargetSpec spec = config.targetSpec;
                if (spec != null) {
                    int value = spec.value;
                    // -1 means no value was set
                    if (value != -1) {
                        num = value;
                    }
                    i = num != null ? num.intValue() : 1;
                }
            }
            SessionController owner2 = this.owner;
            synchronized (owner2.lock) {
                owner2 = this.owner;
                int current = owner2.activeValue;
                if (current != i) {
                    owner2.activeValue = i;
                } else {
                    // Nulling the reference marks the value as unchanged, so the later check skips
                    // notifyChanged. For example, with activeValue 1 and a resolved value of 1,
                    // nothing is sent.
                    owner2 = null;
                }
            }
            SessionController owner3 = owner2;
            if (owner2 != null) {
                owner3.notifyChanged();
            }
        }
        return Unit.INSTANCE;
    }
}
