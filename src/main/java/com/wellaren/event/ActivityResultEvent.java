/*
 * Immutable value that carries an activity result's request and result codes through EventBus; the
 * result Intent is not carried.
 */
package com.wellaren.event;

/**
 * Posted on the event bus by the host activity for each activity result it receives.
 */
public final class ActivityResultEvent {
    public final int requestCode;
    public final int resultCode;

    public ActivityResultEvent(int requestCode, int resultCode) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
    }
}
