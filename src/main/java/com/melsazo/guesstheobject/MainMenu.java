/*
 * Main menu. One onClick switch on view id handles new game, continue, level list, share, rate,
 * other store listings and feedback. A new game takes two taps: start hides the three play buttons
 * and shows a confirmation area. Yes then resets saved progress and opens Categories, while no
 * restores the buttons. Continue opens MainActivity and the levels button opens Categories; both
 * close the menu.
 */
package com.melsazo.guesstheobject;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class MainMenu extends Activity implements View.OnClickListener {

    Button start;
    LinearLayout confirmMsg;
    Button yesbtn;
    Button nobtn;

    Button other;
    Button share;
    Button rate;
    Button email;
    Button load;
    Button levels;

    TextView logo;

    DBHelper dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);



        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_layout);

        start = findViewById(R.id.start);
        start.setOnClickListener(this);

        load = findViewById(R.id.load);
        load.setOnClickListener(this);

        levels = findViewById(R.id.levels);
        levels.setOnClickListener(this);

        confirmMsg = findViewById(R.id.confirm_area);
        // Hidden at first. INVISIBLE still reserves its space in the layout; the no button later
        // hides it with GONE, which does not.
        confirmMsg.setVisibility(View.INVISIBLE);
        yesbtn = findViewById(R.id.yesbtn);
        yesbtn.setOnClickListener(this);
        nobtn = findViewById(R.id.nobtn);
        nobtn.setOnClickListener(this);

        logo = findViewById(R.id.logo);

        other = findViewById(R.id.other);
        share = findViewById(R.id.share);
        rate = findViewById(R.id.rate);
        email = findViewById(R.id.email);

        other.setOnClickListener(this);
        share.setOnClickListener(this);
        rate.setOnClickListener(this);
        email.setOnClickListener(this);


        dbHelper = new DBHelper(this, null, null, 1);

    }

    /**
     * Resets progress for a new game: index goes back to 0 and coins to 200 in every row, because
     * the update has no where clause. The other columns keep their values.
     */
    void saveDefaultToDB() {
        ContentValues cv=new ContentValues();
        cv.put(DBHelper.COLUMN_INDEX, 0);
        cv.put(DBHelper.COLUMN_COINS, 200);
        dbHelper.getWritableDatabase().update(DBHelper.TABLE_DATA, cv, null,null);
        // Closes the helper right after the write; a later getWritableDatabase or
        // getReadableDatabase call reopens it.
        dbHelper.close();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.start:
                confirmMsg.setVisibility(View.VISIBLE);

                start.setVisibility(View.GONE);
                load.setVisibility(View.GONE);
                levels.setVisibility(View.GONE);
                break;

            case R.id.share:
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                // The body is the app name, a line break, then the share and store text resources
                // joined with no separator.
                shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + "\n" + getString(R.string.share) + getResources().getString(R.string.free_on_gp));
                // The chooser lets the user pick any app that accepts plain text.
                startActivity(Intent.createChooser(shareIntent, "Share via"));
                break;

            case R.id.rate:

                try {
                    // The market scheme opens the store app's page for the package in
                    // R.string.app_package; the catch falls back to the same page on the web.
                    Intent gotoRate = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getResources().getString(R.string.app_package)));
                    startActivity(gotoRate);
                } catch (ActivityNotFoundException anfe) {
                    // This may happen if the device doesn't have any market
                    // client
                    Toast.makeText(getApplicationContext(), "Google play not found", Toast.LENGTH_SHORT).show();
                    // So we fall back to the market website which should give
                    // the
                    // alternative market client a chance to catch the request.

                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+getResources().getString(R.string.app_package))));
                }
                break;

            case R.id.email:
                Intent emailIntent = new Intent(this, Em.class);
                startActivity(emailIntent);
                break;
            case R.id.other:

                try {
                    // Store search for the fixed query, with the same web fallback as the rate
                    // case.
                    Intent gotoOthers = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=examplestudio"));
                    startActivity(gotoOthers);
                } catch (ActivityNotFoundException anfe) {
                    // This may happen if the device doesn't have any market
                    // client
                    Toast.makeText(getApplicationContext(), "Google play not found", Toast.LENGTH_SHORT).show();
                    // So we fall back to the market website which should give
                    // the
                    // alternative market client a chance to catch the request.

                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=examplestudio")));
                }
                break;

            case R.id.load:
                // No extra is attached here, unlike LvlsList, which passes lvlId.
                Intent loadIntent = new Intent(this, MainActivity.class);
                startActivity(loadIntent);
                finish();
                break;

            case R.id.levels:
                Intent goToCategoriesIntent = new Intent(this, Categories.class);
                startActivity(goToCategoriesIntent);
                finish();
                break;

            case R.id.yesbtn:
                // The reset runs before Categories opens, so that screen's database read already
                // sees index 0.
                saveDefaultToDB();
                Intent startIntent = new Intent(this, Categories.class);
                startActivity(startIntent);
                finish();
                break;

            case R.id.nobtn:
                confirmMsg.setVisibility(View.GONE);
                start.setVisibility(View.VISIBLE);
                load.setVisibility(View.VISIBLE);
                levels.setVisibility(View.VISIBLE);
                break;

        }

    }
}
