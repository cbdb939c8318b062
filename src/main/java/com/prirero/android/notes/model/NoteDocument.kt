/*
 * Models a note document for Jackson: plain body text, an optional parent document id, owner, type
 * and timing metadata, and an optional rich-text list whose elements are read as text or image
 * subtypes by their type name. Metadata sits in nullable fields and is written through getters
 * that supply defaults from the active event, the note type constant or the clock, without storing
 * those defaults back.
 */
package com.prirero.android.notes.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonValue
import com.prirero.android.api.PrireRoDocument
import java.io.Serializable
import org.joda.time.DateTime
import core.ActiveEventHolder

open class NoteDocument : PrireRoDocument() {

  @JsonProperty("body")
  var content: String? = null

  @JsonProperty("parent_doc_id")
  var parentDocId: String? = null

  @JvmField
  protected var fpOwner: String? = null

  @JvmField
  protected var fpType: String? = null

  @JvmField
  protected var timestamp: Long? = null

  @JvmField
  protected var timestampEdited: Long? = null

  @JsonProperty("rich_text_body")
  private var noteElements: List<NoteElement>? = null

  // Without an explicit owner the note belongs to the user of the active event
  @JsonProperty("fp_owner")
  internal fun getFpOwnerPersistent(): String {
    return this.fpOwner ?: ActiveEventHolder.getInstance().activeEvent.user.id
  }

  internal fun setDocumentOwnerPersistent(fpOwner: String?) {
    this.fpOwner = fpOwner
  }

  @JsonProperty("fp_type")
  internal fun getFpTypePersistent(): String {
    // NOTE_FP_TYPE is read on each call, so reassigning it changes the reported type of every note
    // that has no type of its own.
    return this.fpType ?: NOTE_FP_TYPE
  }

  internal fun setFpTypePersistent(fpType: String?) {
    this.fpType = fpType
  }

  // Unset timestamps are reported as the current time
  @JsonProperty("timestamp")
  internal fun getTimestampPersistent(): Long {
    // The default is not stored, so each serialization of a note with no timestamp can report a
    // different time.
    return this.timestamp ?: DateTime.now().millis
  }

  fun setTimestampPersistent(timestamp: Long?) {
    this.timestamp = timestamp
  }

  @JsonProperty("timestamp_edited")
  internal fun getTimestampEdited(): Long {
    return this.timestampEdited ?: DateTime.now().millis
  }

  fun setTimestampEdited(timestampEdited: Long?) {
    this.timestampEdited = timestampEdited
  }

  fun getNoteElements(): List<NoteElement>? {
    return noteElements
  }

  fun setNoteElements(noteElements: List<NoteElement>?) {
    this.noteElements = noteElements
  }

  /**
   * Jackson picks the subclass from the "type" value, so an element whose type is "image" is read
   * as an ImageNoteElement; visible = true also binds that value into the type field.
   */
  @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type", visible = true)
  @JsonSubTypes(
    value = [JsonSubTypes.Type(
      name = "text",
      value = NoteDocument.TextNoteElement::class
    ), JsonSubTypes.Type(name = "image", value = NoteDocument.ImageNoteElement::class)]
  )
  abstract class NoteElement : Serializable {
    @JsonProperty("type")
    var type: NoteElement.Type? = null

    enum class Type private constructor(private val value: String) {
      TEXT("text"), IMAGE("image");

      /**
       * Writes each constant as its lowercase value, which matches the subtype names above.
       */
      @JsonValue
      override fun toString(): String {
        return value
      }
    }

    companion object {
      private const val serialVersionUID = -2430624648327160822L
    }
  }

  class TextNoteElement : NoteDocument.NoteElement() {
    @JsonProperty("text")
    var text: String? = null

    companion object {
      private val serialVersionUID = -1724605849334832075L
    }
  }

  class ImageNoteElement : NoteDocument.NoteElement() {
    @JsonProperty("url")
    var url: String? = null

    /**
     * Stays 0 when the JSON omits it.
     */
    @JsonProperty("timestamp")
    var timestamp: Long = 0

    @JsonProperty("image_data")
    var imageData: HashMap<String, Any>? = null

    companion object {
      private val serialVersionUID = -863052782545920317L
    }
  }

  /**
   * Prints the raw fields, so an unset owner, type or timestamp shows as null rather than the
   * default the persistent getters supply.
   */
  override fun toString(): String {
    return "NoteDocument{" +
        "fpOwner='" + fpOwner + '\''.toString() +
        ", fpType='" + fpType + '\''.toString() +
        ", content='" + content + '\''.toString() +
        ", parentDocId='" + parentDocId + '\''.toString() +
        ", timestamp=" + timestamp +
        ", timestampEdited=" + timestampEdited +
        ", noteElements=" + noteElements +
        ", id='" + id + '\''.toString() +
        ", revision='" + revision + '\''.toString() +
        '}'.toString()
  }

  companion object {
    private val serialVersionUID = 809690689462935876L
    /**
     * Mutable, and exposed to Java callers as a static field.
     */
    @JvmField
    var NOTE_FP_TYPE = "note"
  }
}
