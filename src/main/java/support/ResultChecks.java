/*
 * Checks on the result object that resumes a coroutine body.
 */
package support;

import kotlin.ResultKt;

public final class ResultChecks {
    private ResultChecks() {}

    /** Rethrows the exception of a failure result; a success value passes. */
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
