/*
 * Property delegate that builds one preferences DataStore per delegate instance the first time it
 * is read with a Context, then returns that same store on every read. It uses double-checked
 * locking: the volatile store field is read without the lock, and only when it is null does a
 * thread take the lock, check again and build the store. The migrations callback receives the
 * application context, and a ModeDispatcher built from that context and this delegate reaches the
 * file storage through SwitchTask.
 */
package unnamed;

import android.content.Context;

import androidx.datastore.core.DataStoreFactory;
import androidx.datastore.core.FileStorage;
import androidx.datastore.preferences.core.PreferenceDataStore;
import androidx.datastore.preferences.core.PreferencesFileSerializer;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;
import kotlinx.coroutines.CoroutineScope;

public final class PreferencesStoreDelegate implements ReadOnlyProperty
{
    public final String name;
    public final ConsentResultCallback produceMigrations;
    public final CoroutineScope scope;
    public final Object lock;
    public volatile PreferenceDataStore store;
    
    public PreferencesStoreDelegate(final String name, final ConsentResultCallback produceMigrations, final CoroutineScope scope) {
        this.name = name;
        this.produceMigrations = produceMigrations;
        this.scope = scope;
        this.lock = new Object();
    }
    
    @Override
    public final Object getValue(final Object o, final KProperty adManagerDelegate) {
        final Context context = (Context)o;
        PreferenceDataStore store;
        // Fast path: once the store is set, reads take no lock.
        if ((store = this.store) == null) {
            synchronized (this.lock) {
                // Checked again under the lock so that two threads racing past the first check
                // build only one store.
                if (this.store == null) {
                    // The application context lives as long as the store, unlike an Activity
                    // context that may be passed in.
                    final Context applicationContext = context.getApplicationContext();
                    final ConsentResultCallback produceMigrations = this.produceMigrations;
                    final List list = (List)produceMigrations.invoke(applicationContext);
                    final CoroutineScope scope = this.scope;
                    final ModeDispatcher modeDispatcher = new ModeDispatcher(3, applicationContext, this);
                    // The factory wraps the migrations in its initializer and uses a no-op corruption handler for null.
                    this.store = new PreferenceDataStore(new PreferenceDataStore(DataStoreFactory.INSTANCE.create(new FileStorage(PreferencesFileSerializer.INSTANCE, new CoordinatorProvider(7), new SwitchTask(modeDispatcher, 10)), null, list, scope)));
                }
                // Read back inside the lock so a thread that lost the race returns the store the
                // winner built.
                store = this.store;
            }
            return store;
        }
        return store;
    }
}
