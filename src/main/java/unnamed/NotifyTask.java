package unnamed;

/**
 * Dispatches a listener event: mode 0 as event 1007 at the current event time, and any other mode
 * as event 1013 at the reading period's event time.
 */
public final class NotifyTask implements Runnable {
    public final int mode;
    public final Owner owner;
    public final EventPayload listener;

    public NotifyTask(Owner owner, EventPayload listener, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                Owner session = this.owner;
                EventPayload listener = this.listener;
                Player2 player = (Player2) session.component;
                int sdkInt = DeviceInfo.sdkInt;
                EventDispatcher eventsHelper = player.impl.eventDispatcher;
                EventTime eventTime = eventsHelper.currentEventTime();
                eventsHelper.dispatch(eventTime, 1007, new ListenerEvent(eventTime, listener, 3));
                break;
            }
            default: {
                Owner owner = this.owner;
                EventPayload listener = this.listener;
                // The empty block waits until any thread holding the listener's monitor releases
                // it, and makes that thread's earlier writes visible here.
                synchronized (listener) {
                }
                Player2 player = (Player2) owner.component;
                int sdkInt = DeviceInfo.sdkInt;
                EventDispatcher eventsHelper = player.impl.eventDispatcher;
                EventTime eventTime = eventsHelper.eventTimeFor((PeriodId) eventsHelper.periodTracker.readingPeriod);
                eventsHelper.dispatch(eventTime, 1013, new ListenerEvent(eventTime, listener, 2));
                break;
            }
        }

    }
}
