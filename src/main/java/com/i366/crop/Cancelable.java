/*
 * Contract for a task that can be cancelled, awaited, or asked for its result.
 */
package com.i366.crop;

import java.util.concurrent.ExecutionException;

public interface Cancelable<T> {
    boolean requestCancel();
    T get() throws InterruptedException, ExecutionException;
    void await() throws InterruptedException;
}
