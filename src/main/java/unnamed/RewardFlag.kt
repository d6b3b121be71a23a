package unnamed

/** Whether the user earned the reward of the rewarded ad on screen. */
class RewardFlag {
    /**
     * Volatile so a write from one callback is seen by readers on other threads.
     */
    @Volatile
    var rewarded = false
}
