// Stand-in for the hzw Doodle library (cn.hzw.doodle), which is not served.
package cn.hzw.doodle;

import cn.hzw.doodle.core.IDoodleShape;

/**
 * HAND_WRITE follows the finger; ARROW points from where the touch started to where it is.
 */
public enum DoodleShape implements IDoodleShape {
    HAND_WRITE,
    ARROW
}
