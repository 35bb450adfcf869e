// Stand-in for the image selector library's ImgSelConfig (com.yuyh.library.imgsel, not served by
// any registry here).
package com.yuyh.library.imgsel;

import android.content.Context;

/**
 * How ImgSelActivity looks and picks. The stand-in picker draws its title bar (title, colours,
 * back icon), the status bar colour and the "all images" label from it, and returns one picked
 * image per tap; the multi-select, crop and camera settings are kept but the stand-in offers
 * none of those.
 */
public class ImgSelConfig {

    final ImageLoader loader;
    final boolean multiSelect;
    final String btnText;
    final int btnTextColor;
    final int statusBarColor;
    final int backResId;
    final String title;
    final int titleColor;
    final int titleBgColor;
    final String allImagesText;
    final boolean needCrop;
    final int aspectX;
    final int aspectY;
    final int outputX;
    final int outputY;
    final boolean needCamera;
    final int maxNum;

    private ImgSelConfig(Builder builder) {
        loader = builder.loader;
        multiSelect = builder.multiSelect;
        btnText = builder.btnText;
        btnTextColor = builder.btnTextColor;
        statusBarColor = builder.statusBarColor;
        backResId = builder.backResId;
        title = builder.title;
        titleColor = builder.titleColor;
        titleBgColor = builder.titleBgColor;
        allImagesText = builder.allImagesText;
        needCrop = builder.needCrop;
        aspectX = builder.aspectX;
        aspectY = builder.aspectY;
        outputX = builder.outputX;
        outputY = builder.outputY;
        needCamera = builder.needCamera;
        maxNum = builder.maxNum;
    }

    public static class Builder {

        private final ImageLoader loader;
        private boolean multiSelect = true;
        private String btnText = "OK";
        private int btnTextColor = 0xFFFFFFFF;
        private int statusBarColor = 0xFF303030;
        private int backResId;
        private String title = "Images";
        private int titleColor = 0xFFFFFFFF;
        private int titleBgColor = 0xFF303030;
        private String allImagesText = "All Images";
        private boolean needCrop;
        private int aspectX = 1;
        private int aspectY = 1;
        private int outputX = 400;
        private int outputY = 400;
        private boolean needCamera = true;
        private int maxNum = 9;

        public Builder(Context context, ImageLoader loader) {
            this.loader = loader;
        }

        public Builder multiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        public Builder btnText(String btnText) {
            this.btnText = btnText;
            return this;
        }

        public Builder btnTextColor(int btnTextColor) {
            this.btnTextColor = btnTextColor;
            return this;
        }

        public Builder statusBarColor(int statusBarColor) {
            this.statusBarColor = statusBarColor;
            return this;
        }

        public Builder backResId(int backResId) {
            this.backResId = backResId;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder titleBgColor(int titleBgColor) {
            this.titleBgColor = titleBgColor;
            return this;
        }

        public Builder allImagesText(String allImagesText) {
            this.allImagesText = allImagesText;
            return this;
        }

        public Builder needCrop(boolean needCrop) {
            this.needCrop = needCrop;
            return this;
        }

        public Builder cropSize(int aspectX, int aspectY, int outputX, int outputY) {
            this.aspectX = aspectX;
            this.aspectY = aspectY;
            this.outputX = outputX;
            this.outputY = outputY;
            return this;
        }

        public Builder needCamera(boolean needCamera) {
            this.needCamera = needCamera;
            return this;
        }

        public Builder maxNum(int maxNum) {
            this.maxNum = maxNum;
            return this;
        }

        public ImgSelConfig build() {
            return new ImgSelConfig(this);
        }
    }
}
