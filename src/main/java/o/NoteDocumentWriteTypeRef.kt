/*
 * An empty TypeReference subclass that captures NoteDocument as its type argument.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument

internal class NoteDocumentWriteTypeRef : TypeReference<NoteDocument>() {

}
