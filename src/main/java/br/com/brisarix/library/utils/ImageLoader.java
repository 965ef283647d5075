/*
 * Loads images into ImageViews with Picasso from maps keyed by display-density suffix.
 * getDensitySuffix picks one of "@1x", "@2x" or "@3x" from the system display density and caches
 * it. The loaders look that key up and load the value as a URL or as a local file path, with a
 * transparent placeholder and an optional ImageTransformation.
 */
package br.com.brisarix.library.utils;

import android.content.res.Resources;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import br.com.brisarix.library.LibraryResources;
import br.com.brisarix.library.model.ArticleImage;
import br.com.brisarix.library.transformation.ImageTransformation;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.Map;

public class ImageLoader {

    //region Constants
    private static final String[] densitySuffixes = {"@1x", "@2x", "@3x"};
    //endregion


    //region Variables
    private static String cachedSuffix;
    //endregion


    //region Loader Methods
    public static void loadImage(ImageView imageView, Map<String, String> maps) {
        if (maps != null) {
            loadImageTransformed(imageView, maps, false);
        }
    }

    public static void loadImageTransformed(ImageView imageView, Map<String, String> maps, boolean transform) {

        if (maps != null) {
            // A map without the device's suffix key loads nothing and leaves the view unchanged;
            // there is no fallback to another density.
            String url = maps.get(getDensitySuffix());
            if (url != null) {
                Picasso picasso = Picasso.with(imageView.getContext());

                RequestCreator creator;
                // Any value containing "http" anywhere is loaded as a URL. Everything else is
                // treated as a file path and wrapped in a file Uri.
                if (url.contains("http")) {
                    creator = picasso.load(url).placeholder(LibraryResources.DrawableRes.transparent_placeholder);
                } else {
                    creator = picasso.load(Uri.fromFile(new File(url))).placeholder(LibraryResources.DrawableRes.transparent_placeholder);
                }

                if (transform) {
                    creator = creator.transform(new ImageTransformation(picasso));
                }

                creator.into(imageView);
            }
        }
    }

    public static void loadArticleImage(ImageView imageView, ArticleImage articleImage) {

        if (articleImage != null) {
            ImageLoader.loadImage(imageView, articleImage.getImage());
        }
    }
    //endregion


    //region Density Methods
    public static String getDensitySuffix() {
        // The suffix is computed once from Resources.getSystem() and kept in a static field, so
        // later density changes are not picked up.
        if (cachedSuffix == null) {
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            // The density is rounded, clamped to 1..3 and used as a 1-based index. For example,
            // 0.75 rounds to 1 and gives "@1x", 1.5 rounds to 2 and gives "@2x", 2.625 rounds to
            // 3, and 4.0 is clamped to 3 and gives "@3x".
            int densityIndex = (int) Math.min(densitySuffixes.length, Math.max(1, Math.round(metrics.density)));
            cachedSuffix = densitySuffixes[densityIndex-1];
        }
        return cachedSuffix;
    }
    //endregion
}
