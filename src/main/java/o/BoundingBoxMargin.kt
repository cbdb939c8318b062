package o

/** A margin around a bounding box, in pixels. */
class BoundingBoxMargin(val value: Float)
