// Stand-in for Cobblemon's ObservableSubscription: one subscriber of an event observable.
package com.cobblemon.mod.common.api.reactive;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ObservableSubscription<T> {
    private final Function1<? super T, Unit> handler;

    ObservableSubscription(Function1<? super T, Unit> handler) {
        this.handler = handler;
    }

    Function1<? super T, Unit> getHandler() {
        return handler;
    }
}
