package unnamed

/** Kind 1 (the "no video found" dialog's Try again): sends the link in Home's input through the download check again. */
class HomeFragmentCallback(val fragment: HomeFragment, val kind: Int) : ConsentCallbackInvoker {
    override fun invoke(): Any? {
        // isAdded keeps the binding from being read once the fragment is detached. Any other kind
        // does nothing.
        if (kind == 1 && fragment.isAdded) {
            fragment.urlToDownload.value = fragment.binding.urlInput.getText()
        }
        return Unit
    }
}
