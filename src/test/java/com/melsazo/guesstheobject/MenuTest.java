/*
 * Robolectric tests of the main menu and the screens it opens, plus static helpers that the other
 * test classes reuse. launch starts the menu the way the launcher does, click performs a view
 * click and returns whatever intent the activity started, and progress reads the saved row. The
 * store links and the feedback mail are each checked twice: once when a matching app resolves the
 * intent and once when none does. For this, Robolectric's activity resolution checks are switched
 * on and then back off.
 */
package com.melsazo.guesstheobject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /** Starts what the launcher starts: the manifest's MAIN/LAUNCHER activity. */
    static MainMenu launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.melsazo.guesstheobject");
        // Confirms that the manifest's launcher entry is the menu.
        assertEquals(MainMenu.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(MainMenu.class, launcher).setup().get();
    }

    static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Consumes the started intent, so a second call returns null unless another activity was
        // started.
        return shadowOf(activity).getNextStartedActivity();
    }

    static int[] progress() {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication(), null, null, 1);
        Cursor c = db.getReadableDatabase().rawQuery("SELECT * FROM " + DBHelper.TABLE_DATA, null);
        c.moveToFirst();
        // Returns index, coins and the row count; the count lets a test assert that exactly one
        // row exists.
        int[] row = {c.getInt(0), c.getInt(1), c.getCount()};
        db.close();
        return row;
    }

    /**
     * Clicks a store button twice: once with a store app, then with only a browser, which gets
     * the web page after a toast.
     */
    static void assertStoreThenWeb(Activity activity, int id, String market, String web) {
        assertEquals(market, click(activity, id).getDataString());
        // With checks on, starting an intent that no activity resolves fails, so the store intent
        // now has no taker.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("web.browser", "web.browser.Browser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, filter);
        assertEquals(web, click(activity, id).getDataString());
        assertEquals("Google play not found", ShadowToast.getTextOfLatestToast());
        // Turns the checks back off so that later clicks in the same test start activities as
        // before.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
    }

    @Test
    public void newGameAsksBeforeResetting() {
        // This progress must survive choosing No.
        GameTest.saveProgress(7, 50);
        MainMenu menu = launch();
        View confirm = menu.findViewById(R.id.confirm_area);
        assertEquals(View.INVISIBLE, confirm.getVisibility());

        assertNull(click(menu, R.id.start));
        assertEquals(View.VISIBLE, confirm.getVisibility());
        // The load button is hidden while the confirmation is shown.
        assertEquals(View.GONE, menu.findViewById(R.id.load).getVisibility());

        assertNull(click(menu, R.id.nobtn));
        assertEquals(View.GONE, confirm.getVisibility());
        for (int id : new int[]{R.id.start, R.id.load, R.id.levels}) {
            assertEquals(View.VISIBLE, menu.findViewById(id).getVisibility());
        }
        assertEquals(7, progress()[0]);

        click(menu, R.id.start);
        Intent next = click(menu, R.id.yesbtn);
        assertEquals(Categories.class.getName(), next.getComponent().getClassName());
        // Yes resets the row to 0 solved and 200 coins.
        assertEquals(0, progress()[0]);
        assertEquals(200, progress()[1]);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void loadAndLevelsOpenTheirScreens() {
        Intent load = click(launch(), R.id.load);
        assertEquals(MainActivity.class.getName(), load.getComponent().getClassName());
        // Without lvlId, MainActivity opens the first unsolved level.
        assertTrue(!load.hasExtra("lvlId"));
        Intent levels = click(launch(), R.id.levels);
        assertEquals(Categories.class.getName(), levels.getComponent().getClassName());
    }

    @Test
    public void shareOffersPlainText() {
        MainMenu menu = launch();
        Intent chooser = click(menu, R.id.share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith(menu.getString(R.string.app_name)));
        assertTrue(text.contains(menu.getString(R.string.share)));
    }

    @Test
    public void rateAndOtherAppsFallBackToTheWeb() {
        MainMenu menu = launch();
        assertStoreThenWeb(menu, R.id.rate, "market://details?id=com.melsazo.guesstheobject",
                "http://play.google.com/store/apps/details?id=com.melsazo.guesstheobject");
        assertStoreThenWeb(menu, R.id.other, "market://search?q=examplestudio",
                "http://play.google.com/store/search?q=examplestudio");
    }

    @Test
    public void feedbackGoesToAMailApp() {
        Intent em = click(launch(), R.id.email);
        Em screen = Robolectric.buildActivity(Em.class, em).setup().get();
        ((EditText) screen.findViewById(R.id.editText1)).setText("More levels please");
        Intent mail = click(screen, R.id.send);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@example.com", mail.getDataString());
        assertEquals("More levels please", mail.getStringExtra(Intent.EXTRA_TEXT));

        // With checks on and no mail app registered, send starts nothing and shows a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertNull(click(screen, R.id.send));
        assertEquals("Sorry, no email client found :(", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void progressIsOneSeededRow() {
        assertEquals(0, progress()[0]);
        assertEquals(200, progress()[1]);
        launch();
        Robolectric.buildActivity(Categories.class).setup();
        // Opening the menu and the categories still leaves one row, so these screens add no
        // duplicate rows.
        assertEquals(1, progress()[2]);
    }
}
