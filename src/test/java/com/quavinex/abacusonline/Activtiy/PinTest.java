/*
 * Robolectric tests of Login's PIN paths: set-up after signing in on Portfolio, unlock with a
 * saved PIN, the reset dialog, Back, and the portfolio page Login opens. signIn goes through
 * Portfolio so the credentials and the static set-up fields are set as the app sets them;
 * unlockScreen instead writes the saved state straight into preferences. PatternTest reuses
 * signIn, assertOpensPage and answerReset.
 */
package com.quavinex.abacusonline.Activtiy;

import static com.quavinex.abacusonline.Activtiy.AppTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.quavinex.abacusonline.R;
import com.quavinex.abacusonline.utils.Constants;
import com.quavinex.abacusonline.utils.Pref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PinTest {
    /**
     * The address Login is expected to build: loginUrl, then bid and the stored credentials as
     * query values. The password "s&cret 1" shows the encoding, "&" as %26 and the space as %20,
     * so neither breaks the query; phone is a fixed ios.
     */
    static final String PAGE = Constants.loginUrl + "bid=" + Constants.bid + "&user=ann&password=s%26cret%201&phone=ios";

    @Before
    public void startedFromHome() {
        // The static set-up fields outlive a test, so each test starts as from the home screen.
        Portfolio.logincat = null;
        Portfolio.login = false;
    }

    /** Signs in on Portfolio as ann, picks PIN or pattern, and opens Login as Portfolio asks. */
    static Login signIn(int button) {
        // Pressing the button makes Portfolio write uid and password to preferences and set the
        // static fields.
        Portfolio portfolio = Robolectric.setupActivity(Portfolio.class);
        ((EditText) portfolio.findViewById(R.id.uid)).setText("ann");
        ((EditText) portfolio.findViewById(R.id.password)).setText("s&cret 1");
        portfolio.findViewById(button).performClick();
        // Confirms Portfolio marked the hand-over as set-up before Login starts.
        assertTrue(Portfolio.login);
        // Login is built from the very intent Portfolio started, so getIntent in Login returns it.
        return Robolectric.buildActivity(Login.class, shadowOf(portfolio).getNextStartedActivity()).setup().get();
    }

    static void assertOpensPage(Login login) {
        // Consumes the next started intent and expects WebViewActivity with the My Portfolio title
        // and PAGE as address; Login must also be finishing, so it leaves the back stack.
        Intent page = shadowOf(login).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(login.getString(R.string.my_portfolio), page.getStringExtra(WebViewActivity.TITLE_KEY));
        assertEquals(PAGE, page.getStringExtra(WebViewActivity.URL_KEY));
        assertTrue(login.isFinishing());
    }

    /** Answers the reset dialog that the given button opens. */
    static void answerReset(Login login, int button, int answer) {
        // The button opens an AlertDialog, found as the latest dialog shown.
        login.findViewById(button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(answer).performClick();
        // Dialog button clicks are delivered through the main looper, so it is idled before the
        // caller checks the outcome.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Presses, for each character of pin, the keypad button labelled with that digit; the delete
     * key's label never matches a digit, and a non-digit character presses nothing.
     */
    private static void enter(Login login, int pinLockView, String pin) {
        ViewGroup keypad = login.findViewById(pinLockView);
        for (char digit : pin.toCharArray()) {
            for (int i = 0; i < keypad.getChildCount(); i++) {
                Button key = (Button) keypad.getChildAt(i);
                if (key.getText().toString().equals(String.valueOf(digit))) {
                    key.performClick();
                }
            }
        }
    }

    /**
     * Writes the state a finished PIN set-up leaves, through the application context into the same
     * preference file Login reads, then starts Login without an intent.
     */
    private static Login unlockScreen() {
        Pref.putString(RuntimeEnvironment.getApplication(), "uid", "ann");
        Pref.putString(RuntimeEnvironment.getApplication(), "password", "s&cret 1");
        Pref.putString(RuntimeEnvironment.getApplication(), "pin", "1234");
        Pref.putString(RuntimeEnvironment.getApplication(), "pinpass", "yes");
        return Robolectric.setupActivity(Login.class);
    }

    @Test
    public void signInThenSetPinOpensPortfolioPage() {
        Login login = signIn(R.id.set_pin);
        enter(login, R.id.pin_lock_view, "1234");
        // After the first full entry, the confirmation keypad appears.
        assertEquals(View.VISIBLE, login.findViewById(R.id.bottom_layout).getVisibility());
        // A different confirmation is refused with a toast and starts nothing.
        enter(login, R.id.pin_lock_view_new, "1235");
        assertEquals("INCORRECT PIN", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        enter(login, R.id.pin_lock_view_new, "1234");
        assertOpensPage(login);
        // The confirmed PIN is stored as entered, pinpass marks that a PIN is set, and the set-up
        // flag is cleared.
        assertEquals("1234", Pref.getString(login, "pin"));
        assertEquals("yes", Pref.getString(login, "pinpass"));
        assertFalse(Portfolio.login);
    }

    @Test
    public void unlockWithSavedPin() {
        Login login = unlockScreen();
        assertEquals("ENTER PIN", ((TextView) login.findViewById(R.id.pin_profile_name)).getText().toString());
        // A wrong PIN gives a toast and opens no page.
        enter(login, R.id.pin_lock_view, "4321");
        assertEquals("INCORRECT PIN", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        enter(login, R.id.pin_lock_view, "1234");
        assertOpensPage(login);
    }

    @Test
    public void resetDialogClearsOnOkOnly() {
        Login login = unlockScreen();
        // Cancel leaves the saved PIN as it was and starts nothing.
        answerReset(login, R.id.pin_reset, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("1234", Pref.getString(login, "pin"));
        assertNull(shadowOf(login).getNextStartedActivity());
        // OK clears pinpass, shows the toast and sends the user to Portfolio to sign in again.
        answerReset(login, R.id.pin_reset, DialogInterface.BUTTON_POSITIVE);
        assertEquals("", Pref.getString(login, "pinpass"));
        assertEquals("PIN RESET", ShadowToast.getTextOfLatestToast());
        assertEquals(Portfolio.class.getName(), nextStarted(login));
    }

    @Test
    public void nothingSavedSendsToPortfolio() {
        // Robolectric gives each test empty preferences, so with no PIN or pattern saved Login
        // forwards to Portfolio and finishes.
        Login login = Robolectric.setupActivity(Login.class);
        assertEquals(Portfolio.class.getName(), nextStarted(login));
        assertTrue(login.isFinishing());
    }

    @Test
    public void backClearsSetUpOrGoesHome() {
        Login setUp = signIn(R.id.set_pin);
        // Back during set-up cancels it: the flag is cleared, the stored uid emptied and Portfolio
        // started again.
        setUp.onBackPressed();
        assertFalse(Portfolio.login);
        assertEquals("", Pref.getString(setUp, "uid"));
        assertEquals(Portfolio.class.getName(), nextStarted(setUp));
        Login unlock = unlockScreen();
        // Back on the unlock screen keeps the saved PIN and returns to the home screen.
        unlock.onBackPressed();
        assertEquals("1234", Pref.getString(unlock, "pin"));
        assertEquals(MainActivity.class.getName(), nextStarted(unlock));
    }

    @Test
    public void webPageShowsTitleAndLoadsUrl() {
        // Built directly with the two extras, without going through Login.
        Intent intent = new Intent().putExtra(WebViewActivity.TITLE_KEY, "My Portfolio").putExtra(WebViewActivity.URL_KEY, PAGE);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("My Portfolio", page.getTitle().toString());
        // The WebView's shadow records the last address passed to loadUrl; nothing is fetched.
        assertEquals(PAGE, shadowOf((WebView) shadowOf(page).getContentView()).getLastLoadedUrl());
    }
}
