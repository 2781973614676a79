/* Stand-in for the PatternView library (com.eftimoff.patternview), which no registry serves: written from the app's calls alone. */
package com.eftimoff.patternview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

/** A 3x3 grid of points that a finger joins; the pattern is the joined points in their order. */
public class PatternView extends View {
    private final StringBuilder pattern = new StringBuilder();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean tactileFeedback = true;
    private OnPatternDetectedListener listener;

    public interface OnPatternDetectedListener {
        void onPatternDetected();
    }

    public PatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        tactileFeedback = enabled;
    }

    public void setOnPatternDetectedListener(OnPatternDetectedListener listener) {
        this.listener = listener;
    }

    public String getPatternString() {
        return pattern.toString();
    }

    public void clearPattern() {
        pattern.setLength(0);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clearPattern();
                // fall through: the point touched first is joined too
            case MotionEvent.ACTION_MOVE:
                join(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onPatternDetected();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** Joins the point under (x, y), once, when the finger is within a third of a cell from it. */
    private void join(float x, float y) {
        float cellWidth = getWidth() / 3f, cellHeight = getHeight() / 3f;
        int column = (int) (x / cellWidth), row = (int) (y / cellHeight);
        float dx = x - (column + 0.5f) * cellWidth, dy = y - (row + 0.5f) * cellHeight;
        char point = (char) ('1' + row * 3 + column);
        if (column < 0 || column > 2 || row < 0 || row > 2 || pattern.indexOf(String.valueOf(point)) >= 0
                || dx * dx + dy * dy > Math.pow(Math.min(cellWidth, cellHeight) / 3, 2)) {
            return;
        }
        pattern.append(point);
        if (tactileFeedback) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 3f, cellHeight = getHeight() / 3f;
        for (int point = 0; point < 9; point++) {
            boolean joined = pattern.indexOf(String.valueOf((char) ('1' + point))) >= 0;
            paint.setColor(joined ? Color.rgb(0, 150, 136) : Color.GRAY);
            canvas.drawCircle((point % 3 + 0.5f) * cellWidth, (point / 3 + 0.5f) * cellHeight,
                    Math.min(cellWidth, cellHeight) / (joined ? 5 : 8), paint);
        }
    }
}
