package com.valronex.base.utils;

public class PicUtil {
    private static final String[] IMAGE_SUFFIXES = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};

    // Whether a file suffix (without the dot, any case) names an image.
    public static boolean isImage(String suffix) {
        for (String s : IMAGE_SUFFIXES) {
            if (s.equalsIgnoreCase(suffix)) {
                return true;
            }
        }
        return false;
    }
}
