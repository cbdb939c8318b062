/*
 * Runs the app script on the executor's dispatcher and converts its first result into
 * NoteParentInfo. It then normalizes the actions and either hides the note parent or shows it, as
 * the nav document decides.
 */
package o

import app.NoteEditorPresenter
import com.prirero.android.models.AppScriptInfo
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn

internal class NoteParentInfoLoader(
        private val info: AppScriptInfo,
        private val context: NoteEditorPresenter
    ) {

    suspend fun load() {
        val executor = Injection.appScriptsExecutor()
        val reference = NoteParentInfoTypeRef()

        val parentInfo = ParentInfoConvertFlow(executor.executeAppScriptFlow(info), reference)
            .flowOn(executor.dispatcher)
            .first()
        // A null conversion leaves the UI untouched; ui must be set here, or the !! throws.
        if (parentInfo != null) {
            NoteEditorPresenter.normalizeParentActions(parentInfo)
            if (context.navDoc.hideSessionLink()) {
                context.ui!!.removeNoteParent()
            } else {
                context.ui!!.showNoteParent(parentInfo.title, parentInfo.actions)
            }
        }
    }
}
