/* Small replacement for the Pgyer update SDK (not served): what PgyUpdateManager tells of an update check. */
package com.pgyersdk.update;

public abstract class UpdateManagerListener {

    public abstract void onUpdateAvailable(String updateInfo);

    public abstract void onNoUpdateAvailable();
}
