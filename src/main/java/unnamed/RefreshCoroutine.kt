package unnamed

import androidx.datastore.core.DataMigration as Migration
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import kotlinx.coroutines.delay

/**
 * Waits for the remote-configured native refresh interval, then refreshes the pool
 * unless a refresh is already in progress.
 */
suspend fun refreshPool(
        owner: AdPoolManager,
        item: String,
        result: Any?,
        extra: FallbackRunnable,
        first: SwitchFunction,
        second: ConsentCallbackInvoker,
) {
    val remoteConfig = Firebase.remoteConfig
    val refreshConfig1 = remoteConfig.all
    // The default is 30 000 ms. delay() reads the remote value as milliseconds, so 45000 waits 45
    // s.
    val refreshConfig2 = if (!refreshConfig1.containsKey("native_refresh_rate")) {
        30 * 1000L
    } else {
        remoteConfig.getLong("native_refresh_rate")
    }

    delay(refreshConfig2)
    // This is checked after the wait, so a refresh started meanwhile makes this one a no-op.
    if (!owner.refreshing.get()) {
        owner.context?.let { context ->
            owner.refresh(context.applicationContext, item, result, extra, first, second)
        }
    }
}

/**
 * Runs each migration that reports it is needed, queueing a cleanup step for it,
 * and returns the migrated data.
 */
suspend fun <T> applyMigrations(
        migrations: List<Migration<T>>,
        cleanUps: MutableList<suspend () -> Unit>,
        startingData: T,
): T {
    var data = startingData
    // Order matters: each migration sees the data produced by the previous ones.
    for (migration in migrations) {
        if (migration.shouldMigrate(data)) {
            // The cleanup is queued before migrate runs, so it stays queued even if migrate
            // throws.
            cleanUps.add { migration.cleanUp() }
            data = migration.migrate(data)
        }
    }
    return data
}
