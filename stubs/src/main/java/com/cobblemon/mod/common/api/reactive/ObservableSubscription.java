// Stand-in for Cobblemon's ObservableSubscription: one subscriber of an event observable, which can leave it.
package com.cobblemon.mod.common.api.reactive;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ObservableSubscription<T> {
    private final EventObservable<T> observable;
    private final Function1<? super T, Unit> handler;

    ObservableSubscription(EventObservable<T> observable, Function1<? super T, Unit> handler) {
        this.observable = observable;
        this.handler = handler;
    }

    Function1<? super T, Unit> getHandler() {
        return handler;
    }

    public void unsubscribe() {
        observable.unsubscribe(this);
    }
}
