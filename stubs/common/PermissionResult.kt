// Stand-in for RxPermissions' Permission (com.github.tbruyelle:rxpermissions, which no registry
// that the build uses serves): one requested permission's answer.
package common

class PermissionResult(
    @JvmField val name: String,
    @JvmField val granted: Boolean,
    /** True when the user declined but may still be asked again (not "don't ask again"). */
    @JvmField val shouldShowRationale: Boolean
)
