/*
 * Shared singleton click handler that dismisses its dialog, whichever button index is pressed.
 */
package com.ellalia.android.services

import android.content.DialogInterface

object DismissDialogListener: DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.dismiss()
    }
}
