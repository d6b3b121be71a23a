package unnamed

// Reads the next element, choosing how from the upcoming token.
fun ol.readElementCoroutine(): DeepRecursiveFunction<Unit, dg1> {
    val reader = this
    // DeepRecursiveFunction keeps the recursion on the heap, so deep nesting through ol.a cannot
    // overflow the stack.
    return DeepRecursiveFunction {
        val lexer = reader.c as xi2
        when (lexer.p().toInt()) {
            1 -> reader.o(true)
            0 -> reader.o(false)
            6 -> ol.a(reader, this)
            8 -> reader.m()
            else -> xi2.l(lexer, "Can't begin reading element, unexpected token", 0, null, 6)
        }
    }
}
