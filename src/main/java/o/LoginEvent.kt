/*
 * Builds a "login_evt" analytics event whose login property carries the activation type, brand,
 * state and an optional retry count.
 */
package o

import com.prirero.android.models.ActivationInfo
import com.prirero.android.utils.analytics.properties.LoginProperty

class LoginEvent @JvmOverloads constructor(type: ActivationInfo.Type, brand: String, state: LoginProperty.State, retries: Int? = null) : AnalyticsEvent("login_evt") {
    init {
        with(LoginProperty()) {
            this.type = type
            this.brand = brand
            this.state = state
            this.retries = retries
            super.setProperty(this)
        }
    }
}
