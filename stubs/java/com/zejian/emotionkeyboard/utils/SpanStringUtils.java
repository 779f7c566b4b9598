// Stand-in for com.zejian.emotionkeyboard.utils.SpanStringUtils (an emotion-keyboard demo no
// registry serves): turns the emotion codes in a chat text, such as "[smile]", into image spans
// sized to the text. Which picture a code stands for, per emotion set, is given by putEmotion.
package com.zejian.emotionkeyboard.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpanStringUtils {

    private static final Pattern CODE = Pattern.compile("\\[[^\\[\\]]+\\]");
    private static final Map<Integer, Map<String, Integer>> EMOTIONS = new HashMap<>();

    /** Registers the drawable that `code` (brackets included) stands for in emotion set `type`. */
    public static void putEmotion(int emotionMapType, String code, int drawableRes) {
        Map<String, Integer> set = EMOTIONS.get(emotionMapType);
        if (set == null) {
            EMOTIONS.put(emotionMapType, set = new HashMap<>());
        }
        set.put(code, drawableRes);
    }

    public static SpannableString getEmotionContent(int emotionMapType, Context context, TextView tv, String source) {
        SpannableString text = new SpannableString(source == null ? "" : source);
        Map<String, Integer> set = EMOTIONS.get(emotionMapType);
        if (set == null) {
            return text;
        }
        int size = (int) (tv.getTextSize() * 13 / 10);
        Matcher m = CODE.matcher(text);
        while (m.find()) {
            Integer res = set.get(m.group());
            if (res != null) {
                Drawable d = context.getResources().getDrawable(res, context.getTheme());
                d.setBounds(0, 0, size, size);
                text.setSpan(new ImageSpan(d), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return text;
    }
}
