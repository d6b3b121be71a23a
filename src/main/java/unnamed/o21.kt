package unnamed

/** Serializer generated for a class: gives its element serializers and type-parameter serializers. */
interface o21 {
    /**
     * Either array may be null; callers must handle null.
     */
    fun childSerializers(): Array<di1<*>>?
    fun typeParametersSerializers(): Array<di1<*>>?
}
