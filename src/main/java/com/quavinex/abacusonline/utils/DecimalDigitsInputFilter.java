/*
 * Checks every edit against one regex built in the constructor from the two digit counts.
 */
package com.quavinex.abacusonline.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/** Refuses an edit that would leave more digits before, or after, the decimal point than it was given. */
public class DecimalDigitsInputFilter implements InputFilter {
    private final Pattern pattern;

    public DecimalDigitsInputFilter(int digitsBeforePoint, int digitsAfterPoint) {
        // Both digit groups may be empty, so "", "5." and "." all match; with (2, 2), "12.34"
        // matches but "123" and "12.345" do not. A negative count makes the repetition range
        // invalid, so the regex fails to compile.
        pattern = Pattern.compile("[0-9]{0," + digitsBeforePoint + "}(\\.[0-9]{0," + digitsAfterPoint + "})?");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Builds the text as it would read after the edit: dest up to dstart, the new piece of
        // source, then dest from dend, so pastes and replacements are checked as well as single
        // keys.
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
        // Null keeps the edit as proposed; an empty string drops the inserted text.
        return pattern.matcher(result).matches() ? null : "";
    }
}
