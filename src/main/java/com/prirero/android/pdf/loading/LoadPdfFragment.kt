/*
 * Shows a loading dialog that cannot be cancelled while the view model prepares the PDF for a
 * document, then opens the PDF viewer. Callers pass the document through newBundleWithNavDoc, and
 * the view model factory reads it back on first access. Each pdfFile emission dismisses the
 * dialog, and navigates first when a file is present.
 */
package com.prirero.android.pdf.loading

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.models.navdoc.DocumentNavDoc
import com.prirero.android.pdf.showpdf.ShowPdfFragment
import com.prirero.gocab17.R
import core.FileUris
import o.DocumentViewModel as LoadPdfViewModel
import core.PdfHandler

class LoadPdfFragment : DialogFragment() {

    private val viewModel by viewModels<LoadPdfViewModel> {
        // requireArguments throws if the fragment was created without arguments.
        LoadPdfViewModel.Factory(requireArguments().getSerializable(NAV_DOG_ARG) as DocumentNavDoc)
    }

    private val pdfHandler = PdfHandler.getInstance()

    companion object {

        private const val NAV_DOG_ARG = "nav_doc_arg"

        @JvmStatic
        fun newBundleWithNavDoc(doc: DocumentNavDoc?): Bundle {
            doc ?: throw RuntimeException("NavDocument is NULL!")
            return Bundle().apply {
                putSerializable(NAV_DOG_ARG, doc)
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps cannot close the dialog, so it closes only through dismiss
        // below.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_load_pdf, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.pdfFile.observe(viewLifecycleOwner) { pdfFile ->
            pdfFile?.let {
                pdfHandler.navigationPending = false
                // The viewer gets the handler's navDoc, not the document from this fragment's
                // arguments.
                val bundle = ShowPdfFragment.newBundleWithPdfFileUriAndNavDoc(FileUris.fromFile(it), pdfHandler.navDoc)
                NavHostFragment.findNavController(this).navigate(R.id.to_fragment_pdf, bundle)
            }
            // Runs for null emissions too, so a missing file closes the dialog without navigating.
            dismiss()
        }
    }
}
