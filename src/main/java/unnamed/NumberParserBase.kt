package unnamed

/** Base of the number parsers. */
abstract class NumberParserBase
