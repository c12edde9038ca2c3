/*
 * Shows one category's levels as a grid of numbered buttons and starts MainActivity for an
 * unlocked level. The category comes from the "catId" extra, which defaults to 1. The saved index
 * from the first database row decides which levels open: ids up to index + 1. init must run before
 * buildLvls, because it loads the index, sets the starting level id and finds the container. Back
 * returns to MainMenu.
 */
package com.melsazo.guesstheobject;

import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class LvlsList extends AppCompatActivity implements View.OnClickListener {

    Intent categoryIntent;
    int catId; // id выбранной категории

    /**
     * Id the next built button will take; init sets it to the category's first level and buildLvls
     * advances it.
     */
    int lvlId = 1; // id кнопки уровня

    LinearLayout.LayoutParams layoutParams;
    int width;
    int height;

    List<Button> lvlList;

    LinearLayout lvls_layout;

    String[] answersArray;

    int lvlsCount = 1;


    DBHelper dbHelper;
    int index = 0;

    TextView lvlHeadText;

    Button backBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lvls_layout);


        init();
        buildLvls();


        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent backToMenuIntent = new Intent(LvlsList.this, MainMenu.class);
                startActivity(backToMenuIntent);
                finish();
            }
        });

    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    void init() {
        dbHelper = new DBHelper(this, null, null, 1);
        loadFromDB();

        categoryIntent = getIntent();
        catId = categoryIntent.getIntExtra("catId", 1);

        lvlList = new ArrayList<Button>();


        width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        // Each button is square, with sides one sixth of the full screen width.
        layoutParams = new LinearLayout.LayoutParams(getScreenWidth()/6, getScreenWidth()/6);
        layoutParams.setMargins(5, 5, 5, 5);

        // First level of the category: catId 3 gives 3*50 - 50 + 1 = 101.
        lvlId = catId * Values.lvlsPerCategory - Values.lvlsPerCategory + 1;

        answersArray = getResources().getStringArray(R.array.answers);
        lvlsCount = answersArray.length;

        backBtn = findViewById(R.id.backBtn);
        lvlHeadText = findViewById(R.id.lvl_head_text);
        lvls_layout = findViewById(R.id.lvls_layout);
    }

    void buildLvls(){

        // Builds 50 / 5 = 10 rows of 5 buttons. A button is added only while its id is at most the
        // answer count. With 120 answers in category 3, ids 101 to 120 are added, then id 121 ends
        // the inner loop for its row and for every later row, so those rows stay empty.
        for (int i = 0; i < Values.lvlsPerCategory/Values.lvlsPerRow; i++) {
            LinearLayout row = new LinearLayout(this);
            row.setGravity(Gravity.CENTER);
            lvls_layout.addView(row);
            for (int j = 0; j < Values.lvlsPerRow; j++) {
                Button lvlBtn = new Button(this);
                lvlBtn.setId(lvlId);
                lvlBtn.setLayoutParams(layoutParams);
                lvlBtn.setBackgroundResource(R.drawable.green_btn);
                lvlBtn.setText(String.valueOf(lvlId));
                lvlBtn.setOnClickListener(this);
                if (lvlId <= lvlsCount) {
                    lvlId++;
                } else break;
                row.addView(lvlBtn);
                lvlList.add(lvlBtn);
                // Re-checks every button built so far, showing the lock image and clearing the
                // number on ids above index + 1.
                lockLvls();
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Locked buttons still receive clicks; this check makes them do nothing. With index 0,
        // only level 1 starts.
        if (v.getId() <= index + 1) {
            Intent lvlIntent = new Intent(this, MainActivity.class);
            lvlIntent.putExtra("lvlId", v.getId());
            startActivity(lvlIntent);
            finish();
        }

    }

    void lockLvls() {
        for (int i = 0; i < lvlList.size(); i++) {
            if (lvlList.get(i).getId() > index + 1) {
                lvlList.get(i).setBackgroundResource(R.drawable.lock);
                lvlList.get(i).setText("");
            }
        }
    }

    void loadFromDB() {
        Cursor c = dbHelper.getReadableDatabase().rawQuery("SELECT * FROM " + DBHelper.TABLE_DATA, null);
        c.moveToFirst();
        index = c.getInt(0);
        c.close();
        dbHelper.close();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent menuIntent = new Intent(this, MainMenu.class);
        startActivity(menuIntent);
        finish();
    }
}
