/*
 * Declares the contracts for an activation flow: a factory for notification builders, a password
 * entry view, a screen with display, dialog and navigation operations, and a set of lifecycle and
 * login callbacks. Beside these contracts are three helpers. One is a no-op callback base. Another
 * is a companion of view utilities for transition alpha, reflective frame and flag setting, and
 * matrix transforms between view and ancestor coordinates. The third is a plain registry of view
 * lookup tables.
 */
package app

import android.app.Notification
import android.graphics.Matrix
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import androidx.collection.ArrayMap
import androidx.collection.LongSparseArray
import androidx.lifecycle.LifecycleOwner
import androidx.transition.TransitionValues
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.models.ActivationInfo
import com.prirero.android.utils.analytics.properties.LoginProperty
import com.prirero.gocab17.R
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

interface ActivationView {
    fun createNotificationBuilder(): Notification.Builder

    /**
     * Reads both password entries and shows their hints, a colored strength or rule description,
     * and the match or mismatch message for the confirmation entry.
     */
    interface PasswordView {
        fun displayPasswordInputHint(passwordInputHint: String)
        fun displayPasswordConfirmationInputHint(passwordConfirmationInputHint: String)
        fun getPasswordInputValue(): String
        fun getPasswordConfirmationInputValue(): String
        fun displayPasswordDescription(description: String, colorCode: Int)
        fun displayPasswordConfirmMatch(message: String)
        fun displayPasswordConfirmNotMatch(message: String)

        /**
         * Every OptionsPanel.Callback method it overrides has an empty body, and the class is
         * open, so a subclass overrides only the hooks it needs.
         */
        open class NoOpCallback : OptionsPanel.Callback {
            override fun onCreate() {

            }

            override fun onDestroy() {

            }

            override fun onSave() {

            }

            override fun onRestore(savedFragmentState: OptionsPanel) {

            }

            override fun onSave(savedFragmentState: OptionsPanel) {

            }

        }
    }

    interface ActivationScreen {
        fun displayTitleText(title: String)
        fun displayDescriptionText(description: String)
        fun displayButtonText(text: String)

        fun showProgressBar()

        fun hideProgressBar()
        fun hideButton()
        fun showButton()
        fun disableButton()
        fun enableButton()
        fun setButtonColor(buttonColor: Int)
        fun setButtonFontColor(buttonFontColor: Int)

        fun showNoInternetDialog()
        fun showBackEndErrorDialog(errorCode: Int, i18nKey: String)
        /**
         * Title and message may be null, and the negative label and extra argument have defaults,
         * so callers may pass only title, message and positive label.
         */
        fun showDialog(title: String?, message: String?, positiveButtonLabel: String, negativeButtonLabel: String = "", additionalArg: Any? = null)
        fun showEventPolicyDialog(activationCode: String, legalRequirements: ArrayList<LegalRequirement>)

        fun showToastMessage(message: String)

        fun getLifecycleOwner(): LifecycleOwner

        fun showEventListFragment(email: String)
        fun showActivationListPageFragment()
        fun showActivationAccountLoginLandingFragment()
        fun showActivationEventLoginFragment()
        fun showActivationEmailLoginFragment()
        fun showActivationPublicLoginFragment()
        fun showActivationThirdPartyLoginFragment()
        fun showActivationSsoFragment()
        fun showActivationUniversalLoginFragment()
        fun showActivationWithScanFragment()


        fun showFragment(id: Int, bundle: Bundle?, addToBackStack: Boolean, clearBackStack: Boolean)

