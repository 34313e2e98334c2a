/*
 * Replacement for Banner 1.4 (com.youth.banner), which no registry serves in the 1.4 API the app calls: the
 * image loader a Banner uses for its pages. Subclasses load the image at path into the view.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** Creates the view of one page; Banner calls it, then displayImage. */
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
