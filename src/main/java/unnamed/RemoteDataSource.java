package unnamed;

/**
 * The continuation-taking calls return an untyped Object result.
 */
public interface RemoteDataSource {
    Schedule getSchedule();

    Object awaitReady(SuspendCallback continuation);

    Object sendEvent(ScheduleEntry schedule, SuspendCallback continuation);

    Object submitRequest(RequestData data, SuspendCallback continuation);

    Object fetchData(SuspendFrame continuation);
}
