package unnamed;

/**
 * A preferences proto builder: adds nothing to GeneratedMessageLite.Builder; it only passes the
 * default instance to the superclass.
 */
public final class PreferencesProtoSchema extends androidx.datastore.preferences.protobuf.GeneratedMessageLite.Builder {
    public PreferencesProtoSchema(androidx.datastore.preferences.protobuf.GeneratedMessageLite source) {
        super(source);
    }
}
