/*
 * Robolectric tests of pattern set-up, unlock and reset in Login, drawn with simulated touches on
 * PatternView. A set-up run starts from Portfolio, draws a pattern on patternView and again on
 * patternView_new to confirm it, and expects the portfolio page to open. unlockScreen then opens a
 * new Login without an intent to test the saved pattern. The static Portfolio fields and the saved
 * preferences carry state between these steps, so the order of calls matters.
 */
package com.quavinex.abacusonline.Activtiy;

import static com.quavinex.abacusonline.Activtiy.AppTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.eftimoff.patternview.PatternView;
import com.quavinex.abacusonline.R;
import com.quavinex.abacusonline.utils.Pref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PatternTest {
    @Before
    public void startedFromHome() {
        // The static set-up fields outlive a test, so they are reset to what a start from the home
        // screen has.
        Portfolio.logincat = null;
        Portfolio.login = false;
    }

    /** Draws through the given points (1 to 9, row by row) with one finger. */
    private static void draw(Login login, int patternView, int... points) {
        // Runs pending main-thread work such as layout, so the view has its real width and height;
        // at zero size every point would map to the same corner.
        ShadowLooper.idleMainLooper();
        PatternView view = login.findViewById(patternView);
        float x = 0, y = 0;
        for (int i = 0; i < points.length; i++) {
            // Centre of the point's cell: point 6 is index 5, so column 2 and row 1, giving x at
            // 2.5 and y at 1.5 cell sizes from the top-left.
            x = ((points[i] - 1) % 3 + 0.5f) * view.getWidth() / 3;
            y = ((points[i] - 1) / 3 + 0.5f) * view.getHeight() / 3;
            // The first point starts the stroke with ACTION_DOWN and the rest extend it with
            // ACTION_MOVE; x and y are kept for the final ACTION_UP.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // Lifting at the last point ends the stroke, which is when the view reports the pattern.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Sets the pattern 1-2-3-6 from Portfolio, then opens Login as the app's start does. */
    private static Login unlockScreen() {
        Login setUp = PinTest.signIn(R.id.set_pattern);
        // The first drawing sets the pattern and the second, on patternView_new, confirms it.
        draw(setUp, R.id.patternView, 1, 2, 3, 6);
        draw(setUp, R.id.patternView_new, 1, 2, 3, 6);
        // The set-up's page is taken off the queue of started intents, so later checks see only
        // what the unlock screen starts.
        shadowOf(setUp).getNextStartedActivity(); // the page that the set-up opened
        // Started without an intent and with the set-up flag cleared, Login is expected to open in
        // unlock mode.
        return Robolectric.setupActivity(Login.class);
    }

    @Test
    public void signInThenSetPatternOpensPortfolioPage() {
        Login login = PinTest.signIn(R.id.set_pattern);
        draw(login, R.id.patternView, 1, 2, 3, 6);
        // After the first drawing, the confirmation area becomes visible.
        assertEquals(View.VISIBLE, login.findViewById(R.id.pattern_bottom_layout).getVisibility());
        // A different confirmation is refused with a toast and starts nothing.
        draw(login, R.id.patternView_new, 1, 4, 7);
        assertEquals("PATTERN INCORRECT", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        draw(login, R.id.patternView_new, 1, 2, 3, 6);
        PinTest.assertOpensPage(login);
        // The stored pattern is the string patternView reports, and patternpass marks that one is
        // set.
        assertEquals(((PatternView) login.findViewById(R.id.patternView)).getPatternString(), Pref.getString(login, "pattern"));
        assertEquals("yes", Pref.getString(login, "patternpass"));
    }

    @Test
    public void unlockWithSavedPattern() {
        Login login = unlockScreen();
        assertEquals(login.getString(R.string.enter_pattern), ((TextView) login.findViewById(R.id.profile_name)).getText().toString());
        // A partial pattern is refused, and the grid is cleared for a new try.
        draw(login, R.id.patternView, 1, 2, 3);
        assertEquals("INCORRECT PATTERN", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((PatternView) login.findViewById(R.id.patternView)).getPatternString());
        assertNull(shadowOf(login).getNextStartedActivity());
        draw(login, R.id.patternView, 1, 2, 3, 6);
        PinTest.assertOpensPage(login);
    }

    @Test
    public void resetDialogOkClearsPattern() {
        Login login = unlockScreen();
        // Confirming the reset clears patternpass and sends the user to Portfolio to sign in
        // again; the expected toast text is the same one the PIN reset shows.
        PinTest.answerReset(login, R.id.reset, DialogInterface.BUTTON_POSITIVE);
        assertEquals("", Pref.getString(login, "patternpass"));
        assertEquals("PIN RESET", ShadowToast.getTextOfLatestToast());
        assertEquals(Portfolio.class.getName(), nextStarted(login));
    }
}
