/*
 * Contract for something that can be started and stopped and reports both states.
 */
package shared

interface Playable {

	val isPlayable: Boolean

	val isStopped: Boolean

	fun start()

	fun stop()

}
