/*
 * Feedback screen where the user types a message and the send button hands it to an email app. The
 * message is addressed to the R.string.email resource, with "Feedback " and the app name as the
 * subject. If no app can take the request, a long toast says so and the screen stays open.
 */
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
import android.widget.EditText;
import android.widget.Toast;

public class Em extends Activity
{
    EditText et;
    Button send;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Title removal and fullscreen are set before setContentView, since window features must
        // be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.send_email);

        et = findViewById(R.id.editText1);
        et.setText("");
        send = findViewById(R.id.send);
        send.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    // ACTION_SENDTO with a mailto URI limits the choice to apps that handle email
                    // addresses.
                    Intent se = new Intent(Intent.ACTION_SENDTO);

                    se.setData(Uri.parse("mailto:"+getResources().getString(R.string.email)));
                    se.putExtra(Intent.EXTRA_TEXT, et.getText().toString());
                    se.putExtra(Intent.EXTRA_SUBJECT, "Feedback "+getResources().getString(R.string.app_name));
                    startActivity(se);
                }
                catch (ActivityNotFoundException e)
                {
                    Toast.makeText(getApplicationContext(), "Sorry, no email client found :(", Toast.LENGTH_LONG)
                            .show();

                }
            }
        });

    }
}
