// Stand-in for the hzw Doodle library (cn.hzw.doodle), which is not served.
package cn.hzw.doodle.core;

/**
 * The form an item takes: a free stroke or a figure between two points.
 */
public interface IDoodleShape {
}
