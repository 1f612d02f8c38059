/*
 * Turns an Observer of AeduBaseEntity into two callbacks for subclasses: each onNext item goes to
 * onHandleSuccess and any error goes to onHandleError. Completion does nothing.
 */
package net.ralrivel.aedu.rxjava;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import net.ralrivel.aedu.entity.AeduBaseEntity;

public abstract class AeduBaseObserver<T> implements Observer<AeduBaseEntity<T>> {

    private Disposable mDisposable;

    private final int ERROR_CODE = 0;

    @Override
    public void onSubscribe(Disposable d) {
        mDisposable = d;
    }

    @Override
    public void onNext(AeduBaseEntity<T> entity) {
        onHandleSuccess(entity);
    }

    @Override
    public void onError(Throwable e) {
        // Every error is reported with code 0; getMessage can be null, so msg may be null.
        onHandleError(ERROR_CODE, e.getMessage());
    }

    @Override
    public void onComplete() {

    }

    public abstract void onHandleSuccess(AeduBaseEntity<T> data);

    public abstract void onHandleError(int code, String msg);

}
