/*
 * Declares a navigator that can reset its first segment, plus nested callback and button-host
 * contracts.
 */
package o

interface SegmentNavigator : SubmitButtonToggle {

  fun resetFirstSegment()

  interface Callback : SheetContract.Callback {
    fun update(id: String, steps: Int)
  }

  interface ButtonHost : SheetContract.Host {
    fun addButton(label: String?, activationType: String?, activationPageIndex: Int)
  }

}
