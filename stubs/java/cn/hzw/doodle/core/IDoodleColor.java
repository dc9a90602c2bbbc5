// Stand-in for the hzw Doodle library (cn.hzw.doodle), which is not served.
package cn.hzw.doodle.core;

/**
 * What an item is painted with: a colour or a picture.
 */
public interface IDoodleColor {
}
