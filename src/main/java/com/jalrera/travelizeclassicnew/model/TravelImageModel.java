package com.jalrera.travelizeclassicnew.model;

import android.graphics.Bitmap;

/**
 * One entry of an image strip: a picked image as base64 text plus its bitmap, or (with
 * isAddImageButton true and both values null) the "add image" placeholder.
 */
public class TravelImageModel {
    private final String _b64String;
    private final Bitmap bitmap;
    private final boolean isAddImageButton;

    public TravelImageModel(String _b64String, Bitmap bitmap, boolean isAddImageButton) {
        this._b64String = _b64String;
        this.bitmap = bitmap;
        this.isAddImageButton = isAddImageButton;
    }

    public String get_b64String() {
        return _b64String;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean isAddImageButton() {
        return isAddImageButton;
    }
}
