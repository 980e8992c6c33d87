/*
 * Only a container for the empty UpdateDialogListener callback type.
 */
package com.selvabex.sdk.plugin.version;

public class UpdateDialog {

    /**
     * Told of the user's choice in an SDK dialog.
     */
    public interface UpdateDialogListener {
    }
}
