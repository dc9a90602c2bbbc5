// Stand-in for the Tendyron liveness (face check) SDK, which is not served.
// Plain stand-in: no liveness check is run, so none gives a result.
package com.tendyron.liveness.impl;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

/**
 * The liveness check: motion sequences, the check screen, and the reading of its result.
 */
public interface LivenessInterface {

    /**
     * The motion sequences of a check with the given number of motions.
     */
    int[] getSequences(int count);

    /**
     * Starts the check screen; its result comes to the activity's onActivityResult under requestCode.
     */
    void startLivenessActivityForResult(Activity activity, int requestCode, int motionCount,
                                        boolean voice, int[] sequences);

    /**
     * The images of a check result, at most the given quality.
     */
    List<byte[]> getLivenessResultImages(Intent data, int quality);

    /**
     * The error message for a result code of the check screen.
     */
    String getLivenessErrorMessage(int resultCode);
}
