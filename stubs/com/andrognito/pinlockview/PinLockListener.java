/* Stand-in for the PinLockView library (com.andrognito.pinlockview), which no registry serves: written from the app's calls alone. */
package com.andrognito.pinlockview;

public interface PinLockListener {
    void onComplete(String pin);

    void onEmpty();

    void onPinChange(int pinLength, String intermediatePin);
}
