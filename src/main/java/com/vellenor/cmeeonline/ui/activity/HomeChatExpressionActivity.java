/*
 * Adds a text box, an emotion panel and a send button to the voice chat screen it extends. Each
 * emotion code is registered with SpanStringUtils under one emotion type and shown in the panel as
 * a button that inserts its image at the cursor. The text is sent through the parent's send, whose
 * onSent empties the box once the server accepts, after which the list is reloaded.
 */
package com.vellenor.cmeeonline.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.model.ChatTextModel;
import com.vellenor.cmeeonline.net.Api;
import com.zejian.emotionkeyboard.utils.SpanStringUtils;

import rx.functions.Action0;

/**
 * Chat with the watch with text and emotions as well as voice (HomeChatAdapter), opened from the home
 * tab and from chat pushes. An emotion is written in a text as its code, e.g. "[smile]".
 */
public class HomeChatExpressionActivity extends HomeChatActivity {
    /** The emotion set this screen registers its emotions under. */
    private static final int EMOTION_TYPE = 1;
    /**
     * Codes and icons are paired by index, so both arrays must keep the same length and order.
     */
    private static final String[] EMOTION_CODES = {"[smile]", "[sad]", "[love]"};
    private static final int[] EMOTION_ICONS = {R.mipmap.emotion_smile, R.mipmap.emotion_sad, R.mipmap.emotion_love};

    private EditText contentEt;
    private LinearLayout emotionLl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_chat_expression;
    }

    @Override
    protected void initView() {
        super.initView();
        contentEt = findViewById(R.id.chat_content_et);
        emotionLl = findViewById(R.id.chat_emotion_ll);
        // 32 dp in pixels: e.g. density 2.0 gives 64 px per emotion button.
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < EMOTION_CODES.length; i++) {
            final String code = EMOTION_CODES[i];
            // Registered before any click so getEmotionContent can find the icon for the code.
            SpanStringUtils.putEmotion(getEmotionType(), code, EMOTION_ICONS[i]);
            ImageView emotion = new ImageView(context);
            emotion.setImageResource(EMOTION_ICONS[i]);
            emotion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Inserts at the start of the cursor or selection without replacing the
                    // selected text.
                    contentEt.getText().insert(contentEt.getSelectionStart(),
                            SpanStringUtils.getEmotionContent(getEmotionType(), context, contentEt, code));
                }
            });
            emotionLl.addView(emotion, size, size);
        }
        findViewById(R.id.chat_emotion_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click toggles the panel between shown and gone.
                emotionLl.setVisibility(emotionLl.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        findViewById(R.id.chat_send_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a fully empty box is refused; text of spaces alone is sent.
                if (contentEt.getText().toString().equals("")) {
                    getvDelegate().toastShort(getString(R.string.App_InputFullInfo));
                } else {
                    ChatTextModel model = new ChatTextModel();
                    // Chat type and watch come from the parent's init, which read this screen's
                    // own extra.
                    model.ChatType = chatType;
                    model.SerialNumber = imei;
                    model.Token = token();
                    model.Content = contentEt.getText().toString();
                    progressView.show();
                    send(Api.getGankService().sendText(token(), body(model)), new Action0() {
                        @Override
                        public void call() {
                            contentEt.setText("");
                        }
                    });
                }
            }
        });
    }

    /**
     * Registration and insertion both call this, so they stay on the same emotion set.
     */
    public int getEmotionType() {
        return EMOTION_TYPE;
    }
}
