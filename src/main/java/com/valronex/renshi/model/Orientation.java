/*
 * Two orientation values for layout direction: vertical and horizontal.
 */
package com.valronex.renshi.model;

/**
 * 方向
 */
public enum Orientation {
    VERTICAL,HORIZONTAL
}
