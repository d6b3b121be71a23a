package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Holds a set of named parameters. */
public final class ParamsHolder {
    public final Map<Object, Object> params = new HashMap<>();

    /** Applies the given parameters over the held ones. */
    public static void apply(ParamsHolder holder, HashMap<?, ?> values) {
        // Given values overwrite held ones with an equal key; other held keys stay.
        holder.params.putAll(values);
    }
}
