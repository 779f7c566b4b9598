/*
 * Bridges the picker library's ImageLoader interface to Glide. displayImage wraps the path in a
 * file Uri before loading it, and clearMemoryCache empties Glide's memory cache.
 */
package com.vellenor.cmeeonline.utils;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.imagepicker.loader.ImageLoader;
import com.vellenor.cmeeonline.R;
import com.xiaochao.lcrapiddeveloplibrary.utils.Utils;

import java.io.File;

/** The image picker's loader: shows local picture files with Glide. */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // A file that cannot be loaded shows the default head icon. DiskCacheStrategy.ALL keeps
        // both the original and the decoded image on disk.
        Glide.with(activity)
                .load(Uri.fromFile(new File(path)))
                .error(R.mipmap.head_default_icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        // This method gets no context, so Glide is reached through the application from Utils.
        Glide.get(Utils.getApp()).clearMemory();
    }
}
