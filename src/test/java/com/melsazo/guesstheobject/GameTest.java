/*
 * Robolectric tests of the level screen. They start it through the same intents the menu and the
 * level list produce, then check both the views and the saved progress row. The helpers write
 * progress directly, open a level with an explicit lvlId, type and submit an answer, and read
 * label text. answer returns the intent of the next started activity, or null when nothing was
 * started. Unless a test overwrites it with saveProgress, it expects the seeded row of index 0 and
 * 200 coins.
 */
package com.melsazo.guesstheobject;

import static com.melsazo.guesstheobject.MenuTest.click;
import static com.melsazo.guesstheobject.MenuTest.progress;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * Writes the row the same way saveToDB does. Call it before creating a level, because
     * MainActivity reads progress only in onCreate.
     */
    static void saveProgress(int index, int coins) {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication(), null, null, 1);
        ContentValues cv = new ContentValues();
        cv.put(DBHelper.COLUMN_INDEX, index);
        cv.put(DBHelper.COLUMN_COINS, coins);
        db.getWritableDatabase().update(DBHelper.TABLE_DATA, cv, null, null);
        db.close();
    }

    static MainActivity level(int lvlId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // setup runs the lifecycle through resume, so init has already bound the views.
        return Robolectric.buildActivity(MainActivity.class, intent.putExtra("lvlId", lvlId)).setup().get();
    }

    static Intent answer(MainActivity game, String text) {
        ((EditText) game.findViewById(R.id.answer)).setText(text);
        return click(game, R.id.check);
    }

    static String text(MainActivity game, int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    @Test
    public void continuePlaysTheFirstUnsolvedLevel() {
        // The load intent carries no lvlId, so with index 0 the level shown is level 1.
        Intent load = click(MenuTest.launch(), R.id.load);
        MainActivity game = Robolectric.buildActivity(MainActivity.class, load).setup().get();
        assertEquals("Level 1", text(game, R.id.lvl_text));
        assertEquals("Coins: 200", text(game, R.id.coins_text));
        assertNotNull(((ImageView) game.findViewById(R.id.picture)).getDrawable());

        // The spaces and capital letter exercise the trimming and the case-insensitive match.
        Intent next = answer(game, "  Apple ");
        assertEquals(1, progress()[0]);
        assertEquals(200 + Values.lvlReward, progress()[1]);
        // The next-level intent asks for lvlId + 1 = 2.
        assertEquals(2, next.getIntExtra("lvlId", 0));

        LvlsList lvls = ScreensTest.openCategory(1);
        // After index becomes 1, level 2's button in the first category shows its number, meaning
        // it is unlocked.
        assertEquals("2", ((TextView) lvls.findViewById(2)).getText().toString());
    }

    @Test
    public void emptyAndWrongAnswersKeepProgress() {
        MainActivity game = level(1);
        // Null means no activity was started, so the level stays open.
        assertNull(answer(game, "  "));
        assertEquals("Type an answer", ShadowToast.getTextOfLatestToast());
        assertNull(answer(game, "chair"));
        assertEquals("Wrong, try again", ShadowToast.getTextOfLatestToast());
        assertEquals(0, progress()[0]);
        assertEquals(200, progress()[1]);
    }

    @Test
    public void solvingAnEarlierLevelAgainChangesNothing() {
        // An index of 3 means levels 1 to 3 are solved, so level 2 is a replay.
        saveProgress(3, 120);
        Intent next = answer(level(2), "chair");
        assertEquals(3, progress()[0]);
        assertEquals(120, progress()[1]);
        // A replay still moves on to lvlId + 1 = 3.
        assertEquals(3, next.getIntExtra("lvlId", 0));
    }

    @Test
    public void hintsCostCoins() {
        MainActivity game = level(1);
        click(game, R.id.hint);
        click(game, R.id.hint);
        assertEquals("ap", text(game, R.id.hint_text));
        // Each of the two hints costs the hint price once.
        assertEquals(200 - 2 * Values.hintPrice, progress()[1]);

        // Leaves the player one coin short of a hint.
        saveProgress(0, Values.hintPrice - 1);
        game = level(1);
        click(game, R.id.hint);
        assertEquals("Not enough coins", ShadowToast.getTextOfLatestToast());
        // A refused hint leaves the label empty.
        assertEquals("", text(game, R.id.hint_text));
        assertEquals(Values.hintPrice - 1, progress()[1]);
    }

    @Test
    public void lastLevelLeadsToWinPage() {
        String[] answers = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.answers);
        // Every level but the last is marked solved.
        saveProgress(answers.length - 1, 0);
        Intent win = answer(level(answers.length), answers[answers.length - 1]);
        assertEquals(WinPage.class.getName(), win.getComponent().getClassName());
        assertEquals(answers.length, progress()[0]);

        // With no extra the default lvlId is length + 1, so onCreate goes straight to the win
        // page. Only create is run because the activity finishes there.
        MainActivity load = Robolectric.buildActivity(MainActivity.class).create().get();
        assertEquals(WinPage.class.getName(), shadowOf(load).getNextStartedActivity().getComponent().getClassName());
    }
}
