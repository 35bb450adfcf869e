/*
 * Loads images from file paths at reduced size. decodeSampledBitmap first reads only the image
 * bounds, picks a power-of-two sample size from them, then decodes again with that size.
 * getRightBitmapWithImageView feeds it the view's layout width and height.
 * getCompressedBitmapBytes instead returns the file's raw bytes or a smaller JPEG re-encoding.
 */
package com.talbelia.fund.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class BitmapUtil {
    // 获取指定ImageView控件缩放后的Bitmap
    public static Bitmap getRightBitmapWithImageView(String path, ImageView imageView) {
        // Reads the layout parameters rather than the measured size, so the target comes from what
        // the view requested.
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        int targetWidth = params.width;
        int targetHeight = params.height;
        return decodeSampledBitmap(targetWidth, targetHeight, path);
    }

    public static Bitmap decodeSampledBitmap(int targetWidth, int targetHeight, String path){
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds为true的时候只测量图片大小，不做真正的加载
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateSampleSize(options, targetWidth, targetHeight);
        // 根据计算的inSampleSize，再次解析图片
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int width = options.outWidth;
        int height = options.outHeight;
        int sampleSize = 1;
        // Doubles the sample size while both halved sides stay at or above the target. For
        // 4000x3000 into 1000x750: 2000/2 >= 1000 and 1500/2 >= 750 give 4, then 2000/4 < 1000
        // stops. Result: 1000x750. A target side of 0 or less (match-parent, wrap-content) keeps 1.
        if ((width > reqWidth || height > reqHeight) && reqWidth > 0 && reqHeight > 0) {
            int halfWidth = width / 2;
            int halfHeight = height / 2;
            // 不断的除以2
            while ((halfWidth / sampleSize) >= reqWidth && (halfHeight / sampleSize) >= reqHeight) {
                sampleSize *= 2;
            }
        }
        return sampleSize;
    }

    public static byte[] getCompressedBitmapBytes(String filePath) {
        File file = new File(filePath);
        // Files under 100 KB (102,400 bytes) are returned unchanged. A missing file has length 0,
        // so it also takes this path.
        if (file.length() < 1024*100)
            return FileUtil.getBytes(filePath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath,options);
        // Larger files are decoded at half width and half height, a quarter of the pixels. They
        // are then re-encoded as JPEG at quality 50, whatever the source format.
        options.inSampleSize = 2;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        return baos.toByteArray();

    }

}
