/*
 * Called with the type and payload of each event it is registered for.
 */
package com.minovo.wtyx.observer;

public abstract class JEventAbstractObserver {

    public abstract void onChange(String type, Object args);
}
