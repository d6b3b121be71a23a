package unnamed;

/**
 * Source that gives a data flow plus a suspending fetch taking a callback holder.
 */
public interface DataProvider {
    Object fetchData(CallbackHolder callbackHolder, Continuation continuation);

    DataFlow getData();
}
