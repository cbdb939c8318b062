package o

import com.prirero.android.domain.data.model.PrireRoEvent

/**
 * Resets [EventState] once its current value no longer matches the [expected] one.
 */
internal class ExpectedValueListener(callback: EventState, private val expected: Any?) : (PrireRoEvent) -> Unit {

	/**
	 * The event argument is not read; the check runs on every invocation.
	 */
	override fun invoke(event: PrireRoEvent) {
		// reset when the current value differs from the expected value
		if (EventState.currentValue() != expected) {
			EventState.reset()
		}
	}

}
