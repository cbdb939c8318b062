package app

/** An activity that its screens can ask to go into picture-in-picture. */
interface PictureInPictureHost {
    fun enterPictureInPicture()
}
