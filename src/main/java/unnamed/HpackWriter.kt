package unnamed

import java.util.Arrays
import okhttp3.internal.http2.Header
import okhttp3.internal.http2.Hpack
import okio.Buffer
import okio.ByteString

class HpackWriter(
    val out: Buffer
) {
    /**
     * Entries fill from the end backwards: the newest sits at head + 1 and the oldest at
     * lastIndex.
     */
    var dynamicTable = arrayOfNulls<Header>(8)
    var entryCount = 0
    var dynamicTableSize = 0
    var head = dynamicTable.lastIndex

    var sizeUpdatePending = false

    /** Number of bytes available in the dynamic table. */
    var maxTableSize: Int = 4096

    /** Smallest table size to announce with the next size update. */
    var maxDynamicTableSize: Int = Integer.MAX_VALUE

    /**
     * Evict down to [maxTableSize], removing first the oldest entries from the dynamic table.
     */
    fun evictEntries(bytesToEvict: Int) {
        var bytesToEvict = bytesToEvict
        if (bytesToEvict > 0) {
            var entriesToEvict = 0
            run {
                var i = dynamicTable.lastIndex
                // Walks from the oldest entry and may overshoot, evicting whole entries until at
                // least bytesToEvict is freed.
                while (i >= head && bytesToEvict > 0) {
                    bytesToEvict -= dynamicTable[i]!!.hpackSize
                    dynamicTableSize -= dynamicTable[i]!!.hpackSize
                    entryCount--
                    entriesToEvict++
                    i--
                }
            }
            // Moves the surviving entries up so they again end at lastIndex, then clears the freed
            // slots.
            System.arraycopy(
                dynamicTable, head + 1,
                dynamicTable, head + 1 + entriesToEvict, entryCount
            )
            Arrays.fill(dynamicTable, head + 1, head + 1 + entriesToEvict, null)
            head += entriesToEvict
        }
    }

    fun insertEntry(header: Header) {
        val headerSize = header.hpackSize
        // An entry larger than the whole table empties it and is itself not stored.
        if (headerSize > maxTableSize) {
            dynamicTable.fill(null)
            head = dynamicTable.lastIndex
            entryCount = 0
            dynamicTableSize = 0
            return
        }
        // Makes room first; a zero or negative amount evicts nothing.
        evictEntries(dynamicTableSize + headerSize - maxTableSize)
        if (entryCount + 1 > dynamicTable.size) { // Need to grow the dynamic table.
            val doubled = arrayOfNulls<Header>(dynamicTable.size * 2)
            // Old entries go to the upper half, so 8 full slots become slots 8..15 of 16 with head
            // at 7.
            System.arraycopy(dynamicTable, 0, doubled, dynamicTable.size, dynamicTable.size)
            head = dynamicTable.lastIndex
            dynamicTable = doubled
        }
        dynamicTable[head--] = header // Add the entry!
        entryCount++
        dynamicTableSize += headerSize
    }

    fun writeString(data: ByteString) {
        var encodedBits = 0L
        for (i in 0 until data.size) {
            encodedBits += HuffmanTables.codeBits[data[i].toInt() and 0xff].toLong()
        }
        val bufferLength = data.size

        // Huffman-encode only when that makes the string shorter.
        if (((encodedBits + 7L) shr 3).toInt() < bufferLength) {
            val huffmanBuffer = Buffer()
            var accumulator = 0L
            var accumulatorBitCount = 0
            for (i in 0 until data.size) {
                val symbol = data[i].toInt() and 0xff
                val code = HuffmanTables.codes[symbol]
                val codeBitCount = HuffmanTables.codeBits[symbol]
                accumulator = (accumulator shl codeBitCount.toInt()) or code.toLong()
                accumulatorBitCount += codeBitCount
                while (accumulatorBitCount >= 8) {
                    accumulatorBitCount -= 8
                    // writeByte keeps only the low 8 bits, so older bits left in the accumulator
                    // do no harm.
                    huffmanBuffer.writeByte((accumulator shr accumulatorBitCount).toInt())
                }
            }
            if (accumulatorBitCount > 0) {
                // Pad the last byte with the high bits of EOS.
                huffmanBuffer.writeByte(
                    ((accumulator shl (8 - accumulatorBitCount)) or (0xffL ushr accumulatorBitCount)).toInt()
                )
            }
            val huffmanBytes = huffmanBuffer.readByteString(huffmanBuffer.size)
            writeInteger(huffmanBytes.size, 127, 0x80)
            out.write(huffmanBytes)
        } else {
            writeInteger(data.size, 127, 0)
            out.write(data)
        }
    }

    fun writeHeaders(headerBlock: ArrayList<Header>) {
        if (sizeUpdatePending) {
            // When the limit was lowered and then raised again, the smaller size is announced
            // first so the peer evicts as far as it did.
            if (maxDynamicTableSize < maxTableSize) {
                writeInteger(maxDynamicTableSize, 0x1f, 0x20)
            }
            sizeUpdatePending = false
            maxDynamicTableSize = Integer.MAX_VALUE
            writeInteger(maxTableSize, 0x1f, 0x20)
        }

        for (i in 0 until headerBlock.size) {
            val header = headerBlock[i]

            // Lowercase the header name before looking it up.
            val name = header.name.toAsciiLowercase()
            val value = header.value
            var headerIndex: Int
            var headerNameIndex: Int
            val staticIndex = Hpack.NAME_TO_FIRST_INDEX[name]
            if (staticIndex != null) {
                // Static indices are 1-based, one more than the array position.
                headerNameIndex = staticIndex + 1
                headerIndex = -1
                // Static entries 2..7 come in pairs that carry values; check both of the pair.
                if (headerNameIndex in 2..7) {
                    if (Hpack.STATIC_HEADER_TABLE[staticIndex].value == value) {
                        headerIndex = headerNameIndex // Header name and value are exactly equal.
                    } else if (Hpack.STATIC_HEADER_TABLE[headerNameIndex].value == value) {
                        headerIndex = headerNameIndex + 1 // Value matches the second entry of the pair.
                    }
                }
            } else {
                headerIndex = -1
                headerNameIndex = -1
            }

            if (headerIndex == -1) {
                for (j in head + 1 until dynamicTable.size) {
                    if (dynamicTable[j]!!.name == name) {
                        if (dynamicTable[j]!!.value == value) {
                            // The newest dynamic entry gets the index one past the static table's
                            // size.
                            headerIndex = j - head + Hpack.STATIC_HEADER_TABLE.size
                            break
                        } else if (headerNameIndex == -1) {
                            // Keeps the first name match, which is the newest.
                            headerNameIndex = j - head + Hpack.STATIC_HEADER_TABLE.size
                        }
                    }
                }
            }

            if (headerIndex != -1) { // Indexed Header Field.
                writeInteger(headerIndex, 0x7f, 0x80)
            } else {
                if (headerNameIndex == -1) { // Literal Header Field with Incremental Indexing - New Name.
                    out.writeByte(0x40)
                    writeString(name)
                    writeString(value)
                    insertEntry(header)
                } else if (name.startsWith(Header.PSEUDO_PREFIX) && Header.TARGET_AUTHORITY != name) {
                    // Only the :authority pseudo header is indexed; other pseudo headers use
                    // Literal Header Field without Indexing - Indexed Name.
                    writeInteger(headerNameIndex, 0x0f, 0x00)
                    writeString(value)
                } else { // Literal Header Field with Incremental Indexing - Indexed Name.
                    writeInteger(headerNameIndex, 0x3f, 0x40)
                    writeString(value)
                    insertEntry(header)
                }
            }
        }
    }

    fun writeInteger(input: Int, prefixMask: Int, bits: Int) {
        var input = input
        if (input < prefixMask) {
            // Values below the mask fit in the prefix bits; equal to the mask needs continuation
            // bytes.
            out.writeByte(bits or input) // Fits in a single byte.
            return
        }

        out.writeByte(bits or prefixMask) // Set the prefix bits full
        input -= prefixMask
        // Seven bits per byte, low bits first, high bit set on all but the last; e.g. 1337 with
        // mask 0x1f gives 31, 0x9a, 10.
        while (input >= 0x80) {
            val b = input and 0x7f
            out.writeByte(b or 0x80)
            input = input ushr 7
        }
        out.writeByte(input)
    }
}
