// Stand-in for the image selector library's ImageLoader (com.yuyh.library.imgsel, not served by
// any registry here).
package com.yuyh.library.imgsel;

import android.content.Context;
import android.widget.ImageView;

/**
 * Draws the picture at path into imageView; the app supplies it (e.g. with Glide).
 */
public interface ImageLoader {

    void displayImage(Context context, String path, ImageView imageView);
}
