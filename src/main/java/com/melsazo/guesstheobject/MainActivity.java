/*
 * Runs one level of the guessing game. It reads saved progress (the solved-level count and the
 * coins) from the database, then picks the level from the "lvlId" extra or, without it, the first
 * unsolved one. It shows that level's picture and checks typed answers against the matching entry
 * of the answers array. A correct answer on the first unsolved level raises the saved count and
 * pays a reward, while each hint spends coins to reveal one more leading letter. Every progress
 * change is written back at once, and leaving the screen schedules a reminder for the next day.
 */
package com.melsazo.guesstheobject;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * One level: the player names the object in the picture. Started with "lvlId", or without it
 * (from the menu's load) at the first unsolved level, index + 1.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Level on screen, 1-based; the answers and pictures arrays are both read at lvlId - 1.
     */
    int lvlId = 1;
    String answer;
    String[] answersArray;
    /**
     * Number of leading answer letters the hint label shows; it is not saved, so each new activity
     * starts again at 0.
     */
    int hintLetters = 0;

    DBHelper dbHelper;
    /**
     * Count of solved levels as stored in the database; the first unsolved level is index + 1, so
     * 0 means level 1 is next.
     */
    int index = 0;
    /**
     * In-memory copy of the saved coins, written back through saveToDB after every change.
     */
    int coins = 0;

    TextView lvlText;
    TextView coinsText;
    TextView hintText;
    ImageView picture;
    EditText answerText;
    Button checkBtn;
    Button hintBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_layout);

        // Progress must be loaded before the intent is read, because the default level is derived
        // from index.
        dbHelper = new DBHelper(this, null, null, 1);
        loadFromDB();

        answersArray = getResources().getStringArray(R.array.answers);
        // Without the extra the first unsolved level is used, e.g. a saved index of 3 opens level
        // 4.
        lvlId = getIntent().getIntExtra("lvlId", index + 1);
        // With N answers and index N, the default lvlId is N + 1, which has no answer entry, so
        // this check must come before answersArray[lvlId - 1].
        if (lvlId > answersArray.length) {
            // Every level is solved already.
            startActivity(new Intent(this, WinPage.class));
            finish();
            // Returning here keeps init from running for an activity that is already finishing.
            return;
        }
        // Trimming the resource entry lets it match the trimmed user input below.
        answer = answersArray[lvlId - 1].trim();

        init();
    }

    /**
     * Binds the views and click handlers; it must run after lvlId is set, since the picture is
     * chosen by lvlId.
     */
    void init() {
        lvlText = findViewById(R.id.lvl_text);
        coinsText = findViewById(R.id.coins_text);
        hintText = findViewById(R.id.hint_text);
        picture = findViewById(R.id.picture);
        answerText = findViewById(R.id.answer);
        checkBtn = findViewById(R.id.check);
        hintBtn = findViewById(R.id.hint);
        checkBtn.setOnClickListener(this);
        hintBtn.setOnClickListener(this);

        TypedArray pictures = getResources().obtainTypedArray(R.array.pictures);
        // The pictures array runs parallel to the answers array; 0 is the fallback id when the
        // entry holds no resource.
        picture.setImageResource(pictures.getResourceId(lvlId - 1, 0));
        pictures.recycle();

        lvlText.setText("Level " + lvlId);
        coinsText.setText("Coins: " + coins);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.check:
                // Trim plus equalsIgnoreCase lets input such as "  Apple " match an answer
                // "apple".
                String typed = answerText.getText().toString().trim();
                if (typed.isEmpty()) {
                    Toast.makeText(this, "Type an answer", Toast.LENGTH_SHORT).show();
                } else if (!typed.equalsIgnoreCase(answer)) {
                    Toast.makeText(this, "Wrong, try again", Toast.LENGTH_SHORT).show();
                } else {
                    // Only the first unsolved level moves progress on and pays.
                    if (lvlId == index + 1) {
                        // Setting index to lvlId marks this level solved. Replaying level 2 with a
                        // saved index of 3 skips this block, so progress and coins stay unchanged.
                        index = lvlId;
                        coins += Values.lvlReward;
                        saveToDB();
                    }
                    // The next level is always lvlId + 1, whatever the saved progress is.
                    if (lvlId < answersArray.length) {
                        Intent nextIntent = new Intent(this, MainActivity.class);
                        nextIntent.putExtra("lvlId", lvlId + 1);
                        startActivity(nextIntent);
                    } else {
                        startActivity(new Intent(this, WinPage.class));
                    }
                    // Finishing keeps solved levels off the back stack.
                    finish();
                }
                break;

            case R.id.hint:
                // Once the whole answer is shown, further hint clicks do nothing and cost nothing.
                if (hintLetters >= answer.length()) {
                    break;
                }
                // The full price must be covered, so this path never lets coins go negative.
                if (coins < Values.hintPrice) {
                    Toast.makeText(this, "Not enough coins", Toast.LENGTH_SHORT).show();
                    break;
                }
                coins -= Values.hintPrice;
                // The spent coins are saved before the letter appears, so they stay spent even if
                // the player leaves right away.
                saveToDB();
                hintLetters++;
                // For answer "apple", two hints show "ap".
                hintText.setText(answer.substring(0, hintLetters));
                coinsText.setText("Coins: " + coins);
                break;
        }
    }

    /**
     * Column 0 is index_clmn and column 1 coins_clmn, from the single row that DBHelper seeds.
     */
    void loadFromDB() {
        // Columns are read by position from the first row, and the helper is closed right after.
        Cursor c = dbHelper.getReadableDatabase().rawQuery("SELECT * FROM " + DBHelper.TABLE_DATA, null);
        c.moveToFirst();
        index = c.getInt(0);
        coins = c.getInt(1);
        c.close();
        dbHelper.close();
    }

    void saveToDB() {
        ContentValues cv = new ContentValues();
        cv.put(DBHelper.COLUMN_INDEX, index);
        cv.put(DBHelper.COLUMN_COINS, coins);
        // With no where clause, every row of the table is updated, which here is the single
        // progress row.
        dbHelper.getWritableDatabase().update(DBHelper.TABLE_DATA, cv, null, null);
        // The helper is closed after each write; the next call reopens it through
        // getWritableDatabase.
        dbHelper.close();
    }

    /**
     * A day after the player leaves, Receiver reminds them of the first letter of this level.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Intent reminder = new Intent(this, Receiver.class);
        reminder.putExtra("data", answer.substring(0, 1));
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and refreshes its
        // letter, so each stop re-arms a single alarm instead of adding another.
        PendingIntent pi = PendingIntent.getBroadcast(this, 0, reminder, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        // RTC_WAKEUP counts in wall-clock time and wakes the device, one day after this stop.
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, pi);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back always leads to the menu; finishing drops this level from the stack.
        startActivity(new Intent(this, MainMenu.class));
        finish();
    }
}
