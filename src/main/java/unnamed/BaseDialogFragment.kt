package unnamed

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** Base of the app's sheets (quality picker, file actions, media info), shown from the bottom. */
open class BaseDialogFragment : BottomSheetDialogFragment()
