// Stand-in for the parkingwang plate keyboard (com.parkingwang.keyboard), which is not served.
package com.parkingwang.keyboard.engine;

import java.util.List;

/**
 * One keyboard layout: the keys offered for the selected plate field.
 */
public class KeyboardEntry {

    /**
     * The text keys, in display order. The same list instance is handed out for as long as the
     * layout stays the same.
     */
    public final List<String> keys;

    KeyboardEntry(List<String> keys) {
        this.keys = keys;
    }
}
