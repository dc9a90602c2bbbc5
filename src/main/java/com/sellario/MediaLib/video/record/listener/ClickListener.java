package com.sellario.MediaLib.video.record.listener;

/**
 * Click on one of JCameraView's buttons, e.g. the left (back) button.
 */
public interface ClickListener {
    void onClick();
}
