package unnamed

/** Runs when a rewarded ad closes; [flag] tells whether the reward was earned. */
class RewardStopListener(val flag: RewardFlag, val kind: Int) : ConsentCallbackInvoker {
    override fun invoke(): Any? {
        DebugLog.log("MaxMediation rewarded closed, rewarded: ${flag.rewarded}")
        // Returns Unit as the invoker's result; the flag is only logged here.
        return Unit
    }
}
