/* Stand-in for the PinLockView library (com.andrognito.pinlockview), which no registry serves: written from the app's calls alone. */
package com.andrognito.pinlockview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;

/** A keypad of digit keys 0-9 and a delete key that takes a PIN of a given length. */
public class PinLockView extends GridLayout {
    private static final String DELETE = "DEL";
    private final StringBuilder pin = new StringBuilder();
    private int pinLength = 4;
    private IndicatorDots indicatorDots;
    private PinLockListener listener;

    public PinLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
        for (int key = 1; key <= 10; key++) {
            addKey(String.valueOf(key % 10));
        }
        addKey(DELETE);
    }

    private void addKey(final String key) {
        Button button = new Button(getContext());
        button.setText(key);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                press(key);
            }
        });
        addView(button);
    }

    private void press(String key) {
        if (key.equals(DELETE)) {
            if (pin.length() == 0) {
                return;
            }
            pin.setLength(pin.length() - 1);
        } else {
            pin.append(key);
        }
        showDots();
        if (listener == null) {
            return;
        }
        listener.onPinChange(pin.length(), pin.toString());
        if (pin.length() == 0) {
            listener.onEmpty();
        } else if (pin.length() == pinLength) {
            String entered = pin.toString();
            pin.setLength(0); // a new entry starts, so a wrong PIN can be tried again
            showDots();
            listener.onComplete(entered);
        }
    }

    private void showDots() {
        if (indicatorDots != null) {
            indicatorDots.showDots(pin.length(), pinLength);
        }
    }

    public void attachIndicatorDots(IndicatorDots indicatorDots) {
        this.indicatorDots = indicatorDots;
        showDots();
    }

    public void setPinLength(int pinLength) {
        this.pinLength = pinLength;
        showDots();
    }

    public void setPinLockListener(PinLockListener listener) {
        this.listener = listener;
    }
}
