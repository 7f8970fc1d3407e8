/*
 * Session states ranked by priority, which is zero unless given; InitialState is a single shared
 * object.
 */
package w1

sealed class SessionState(val priority: Int = 0)

object InitialState : SessionState()

class IdleState : SessionState()

class PendingState(priority: Int) : SessionState(priority)

/** The last state: it outranks every pending one. */
class FinalState : SessionState(Int.MAX_VALUE)
