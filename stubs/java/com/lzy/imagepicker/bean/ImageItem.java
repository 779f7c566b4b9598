// Stand-in for com.lzy.imagepicker.bean.ImageItem (lzy ImagePicker, not served by any registry):
// one picked image, as the picker returns it in "extra_result_items".
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    /** The image file's path. */
    public String path;
}
