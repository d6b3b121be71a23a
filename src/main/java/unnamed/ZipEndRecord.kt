package unnamed

/** The zip end-of-central-directory fields that multidex reads (its ZipUtil.CentralDirectory is package-private). */
class ZipEndRecord {
    /**
     * Byte offset of the central directory from the start of the zip file.
     */
    @JvmField var centralDirectoryOffset: Long = 0L
    @JvmField var centralDirectorySize: Long = 0L
}
