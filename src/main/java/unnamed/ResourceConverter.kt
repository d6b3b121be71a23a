package unnamed

/** Turns one glide resource into another (a glide transcoder). */
interface ResourceConverter {
  /**
   * Takes the conversion options as given; the result is never null.
   */
  fun convert(mediaFetchCoroutine: Bitmap2, alertDialogKT: ConvertOptions): Bitmap2
}
