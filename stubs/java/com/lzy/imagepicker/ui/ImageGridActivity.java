// Stand-in for com.lzy.imagepicker.ui.ImageGridActivity (lzy ImagePicker, not served by any
// registry): a grid of the device's pictures (MediaStore); a tap returns the picked image as
// RESULT_CODE_ITEMS with an ArrayList<ImageItem> in EXTRA_RESULT_ITEMS. With crop on, the centre of
// the image, in the shape of the focus frame, is first saved at out-put X x Y in the cache dir.
package com.lzy.imagepicker.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.view.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's grid, showCamera, multiMode and selectLimit are ignored here: there is no
 * camera tile, no check boxes and no confirm button, and one tap returns at once.
 */
public class ImageGridActivity extends Activity {

    private final List<String> paths = new ArrayList<>();
    private BaseAdapter adapter;
    private int cell;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cell = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public Object getItem(int position) {
                return paths.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView iv = (ImageView) convertView;
                if (iv == null) {
                    iv = new ImageView(ImageGridActivity.this);
                    iv.setLayoutParams(new AbsListView.LayoutParams(cell, cell));
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                if (ImagePicker.getInstance().getImageLoader() != null) {
                    ImagePicker.getInstance().getImageLoader()
                            .displayImage(ImageGridActivity.this, paths.get(position), iv, cell, cell);
                } else {
                    iv.setImageBitmap(decode(paths.get(position), cell, cell));
                }
                return iv;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(position);
            }
        });
        setContentView(grid);
        load();
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            load();
        }
    }

    /** Lists the pictures MediaStore knows, newest first. */
    private void load() {
        paths.clear();
        // Queries MediaStore in one go on the main thread; the library loads through a loader in
        // the background and groups the images by folder.
        Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (c != null) {
            while (c.moveToNext()) {
                if (c.getString(0) != null) {
                    paths.add(c.getString(0));
                }
            }
            c.close();
        }
        adapter.notifyDataSetChanged();
    }

    public List<String> getImagePaths() {
        return paths;
    }

    /** Returns the image at `position` (cropped when the picker says so) to the caller. */
    public void pick(int position) {
        ImageItem item = new ImageItem();
        item.path = paths.get(position);
        // The library opens a crop screen here, where the user places the image under the frame;
        // this stub crops at once, with no step by the user.
        if (ImagePicker.getInstance().isCrop()) {
            String cropped = crop(item.path);
            if (cropped != null) {
                item.path = cropped;
            }
        }
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        setResult(ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        finish();
    }

    private String crop(String path) {
        ImagePicker picker = ImagePicker.getInstance();
        int outX = picker.getOutPutX(), outY = picker.getOutPutY();
        Bitmap src = decode(path, outX, outY);
        if (src == null) {
            return null;
        }
        boolean circle = picker.getStyle() == CropImageView.Style.CIRCLE;
        int fw = picker.getFocusWidth(), fh = picker.getFocusHeight();
        if (circle) {
            fw = fh = Math.min(fw, fh);
        }
        // The largest frame of the focus shape that fits in the image, centred
        float scale = Math.min(src.getWidth() / (float) fw, src.getHeight() / (float) fh);
        int w = Math.round(fw * scale), h = Math.round(fh * scale);
        int left = (src.getWidth() - w) / 2, top = (src.getHeight() - h) / 2;
        Bitmap out = Bitmap.createBitmap(outX, outY, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        boolean round = circle && !picker.isSaveRectangle();
        if (round) {
            BitmapShader shader = new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Matrix m = new Matrix();
            m.setRectToRect(new RectF(left, top, left + w, top + h), new RectF(0, 0, outX, outY), Matrix.ScaleToFit.FILL);
            shader.setLocalMatrix(m);
            paint.setShader(shader);
            canvas.drawOval(new RectF(0, 0, outX, outY), paint);
        } else {
            canvas.drawBitmap(src, new Rect(left, top, left + w, top + h), new Rect(0, 0, outX, outY), paint);
        }
        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + (round ? ".png" : ".jpg"));
        try (OutputStream os = new FileOutputStream(file)) {
            out.compress(round ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, os);
        } catch (IOException e) {
            return null;
        }
        return file.getAbsolutePath();
    }

    /** Decodes the image, shrunk by powers of two while it stays at least w x h. */
    private static Bitmap decode(String path, int w, int h) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        o.inJustDecodeBounds = false;
        o.inSampleSize = 1;
        while (o.outWidth / (o.inSampleSize * 2) >= w && o.outHeight / (o.inSampleSize * 2) >= h) {
            o.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(path, o);
    }
}
