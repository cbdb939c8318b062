/*
 * Builds a horizontal row of overlapping 32dp initials avatars on random palette colors. Only the
 * first four addInitials calls add views; later calls relabel the newest view with a plus count,
 * found through the id that createAvatarView records. JobFinisher is a separate Runnable that
 * reports a scheduled job as finished.
 */
package o

import android.app.job.JobParameters
import android.content.Context
import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService

class InitialsAvatarLayout(val ctx: Context) : LinearLayout(ctx) {

  /**
   * Number of addInitials calls so far, including those that only updated the badge.
   */
  var count = 0
  /**
   * Id of the most recently created avatar; it stays -1 until the first one exists, and then the
   * badge lookup finds no view and changes nothing.
   */
  var lastViewId: Int = -1

  init {
    id = View.generateViewId()
    layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    orientation = HORIZONTAL
  }

  /**
   * Adds a new avatar with the given initials to the layout
   */
  fun addInitials(initials: String) {
    count++

    if (count > 4) {
      // For example, the fifth call gives count 5 and the label +2, since the fourth slot now
      // stands for the fourth and fifth names.
      updateOverflowBadge()
      return
    }

    createAvatarView().apply {
      setImageDrawable(
        TextShapeDrawable.Builder(0.toByte()).rect()
          .width(
            (32 * Resources.getSystem().displayMetrics.density).toInt()
          )
          .height(
            (32 * Resources.getSystem().displayMetrics.density).toInt()
          )
          .bold()
          .shape()
          .build(initials, randomColor())
      )

      addView(this)
    }
  }

  /**
   * Shows the number of avatars that did not fit on the last avatar view
   */
  fun updateOverflowBadge() {
    val view = findViewById<ImageView>(lastViewId)
    val drawable =
      TextShapeDrawable.Builder(0.toByte()).rect()
        .width(
          (32 * Resources.getSystem().displayMetrics.density).toInt()
        )
        .height(
          (32 * Resources.getSystem().displayMetrics.density).toInt()
        )
        .bold()
        .shape()
        .build("+${count - 3}", randomColor())
    view?.setImageDrawable(drawable)
  }

  private fun randomColor(): Int {
    return ColorPalette.MATERIAL.let { it.colors[it.random.nextInt(it.colors.size)] }
  }

  private fun createAvatarView(): ImageView {
    return ImageView(
      ctx
    ).apply {
      id = View.generateViewId()
      scaleType = ImageView.ScaleType.FIT_CENTER
      layoutParams = avatarLayoutParams()
    }.also {
      lastViewId = it.id
    }
  }

  fun avatarLayoutParams(): LayoutParams {
    return LayoutParams(
      (32 * Resources.getSystem().displayMetrics.density).toInt(),
      (32 * Resources.getSystem().displayMetrics.density).toInt()
    ).apply {
      // Every avatar after the first shifts 12dp left so it overlaps its neighbour; count is
      // already incremented when this runs, so the first avatar sees 1.
      if (count != 1) {
        leftMargin = (-12 * Resources.getSystem().displayMetrics.density).toInt()
      }
    }
  }

  class JobFinisher private constructor() : Runnable {
    constructor(service: JobInfoSchedulerService, parameters: JobParameters): this() {
      this.service = service
      this.parameters = parameters
    }

    private lateinit var service: JobInfoSchedulerService
    private lateinit var parameters: JobParameters

    override fun run() {
      // Passing false tells the scheduler not to reschedule the job.
      service.jobFinished(parameters, false)
    }
  }
}
