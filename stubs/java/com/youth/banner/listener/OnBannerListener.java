// Stand-in for the youth5201314 banner 1.4 API (com.youth.banner), which is not served.
package com.youth.banner.listener;

/**
 * Told when the user taps a banner page.
 */
public interface OnBannerListener {

    /**
     * position is the index of the tapped image in the list given to Banner.setImages.
     */
    void OnBannerClick(int position);
}
