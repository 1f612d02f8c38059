/*
 * Subclasses implement cancel and may keep the call's result in mResult.
 */
package net.ralrivel.aedu.network.http;

/**
 * A request in flight, holding the library's own call object so that it can be cancelled.
 */
public abstract class IAeduHttpCall<T> {
    protected T mResult;

    public abstract void cancel();
}
