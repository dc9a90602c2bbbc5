/*
 * Four shape codes; RECT is 0, which SingleConfig's builder holds until a shape method is called.
 */
package com.sellario.ImageLib.config;

public interface ShapeMode {
    int RECT = 0;
    int RECT_ROUND = 1;
    int OVAL = 2;
    int SQUARE = 3;
}
