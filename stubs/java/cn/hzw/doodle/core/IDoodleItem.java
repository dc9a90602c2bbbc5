// Stand-in for the hzw Doodle library (cn.hzw.doodle), which is not served.
package cn.hzw.doodle.core;

/**
 * One drawn item (a stroke or a shape) of a doodle.
 */
public interface IDoodleItem {
}
