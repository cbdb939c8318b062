package com.prirero.android.di

/** The screens that can continue in picture-in-picture; the tracker's events name one of them. */
enum class PictureInPictureActivities {
    VideoCall,
    VirtualSession
}
