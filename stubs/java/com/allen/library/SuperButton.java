// Stand-in for com.allen.library.SuperButton (SuperTextView 2.x, not served by any registry): the
// app only lays it out and listens for clicks, which a plain Button does.
package com.allen.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class SuperButton extends Button {

    public SuperButton(Context context) {
        super(context);
    }

    public SuperButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
