/*
 * Started service that posts one notification with the text from the "data" extra, such as the
 * extra Receiver sends. onStartCommand loads the icon, title and message into fields. sendNotif
 * reads those fields, so it must run after they are set. If the extras are missing or the message
 * is empty, nothing is posted.
 */
package com.melsazo.guesstheobject;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

public class NoteService extends Service {

    public NoteService() {
    }

    NotificationManager nm;
    String message = "";
    String title = "";
    Bitmap bm;

    @Override
    public void onCreate() {
        super.onCreate();
        nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.v("DEBUG", " NoteSerivce onStartCommand");
        if (intent.getExtras() != null) {
            bm = BitmapFactory.decodeResource(getResources(), R.drawable.iconnote);
            title = getResources().getString(R.string.app_name);
            message = (String) intent.getExtras().get("data");
            if (message == null || message.equals("")) {
                Log.d("extras", "Null Extras");
            } else {
                sendNotif();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @SuppressWarnings("deprecation")
    void sendNotif(){
        Context context = getApplicationContext();

        Notification.Builder builder = new Notification.Builder(context);

        Intent notificationIntent = new Intent(context, MainMenu.class );

        // Tapping the notification opens MainMenu; FLAG_CANCEL_CURRENT cancels any earlier
        // matching pending intent so that the newest one is used.
        PendingIntent contentIntent = PendingIntent.getActivity(context,
                0, notificationIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        builder.setAutoCancel(true)
                .setContentIntent(contentIntent)
                .setLargeIcon(bm)
                .setSmallIcon(R.drawable.star)
                .setContentTitle(title)
                .setContentText(message);

        Notification notification = builder.build();


        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);

        // Adds the system default vibration and sound to the built notification.
        notification.defaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND;

        // The id is fixed at 195, so each new notification replaces the previous one instead of
        // stacking.
        notificationManager.notify(195, notification);

        Log.v("DEBUG", "notification send: "+ message);

        // The service stops itself once the notification is posted.
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service only works when started.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v("DEBUG", "service destroyed");
    }
}
