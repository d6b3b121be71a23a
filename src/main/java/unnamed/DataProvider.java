/*
 * Data source exposing a Flow and a suspending fetch that takes a two-argument function.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;

public interface DataProvider {
    Object fetchData(Function2 callbackHolder, Continuation continuation);

    Flow getData();
}
