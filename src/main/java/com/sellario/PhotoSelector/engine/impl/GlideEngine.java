package com.sellario.PhotoSelector.engine.impl;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.sellario.ImageLib.loader.ImageLoader;
import com.sellario.PhotoSelector.engine.ImageEngine;

/**
 * ImageEngine over Glide, through ImageLib's ImageLoader.
 */
public class GlideEngine implements ImageEngine {

    @Override
    public void loadImage(Context context, ImageView imageView, Uri uri) {
        ImageLoader.getHelper().with(context).uri(uri).into(imageView);
    }
}
