// Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions, which no registry that the build
// uses serves): asks for runtime permissions through a headless fragment of the activity and emits
// one PermissionResult per permission; PermissionTransformer is its ensureEach transformer.
package o

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import common.PermissionResult
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.subjects.ReplaySubject

class PermissionRequester(private val activity: Activity) {

    /** Asks for the permissions not granted yet; emits one result per permission, then completes. */
    fun request(vararg permissions: String): Observable<PermissionResult> = Observable.defer {
        val results = permissions.map { name ->
            if (ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED) {
                Observable.just(PermissionResult(name, true, false))
            } else {
                fragment().subjectFor(name)
            }
        }
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isNotEmpty()) fragment().requestPermissions(missing.toTypedArray(), REQUEST_CODE)
        Observable.concat(results)
    }

    private fun fragment(): RequestFragment {
        val manager = (activity as FragmentActivity).supportFragmentManager
        (manager.findFragmentByTag(TAG) as? RequestFragment)?.let { return it }
        val fragment = RequestFragment()
        manager.beginTransaction().add(fragment, TAG).commitNow()
        return fragment
    }

    /** Holds the pending answers until the system reports them. */
    class RequestFragment : Fragment() {
        private val subjects = HashMap<String, ReplaySubject<PermissionResult>>()

        fun subjectFor(name: String): ReplaySubject<PermissionResult> =
            subjects.getOrPut(name) { ReplaySubject.create() }

        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
        ) {
            if (requestCode != REQUEST_CODE) return
            permissions.forEachIndexed { i, name ->
                val subject = subjects.remove(name) ?: return@forEachIndexed
                val granted = i < grantResults.size && grantResults[i] == PackageManager.PERMISSION_GRANTED
                subject.onNext(PermissionResult(name, granted, shouldShowRequestPermissionRationale(name)))
                subject.onComplete()
            }
        }
    }

    companion object {
        private const val TAG = "PermissionRequester"
        private const val REQUEST_CODE = 42

        /** The item that starts a request when it passes a PermissionTransformer. */
        @JvmField
        val trigger = Any()
    }
}

/** Turns each trigger that passes into the answers for [permissions], one result a permission. */
class PermissionTransformer(
    private val requester: PermissionRequester,
    private val permissions: Array<String>
) : ObservableTransformer<Any, PermissionResult> {
    override fun apply(upstream: Observable<Any>): ObservableSource<PermissionResult> =
        upstream.flatMap { requester.request(*permissions) }
}
