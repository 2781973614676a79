/* Stand-in for the PinLockView library (com.andrognito.pinlockview), which no registry serves: written from the app's calls alone. */
package com.andrognito.pinlockview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** Shows how many digits of the PIN are in: a filled dot for each, an empty one for each still to come. */
public class IndicatorDots extends TextView {
    public IndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void showDots(int entered, int pinLength) {
        setText("●".repeat(entered) + "○".repeat(Math.max(0, pinLength - entered)));
    }
}
