// Stand-in for the youth5201314 banner 1.4 API (com.youth.banner), which is not served.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Makes the view of one banner page and loads an image into it.
 */
public abstract class ImageLoader {

    /**
     * Loads path (an entry of the list given to Banner.setImages) into imageView.
     */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