        /**
         * The reflective lookups are cached in the paired fields below. Each member is looked up
         * at most once, because its Resolved flag is set even when the lookup fails. When the
         * member is missing, the related call does nothing.
         */
        companion object ViewUtils {
            private var sSetFrameMethod: Method? = null
            private var sSetFrameResolved = false

            private var sViewFlagsField: Field? = null
            private var sViewFlagsResolved = false

            // With a saved tag, the view's alpha is read as the saved alpha times the transition
            // alpha, so dividing recovers the transition part. For example, saved 0.8 and current
            // 0.4 give 0.5. Without a tag the raw alpha is returned.
            fun getTransitionAlpha(view: View): Float {
                val savedAlpha =
                    view.getTag(R.id.save_non_transition_alpha) as Float?
                return if (savedAlpha != null) {
                    view.alpha / savedAlpha
                } else view.alpha
            }

            // This inverts getTransitionAlpha: saved 0.8 and alpha 0.5 set view.alpha to 0.4.
            fun setTransitionAlpha(view: View, alpha: Float) {
                val savedAlpha =
                    view.getTag(R.id.save_non_transition_alpha) as Float?
                if (savedAlpha != null) {
                    view.alpha = savedAlpha * alpha
                } else {
                    view.alpha = alpha
                }
            }

            fun saveTransitionAlpha(view: View) {
                // The tag is written only when absent, so a repeated call during a transition
                // keeps the first, unscaled alpha.
                if (view.getTag(R.id.save_non_transition_alpha) == null) {
                    view.setTag(R.id.save_non_transition_alpha, view.alpha)
                }
            }

            fun clearTransitionAlpha(view: View) {
                // The tag is dropped only for visible views. Otherwise it stays, and later get and
                // set calls still scale by it.
                if (view.visibility == View.VISIBLE) {
                    view.setTag(R.id.save_non_transition_alpha, null)
                }
            }

            fun setFrame(view: View, left: Int, top: Int, right: Int, bottom: Int) {
                // This must run first because it fills sSetFrameMethod. If the lookup failed, the
                // call is skipped and the frame is left unchanged.
                ensureSetFrameMethod()

                if (sSetFrameMethod != null) {
                    try {
                        sSetFrameMethod!!.invoke(view, left, top, right, bottom)
                    } catch (e: IllegalAccessException) {
                        // This should not happen, as we made the method accessible.
                    } catch (e: InvocationTargetException) {
                        // An exception thrown by setFrame itself is rethrown without its
                        // reflection wrapper.
                        throw RuntimeException(e.cause)
                    }

                }
            }

            private fun ensureSetFrameMethod() {
                if (!sSetFrameResolved) {
                    try {
                        with(View::class.java.getDeclaredMethod(
                            "setFrame", Integer.TYPE, Integer.TYPE, Integer.TYPE,
                            Integer.TYPE
                        )) {
                            isAccessible = true
                            sSetFrameMethod = this
                        }
                    } catch (ignore: NoSuchMethodException) {
                    }

                    sSetFrameResolved = true
                }
            }

            // Recursion reaches the topmost View ancestor first. Because every later step is a
            // pre-operation, the matrix maps this view's local points into that ancestor's
            // coordinates. It applies the view's own matrix, then its left and top offset, then
            // each parent's negative scroll. For example, with identity matrices, a view at top
            // 300 inside a parent scrolled by 100 maps local y 0 to 200.
            fun transformMatrixToGlobal(view: View, m: Matrix) {
                val parent = view.parent
                if (parent is View) {
                    val vp = parent as View
                    transformMatrixToGlobal(vp, m)
                    m.preTranslate((-vp.scrollX).toFloat(), (-vp.scrollY).toFloat())
                }
                m.preTranslate(view.left.toFloat(), view.top.toFloat())

                val viewMatrix = view.matrix
                if (!viewMatrix.isIdentity) {
                    m.preConcat(viewMatrix)
                }
            }

            // This mirrors transformMatrixToGlobal with post-operations, so ancestor coordinates
            // map into this view's coordinates. With the same numbers, 200 maps back to 0. A view
            // matrix that cannot be inverted is left out, so only the translations apply.
            fun transformMatrixToLocal(view: View, m: Matrix) {
                val parent = view.parent
                if (parent is View) {
                    val vp = parent as View
                    transformMatrixToLocal(vp, m)
                    m.postTranslate(vp.scrollX.toFloat(), vp.scrollY.toFloat())
                }
                m.postTranslate((-view.left).toFloat(), (-view.top).toFloat())

                val viewMatrix = view.matrix
                if (!viewMatrix.isIdentity) {
                    val inverse = Matrix()
                    if (viewMatrix.invert(inverse)) {
                        m.postConcat(inverse)
                    }
                }
            }

            // If the field is missing or access is refused, this does nothing.
            fun setViewFlags(view: View, flags: Int) {
                if (!sViewFlagsResolved) {
                    try {
                        with(View::class.java.getDeclaredField("mViewFlags")) {
                            isAccessible = true
                            sViewFlagsField = this
                        }
                    } catch (ignore: NoSuchFieldException) {
                    }

                    sViewFlagsResolved = true
                }

                if (sViewFlagsField != null) {
                    try {
                        // Only the bits under mask 0xC are replaced by the given flags
                        var oldViewFlags = sViewFlagsField!!.getInt(view)
                        oldViewFlags = oldViewFlags and 0xC.inv()
                        // For example, stored 0x1F with flags 0x8 gives 0x13 or 0x8, which is
                        // 0x1B. Bits of flags outside the mask are also ORed in without clearing
                        // anything.
                        val newViewFlags = oldViewFlags or flags
                        sViewFlagsField!!.setInt(view, newViewFlags)
                    } catch (ignore: IllegalAccessException) {
                    }

                }
            }
        }
    }

    interface ActivationCallbacks {
        fun onCreate(title: String)
        fun onCreate()
        fun onDestroy()
        fun onRestore()
        /**
         * Both this and the three-argument onRestore take the source type, the login state and a
         * nullable status.
         */
        fun onLogin(sourceType: ActivationInfo.Type, loginState: LoginProperty.State, status: Int?)
        fun onRestore(sourceType: ActivationInfo.Type, loginState: LoginProperty.State, status: Int?)


        /**
         * Holds four separate lookup tables. Views are keyed to their TransitionValues, by a long
         * key, by an int id, and by name.
         */
        class ViewRegistry {
            val viewTransitions = ArrayMap<View, TransitionValues>()
            val viewSet = LongSparseArray<View>()
            val viewsById = SparseArray<View>()
            val viewNames = ArrayMap<String, View>()
        }
    }

}
