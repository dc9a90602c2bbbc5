// Stand-in for AppUpdate 3.x (com.azhon.appupdate), which is not served.
// Working replacement: written from the app's calls, not from the library. It shows no dialog
// and no notification; of these settings only jumpInstallPage changes what the download does.
package com.azhon.appupdate.config;

/**
 * Settings of an update download.
 */
public class UpdateConfiguration {

    private boolean jumpInstallPage = true;

    public UpdateConfiguration() {
    }

    /**
     * True opens the installer once the download is done.
     */
    public UpdateConfiguration setJumpInstallPage(boolean jumpInstallPage) {
        this.jumpInstallPage = jumpInstallPage;
        return this;
    }

    public boolean isJumpInstallPage() {
        return jumpInstallPage;
    }

    public UpdateConfiguration setDialogProgressBarColor(int dialogProgressBarColor) {
        return this;
    }

    public UpdateConfiguration setDialogButtonTextColor(int dialogButtonTextColor) {
        return this;
    }

    public UpdateConfiguration setShowNotification(boolean showNotification) {
        return this;
    }

    public UpdateConfiguration setShowBgdToast(boolean showBgdToast) {
        return this;
    }

    public UpdateConfiguration setBreakpointContinuation(boolean breakpointContinuation) {
        return this;
    }

    /**
     * True when the user may not skip the update; there is no dialog to skip here.
     */
    public UpdateConfiguration setForcedUpgrade(boolean forcedUpgrade) {
        return this;
    }
}
