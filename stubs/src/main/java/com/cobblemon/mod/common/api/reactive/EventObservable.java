// Stand-in for Cobblemon's EventObservable: an event channel whose subscribers are called by priority, highest first.
package com.cobblemon.mod.common.api.reactive;

import com.cobblemon.mod.common.api.Priority;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class EventObservable<T> {
    private final Map<Priority, List<ObservableSubscription<T>>> subscriptions = new EnumMap<>(Priority.class);

    public ObservableSubscription<T> subscribe(Priority priority, Function1<? super T, Unit> handler) {
        ObservableSubscription<T> subscription = new ObservableSubscription<>(handler);
        subscriptions.computeIfAbsent(priority, p -> new ArrayList<>()).add(subscription);
        return subscription;
    }

    /** Hands each value to every subscriber, highest priority first, in subscription order. */
    @SafeVarargs
    public final void emit(T... values) {
        for (T value : values) {
            for (List<ObservableSubscription<T>> list : subscriptions.values()) {
                for (ObservableSubscription<T> subscription : new ArrayList<>(list)) {
                    subscription.getHandler().invoke(value);
                }
            }
        }
    }
}
