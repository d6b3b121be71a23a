package unnamed

/** A stack of elements, held in an [ElementStore]. */
class ElementStack : ElementStore()
