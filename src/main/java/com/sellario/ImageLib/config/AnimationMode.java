/*
 * Three int codes naming ways an animation can be supplied, numbered 1 to 3.
 */
package com.sellario.ImageLib.config;

public interface AnimationMode {
    int ANIMATIONID = 1;
    int ANIMATION = 2;
    int ANIMATOR = 3;
}
