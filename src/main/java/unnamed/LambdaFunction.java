/*
 * Kotlin Function marker type with no members of its own.
 */
package unnamed;

import kotlin.Function;

public interface LambdaFunction extends Function {}
