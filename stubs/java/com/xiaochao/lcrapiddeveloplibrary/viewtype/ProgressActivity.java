package com.xiaochao.lcrapiddeveloplibrary.viewtype;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity: a layout whose XML
 * children are its content, and which can show instead a loading, empty or error state (image,
 * title, text, and for errors a retry button).
 */
public class ProgressActivity extends RelativeLayout {
    private final List<View> contentViews = new ArrayList<>();
    private final List<Integer> contentVisibility = new ArrayList<>();
    private boolean showingContent = true;
    private LinearLayout stateView;
    private ProgressBar stateProgress;
    private ImageView stateImage;
    private TextView stateTitle;
    private TextView stateContent;
    private Button stateButton;

    public ProgressActivity(Context context) {
        super(context);
    }

    public ProgressActivity(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child != stateView) {
            contentViews.add(child);
        }
    }

    public void showContent() {
        if (!showingContent) {
            for (int i = 0; i < contentViews.size(); i++) {
                contentViews.get(i).setVisibility(contentVisibility.get(i));
            }
            showingContent = true;
        }
        if (stateView != null) {
            stateView.setVisibility(GONE);
        }
    }

    public void showLoading() {
        showState(true, null, null, null, null, null);
    }

    public void showEmpty(Drawable emptyImageDrawable, String emptyTextTitle, String emptyTextContent) {
        showState(false, emptyImageDrawable, emptyTextTitle, emptyTextContent, null, null);
    }

    public void showError(Drawable errorImageDrawable, String errorTextTitle, String errorTextContent,
                          String errorButtonText, View.OnClickListener onClickListener) {
        showState(false, errorImageDrawable, errorTextTitle, errorTextContent, errorButtonText, onClickListener);
    }

    private void showState(boolean loading, Drawable image, String title, String content,
                           String buttonText, View.OnClickListener onClick) {
        if (showingContent) {
            contentVisibility.clear();
            for (View view : contentViews) {
                contentVisibility.add(view.getVisibility());
                view.setVisibility(GONE);
            }
            showingContent = false;
        }
        if (stateView == null) {
            buildStateView();
        }
        stateProgress.setVisibility(loading ? VISIBLE : GONE);
        stateImage.setImageDrawable(image);
        stateImage.setVisibility(image != null ? VISIBLE : GONE);
        setText(stateTitle, title);
        setText(stateContent, content);
        setText(stateButton, buttonText);
        stateButton.setOnClickListener(onClick);
        stateView.setVisibility(VISIBLE);
    }

    private static void setText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    private void buildStateView() {
        Context context = getContext();
        stateView = new LinearLayout(context);
        stateView.setOrientation(LinearLayout.VERTICAL);
        stateView.setGravity(Gravity.CENTER);
        stateProgress = new ProgressBar(context);
        stateImage = new ImageView(context);
        stateTitle = new TextView(context);
        stateContent = new TextView(context);
        stateButton = new Button(context);
        for (View view : new View[]{stateProgress, stateImage, stateTitle, stateContent, stateButton}) {
            stateView.addView(view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(stateView, params);
    }
}
