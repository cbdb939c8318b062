package o

import android.content.ActivityNotFoundException
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.preference.PreferenceManager
import android.view.ViewConfiguration
import com.prirero.android.models.ActivationInfo
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ActivationPresenter private constructor(view: ActivationContract.View, brandingManager: BrandingManager) :
    BaseActivationPresenter(view as BaseActivationContract.View, brandingManager), ActivationContract.Presenter {

    private val view: ActivationContract.View = view

    companion object {
        // Key and character table of the pair cipher used for obfuscated strings
        private const val cipherKey: Char = '\u0004'
        private val cipherTable: CharArray = charArrayOf()

        // Decodes an obfuscated string: equal pairs are shifted back by the offset,
        // other pairs are substituted through a character grid over the table
        private fun decode(chars: CharArray, length: Int, offset: Byte): String {
            var pairsLength = length
            val table = cipherTable
            val result = CharArray(pairsLength)
            if (pairsLength % 2 != 0) {
                pairsLength--
                result[pairsLength] = (chars[pairsLength].code - offset).toChar()
            }
            if (pairsLength > 1) {
                var i = 0
                while (i < pairsLength) {
                    val first = chars[i]
                    val second = chars[i + 1]
                    if (first == second) {
                        result[i] = (first.code - offset).toChar()
                        result[i + 1] = (second.code - offset).toChar()
                    } else {
                        val firstRow = CharGrid.rowOf(first, cipherKey)
                        val firstColumn = CharGrid.columnOf(first, cipherKey)
                        val secondRow = CharGrid.rowOf(second, cipherKey)
                        val secondColumn = CharGrid.columnOf(second, cipherKey)
                        if (firstColumn == secondColumn) {
                            val shiftedFirstRow = CharGrid.shift(firstRow, cipherKey)
                            val shiftedSecondRow = CharGrid.shift(secondRow, cipherKey)
                            result[i] = table[CharGrid.indexAt(shiftedFirstRow, firstColumn, cipherKey)]
                            result[i + 1] = table[CharGrid.indexAt(shiftedSecondRow, secondColumn, cipherKey)]
                        } else if (firstRow == secondRow) {
                            val shiftedFirstColumn = CharGrid.shift(firstColumn, cipherKey)
                            val shiftedSecondColumn = CharGrid.shift(secondColumn, cipherKey)
                            result[i] = table[CharGrid.indexAt(firstRow, shiftedFirstColumn, cipherKey)]
                            result[i + 1] = table[CharGrid.indexAt(secondRow, shiftedSecondColumn, cipherKey)]
                        } else {
                            result[i] = table[CharGrid.indexAt(firstRow, secondColumn, cipherKey)]
                            result[i + 1] = table[CharGrid.indexAt(secondRow, firstColumn, cipherKey)]
                        }
                    }
                    i += 2
                }
            }
            return String(result)
        }
    }

    constructor(view: ActivationContract.View) : this(view, AppComponents.brandingManager())

    override fun showWelcomeScreen() {
        setCompleted(false)

        view.displayTitleText(localized("activation.welcome_screen.welcome_title"))
        view.displayDescriptionText(localized("activation.welcome_screen.welcome_text"))
        view.displayButtonText(localized("activation.welcome_screen.welcome_button_title"))

        if (activationInfo.universalAppMode or AppFlavor.isUniversalApp()) {
            view.showUniversalAppImage()
            view.showUniversalAppLabel()
            view.setUniversalAppLabel(localized("rebranding.rebranding_labels.rebrand_button"))
        } else {
            view.showDefaultAppImage()
            view.hideUniversalAppLabel()
        }

        view.setLeftFooterLabel(localized(activationInfo.leftFooter?.title))
        view.setRightFooterLabel(localized(activationInfo.rightFooter?.title))

        if (activationInfo.showFoss) {
            view.showFossLibraryLabel()
            view.setCenterFooterLabel(localized("foss.landing_button"))
        } else {
            view.hideFossLibraryLabel()
        }

        onWelcomeScreenShown()
    }

    override fun onActivationFailed() {
        view.hideProgressBar()
        view.showButton()
        view.enableButton()
    }

    override fun onActivationError(message: String?) {
        message?.let { view.showToastMessage(it) }

        view.hideProgressBar()
        view.showButton()
        view.disableButton()
    }

    override fun onActivationFinished() {
        setCompleted(true)
        view.hideProgressBar()
        view.showButton()
        view.enableButton()
    }

    override fun onActivationCancelled() {
        view.hideProgressBar()
        view.showButton()
        view.enableButton()
    }

    override fun onViewCreated() {
        view.hideButton()
        view.showProgressBar()
        show()
        val scanAvailable = ValueLiveData<Boolean>()
        AppComponents.applicationScope.launch {
            scanAvailable.postValue(withContext(DispatcherProvider.background()) {
                PreferenceManager.getDefaultSharedPreferences(ApplicationHolder.instance.context())
                    .getBoolean(decode(charArrayOf(), 14 - Drawable.resolveOpacity(0, 0),
                        ((ViewConfiguration.getJumpTapTimeout() shr 16) + 24).toByte()).intern(), false)
            })
        }
        scanAvailable.observe(view.lifecycleOwner) { isAvailable ->
            if (isAvailable) view.showScanIcon() else view.hideScanIcon()
        }
    }

    override fun onScanSelected() {
        view.showActivationWithScanFragment()
    }

    override fun onUniversalLoginSelected() {
        view.showActivationUniversalLoginFragment()
    }

    override fun onLeftFooterClicked() {
        handleFooter(activationInfo.leftFooter)
    }

    override fun onRightFooterClicked() {
        handleFooter(activationInfo.rightFooter)
    }

    override fun onOpenSourceClicked() {
        view.showOpenSourceDialog()
    }

    private fun handleFooter(footer: ActivationInfo.Footer) {
        try {
            when {
                footer.type == ActivationInfo.Footer.FooterType.Email -> view.createMailIntent(footer)
                footer.type == ActivationInfo.Footer.FooterType.Url -> view.createCustomTabsIntent(footer)
            }
        } catch (e: ActivityNotFoundException) {
            AppLogger.log(e.message)
        }
    }

    override fun onButtonClicked() {
        when {
            hasPendingActivation() -> {
                view.hideButton()
                view.showProgressBar()
                show()
            }
            canStartDirectly() -> {
                view.hideButton()
                view.showProgressBar()
                start()
            }
            activationInfo.pages.size > 1 -> view.showActivationListPageFragment()
            else -> showPage(activationInfo.pages[0].type, 0)
        }
    }

    class BitmapPoolAdapter(
        private var bitmapPool: FrameBitmapPool?,
        private var arrayPool: FrameArrayPool?
    ) : FrameDecoder.BitmapSupplier {

        private constructor() : this(null, null)

        override fun obtainBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap {
            return this.bitmapPool!!.getBitmap(width, height, config)
        }

        override fun obtainByteArray(elementCount: Int): ByteArray {
            val pool = arrayPool
            return if (pool == null) ByteArray(elementCount) else pool.getArray(elementCount, ByteArray::class.java)
        }

        override fun obtainIntArray(elementCount: Int): IntArray {
            val pool = arrayPool
            return if (pool == null) IntArray(elementCount) else pool.getArray(elementCount, IntArray::class.java)
        }

        override fun releaseBitmap(bitmap: Bitmap) {
            this.bitmapPool!!.putBitmap(bitmap)
        }

        override fun releaseByteArray(array: ByteArray) {
            arrayPool?.putByteArray(array)
        }

        override fun releaseIntArray(array: IntArray) {
            arrayPool?.putIntArray(array)
        }
    }

    override fun applyTheme(activationCode: Int, theme: Int) {
        super.applyTheme(activationCode, theme)
        view.enableButton()
        view.themeUniversalAppImageBackgroundColor()
    }
}
