/*
 * Shows one button per block of Values.lvlsPerCategory answers and opens LvlsList for the chosen
 * block. onCreate reads the saved progress row through DBHelper. It then counts categories from
 * the answers array and builds the buttons, whose ids run 1, 2, 3 in creation order. The tapped id
 * is passed as the "catId" extra. Both the back button and the system back key return to MainMenu.
 */
package com.melsazo.guesstheobject;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class Categories extends AppCompatActivity implements View.OnClickListener {


    Button backBtn;
    LinearLayout categoriesLayout;
    LinearLayout.LayoutParams layoutParams;
    /**
     * Next id to assign; addCategoryButton uses it for the label and the view id, then advances
     * it, so it must start at 1 to match LvlsList's catId arithmetic.
     */
    int catBtnId = 1;
    int width;
    int height;

    int lvlsCount = 1;
    String[] answersArray;
    int categoriesCount = 0;
    DBHelper dbHelper;
    int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.categories_layout);

        dbHelper = new DBHelper(this, null, null, 1);
        loadFromDB();

        categoriesLayout = findViewById(R.id.cat_layout);
        width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics());
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 10, 3, 10);

        answersArray = getResources().getStringArray(R.array.answers);
        lvlsCount = answersArray.length;
        // Rounds up so a partial last block still gets a button: 120 answers give ceil(120 / 50.0)
        // = 3 categories.
        categoriesCount = (int) Math.ceil((double) lvlsCount / Values.lvlsPerCategory);

        for (int i = 0; i < categoriesCount; i++) {
            addCategoryButton();
        }

        backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent backToMenuIntent = new Intent(Categories.this, MainMenu.class);
                startActivity(backToMenuIntent);
                finish();
            }
        });


    }

    /**
     * The label shows the range for the current id: id 2 gives 2*50 - 50 + 1 = 51 to 2*50 = 100,
     * and the upper bound is not limited to the answer count.
     */
    void addCategoryButton() {
        Button catBtn = new Button(this);
        catBtn.setId(catBtnId);
        catBtn.setText(getResources().getString(R.string.lvls) + " " + String.valueOf(catBtnId * Values.lvlsPerCategory - Values.lvlsPerCategory + 1) + " - " + String
                .valueOf(catBtnId * Values.lvlsPerCategory));
        catBtn.setBackgroundResource(R.drawable.catbg);
        catBtn.setLayoutParams(layoutParams);
        categoriesLayout.addView(catBtn);
        catBtnId++;
        catBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent startLvlsActivity = new Intent(this, LvlsList.class);
        startLvlsActivity.putExtra("catId", v.getId());
        startActivity(startLvlsActivity);
        finish();
    }

    void loadFromDB() {
        // Column 0 is the index column, because DBHelper creates it first; only the first row is
        // read.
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
