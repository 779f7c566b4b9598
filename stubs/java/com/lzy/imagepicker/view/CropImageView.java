// Stand-in for com.lzy.imagepicker.view.CropImageView (lzy ImagePicker, not served by any
// registry): only its crop-frame shape, which ImagePicker.setStyle takes.
package com.lzy.imagepicker.view;

public class CropImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }
}
