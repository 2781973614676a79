/*
 * Guards the way into a portfolio web page with a four-digit PIN or a drawn pattern, covering both
 * first-time setup and later checks. onCreate branches on Portfolio.logincat: "pin" shows two PIN
 * pads where the second entry must match the first, and "pattern" shows two pattern views with the
 * same confirm step. Any other value calls login(), which checks the entry against the secret
 * saved through Pref. Each success opens WebViewActivity through setDataOnIntent with a login URL
 * built from the stored uid and password, sets Portfolio.login to false and finishes. The reset
 * buttons and the back key can wipe the whole preference file and return to Portfolio.
 */
package com.quavinex.abacusonline.Activtiy;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.eftimoff.patternview.PatternView;
import com.quavinex.abacusonline.R;
import com.quavinex.abacusonline.utils.Constants;
import com.quavinex.abacusonline.utils.Pref;

public class Login extends AppCompatActivity {
    /**
     * This marker is saved under "pinpass" or "patternpass" once a secret is set, and login()
     * compares against it to choose how to check the user.
     */
    String yes="yes";
    private static final String TAG = "MainActivity";
    private PinLockView mPinLockView;
    private IndicatorDots mIndicatorDots;
    LinearLayout lypin, top, bottom;
    /**
     * pin_code holds the first setup entry until the confirm pad compares against it.
     */
    String pin_code, pin_code_confirm;
    /**
     * This static flag is set true after a confirmed PIN setup and false as soon as a confirm
     * pattern is drawn.
     */
    public  static boolean portfoli_login;
    LinearLayout lypattern;
    private IndicatorDots mIndicatorDots_new;
    private PinLockView mPinLockView_new;

