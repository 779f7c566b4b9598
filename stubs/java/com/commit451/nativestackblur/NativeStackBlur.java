// Stand-in for com.commit451.nativestackblur.NativeStackBlur (a JNI blur no registry serves): blurs
// a copy of the bitmap in Java, with three box-blur passes each way, close to a Gaussian.
package com.commit451.nativestackblur;

import android.graphics.Bitmap;

public class NativeStackBlur {

    public static Bitmap process(Bitmap original, int radius) {
        int w = original.getWidth(), h = original.getHeight();
        int[] px = new int[w * h];
        original.getPixels(px, 0, w, 0, 0, w, h);
        for (int pass = 0; radius > 0 && pass < 3; pass++) {
            blur(px, h, w, w, 1, radius);
            blur(px, w, h, 1, w, radius);
        }
        Bitmap blurred = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        blurred.setPixels(px, 0, w, 0, 0, w, h);
        return blurred;
    }

    /** Averages each of `lines` lines of `len` pixels over 2r+1 neighbours (edges repeated). */
    private static void blur(int[] px, int lines, int len, int lineStep, int step, int r) {
        int[] line = new int[len];
        int div = 2 * r + 1;
        for (int l = 0; l < lines; l++) {
            int start = l * lineStep;
            for (int i = 0; i < len; i++) {
                line[i] = px[start + i * step];
            }
            long[] sum = new long[4];
            for (int i = -r; i <= r; i++) {
                add(sum, line[Math.min(Math.max(i, 0), len - 1)], 1);
            }
            for (int i = 0; i < len; i++) {
                px[start + i * step] = (int) (sum[0] / div) << 24 | (int) (sum[1] / div) << 16
                        | (int) (sum[2] / div) << 8 | (int) (sum[3] / div);
                add(sum, line[Math.min(i + r + 1, len - 1)], 1);
                add(sum, line[Math.max(i - r, 0)], -1);
            }
        }
    }

    private static void add(long[] sum, int c, int sign) {
        sum[0] += sign * (c >>> 24);
        sum[1] += sign * ((c >> 16) & 0xff);
        sum[2] += sign * ((c >> 8) & 0xff);
        sum[3] += sign * (c & 0xff);
    }
}
