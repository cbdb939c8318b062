package com.prirero.android.models.block.common

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.models.block.BlockContent

/**
 * An attachment block's content: the picked (or already posted) media's url, the picker tiles'
 * icons, the media types and video length that the camera allows, and the remove button's labels.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class AttachmentContent : BlockContent() {
    @JsonProperty("url")
    var url: String? = null

    @JsonProperty("gallery_icon_url")
    var galleryIconUrl: String = ""

    @JsonProperty("camera_icon_url")
    var cameraIconUrl: String = ""

    /** Seconds. */
    @JsonProperty("video_max_length")
    var videoMaxLength: Int = 30

    @JsonProperty("supported_types")
    var supportedTypes: ArrayList<String>? = null

    @JsonProperty("remove_label")
    var removeLabel: String = ""

    @JsonProperty("remove_photo_label")
    var removePhotoLabel: String = ""

    @JsonProperty("remove_video_label")
    var removeVideoLabel: String = ""
}
