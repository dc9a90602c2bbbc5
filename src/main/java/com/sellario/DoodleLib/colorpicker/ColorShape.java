/*
 * Declares two int shape codes, square as 0 and circle as 1, as constants of an annotation type.
 */
package com.sellario.DoodleLib.colorpicker;

public @interface ColorShape {

    int SQUARE = 0;
    int CIRCLE = 1;
}
