package unnamed

import android.content.DialogInterface

/**
 * Positive buttons of Home's dialogs: kind 0 runs the retry action it was given; kind 1 (the
 * storage-permission explanation) asks Home's permission launcher for the storage permission.
 */
class DialogRetryListener(val target: Any, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        // The kind must match the target's type: a no-argument function for 0, a HomeFragment for
        // 1, or the cast throws.
        when (kind) {
            0 -> (target as () -> Any?).invoke()
            1 -> (target as HomeFragment).pickLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE")
        }
    }
}
