package com.jalrera.travelizeclassicnew.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;

import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Camera target files and image encoding for upload.
 */
public class ImageUtility {

    /**
     * Returns a content Uri for cache/images/&lt;name&gt;.jpg that the camera app can write to. The
     * authority and the "images/" cache path are declared in the manifest and res/xml/file_paths.xml.
     */
    public static Uri saveImageInCachaFolder(String name, Context context) {
        File imagesFolder = new File(context.getCacheDir(), "images");
        imagesFolder.mkdirs();
        File file = new File(imagesFolder, name + ".jpg");
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    /**
     * Scales the bitmap so its longer side is maxSize, keeping the aspect ratio.
     */
    public static Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();
        float bitmapRatio = (float) width / (float) height;
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    /**
     * JPEG at quality 80, Base64 without line breaks.
     */
    public static String convertImageToBase64(Bitmap bitmap, Context context) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
        return Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP);
    }
}
