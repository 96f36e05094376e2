/*
 * Holds four SingleLiveEvent channels: two without a payload, one carrying a String and one
 * carrying a map. Each channel is created on the first call to its getter and then reused. The
 * class itself is also a raw-typed SingleLiveEvent.
 */
package com.braritor.litecommonlib.base.event;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import java.util.Map;

public class UIChangeLiveData extends SingleLiveEvent {

    private SingleLiveEvent<Void>                   voidEvent;
    private SingleLiveEvent<String>                 stringEvent;
    private SingleLiveEvent<Map<String, Object>>    mapEvent;
    private SingleLiveEvent<Void>                   voidEventAlt;


    public final <T> SingleLiveEvent<T> ensureEvent(SingleLiveEvent<T> event) {
        // Returns the given event unchanged, or a new one when it is null. The getters store the
        // result back, so later calls see the same instance and its observers.
        return (event == null) ? new SingleLiveEvent<T>() : event;
    }

    public SingleLiveEvent<Void> getVoidEvent() {
        return voidEvent = ensureEvent(voidEvent);
    }

    public SingleLiveEvent<Void> getVoidEventAlt() {
        return voidEventAlt = ensureEvent(voidEventAlt);
    }

    public SingleLiveEvent<String> getStringEvent() {
        return stringEvent = ensureEvent(stringEvent);
    }

    public SingleLiveEvent<Map<String, Object>> getMapEvent() {
        return mapEvent = ensureEvent(mapEvent);
    }

    @Override
    public void observe(LifecycleOwner owner, Observer observer) {
        super.observe(owner, observer);
    }
}
