package com.melsazo.guesstheobject;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

/**
 * Final screen with three buttons: rate the app, other apps, and back to the menu.
 */
public class WinPage extends Activity {

    Button winrate;
    Button winother;
    Button win_restart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This comes after super.onCreate, which is allowed; what matters is that it comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.win_page);


        winrate = findViewById(R.id.winrate);
        winrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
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
            }
        });


        winother = findViewById(R.id.winother);
        winother.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Store search with the same fallback to the web search page.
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

            }
        });


        win_restart = findViewById(R.id.win_restart);
        win_restart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only returns to the menu; progress is reset only through start and yes there.
                startActivity(new Intent(WinPage.this, MainMenu.class));
                finish();
            }
        });
    }
}
