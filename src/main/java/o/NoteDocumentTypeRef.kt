package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument

/**
 * JSON type reference for a note document.
 */
class NoteDocumentTypeRef : TypeReference<NoteDocument>()
