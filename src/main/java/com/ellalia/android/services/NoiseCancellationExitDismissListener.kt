/*
 * Dialog button handler that only dismisses the dialog, whichever button was pressed.
 */
package com.ellalia.android.services

import android.content.DialogInterface

internal object NoiseCancellationExitDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, id: Int) {
        dialog.dismiss()
    }
}
