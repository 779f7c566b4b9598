/*
 * A single CountDownTimer drives the label. start() saves the button's text on its first run,
 * disables the button and rewrites the label on each tick. stop() restores the saved text and
 * enables the button. Detaching from the window also stops the timer, so it cannot keep writing to
 * a view that is gone.
 */
package com.vellenor.cmeeonline.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

import com.vellenor.cmeeonline.R;

/**
 * The "send code" button: start() disables it for 60 seconds and shows the seconds left, then
 * gives back its own text and enables it again.
 */
public class CountDownButton extends Button {
    private static final long COUNT_DOWN_MILLIS = 60 * 1000;

    private CountDownTimer timer;
    private CharSequence originalText;

    public CountDownButton(Context context) {
        super(context);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // When start() runs again during a countdown, the old timer is cancelled and originalText
        // is kept, so a countdown label is never saved as the text to restore.
        if (timer != null) {
            timer.cancel();
        } else {
            originalText = getText();
        }
        setEnabled(false);
        timer = new CountDownTimer(COUNT_DOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adding 500 rounds to the nearest second. A first tick at 59,984 ms shows 60,
                // where plain division would show 59.
                setText(getContext().getString(R.string.CountDown_Seconds, (millisUntilFinished + 500) / 1000));
            }

            @Override
            public void onFinish() {
                stop();
            }
        };
        timer.start();
    }

    private void stop() {
        if (timer != null) {
            timer.cancel();
            // A null timer marks the button idle, so a second stop() does nothing and the next
            // start() saves the text again.
            timer = null;
            setText(originalText);
            setEnabled(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
