/*
 * Delivers messages to a listener held only weakly, so the handler does not keep it alive. Once
 * the listener is collected, or when a message is null, the message is dropped.
 */
package com.tt.ug.luckycat.game;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public final class WeakMessageHandler extends Handler {
    WeakReference<MessageListener> listenerRef;

    public WeakMessageHandler(MessageListener listener) {
        // Uses the calling thread's looper, and falls back to the main looper on threads without
        // one.
        this((Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper()), listener);
    }

    private WeakMessageHandler(Looper looper, MessageListener listener) {
        super(looper);
        this.listenerRef = new WeakReference<MessageListener>(listener);
    }

    @Override
    public final void handleMessage(Message msg) {
        MessageListener listener = this.listenerRef.get();
        if(listener != null && msg != null) {
            listener.onMessage(msg);
        }
    }

    public interface MessageListener {
        void onMessage(Message message);
    }

}
