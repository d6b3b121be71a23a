package unnamed

/** Kind 0: the link input's paste button fills the input from the clipboard, whatever the link. */
class PasteClickHandler(val fragment: HomeFragment, val kind: Int) : ConsentCallbackInvoker {
    override fun invoke(): Any? {
        fragment.pasteFromClipboard(false)
        // Returns Unit because the invoker expects a value.
        return Unit
    }
}
