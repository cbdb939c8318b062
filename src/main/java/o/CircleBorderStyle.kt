package o

/** The border drawn around a circled image: its colour and width. */
data class CircleBorderStyle(val borderColor: Int, val strokeWidthInDp: Int)
