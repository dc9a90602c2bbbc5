package com.sellario.PhotoSelector.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Loads picked images into views for PhotoSelector.
 */
public interface ImageEngine {

    /**
     * Loads the image at uri into imageView.
     */
    void loadImage(Context context, ImageView imageView, Uri uri);
}
