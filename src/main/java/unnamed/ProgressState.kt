package unnamed

/** State of a back navigation (idle or in progress); InProgressState is the in-progress one. */
abstract class ProgressState
