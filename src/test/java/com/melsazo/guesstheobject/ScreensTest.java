/*
 * Robolectric tests of the category screen, the level list and the win page, each reached through
 * intents started from the menu. openCategory goes from the menu to the categories and then to a
 * category button, and returns the level list that button opens. Category buttons and level
 * buttons are looked up by view ids equal to their numbers.
 */
package com.melsazo.guesstheobject;

import static com.melsazo.guesstheobject.MenuTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Category buttons have ids 1, 2 and so on, so button is the category number.
     */
    static LvlsList openCategory(int button) {
        Intent categories = click(MenuTest.launch(), R.id.levels);
        Categories screen = Robolectric.buildActivity(Categories.class, categories).setup().get();
        Intent lvls = click(screen, button);
        return Robolectric.buildActivity(LvlsList.class, lvls).setup().get();
    }

    @Test
    public void categoriesShowLevelRangesAndGoBack() {
        Intent intent = click(MenuTest.launch(), R.id.levels);
        Categories screen = Robolectric.buildActivity(Categories.class, intent).setup().get();
        LinearLayout buttons = screen.findViewById(R.id.cat_layout);
        // Two categories of fifty levels each.
        assertEquals(2, buttons.getChildCount());
        assertEquals("Levels 1 - 50", ((Button) buttons.getChildAt(0)).getText().toString());
        assertEquals("Levels 51 - 100", ((Button) buttons.getChildAt(1)).getText().toString());

        // View id 2 is the second category, which is passed on as "catId".
        Intent lvls = click(screen, 2);
        assertEquals(LvlsList.class.getName(), lvls.getComponent().getClassName());
        assertEquals(2, lvls.getIntExtra("catId", 0));

        // Built without an intent; the back button still leads to the menu.
        screen = Robolectric.buildActivity(Categories.class).setup().get();
        assertEquals(MainMenu.class.getName(), click(screen, R.id.backBtn).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void levelsPastIndexAreLocked() {
        // Level 1 is solved, so levels 1 and 2 can be played.
        GameTest.saveProgress(1, 200);
        LvlsList first = openCategory(1);
        assertEquals("2", ((Button) first.findViewById(2)).getText().toString());
        // A locked level's button has empty text, and clicking it starts nothing.
        assertEquals("", ((Button) first.findViewById(3)).getText().toString());
        assertNull(click(first, 3));
        Intent game = click(first, 2);
        assertEquals(MainActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(2, game.getIntExtra("lvlId", 0));

        LvlsList second = openCategory(2);
        // The second category's list holds ten buttons, with ids 51 through 60.
        assertEquals(10, second.lvlList.size());
        assertEquals(51, second.lvlList.get(0).getId());
        assertEquals(60, second.lvlList.get(9).getId());
        assertEquals(MainMenu.class.getName(), click(second, R.id.backBtn).getComponent().getClassName());
    }

    @Test
    public void winPageLinks() {
        WinPage win = Robolectric.buildActivity(WinPage.class).setup().get();
        MenuTest.assertStoreThenWeb(win, R.id.winrate, "market://details?id=com.melsazo.guesstheobject",
                "http://play.google.com/store/apps/details?id=com.melsazo.guesstheobject");
        MenuTest.assertStoreThenWeb(win, R.id.winother, "market://search?q=examplestudio",
                "http://play.google.com/store/search?q=examplestudio");
        // Restart returns to the menu and finishes the win page.
        assertEquals(MainMenu.class.getName(), click(win, R.id.win_restart).getComponent().getClassName());
        assertTrue(win.isFinishing());
    }
}
