package com.vellenor.cmeeonline.utils;

import android.os.Handler;
import android.widget.ImageView;

import com.vellenor.cmeeonline.R;

/**
 * Animates a voice bubble's icon while it plays: frames 1 to 3 in turn every FRAME_MILLIS until
 * stopPlay(), which shows frame 0 again. Model type 1 is a left bubble, 2 a right one.
 */
public class VoicePlayingBgUtil {
    private static final long FRAME_MILLIS = 300;
    private static final int[] LEFT = {R.mipmap.voice_play0_left, R.mipmap.voice_play1_left,
            R.mipmap.voice_play2_left, R.mipmap.voice_play3_left};
    private static final int[] RIGHT = {R.mipmap.voice_play0_right, R.mipmap.voice_play1_right,
            R.mipmap.voice_play2_right, R.mipmap.voice_play3_right};

    private final Handler handler;
    private ImageView imageView;
    private int modelType = 1;
    private int frame;
    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            frame = frame % 3 + 1;
            show(frame);
            handler.postDelayed(this, FRAME_MILLIS);
        }
    };

    public VoicePlayingBgUtil(Handler handler) {
        this.handler = handler;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public void voicePlay() {
        handler.removeCallbacks(nextFrame);
        frame = 0;
        nextFrame.run();
    }

    /** Safe when nothing plays. */
    public void stopPlay() {
        handler.removeCallbacks(nextFrame);
        frame = 0;
        show(0);
    }

    private void show(int index) {
        if (imageView != null) {
            imageView.setImageResource(modelType == 2 ? RIGHT[index] : LEFT[index]);
        }
    }
}
