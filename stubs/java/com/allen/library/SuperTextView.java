// Stand-in for com.allen.library.SuperTextView (SuperTextView 2.x, not served by any registry): a
// settings row with a left icon, left texts (top/centre/bottom), a centre text, right texts, a
// right icon and an optional switch. Only the members and XML attributes the app uses.
package com.allen.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

public class SuperTextView extends RelativeLayout {

    public interface OnSwitchCheckedChangeListener {
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked);
    }

    private final ImageView leftIcon, rightIcon;
    private final TextView leftTop, left, leftBottom, center, rightTop, right, rightBottom;
    private Switch switchView;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);

        leftIcon = new ImageView(context);
        leftIcon.setId(generateViewId());
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        lp.addRule(CENTER_VERTICAL);
        addView(leftIcon, lp);

        LinearLayout leftGroup = column(context, Gravity.START);
        leftTop = text(leftGroup);
        left = text(leftGroup);
        leftBottom = text(leftGroup);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RIGHT_OF, leftIcon.getId());
        lp.addRule(CENTER_VERTICAL);
        lp.leftMargin = pad;
        addView(leftGroup, lp);

        center = new TextView(context);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(center, lp);

        rightIcon = new ImageView(context);
        rightIcon.setId(generateViewId());
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(CENTER_VERTICAL);
        addView(rightIcon, lp);

        LinearLayout rightGroup = column(context, Gravity.END);
        rightTop = text(rightGroup);
        right = text(rightGroup);
        rightBottom = text(rightGroup);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(LEFT_OF, rightIcon.getId());
        lp.addRule(CENTER_VERTICAL);
        lp.rightMargin = pad;
        addView(rightGroup, lp);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView);
        setLeftTopString(a.getString(R.styleable.SuperTextView_sLeftTopTextString));
        setLeftString(a.getString(R.styleable.SuperTextView_sLeftTextString));
        setLeftBottomString(a.getString(R.styleable.SuperTextView_sLeftBottomTextString));
        show(center, a.getString(R.styleable.SuperTextView_sCenterTextString));
        setRightTopString(a.getString(R.styleable.SuperTextView_sRightTopTextString));
        setRightString(a.getString(R.styleable.SuperTextView_sRightTextString));
        setRightBottomString(a.getString(R.styleable.SuperTextView_sRightBottomTextString));
        if (a.hasValue(R.styleable.SuperTextView_sLeftTextColor)) {
            setLeftTextColor(a.getColor(R.styleable.SuperTextView_sLeftTextColor, 0));
        }
        if (a.hasValue(R.styleable.SuperTextView_sRightTextColor)) {
            setRightTextColor(a.getColor(R.styleable.SuperTextView_sRightTextColor, 0));
        }
        leftIcon.setImageResource(a.getResourceId(R.styleable.SuperTextView_sLeftIconRes, 0));
        rightIcon.setImageResource(a.getResourceId(R.styleable.SuperTextView_sRightIconRes, 0));
        if (a.getInt(R.styleable.SuperTextView_sRightViewType, 0) == 1) {
            switchView().setChecked(a.getBoolean(R.styleable.SuperTextView_sIsChecked, false));
        }
        a.recycle();
    }

    private static LinearLayout column(Context context, int gravity) {
        LinearLayout group = new LinearLayout(context);
        group.setOrientation(LinearLayout.VERTICAL);
        group.setGravity(gravity);
        return group;
    }

    private static TextView text(LinearLayout group) {
        TextView tv = new TextView(group.getContext());
        tv.setVisibility(GONE);
        group.addView(tv);
        return tv;
    }

    private static void show(TextView tv, CharSequence text) {
        tv.setText(text);
        tv.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /** The switch on the right, made on first use when the layout did not ask for one. */
    private Switch switchView() {
        if (switchView == null) {
            switchView = new Switch(getContext());
            switchView.setId(generateViewId());
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(ALIGN_PARENT_RIGHT);
            lp.addRule(CENTER_VERTICAL);
            addView(switchView, lp);
            ((LayoutParams) rightIcon.getLayoutParams()).addRule(ALIGN_PARENT_RIGHT, 0);
            ((LayoutParams) rightIcon.getLayoutParams()).addRule(LEFT_OF, switchView.getId());
        }
        return switchView;
    }

    public ImageView getLeftIconIV() {
        return leftIcon;
    }

    public ImageView getRightIconIV() {
        return rightIcon;
    }

    public String getLeftString() {
        return left.getText().toString();
    }

    public String getRightString() {
        return right.getText().toString();
    }

    public SuperTextView setLeftString(CharSequence text) {
        show(left, text);
        return this;
    }

    public SuperTextView setRightString(CharSequence text) {
        show(right, text);
        return this;
    }

    public SuperTextView setLeftTopString(CharSequence text) {
        show(leftTop, text);
        return this;
    }

    public SuperTextView setLeftBottomString(CharSequence text) {
        show(leftBottom, text);
        return this;
    }

    public SuperTextView setRightTopString(CharSequence text) {
        show(rightTop, text);
        return this;
    }

    public SuperTextView setRightBottomString(CharSequence text) {
        show(rightBottom, text);
        return this;
    }

    public SuperTextView setLeftIcon(int resId) {
        leftIcon.setImageResource(resId);
        return this;
    }

    public SuperTextView setRightIcon(int resId) {
        rightIcon.setImageResource(resId);
        return this;
    }

    public SuperTextView setLeftTextColor(int color) {
        left.setTextColor(color);
        return this;
    }

    public SuperTextView setRightTextColor(int color) {
        right.setTextColor(color);
        return this;
    }

    /** Like a tap on the switch: the listener hears of a change. */
    public SuperTextView setSwitchIsChecked(boolean checked) {
        switchView().setChecked(checked);
        return this;
    }

    public boolean getSwitchIsChecked() {
        return switchView != null && switchView.isChecked();
    }

    public SuperTextView setSwitchCheckedChangeListener(final OnSwitchCheckedChangeListener listener) {
        switchView().setOnCheckedChangeListener(listener == null ? null
                : new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        listener.onCheckedChanged(buttonView, isChecked);
                    }
                });
        return this;
    }
}
