/*
 * Robolectric tests of the home screen, the tools list and the FutureValue calculator, run on a
 * simulated device. Each test builds activities through Robolectric, drives them by clicking views
 * and typing text, and checks the outcome through the intents they queue and the latest Toast.
 * Started intents are never actually launched: nextStarted takes the next one off the queue, so a
 * test checks them in the order they were started. PinTest and PatternTest reuse nextStarted.
 */
package com.quavinex.abacusonline.Activtiy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.quavinex.abacusonline.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Takes the next queued intent and returns its target class name; each call consumes one
     * intent, and when none is queued the getComponent call fails with a NullPointerException.
     */
    static String nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Opens a fresh FutureValue, types the three values (an empty string leaves a field blank) and
     * presses calculate, returning the activity so its result and toasts can be checked.
     */
    private static FutureValue calculate(String amount, String years, String rate) {
        FutureValue activity = Robolectric.setupActivity(FutureValue.class);
        ((EditText) activity.findViewById(R.id.future_amount)).setText(amount);
        ((EditText) activity.findViewById(R.id.future_time_period)).setText(years);
        ((EditText) activity.findViewById(R.id.future_rate)).setText(rate);
        activity.findViewById(R.id.calculate).performClick();
        return activity;
    }

    /**
     * Reads the current text of any TextView, EditText included, as a String.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startLeadsToPortfolioAndTools() {
        // The launch intent is resolved from the app's manifest, so the check below proves
        // MainActivity is the entry point.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.quavinex.abacusonline");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // Each click only queues an intent, so the two checks read them in click order.
        main.findViewById(R.id.my_portfolio).performClick();
        assertEquals(Login.class.getName(), nextStarted(main));
        main.findViewById(R.id.tools).performClick();
        assertEquals(ToolsActivity.class.getName(), nextStarted(main));
    }

    @Test
    public void toolsOpensCalculatorAndBackReturnsToTools() {
        ToolsActivity tools = Robolectric.setupActivity(ToolsActivity.class);
        tools.findViewById(R.id.future_value).performClick();
        assertEquals(FutureValue.class.getName(), nextStarted(tools));
        // The intent from the click is not run, so the calculator is built separately to check its
        // action-bar title.
        FutureValue calculator = Robolectric.setupActivity(FutureValue.class);
        assertEquals(calculator.getString(R.string.calculate_future_value), calculator.getSupportActionBar().getTitle());
        // Back is expected to start ToolsActivity explicitly, not only to close the calculator.
        calculator.onBackPressed();
        assertEquals(ToolsActivity.class.getName(), nextStarted(calculator));
    }

    @Test
    public void calculatesMonthlySipAndRefusesBadInput() {
        // 120000 over 1 year at 12 percent is expected to show the confirmation text, the currency
        // string and "9,400/-", with a thousands comma.
        FutureValue activity = calculate("120000", "1", "12");
        assertEquals(activity.getString(R.string.sip_confirmation) + activity.getString(R.string.rs) + "9,400/-",
                text(activity, R.id.future_result));
        // A blank period gives the Invalid Input toast.
        calculate("120000", "", "12");
        assertEquals("Invalid Input", ShadowToast.getTextOfLatestToast());
        // 31 years is refused with its own toast and leaves the result empty.
        activity = calculate("120000", "31", "12");
        assertEquals("Investment period limit exceeds", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(activity, R.id.future_result));
        // A lone point passes a two-by-two decimal filter, since both digit groups may be empty,
        // but is still not a number, so the calculator refuses it too.
        calculate("120000", "1", ".");
        assertEquals("Invalid Input", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateTakesTwoDigitsEachSideOfThePoint() {
        // setText passes through the field's input filters, so a rejected value leaves the field
        // empty: "123" has three digits before the point.
        EditText rate = Robolectric.setupActivity(FutureValue.class).findViewById(R.id.future_rate);
        rate.setText("123");
        assertEquals("", rate.getText().toString());
        rate.setText("12.34");
        // A third digit after the point is dropped, leaving "12.34".
        rate.getText().append("5");
        assertEquals("12.34", rate.getText().toString());
        // "9." is accepted as an unfinished number, so a digit can follow it.
        rate.setText("9.");
        rate.getText().append("5");
        assertEquals("9.5", rate.getText().toString());
    }

    @Test
    public void resetClearsFieldsAndResult() {
        FutureValue activity = calculate("120000", "1", "12");
        activity.findViewById(R.id.reset).performClick();
        // The result view is cleared along with the three inputs.
        for (int id : new int[]{R.id.future_amount, R.id.future_time_period, R.id.future_rate, R.id.future_result}) {
            assertEquals("", text(activity, id));
        }
    }

    @Test
    public void shareSendsTheResultOnlyOnceCalculated() {
        // A blank rate gives no result, so sharing is refused with a toast and nothing is started.
        FutureValue activity = calculate("120000", "1", "");
        activity.findViewById(R.id.share).performClick();
        assertEquals("Calculate the value first", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity = calculate("120000", "1", "12");
        activity.findViewById(R.id.share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The shared text lists the inputs as typed under fixed labels, then the result line
        // exactly as it is shown on screen.
        assertEquals("FUTURE VALUE CALCULATOR\nLoan Amount: Rs.120000\nTime: 1 Years\nRate: 12%\n"
                + text(activity, R.id.future_result), share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
