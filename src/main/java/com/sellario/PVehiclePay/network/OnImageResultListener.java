/*
 * Receives a loaded bitmap, or null on failure, with its URL.
 */
package com.sellario.PVehiclePay.network;

import android.graphics.Bitmap;

public interface OnImageResultListener {
    void onImageResult(Bitmap bitmap, String url);
}
