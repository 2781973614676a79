/*
 * Lists the calculator tools; its one button opens FutureValue on top of this screen, which stays
 * on the back stack. AppTest expects Back in FutureValue to start this activity again.
 */
package com.quavinex.abacusonline.Activtiy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.quavinex.abacusonline.R;

public class ToolsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tools);
        findViewById(R.id.future_value).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getBaseContext(), FutureValue.class));
            }
        });
    }
}
