/*
 * Home screen with two entries: My Portfolio starts Login and Tools starts ToolsActivity. Neither
 * listener finishes this activity, so it stays underneath on the back stack. Login comes before
 * Portfolio here; PinTest expects Login itself to forward to Portfolio when no PIN or pattern is
 * saved.
 */
package com.quavinex.abacusonline.Activtiy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.quavinex.abacusonline.R;

public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.my_portfolio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getBaseContext(), Login.class));
            }
        });
        findViewById(R.id.tools).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getBaseContext(), ToolsActivity.class));
            }
        });
    }
}
