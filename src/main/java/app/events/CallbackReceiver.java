/*
 * Broadcast receiver that forwards each broadcast to the supplied callback, ignoring the context
 * and intent.
 */
package app.events;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CallbackReceiver extends BroadcastReceiver {

    public final Callback callback;

    public CallbackReceiver(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null callback makes the receiver drop broadcasts quietly.
        if (callback != null) {
            callback.notifyReceived();
        }
    }

    public interface Callback {
        void notifyReceived();
    }
}
