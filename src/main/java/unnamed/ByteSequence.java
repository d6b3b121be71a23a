package unnamed;

/**
 * Interface for indexed access to a sequence of bytes.
 *
 */
public interface ByteSequence {

  /**
   * Get the byte at a specific element
   * 
   * @param offset - The index into the buffer for the request
   * @return The byte at an element
   */
    byte byteAt(int offset);

  /**
   * Get the size of the buffer for indexing
   * 
   * @return The size of the buffer to return
   */
    int size();
}
