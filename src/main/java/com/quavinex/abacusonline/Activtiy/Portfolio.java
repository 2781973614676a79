/*
 * Saves the typed credentials through Pref and hands over to Login in set-up mode. The hand-over
 * travels in two static fields rather than intent extras, which PinTest expects Login to clear
 * when it is done.
 */
package com.quavinex.abacusonline.Activtiy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.quavinex.abacusonline.R;
import com.quavinex.abacusonline.utils.Pref;

/** Sign-in to My Portfolio: keeps the user id and password, then has Login set up a PIN or a pattern. */
public class Portfolio extends AppCompatActivity {
    /**
     * Holds "pin" or "pattern", as set by openLogin; null until one of the two buttons is pressed.
     */
    public static String logincat;
    /**
     * True while Login is opened for set-up rather than unlock; PinTest expects Login to set it
     * back to false once the PIN is confirmed or Back is pressed.
     */
    public static boolean login;
    EditText uid, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portfolio);
        uid = findViewById(R.id.uid);
        password = findViewById(R.id.password);
        findViewById(R.id.set_pin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLogin("pin");
            }
        });
        findViewById(R.id.set_pattern).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLogin("pattern");
            }
        });
    }

    /**
     * Stores both fields as typed, empty text included, before starting Login, because the
     * portfolio address is later built from the stored uid and password. finish() drops this
     * screen, so Back in Login starts a fresh Portfolio.
     */
    private void openLogin(String category) {
        Pref.putString(getBaseContext(), "uid", uid.getText().toString());
        Pref.putString(getBaseContext(), "password", password.getText().toString());
        login = true;
        logincat = category;
        startActivity(new Intent(getBaseContext(), Login.class));
        finish();
    }
}
