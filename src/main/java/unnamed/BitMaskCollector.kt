package unnamed

class BitMaskCollector(
    val source: BitMaskState
) {

    /**
     * Emits the elements stored below the masks first, then the set bits of
     * the lower mask and of the upper mask, offset by the state's base index.
     */
    suspend fun ChildCollector.collectBits() {
        // Read state once
        val snapshot = source
        // The fields are read into locals once, so all three emission loops use the same values.
        val elements = snapshot.belowElements
        val b0 = snapshot.upperBits
        val offset0 = snapshot.baseIndex
        val b1 = snapshot.lowerBits

        if (elements != null) for (e in elements) emit(e)
        // Lower bits map to baseIndex + i, upper bits to baseIndex + 64 + i. For example,
        // baseIndex 10 with lowerBits 0b101 emits 10 and then 12.
        if (b1 != 0L) for (i in 0 until 64) if ((b1 and (1L shl i)) != 0L) emit(offset0 + i)
        if (b0 != 0L) for (i in 0 until 64) if ((b0 and (1L shl i)) != 0L) emit(offset0 + 64 + i)
    }
}
