package nc

import kotlinx.coroutines.flow.MutableStateFlow

typealias StateCell = MutableStateFlow<Any?>

object StateCells {
	fun create(value: Any?): StateCell = MutableStateFlow(value)
}
