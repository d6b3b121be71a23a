package unnamed;

/** appcompat TwilightManager's TwilightState (private there): the twilight state a manager keeps. */
public final class LocationState {
}
