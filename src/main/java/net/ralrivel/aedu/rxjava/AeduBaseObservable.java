/*
 * An Observable whose subscribeActual is empty, so a subscriber gets no onSubscribe call and no
 * events.
 */
package net.ralrivel.aedu.rxjava;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class AeduBaseObservable<T> extends Observable<T> {
    @Override
    protected void subscribeActual(Observer<? super T> observer) {

    }
}
