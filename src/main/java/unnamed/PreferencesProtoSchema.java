package unnamed;

/**
 * Adds nothing to MessageSchema; it only passes the source to the superclass.
 */
public final class PreferencesProtoSchema extends MessageSchema {
    public PreferencesProtoSchema(androidx.datastore.preferences.protobuf.e source) {
        super(source);
    }
}
