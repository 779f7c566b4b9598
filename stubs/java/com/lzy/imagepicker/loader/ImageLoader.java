// Stand-in for com.lzy.imagepicker.loader.ImageLoader (lzy ImagePicker, not served by any
// registry): how the picker's grid shows an image; the app implements it with Glide.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    default void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        displayImage(activity, path, imageView, width, height);
    }

    void clearMemoryCache();
}
