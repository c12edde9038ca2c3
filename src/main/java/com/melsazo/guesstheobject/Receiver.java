/*
 * Broadcast receiver that puts the "data" extra in quotes, between the notification_letter string
 * and a trailing ;). It then starts NoteService with the result as that service's "data" extra.
 */
package com.melsazo.guesstheobject;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class Receiver extends BroadcastReceiver {

    final String LOG_TAG = "DEBUG";

    String message = "";

    public Receiver() {
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {

        Log.d(LOG_TAG, "onReceive");

        message = ctx.getResources().getString(R.string.notification_letter)+" \"" + intent.getExtras().get("data") + "\"  ;)";

        Intent serviceIntent = new Intent(ctx, NoteService.class);
        serviceIntent.putExtra("data", message);
        ctx.startService(serviceIntent);
    }

}
