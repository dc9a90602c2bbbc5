// Stand-in for AppUpdate 3.x (com.azhon.appupdate), which is not served.
// Working replacement: written from the app's calls, not from the library. It shows no
// notification; jumpInstallPage, the forced flag and the dialog's two colours are used.
package com.azhon.appupdate.config;

/**
 * Settings of an update download.
 */
public class UpdateConfiguration {

    private boolean jumpInstallPage = true;
    private int dialogProgressBarColor;
    private int dialogButtonTextColor;
    private boolean forcedUpgrade;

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

    /**
     * The colour of the dialog's progress bar, also the upgrade button's background.
     */
    public UpdateConfiguration setDialogProgressBarColor(int dialogProgressBarColor) {
        this.dialogProgressBarColor = dialogProgressBarColor;
        return this;
    }

    public int getDialogProgressBarColor() {
        return dialogProgressBarColor;
    }

    public UpdateConfiguration setDialogButtonTextColor(int dialogButtonTextColor) {
        this.dialogButtonTextColor = dialogButtonTextColor;
        return this;
    }

    public int getDialogButtonTextColor() {
        return dialogButtonTextColor;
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
     * True when the user may not skip the update: the dialog has no cancel button.
     */
    public UpdateConfiguration setForcedUpgrade(boolean forcedUpgrade) {
        this.forcedUpgrade = forcedUpgrade;
        return this;
    }

    public boolean isForcedUpgrade() {
        return forcedUpgrade;
    }
}
