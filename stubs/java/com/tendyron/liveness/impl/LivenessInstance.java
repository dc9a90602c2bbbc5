// Stand-in for the Tendyron liveness (face check) SDK, which is not served.
// Plain stand-in: no liveness check is run, so none gives a result (as if cancelled).
package com.tendyron.liveness.impl;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives the liveness check. The stand-in has no camera check: starting one does nothing, there
 * are never result images, and every error message says the check was cancelled.
 */
public class LivenessInstance {

    private static final LivenessInterface INSTANCE = new LivenessInterface() {
        @Override
        public int[] getSequences(int count) {
            return new int[0];
        }

        @Override
        public void startLivenessActivityForResult(Activity activity, int requestCode, int motionCount,
                                                   boolean voice, int[] sequences) {
            // No check screen to start: the check ends with no result.
        }

        @Override
        public List<byte[]> getLivenessResultImages(Intent data, int quality) {
            return new ArrayList<>();
        }

        @Override
        public String getLivenessErrorMessage(int resultCode) {
            // A quoted text, so it can stand as an argument of a JavaScript call.
            return JSONObject.quote("cancelled");
        }
    };

    private LivenessInstance() {
    }

    public static LivenessInterface getInstance() {
        return INSTANCE;
    }
}
