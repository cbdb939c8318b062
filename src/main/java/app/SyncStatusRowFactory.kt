/*
 * Binds a list row to the sync manager's isSyncing LiveData, so its title and icon switch between
 * syncing and synced looks. Each bind registers a SyncObserver with observeForever, replacing the
 * observer kept for the same row view. On each change the observer renders the title, image and
 * spin flag from navDoc's templates, using the row's renderValues.
 */
package app

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.gocab17.R
import common.ViewUtils as ViewVisibility
import core.TemplateRenderer as MustacheExecutor
import o.AbstractRowBinder as RowFactory
import o.ImageLoader
import o.Injection
import java.lang.ref.WeakReference
import java.util.WeakHashMap

class SyncStatusRowFactory : RowFactory<RowFactory.RowViewHolder, BaseRowInfo>() {
    /**
     * Weakly keyed by row view, so a rebound view's old observer can be found and removed, and
     * entries vanish once the view is collected.
     */
    private val observers = WeakHashMap<ViewGroup, SyncObserver>()
    class RotateAnimationListener(
        private val spin: String,
        private val imageView: ImageView
    ) : ImageLoader.ImageLoadingListener() {
        // Runs once the image has loaded; only then is the view made visible.
        override fun onLoadingComplete(resource: Drawable?) {
            if (spin.equals("true", ignoreCase = true)) {
                // One turn about the view's centre every 1000 ms, repeating forever at constant
                // speed.
                val rotate = RotateAnimation(
                    0f, 359f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
                )
                rotate.duration = 1000
                rotate.interpolator = LinearInterpolator()
                rotate.repeatCount = Animation.INFINITE
                imageView.startAnimation(rotate)
            } else {
                imageView.animation = null
            }
            imageView.visibility = View.VISIBLE
        }
    }

    /**
     * Observers which are only alive while the View which they are bound to is showing.
     *
     * Keep strong members to the LiveData, the BaseRowInfo item and the Factory.
     * Don't hold a reference to the View to prevent leakage.
     */
    class SyncObserver (
        private val viewRef: WeakReference<ViewGroup>,
        private val liveData: LiveData<Boolean>,
        private val owner: SyncStatusRowFactory,
        private val info: BaseRowInfo
    ) : Observer<Boolean> {
        override fun onChanged(isVisible: Boolean) {
            val view = viewRef.get()
            // The row view has been collected; with observeForever nothing else removes this
            // observer, so it unregisters itself.
            if (view == null) {
                liveData.removeObserver(this)
                return
            }
            val metaData = info.renderValues
            val jsonConfig = owner.navDoc

            var title: String
            var image: String
            var spin: String
            // Throws if navDoc is null; a missing template key passes null to the renderer.
            val templates = jsonConfig!!.mustacheTemplates
            // true means a sync is running and selects the syncing_* templates.
            if (isVisible) {
                title =
                    MustacheExecutor.execute(templates["syncing_title"] as String?, metaData)
                image =
                    MustacheExecutor.execute(templates["syncing_img"] as String?, metaData)
                spin =
                    MustacheExecutor.execute(templates["syncing_img_rotating"] as String?, metaData)
            } else {
                title =
                    MustacheExecutor.execute(templates["synced_title"] as String?, metaData)
                image =
                    MustacheExecutor.execute(templates["synced_img"] as String?, metaData)
                spin =
                    MustacheExecutor.execute(templates["synced_img_rotating"] as String?, metaData)
            }

            //Title:
            val titleView = view.findViewById<TextView>(R.id.title)
            titleView?.let {
                it.text = title
                ViewVisibility.setVisible(it, title.isNotEmpty())
            }

            //Image:
            val imgView = view.findViewById<ImageView>(R.id.image)
            imgView?.let {
                // The rendered spin string is matched to "true" ignoring case, so "TRUE" rotates
                // the icon and "yes" does not.
                ImageLoader.loadImage(image, it, RotateAnimationListener(spin, imgView))
            }
        }
    }

    override fun bindViewHolder(viewHolder: RowFactory.RowViewHolder?, data: BaseRowInfo?) {
        super.bindViewHolder(viewHolder, data)

        val view = viewHolder!!.itemView as ViewGroup
        val viewWeakReference = WeakReference(view)
        val liveData = Injection.syncManager().isSyncing
        //Observe the syncing state
        observers.remove(view)?.let { liveData.removeObserver(it) }
        val observer = SyncObserver(viewWeakReference, liveData, this, data!!)
        observers[view] = observer
        liveData.observeForever(observer)
    }
}
