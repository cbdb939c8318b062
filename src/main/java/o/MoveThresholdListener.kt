package o

/** Takes the distance a touch must move before it counts as a move. */
interface MoveThresholdListener {
    fun setMoveThreshold(threshold: Float)
}
