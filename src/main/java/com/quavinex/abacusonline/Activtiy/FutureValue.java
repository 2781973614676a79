/*
 * Computes the fixed monthly amount that must be invested to reach a target future value, given a
 * period in years and an annual rate in percent. The calculate button checks the three text fields
 * and builds an annuity factor in which each monthly contribution is compounded at the annual rate
 * raised to a fractional power. It then divides the target by that factor and writes the rounded
 * amount into the result view with an animation. Reset clears inputs and result, share sends them
 * as plain text once a result exists, and back or the toolbar home item leaves the screen.
 */
package com.quavinex.abacusonline.Activtiy;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.quavinex.abacusonline.R;
import com.quavinex.abacusonline.utils.DecimalDigitsInputFilter;

import java.text.DecimalFormat;

public class FutureValue extends AppCompatActivity {
    /**
     * These fields hold the parsed inputs and intermediate values of the last calculation, and
     * each click of the calculate button overwrites them.
     */
    double nYears;
    double monthlyPayment;
    double annualRate;
    /**
     * nFV is the target amount and nRate the annual rate as typed in percent; annualRate holds the
     * same rate as a fraction.
     */
    double nRate, nFV;
    double annuityFactor;
    int month;
    EditText loanamount;
    EditText rateInput;
    EditText time;
    Button btncalculate, btnreset, btnshare;
    TextView sip;
    private View decorView;
    String tag;
    Animation animation;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_future_value);
        animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.sample_animation);
        decorView = getWindow().getDecorView();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.calculate_future_value));
        rateInput = findViewById(R.id.future_rate);
        rateInput.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2,2)});
        loanamount = findViewById(R.id.future_amount);
        time = findViewById(R.id.future_time_period);
        sip = findViewById(R.id.future_result);
        btncalculate = findViewById(R.id.calculate);
        btncalculate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // All three inputs must be non-empty before parsing, and an empty field shows the
                // same toast as an unparsable one.
                if(TextUtils.isEmpty(loanamount.getText().toString()) || TextUtils.isEmpty(time.getText().toString())||TextUtils.isEmpty(rateInput.getText().toString()))
                {
                    Toast.makeText(getApplicationContext(), "Invalid Input",
                            Toast.LENGTH_LONG).show();
                }
                else {
                    // Parsing comes before any range check; returning on failure leaves the
                    // previous result text on screen.
                    try {
                        nFV = Double.parseDouble(loanamount.getText().toString());
                        nYears = Double.parseDouble(time.getText().toString());
                        nRate = Double.parseDouble(rateInput.getText().toString());
                    } catch (NumberFormatException e) {
                        Toast.makeText(getApplicationContext(), "Invalid Input",
                                Toast.LENGTH_LONG).show();
                        return;
                    }
                    // A percent becomes a fraction here: 12 becomes 0.12.
                    annualRate = nRate / 100;
                    // Accepts periods from one month (1/12 of a year, about 0.0833) up to 30
                    // years; zero, negative, shorter or longer periods get the limit toast. The
                    // lower bound also means at least one term is added, so annuityFactor is never
                    // zero in the division below.
                    if (nYears * 12 >= 1 && nYears <= 30) {
                        annuityFactor = 0;
                        // There is one term per whole month; a fractional month count is cut off
                        // by the <= test, so 1.55 years (18.6 months) sums months 1 to 18. Each
                        // term is (1 + annualRate)^(month/12), so at 0% every term is 1 and one
                        // year gives a factor of 12.
                        for (month = 1; month <= (nYears * 12); month++) {
                            annuityFactor += Math.pow((1 + annualRate), month / 12.0);
                        }

                        // For a target of 1200 over 1 year at 0%, this gives 1200 / 12 = 100 per
                        // month. A positive rate makes the factor larger than the month count and
                        // the payment smaller.
                        monthlyPayment = nFV / annuityFactor;
                        Log.d(tag, monthlyPayment + "");
                        // Java's DecimalFormat uses only the last grouping interval, so this
                        // pattern groups by threes: 1234567 formats as 1,234,567.
                        DecimalFormat formatter = new DecimalFormat("##,##,###");
                        sip.setAnimation(animation);
                        // Math.round gives a whole number before formatting, so the amount is
                        // shown with no decimal part.
                        sip.setText(getString(R.string.sip_confirmation)+getString(R.string.rs)+formatter.format(Math.round(monthlyPayment))+"/-");
                    } else {
                        Toast.makeText(getApplicationContext(), "Investment period limit exceeds",
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        btnreset = findViewById(R.id.reset);
        btnreset.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A freshly loaded animation is started on each reset, separate from the one
                // attached to the result on calculate.
                Animation a = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.sample_animation);
                sip.startAnimation(a);
                loanamount.setText("");
                time.setText("");
                rateInput.setText("");
                sip.setText("");
            }
        });
        btnshare = findViewById(R.id.share);
        btnshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Sharing needs all inputs and a non-empty result. The inputs are read when share
                // is pressed, so they are sent together with whatever result text is currently
                // shown.
                if (!loanamount.getText().toString().isEmpty() && !time.getText().toString().isEmpty() && !rateInput.getText().toString().isEmpty() && !sip.getText().toString().isEmpty()) {

                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "FUTURE VALUE CALCULATOR" + "\nLoan Amount: Rs." + loanamount.getText().toString() + "\nTime: " + time.getText().toString() + " Years\nRate: " + rateInput.getText().toString() + "%" + "\n" + sip.getText().toString());
                    startActivity(sendIntent);
                } else {
                    Toast.makeText(getBaseContext(), "Calculate the value first", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent= new Intent(getBaseContext(), ToolsActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings back an existing ToolsActivity in the task instead of
        // stacking a new one, and finish removes this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.options_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Only the toolbar home item is handled here, and it just closes this activity; every
            // other item goes to the superclass.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
