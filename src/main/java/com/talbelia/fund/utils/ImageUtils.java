/*
 * Loads a drawable resource into an ImageView as an animated GIF through Glide, with no
 * placeholder or error image.
 */
package com.talbelia.fund.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageUtils {

    public static void playGif(final Context context, ImageView imageView, Integer resId) {
        Glide.with(context).load(resId).asGif().placeholder(null).error(null).into(imageView);
    }
}
