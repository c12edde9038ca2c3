/*
 * Tests of the reminder chain. Stopping a level schedules an alarm, its broadcast starts
 * NoteService, and the service posts a notification with the answer's first letter that opens the
 * menu when tapped. The alarm is fired by hand, and the main looper is drained so the receiver
 * runs before the started service is checked.
 */
package com.melsazo.guesstheobject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    Application app = RuntimeEnvironment.getApplication();
    NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void leavingTheGameSendsTheLetterNextDay() throws Exception {
        long before = System.currentTimeMillis();
        // No lvlId is given, so the first unsolved level, level 1, is used, and its letter is "a".
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop();
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
        // The bound uses ">=" because onStop reads the clock after before was taken.
        assertTrue(alarm.getTriggerAtMs() >= before + AlarmManager.INTERVAL_DAY);

        alarm.operation.send();
        // Draining the looper delivers the broadcast to the receiver.
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(NoteService.class.getName(), start.getComponent().getClassName());
        // Robolectric only records the service start, so the service is built and run here.
        Robolectric.buildService(NoteService.class, start).create().startCommand(0, 1);

        assertEquals(1, nm.getActiveNotifications().length);
        Notification note = nm.getActiveNotifications()[0].getNotification();
        String text = note.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        assertTrue(text.startsWith(app.getString(R.string.notification_letter)));
        // The letter appears in quotes.
        assertTrue(text.contains("\"a\""));
        Intent tap = shadowOf(note.contentIntent).getSavedIntent();
        assertEquals(MainMenu.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void emptyMessagePostsNothing() {
        // An empty letter must not produce any notification.
        Intent start = new Intent(app, NoteService.class).putExtra("data", "");
        Robolectric.buildService(NoteService.class, start).create().startCommand(0, 1);
        assertEquals(0, nm.getActiveNotifications().length);
    }
}
