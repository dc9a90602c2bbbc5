// Stand-in for the hzw Doodle library (cn.hzw.doodle), which is not served.
package cn.hzw.doodle.core;

/**
 * A drawing surface over a picture.
 */
public interface IDoodle {

    /**
     * The length, in picture pixels, that one dp on screen covers; sizes are given in multiples
     * of it so that they look the same whatever the picture's resolution.
     */
    float getUnitSize();

    /**
     * The stroke size for the next items, in picture pixels.
     */
    void setSize(float size);

    /**
     * The smallest zoom the picture may be shown at.
     */
    void setDoodleMinScale(float minScale);
}
