package unnamed

/** Marks a file system (delete, deleteContents, exists, rename). */
interface FileOperations
