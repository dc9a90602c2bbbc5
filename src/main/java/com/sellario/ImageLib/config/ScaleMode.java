/*
 * Three int scaling codes, numbered 1 to 3, for center crop, fit center and center inside.
 */
package com.sellario.ImageLib.config;

public interface ScaleMode {
    int CENTER_CROP = 1;
    int FIT_CENTER = 2;
    int CENTER_INSIDE = 3;
}
