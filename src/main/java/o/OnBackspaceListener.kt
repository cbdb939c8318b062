package o

/** Told by [BackspaceAwareEditText] of each delete key pressed (a note then removes its last picture). */
fun interface OnBackspaceListener {
    fun onBackspace()
}
