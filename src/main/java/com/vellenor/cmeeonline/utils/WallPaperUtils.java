package com.vellenor.cmeeonline.utils;

import com.vellenor.cmeeonline.Constant;
import com.vellenor.cmeeonline.model.WallPaperModel;

import java.util.ArrayList;
import java.util.List;

/** Reads the watch's wallpapers from Constant.wallpaperurl, "url,isOpen;url,isOpen;". */
public class WallPaperUtils {
    private static final WallPaperUtils INSTANCE = new WallPaperUtils();

    public static WallPaperUtils getInstance() {
        return INSTANCE;
    }

    /** A new list each call; "0" (nothing loaded) and "" give an empty one. */
    public List<WallPaperModel> getList() {
        List<WallPaperModel> list = new ArrayList<>();
        String value = Constant.wallpaperurl;
        if (value == null || value.equals("0")) {
            return list;
        }
        for (String entry : value.split(";")) {
            int comma = entry.lastIndexOf(',');
            if (comma > 0) {
                list.add(new WallPaperModel(entry.substring(0, comma), entry.substring(comma + 1)));
            }
        }
        return list;
    }
}
