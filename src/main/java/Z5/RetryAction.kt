package Z5

/** Whether a failed load is tried again. */
class RetryAction(val retry: Boolean)
