package unnamed;

import android.content.Context;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class PreferencesStoreDelegate implements PropertyDelegate
{
    public final String name;
    public final ConsentResultCallback produceMigrations;
    public final TaskScope scope;
    public final Object lock;
    public volatile PreferenceStore store;
    
    public PreferencesStoreDelegate(final String name, final ConsentResultCallback produceMigrations, final TaskScope scope) {
        this.name = name;
        this.produceMigrations = produceMigrations;
        this.scope = scope;
        this.lock = new Object();
    }
    
    @Override
    public final Object getValue(final Object o, final AdManagerDelegate adManagerDelegate) {
        final Context context = (Context)o;
        PreferenceStore store;
        if ((store = this.store) == null) {
            synchronized (this.lock) {
                if (this.store == null) {
                    // Only the application context is handed on, not the passed context itself.
                    final Context applicationContext = context.getApplicationContext();
                    final ConsentResultCallback produceMigrations = this.produceMigrations;
                    // Migrations are produced once, on first access. Later calls never invoke
                    // produceMigrations again.
                    final List list = (List)produceMigrations.invoke(applicationContext);
                    final TaskScope scope = this.scope;
                    final ModeDispatcher modeDispatcher = new ModeDispatcher(3, applicationContext, this);
                    this.store = new PreferenceStore(new PreferenceStore(new ProviderHolder(new PreferencesStorage(PreferencesCodec.instance, new AdFailureCallback(7), new SwitchTask(modeDispatcher, 10)), CollectionsKt.listOf(new MediaFetchCoroutine(list, null, 4)), new CollectionsUtils(0), scope)));
                }
                store = this.store;
            }
            return store;
        }
        return store;
    }
}
