/*
 * Kotlin suspend-style contract: getSchedule is plain, and the other four methods take a
 * Continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface RemoteDataSource {
    Schedule getSchedule();

    Object awaitReady(Continuation continuation);

    Object sendEvent(ScheduleEntry schedule, Continuation continuation);

    Object submitRequest(RequestData data, Continuation continuation);

    Object fetchData(Continuation continuation);
}
