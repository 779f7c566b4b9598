/*
 * A wallpaper url with an isOpen value kept as a String; it has a no-argument constructor
 * alongside the two-field one.
 */
package com.vellenor.cmeeonline.model;

import java.io.Serializable;

public class WallPaperModel implements Serializable {

    /**
     * url : aaaaaaaa
     * isOpen : 1
     */

    public String url;
    public String isOpen;

    public WallPaperModel(String url, String isOpen) {
        this.url = url;
        this.isOpen = isOpen;
    }

    public WallPaperModel() {
    }
}
