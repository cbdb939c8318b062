package common

/** A screen that can go on playing in picture-in-picture (the virtual session's). */
interface PipHost
