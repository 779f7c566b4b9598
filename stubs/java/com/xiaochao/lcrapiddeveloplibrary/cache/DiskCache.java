package com.xiaochao.lcrapiddeveloplibrary.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for com.xiaochao.lcrapiddeveloplibrary.cache.DiskCache: strings kept in files under the
 * application's cache directory, each with an expiry time.
 */
public class DiskCache {
    private static DiskCache instance;
    private final Context context;
    private final File dir;

    private DiskCache(Context context) {
        this.context = context;
        this.dir = new File(context.getCacheDir(), "disk_cache");
    }

    public static synchronized DiskCache getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new DiskCache(app);
        }
        return instance;
    }

    /** Stores value for expireMills milliseconds from now; 0 or less keeps it until replaced. */
    public synchronized void put(String key, String value, long expireMills) {
        long expiry = expireMills > 0 ? System.currentTimeMillis() + expireMills : 0;
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(file(key))) {
            out.write((expiry + "\n" + value).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The stored value, or null when there is none or it has expired (the entry is then dropped). */
    public synchronized String get(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        String text;
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            text = new String(bytes, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
        int newline = text.indexOf('\n');
        long expiry = newline > 0 ? Long.parseLong(text.substring(0, newline)) : -1;
        if (expiry < 0 || (expiry > 0 && expiry < System.currentTimeMillis())) {
            file.delete();
            return null;
        }
        return text.substring(newline + 1);
    }

    private File file(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                name.append(String.format("%02x", b));
            }
            return new File(dir, name.toString());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
