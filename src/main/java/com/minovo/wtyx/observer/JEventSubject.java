/*
 * One shared instance keeps an ordered list of observers for each event type. register and remove
 * change these lists under the instance lock, and notifyObservers calls each observer of a type in
 * the order it was registered.
 */
package com.minovo.wtyx.observer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 事件中心：按事件类型登记观察者，并把事件分发给该类型的观察者
 */
public class JEventSubject {
    private static final JEventSubject instance = new JEventSubject();
    private final Map<String, List<JEventAbstractObserver>> observers = new HashMap<>();

    public static JEventSubject getInstance() {
        return instance;
    }

    public synchronized void registerObserver(String type, JEventAbstractObserver observer) {
        List<JEventAbstractObserver> list = observers.get(type);
        if (list == null) {
            list = new ArrayList<>();
            observers.put(type, list);
        }
        // An observer is stored once per type, so registering it again does nothing.
        if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    public synchronized void removeObserver(String type, JEventAbstractObserver observer) {
        List<JEventAbstractObserver> list = observers.get(type);
        if (list != null) {
            list.remove(observer);
        }
    }

    public void notifyObservers(String type, Object args) {
        List<JEventAbstractObserver> list;
        synchronized (this) {
            // The list is copied under the lock and the observers are called outside it. An
            // observer may therefore register or remove observers inside onChange without a
            // ConcurrentModificationException. A type with no observers calls none.
            list = new ArrayList<>(observers.getOrDefault(type, Collections.<JEventAbstractObserver>emptyList()));
        }
        for (JEventAbstractObserver observer : list) {
            observer.onChange(type, args);
        }
    }
}
