/*
 * Subclassing TypeReference keeps NoteParentInfo available to Jackson at runtime.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteParentInfo

internal class NoteParentInfoTypeRef : TypeReference<NoteParentInfo>() {

}
