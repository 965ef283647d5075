/*
 * Picasso transformation whose maximum width is the system display width in pixels, read once when
 * each instance is created.
 */
package br.com.brisarix.library.transformation;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

/**
 * Scales an image down to the screen width, keeping its ratio. Narrower images pass unchanged.
 */
public class ImageTransformation implements Transformation {

    private final int maxWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

    public ImageTransformation(Picasso picasso) {
    }

    @Override
    public Bitmap transform(Bitmap source) {
        if (source.getWidth() <= maxWidth) {
            return source;
        }
        // Worked example: 2160x1440 with maxWidth 1080 becomes 1080x720; the source is recycled,
        // since only the scaled bitmap is returned.
        Bitmap scaled = Bitmap.createScaledBitmap(source, maxWidth, source.getHeight() * maxWidth / source.getWidth(), true);
        source.recycle();
        return scaled;
    }

    @Override
    public String key() {
        // The width is part of the key, so Picasso caches results for different screen widths
        // apart.
        return "ImageTransformation" + maxWidth;
    }
}
