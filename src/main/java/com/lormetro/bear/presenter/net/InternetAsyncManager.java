package com.lormetro.bear.presenter.net;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds a group of running requests so they can be dropped together.
 */
public class InternetAsyncManager {

    private final CompositeDisposable disposables = new CompositeDisposable();

    public InternetAsyncManager add(Disposable disposable) {
        disposables.add(disposable);
        return this;
    }

    public void dispose() {
        disposables.clear();
    }
}
