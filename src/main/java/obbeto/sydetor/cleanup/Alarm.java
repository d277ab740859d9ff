/*
 * A BroadcastReceiver whose onReceive is empty, so every broadcast delivered to it is dropped.
 */
package obbeto.sydetor.cleanup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Alarm extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
