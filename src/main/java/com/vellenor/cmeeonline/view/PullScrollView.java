/*
 * Stretches a header view when the user drags downward while the scroll view sits at its top, then
 * animates the header back after release. onInterceptTouchEvent claims a downward move past the
 * touch slop at scroll position zero, so the gesture reaches onTouchEvent and not a child.
 * onTouchEvent then sets the header's layout height to its rest height plus half the drag
 * distance. startY carries the gesture's origin across events, with -1 meaning none. headerHeight
 * is read from the header on the first stretch and kept as the rest height that a ValueAnimator
 * returns to on release or cancel.
 */
package com.vellenor.cmeeonline.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * A ScrollView whose header (setHeader) grows taller when the user pulls down past the top, and
 * springs back to its own height on release.
 */
public class PullScrollView extends ScrollView {
    /**
     * Set through setHeader; while it is null, every touch gets plain ScrollView behaviour.
     */
    private View header;
    /**
     * Rest height of the header, zero until the first stretch reads it from the laid-out header;
     * once set it is not read again.
     */
    private int headerHeight;
    /**
     * Y of the gesture's start in view coordinates; -1 means no usable start, after a lift or
     * after the content scrolled away from the top.
     */
    private float startY = -1;
    /**
     * Kept so that a new pull can cancel a spring-back that is still running.
     */
    private ValueAnimator springBack;
    private final int touchSlop;

    public PullScrollView(Context context) {
        this(context, null);
    }

    public PullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeader(View header) {
        this.header = header;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (header != null) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                startY = ev.getY();
            } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && getScrollY() == 0
                    && startY >= 0 && ev.getY() - startY > touchSlop) {
                // Claims the gesture only at the very top and only once the finger is more than
                // touchSlop below its DOWN point, so small jitters and ordinary scrolling still
                // reach the children.
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (header != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    startY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (getScrollY() == 0) {
                        // A move can arrive with no usable origin, for example after the content
                        // scrolled back to the top mid-gesture, so the first move at the top
                        // becomes the origin.
                        if (startY < 0) {
                            startY = ev.getY();
                        }
                        float distance = ev.getY() - startY;
                        if (distance > 0) {
                            if (springBack != null) {
                                springBack.cancel();
                            }
                            if (headerHeight == 0) {
                                headerHeight = header.getHeight();
                            }
                            // Half the drag is added so the header resists the finger: a 200 px
                            // pull on a 300 px header gives 300 + 100 = 400 px.
                            setHeaderHeight(headerHeight + (int) (distance / 2));
                            // Consuming the move stops the ScrollView from also scrolling for it.
                            return true;
                        }
                    } else {
                        // Scrolled away from the top: the origin is dropped so a later pull
                        // measures from where the top is reached again.
                        startY = -1;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    startY = -1;
                    // Animates only after a stretch, when a rest height exists and the layout
                    // height exceeds it; the negative MATCH_PARENT or WRAP_CONTENT constants never
                    // exceed it.
                    if (headerHeight > 0 && header.getLayoutParams().height > headerHeight) {
                        // Runs for 300 ms from the stretched height down to the rest height,
                        // writing each animated int back into the layout params.
                        springBack = ValueAnimator.ofInt(header.getLayoutParams().height, headerHeight);
                        springBack.setDuration(300);
                        springBack.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                setHeaderHeight((Integer) animation.getAnimatedValue());
                            }
                        });
                        springBack.start();
                    }
                    break;
            }
        }
        // The superclass still gets every event not consumed above, including UP, so scrolling and
        // flinging work as in a plain ScrollView.
        return super.onTouchEvent(ev);
    }

    private void setHeaderHeight(int height) {
        // Writes into the header's own params object; setLayoutParams then requests a layout so
        // the new height takes effect.
        ViewGroup.LayoutParams params = header.getLayoutParams();
        params.height = height;
        header.setLayoutParams(params);
    }
}
