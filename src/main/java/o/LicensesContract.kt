/*
 * The presenter reacts to selection, back and dismiss, and drives the view between the component
 * list and one component's HTML detail.
 */
package o

/** The open-source licences dialog (attributions.OpenSourceDialog) and its presenter, o.LicensesPresenter. */
interface LicensesContract {
    interface View {
        fun dismissView()
        fun initAdapter(componentLicenses: List<ComponentLicense>)
        fun displayToolbarTitle(title: String)
        fun displayFossList()
        fun hideFossList()
        fun displayFossDetail(htmlContent: String)
        fun hideFossDetail()
    }

    interface Presenter {
        fun showList()
        fun onComponentSelected(component: LicenseComponent)
        fun onDismiss()
        fun onBack()
    }
}