    private PatternView patternView;
    private PatternView patternView_new;
    private PatternView confirm_patternView;
    /**
     * For patternString, patternString_new and confirmpatterString, null means no drawing has been
     * captured yet; the listeners ignore further detections until the value is null again.
     */
    private String patternString;
    private String patternString_new;
    /**
     * This static flag is set true as soon as a confirm pattern is drawn, whether or not it
     * matches.
     */
    public static boolean pattern;
    private String confirmpatterString;
    LinearLayout pt_top_layout, pt_bottom_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        lypattern = findViewById(R.id.lypattern);
        lypin = findViewById(R.id.lypin);
        // PIN setup: the user enters the PIN once on the top pad and again on the bottom pad.
        if (Portfolio.logincat == "pin") {
            lypin.setVisibility(View.VISIBLE);
            mPinLockView = findViewById(R.id.pin_lock_view);
            mPinLockView_new = findViewById(R.id.pin_lock_view_new);

            mIndicatorDots = findViewById(R.id.indicator_dots);
            mIndicatorDots_new = findViewById(R.id.indicator_dots_new);

            top = findViewById(R.id.top_layout);
            bottom = findViewById(R.id.bottom_layout);

            // Both pads are fixed to four digits, so onComplete fires only after the fourth digit.
            mPinLockView.attachIndicatorDots(mIndicatorDots);
            mPinLockView.setPinLength(4);
            mPinLockView_new.attachIndicatorDots(mIndicatorDots_new);
            mPinLockView_new.setPinLength(4);

            // The first pad only keeps the entry and swaps to the confirm layout; nothing is saved
            // yet.
            PinLockListener mPinLockListener = new PinLockListener() {
                @Override
                public void onComplete(String pin) {
                    Log.d(TAG, "lock code entered");
                    pin_code = pin;
                    top.setVisibility(View.GONE);
                    bottom.setVisibility(View.VISIBLE);
                }

                @Override
                public void onEmpty() {
                    Log.d(TAG, "lock code is empty!");
                }

                @Override
                public void onPinChange(int pinLength, String pin) {
                    Log.d(TAG, "Pin changed, new length " + pinLength);
                }

            };

            PinLockListener mPinLockListener_new = new PinLockListener() {

                @Override
                public void onComplete(String pin) {
                    pin_code_confirm = pin;
                    // pin_code is already set here, because only the first pad's onComplete shows
                    // this layout. A match saves the PIN with the "yes" marker before leaving, so
                    // later launches take the check path in login(). A mismatch only shows a toast
                    // and keeps the confirm layout.
                    if (pin_code.equalsIgnoreCase(pin_code_confirm)) {
                        portfoli_login=true;
                        Pref.putString(getBaseContext(), "pin", pin_code);
                        Pref.putString(getBaseContext(), "pinpass", yes);

                        // Uri.encode escapes the stored uid and password, so characters such as &
                        // or = in them can't split the query parameters.
                        setDataOnIntent(getString(R.string.my_portfolio),
                                Constants.loginUrl+"bid=" + Constants.bid + "&user=" + Uri.encode(Pref.getString(Login.this, "uid")) +
                                        "&password=" + Uri.encode(Pref.getString(Login.this, "password")) + "&phone=ios");
                        Portfolio.login=false;
                        finish();
                    }
                    else
                    {
                        Toast.makeText(Login.this, "INCORRECT PIN", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onEmpty() {
                }

                @Override
                public void onPinChange(int pinLength, String intermediatePin) {

                }
            };


            mPinLockView.setPinLockListener(mPinLockListener);
            mPinLockView_new.setPinLockListener(mPinLockListener_new);

            // logincat is reset once the listeners are attached, so the next creation of this
            // activity goes to login() unless another class sets it again.
            Portfolio.logincat="null";
        } else if (Portfolio.logincat == "pattern") {
            lypattern.setVisibility(View.VISIBLE);

            patternView = findViewById(R.id.patternView);
            patternView_new = findViewById(R.id.patternView_new);
            pt_top_layout = findViewById(R.id.pattern_top_layout);
            pt_bottom_layout = findViewById(R.id.pattern_bottom_layout);

            patternView.setTactileFeedbackEnabled(false);
            patternView_new.setTactileFeedbackEnabled(false);
            patternView.setOnPatternDetectedListener(new PatternView.OnPatternDetectedListener() {
                @Override
                public void onPatternDetected() {

                    // Only the first detected pattern is kept; the null check stops later drawings
                    // on this view from replacing it.
                    if (patternString == null) {
                        patternString = patternView.getPatternString();
                        pt_top_layout.setVisibility(View.GONE);
                        pt_bottom_layout.setVisibility(View.VISIBLE);
                    } else if (patternString.equals(patternView.getPatternString())) {

                    }
                }
            });

            patternView_new.setOnPatternDetectedListener(new PatternView.OnPatternDetectedListener() {
                @Override
                public void onPatternDetected() {

                    if (patternString_new == null) {
                        patternString_new = patternView_new.getPatternString();
                        pattern=true;
                        portfoli_login=false;
                        // The confirm drawing is compared with the current string of the first
                        // view, not with the saved patternString. A match saves the pattern and
                        // its marker, then opens the portfolio.
                        if (patternView.getPatternString().equals(patternView_new.getPatternString())) {
                            Pref.putString(getBaseContext(), "pattern", patternString_new);
                            Pref.putString(getBaseContext(), "patternpass", yes);
                            setDataOnIntent(getString(R.string.my_portfolio),
                                    Constants.loginUrl+"bid=" + Constants.bid + "&user=" + Uri.encode(Pref.getString(Login.this, "uid")) +
                                            "&password=" + Uri.encode(Pref.getString(Login.this, "password")) + "&phone=ios");
                            Portfolio.login=false;
                            finish();

                        } else {
                            Toast.makeText(getApplicationContext(), "PATTERN INCORRECT", Toast.LENGTH_SHORT).show();
                            // Setting patternString_new back to null lets the guard above accept
                            // the next confirm drawing; without it, every later attempt would be
                            // ignored.
                            patternString_new = null;
                        }
                    }
                }
            });
            // logincat is reset the same way as in the PIN branch, so the next launch goes to
            // login().
            Portfolio.logincat="null";
        } else {
            login();
        }
    }
    /**
     * Picks the check mode from the saved markers, PIN first and then pattern. With neither marker
     * saved, it sends the user to Portfolio.
     */
    public void login()
    {
        // The views are looked up again so this method stands on its own, whatever onCreate has
        // done before it.
        lypattern = findViewById(R.id.lypattern);
        lypin = findViewById(R.id.lypin);

        // equalsIgnoreCase is called on the constant, so a null saved value yields false instead
        // of an exception.
        if (yes.equalsIgnoreCase(Pref.getString(this,"pinpass"))) {
            lypin.setVisibility(View.VISIBLE);
            mPinLockView = findViewById(R.id.pin_lock_view);
            mIndicatorDots = findViewById(R.id.indicator_dots);

            TextView txt = findViewById(R.id.pin_profile_name);
            txt.setText("ENTER PIN");
            mPinLockView.attachIndicatorDots(mIndicatorDots);
            mPinLockView.setPinLength(4);
            // This reset button opens a confirm dialog; OK clears every key in the Pref.PREF_NAME
            // file with apply, which writes in the background, then opens Portfolio and finishes.
            Button btn = findViewById(R.id.pin_reset);
            btn.setVisibility(View.VISIBLE);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder alertD = new AlertDialog.Builder(Login.this);
                    alertD.setTitle("Do you want to reset your securty pin").setMessage("It will require your user id and password to generate new pin").setCancelable(true).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    }).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            SharedPreferences mSharedPreferences = getSharedPreferences(Pref.PREF_NAME, MODE_PRIVATE);
                            SharedPreferences.Editor edit = mSharedPreferences.edit();
                            edit.clear();
                            edit.apply();
                            Toast.makeText(Login.this, "PIN RESET", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getBaseContext(), Portfolio.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                    alertD.show();
                }
            });
            PinLockListener mPinLockListener = new PinLockListener() {
                @Override
                public void onComplete(String pin) {
                    Log.d(TAG, "lock code entered");
                    // The entry is compared with the saved "pin"; a wrong PIN only shows a toast
                    // and leaves the pad active.
                    if (pin.equalsIgnoreCase(Pref.getString(getBaseContext(), "pin"))) {

                        setDataOnIntent(getString(R.string.my_portfolio),
                                Constants.loginUrl+"bid=" + Constants.bid + "&user=" + Uri.encode(Pref.getString(Login.this, "uid")) +
                                        "&password=" + Uri.encode(Pref.getString(Login.this, "password")) + "&phone=ios");
                        Portfolio.login=false;
                        finish();
                    }
                    else
                    {
                        Toast.makeText(Login.this.getBaseContext(), "INCORRECT PIN", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onEmpty() {
                    Log.d(TAG, "lock code is empty!");
                }

                @Override
                public void onPinChange(int pinLength, String pin) {
                    Log.d(TAG, "Pin changed, new length " + pinLength);
                }

            };
            mPinLockView.setPinLockListener(mPinLockListener);


        }
        else if (yes.equalsIgnoreCase(Pref.getString(getBaseContext(),"patternpass")))
        {
            lypattern.setVisibility(View.VISIBLE);
            // Checking reuses the setup layout's reset button and patternView; the confirm view
            // from setup is not wired in this path.
            Button btn = findViewById(R.id.reset);
            confirm_patternView = findViewById(R.id.patternView);
            TextView texpt= findViewById(R.id.profile_name);
            texpt.setText(R.string.enter_pattern);
            btn.setVisibility(View.VISIBLE);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder alertD = new AlertDialog.Builder(Login.this);
                    alertD.setTitle("Do you want to reset your securty pattern").setMessage("It will require your user id and password to generate new pattern").setCancelable(true).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    }).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // This is the same full wipe and return to Portfolio as the PIN reset
                            // dialog.
                            SharedPreferences mSharedPreferences = getSharedPreferences(Pref.PREF_NAME, MODE_PRIVATE);
                            SharedPreferences.Editor edit = mSharedPreferences.edit();
                            edit.clear();
                            edit.apply();
                            Toast.makeText(Login.this, "PIN RESET", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getBaseContext(), Portfolio.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                    alertD.show();
                }
            });
            confirm_patternView.setOnPatternDetectedListener(new PatternView.OnPatternDetectedListener() {
                @Override
                public void onPatternDetected() {
                    // The null check stops a second detection while one is being handled; the
                    // match test below compares against the saved "pattern".
                    if (confirmpatterString == null) {
                        confirmpatterString = confirm_patternView.getPatternString();
                        if (confirmpatterString.equalsIgnoreCase(Pref.getString(getBaseContext(), "pattern"))) {
                            setDataOnIntent(getString(R.string.my_portfolio),
                                    Constants.loginUrl+"bid=" + Constants.bid + "&user=" + Uri.encode(Pref.getString(Login.this, "uid")) +
                                            "&password=" + Uri.encode(Pref.getString(Login.this, "password")) + "&phone=ios");
                            Portfolio.login=false;
                            finish();
                        }
                        else
                        {
                            Toast.makeText(Login.this.getBaseContext(), "INCORRECT PATTERN",  Toast.LENGTH_SHORT).show();
                            // On a mismatch the drawing is cleared and the captured string set
                            // back to null, so the next drawing is checked again.
                            confirm_patternView.clearPattern();
                            confirmpatterString=null;
                        }
                    }
                }
            });
        }
        else
        {
            // With neither marker saved there is no secret to check, so control goes to Portfolio.
            Intent intent = new Intent(getBaseContext(), Portfolio.class);
            startActivity(intent);
            finish();
        }
    }
    @Override
    public void onBackPressed()
    {
        // When Portfolio.login is set, going back clears that flag and the whole preference file
        // with commit, which writes before Portfolio starts. Otherwise back goes to MainActivity.
        // Both paths finish this screen.
        if(Portfolio.login==true)
        {
            Portfolio.login=false;
            SharedPreferences mSharedPreferences = getSharedPreferences(Pref.PREF_NAME, MODE_PRIVATE);
            SharedPreferences.Editor edit = mSharedPreferences.edit();
            edit.clear();
            edit.commit();
            Intent intent = new Intent(getBaseContext(), Portfolio.class);
            startActivity(intent);
            finish();
        }
        else
        {
            Intent intent = new Intent(getBaseContext(), MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /*** method to set on intent **/
    private void setDataOnIntent(String webViewTitle, String url) {
        // The title and URL travel as extras under WebViewActivity's own key constants. This
        // method does not finish the activity; every caller does that afterwards.
        Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
        intent.putExtra(WebViewActivity.TITLE_KEY, webViewTitle);
        intent.putExtra(WebViewActivity.URL_KEY, url);
        startActivity(intent);
    }
}
