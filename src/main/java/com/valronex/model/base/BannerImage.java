package com.valronex.model.base;

/**
 * The home banner images report; nothing reads its content.
 */
public class BannerImage {
}
