/*
 * Runs a full-screen camera dialog that takes a photo or records a short video with the legacy
 * android.hardware.Camera API and hands the result to CameraDialogCallbacks. The preview
 * SurfaceView's holder callback drives everything. Once the surface is ready the fragment enters
 * CAPTURE mode and opens the camera. A tap takes a picture, which is decoded and rotated on a
 * worker thread and then shown in PREVIEW mode; a long press prepares a MediaRecorder on the
 * unlocked camera and starts a countdown. Accepting a photo writes a JPEG through MediaStore,
 * while stopping a recording converts the raw file, registers the result and deletes the raw file.
 * The flags isRecording, isCameraWorking and disableAutoFocus are shared by the UI thread, the
 * decode thread and coroutines to keep captures from overlapping.
 */
package com.prirero.android.fragments.dialogs.feed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.app.Dialog
import android.content.ContentValues
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.hardware.Camera
import android.media.CamcorderProfile
import android.media.MediaRecorder
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.system.Os
import android.system.OsConstants
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.view.Window
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnticipateOvershootInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.prirero.android.fragments.dialogs.OrientationAwareDialogFragment
import com.prirero.android.helpers.Themer
import com.prirero.gocab17.R
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.nio.ByteOrder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.CRC32
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import o.DeviceUtils as AndroidUtils
import app.AppContextStore
import core.DispatcherProvider
import o.AppLog
import o.BitmapScaler
import o.ExifWriter
import o.FocusIndicatorView
import common.Logger as LogHelper
import o.RotationHelper
import o.ViewHelper.ThrottledClickListener
import common.VideoConverter

class CameraDialogFragment : OrientationAwareDialogFragment() {

  /**
   * Receives onImageAvailable with the MediaStore uri and onVideoAvailable with the converted
   * file's uri and thumbnail. It is null until setCameraDialogCallbacks is called, and while it is
   * null results are silently dropped.
   */
  private var cameraDialogCallbacks: CameraDialogCallbacks? = null

  /**
   * Non-null only between a successful openCamera and releaseCamera. Every camera!! call elsewhere
   * relies on this.
   */
  private var camera: Camera? = null
  private var cameraId = 0
  /**
   * Snapshot taken in openCamera and reused by setCameraParameters and the size pickers. It
   * describes the camera opened last, which may no longer be open.
   */
  private var cameraParameters: Camera.Parameters? = null

  /**
   * Filled by Camera.getCameraInfo in openCamera. rotationAngle and the picture callback read its
   * facing and orientation, so its values are defaults until the first open.
   */
  private val cameraInfo = Camera.CameraInfo()

  private lateinit var switchCameraButton: ImageView
  private lateinit var captureButton: ImageView
  private lateinit var captureLabel: TextView
  private lateinit var acceptPreviewButton: ImageView
  private lateinit var rejectPreviewButton: ImageView

  /**
   * Holds the rotated photo while in PREVIEW mode, so surfaceChanged can show it again after the
   * surface is recreated. The reject button recycles it and sets it to null.
   */
  private var previewBitmap: Bitmap? = null
  /**
   * Set during compression from the raw recording, before that file is deleted. It is read later
   * on the main thread when the video is reported.
   */
  private var videoThumbnail: Bitmap? = null

  private lateinit var cameraPreviewSurface: SurfaceView
  private var cameraFrame: FrameLayout? = null
  private var imagePreview: ImageView? = null
  private lateinit var recordingCountdownLayout: LinearLayout
  private var videoCountdown: TextView? = null

  private var focusTarget: FocusIndicatorView? = null

  private lateinit var progressBar: ProgressBar
  /**
   * True only after startPreview succeeded. openCamera uses it to skip reopening the same camera,
   * and stopCameraPreview and releaseCamera clear it.
   */
  private var previewStarted = false

  /**
   * Null until the first surfaceChanged, which then falls through to enterCaptureMode.
   */
  private var mode: Mode? = null

  /**
   * Set while a picture is processed or a recording runs, so touches on the preview do not start a
   * focus cycle.
   */
  private var disableAutoFocus = false
  /**
   * Blocks another capture tap until the picture has been decoded or a recording has failed to
   * start.
   */
  private var isCameraWorking = false

  /**
   * Written on the background dispatcher in startRecordVideo and read on the main thread by the
   * back key, the capture button and onPause.
   */
  internal var isRecording = false

  internal var mediaRecorder: MediaRecorder? = null
  private var outputMediaVideoFile: File? = null
  private var camcorderProfile: CamcorderProfile? = null
  private var optimalVideoSize: Camera.Size? = null

  private lateinit var rootView: ViewGroup

  private val rotateInterpolator: TimeInterpolator = AnticipateOvershootInterpolator()

  /**
   * Defaults to 30 and can be overridden by MAX_VIDEO_RECORDING_LENGTH_ARG. It drives both the
   * countdown and MediaRecorder.setMaxDuration, which takes milliseconds (30 becomes 30000).
   */
  private var maxVideoRecordingLengthSeconds = 30
  /**
   * An empty list allows both photos and videos; otherwise only the types "image" and "video" that
   * appear in it are enabled. It is replaced only by a non-null argument list, so it stays
   * non-null.
   */
  private var mediaSupportedTypesList: ArrayList<String>? = ArrayList()

  /**
   * The holder callback is the only place the camera gets opened at first, so the dialog does
   * nothing until the surface exists.
   */
  private val cameraSurfaceCallback: SurfaceHolder.Callback = object : SurfaceHolder.Callback {
    override fun surfaceCreated(holder: SurfaceHolder) {
      // Starts the controls at the current device rotation, so they do not visibly swing from 0 on
      // the first onRotation.
      captureButton.rotation = orientationListener.rotation.toFloat()
      switchCameraButton.rotation = orientationListener.rotation.toFloat()
      rejectPreviewButton.rotation = orientationListener.rotation.toFloat()
      acceptPreviewButton.rotation = orientationListener.rotation.toFloat()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
      if (holder.surface == null) {
        return
      }
      // A surface that is recreated while a photo is pending shows the photo again. In CAPTURE
      // mode the preview is restarted only if it is not running. The first call, with mode still
      // null, enters capture mode.
      if (mode == Mode.PREVIEW && previewBitmap != null) {
        enterPreviewMode(previewBitmap)
      } else if (mode == Mode.CAPTURE) {
        if (!previewStarted) {
          startCameraPreview()
        }
      } else {
        enterCaptureMode()
      }
    }

    // The camera cannot render without a surface, so it is released here. The next surfaceChanged
    // finds camera null and opens it again.
    override fun surfaceDestroyed(holder: SurfaceHolder) {
      releaseCamera()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Frameless full-screen theme, so the reveal animation and camera view cover the whole window.
    setStyle(STYLE_NO_FRAME, R.style.Theme_PrireRo_Fullscreen)
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = super.onCreateDialog(savedInstanceState)
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog.window!!.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    // A bitmap passed under CLIPPING_BACKGROUND becomes the window background and is then removed
    // from the arguments. A recreated dialog therefore falls back to the theme color instead of
    // holding that bitmap in its bundle.
    if (arguments != null && requireArguments()[CLIPPING_BACKGROUND] != null) {
      dialog.window!!.setBackgroundDrawable(
        BitmapDrawable(
          resources,
          requireArguments()[CLIPPING_BACKGROUND] as Bitmap?
        )
      )
      requireArguments().remove(CLIPPING_BACKGROUND)
    } else {
      // A null theme color becomes 0, which ColorDrawable renders fully transparent.
      dialog.window!!.setBackgroundDrawable(ColorDrawable(Themer.currentColor() ?: 0))
    }
    // Back during a recording stops and saves the video, and the dialog conceals toward its
    // center; otherwise it conceals toward the reveal origin. Returning true consumes the key, so
    // the default dialog cancel does not run.
    dialog.setOnKeyListener { dialog1, keyCode, event ->
      if (keyCode == KeyEvent.KEYCODE_BACK) {
        if (isRecording) {
          stopRecordVideoAndDismiss()
        } else {
          dismissWithAnimation(true)
        }
        return@setOnKeyListener true
      }
      false
    }
    return dialog
  }

  fun setCameraDialogCallbacks(cameraDialogCallbacks: CameraDialogCallbacks?) {
    this.cameraDialogCallbacks = cameraDialogCallbacks
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    rootView = inflater.inflate(R.layout.fragment_feed_camera, container, true) as ViewGroup
    // Every dialog starts on the back-facing camera; switchCameras changes it later.
    cameraId = Camera.CameraInfo.CAMERA_FACING_BACK

    cameraPreviewSurface = rootView.findViewById(R.id.cameraView)
    cameraFrame = rootView.findViewById(R.id.cameraPreviewFrame)
    recordingCountdownLayout = rootView.findViewById(R.id.llRecordingCountdown)
    videoCountdown = recordingCountdownLayout.findViewById(R.id.tvCountdown)
    acceptPreviewButton = rootView.findViewById(R.id.btnAcceptPreview)
    rejectPreviewButton = rootView.findViewById(R.id.btnRejectPreview)
    progressBar = rootView.findViewById(R.id.progressBar)

    val indeterminateDrawable = progressBar.indeterminateDrawable
    // Tints the spinner with the theme color. SRC_IN keeps the drawable's shape and replaces its
    // color.
    indeterminateDrawable.setColorFilter(Themer.currentColor() ?: 0, PorterDuff.Mode.SRC_IN)

    // Registering the holder callback is what starts the camera flow through surfaceChanged.
    cameraPreviewSurface.holder.addCallback(cameraSurfaceCallback)
    // Push-buffer type was required for camera preview on old platform versions; newer versions
    // set it themselves and ignore this call.
    cameraPreviewSurface.holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)

    imagePreview = rootView.findViewById(R.id.imagePreview)
    captureButton = rootView.findViewById(R.id.btnCapture)
    captureLabel = rootView.findViewById(R.id.tvCaptureLabel)

    switchCameraButton = rootView.findViewById(R.id.btnSwitchCameras)

    if (arguments != null) {
      // The reveal runs only when both coordinates are given. It waits for the first layout
      // because the radius needs the measured size, and the listener removes itself so it runs
      // once.
      if (requireArguments()[REVEAL_FROM_X_ARG] != null && requireArguments()[REVEAL_FROM_Y_ARG] != null) {
        rootView.addOnLayoutChangeListener(
          object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
              v: View,
              left: Int,
              top: Int,
              right: Int,
              bottom: Int,
              oldLeft: Int,
              oldTop: Int,
              oldRight: Int,
              oldBottom: Int
            ) {
              v.removeOnLayoutChangeListener(this)
              val startX = arguments!!.getInt(REVEAL_FROM_X_ARG)
              val startY = arguments!!.getInt(REVEAL_FROM_Y_ARG)
              // Uses the view's diagonal so a circle from any point inside the view covers it. For
              // 1080x1920 this is sqrt(1080² + 1920²), about 2203 px.
              val finalRadius = sqrt(
                (
                  rootView.measuredWidth * rootView.measuredWidth +
                    rootView.measuredHeight * rootView.measuredHeight
                  ).toDouble()
              ).toFloat()
              val anim =
                ViewAnimationUtils.createCircularReveal(v, startX, startY, 0f, finalRadius)
                  .setDuration(REVEAL_CONCEAL_ANIMATION_DURATION.toLong())
              anim.interpolator = AccelerateInterpolator()
              anim.start()
            }
          }
        )
      }
      // getInt falls back to 30 when the key is absent, matching the field's default.
      maxVideoRecordingLengthSeconds = requireArguments().getInt(MAX_VIDEO_RECORDING_LENGTH_ARG, 30)
      if (requireArguments().getStringArrayList(MEDIA_SUPPORTED_TYPES_ARG) != null) {
        mediaSupportedTypesList =
          requireArguments().getStringArrayList(MEDIA_SUPPORTED_TYPES_ARG)
      }
    }

    initListeners()
    hideKeyboard()
    return rootView
  }

  private fun hideKeyboard() {
    AndroidUtils.hideKeyboard(activity)
  }

  private fun takeCameraPictureTask() {
    // Records the rotation at the moment of the shutter. saveImageAndReturnResult later reads
    // lastRotation, so the saved orientation is the one at capture time, not at accept time.
    orientationListener.lastRotation = orientationListener.rotation
    disableAutoFocus = true
    isCameraWorking = true
    // Only the JPEG callback is supplied; shutter, raw and postview are null. camera!! throws if
    // the camera failed to open.
    camera!!.takePicture(
      null,
      null,
      null,
      Camera.PictureCallback { data, camera ->
        val t = Thread {
          val options = BitmapFactory.Options()
          // The first decode reads only the dimensions, without allocating pixels.
          options.inJustDecodeBounds = true
          BitmapFactory.decodeByteArray(data, 0, data.size, options)
          val width: Int
          val height: Int
          // Both the photo and the view size are normalized to landscape, so the scale ratio does
          // not depend on sensor or screen orientation.
          if (options.outWidth > options.outHeight) {
            width = options.outWidth
            height = options.outHeight
          } else {
            width = options.outHeight
            height = options.outWidth
          }
          val rootViewWidth: Int
          val rootViewHeight: Int
          if (rootView.measuredWidth > rootView.measuredHeight) {
            rootViewWidth = rootView.measuredWidth
            rootViewHeight = rootView.measuredHeight
          } else {
            rootViewWidth = rootView.measuredHeight
            rootViewHeight = rootView.measuredWidth
          }
          // Integer division, and the smaller ratio is used so the decoded image is not smaller
          // than the view. A 4000x3000 photo on a 1920x1080 view gives 2 and 2, so the photo
          // decodes at 2000x1500. A photo smaller than the view gives 0, which BitmapFactory
          // treats as 1.
          val wi = width / rootViewWidth
          val hi = height / rootViewHeight
          val sampleSize = min(wi, hi)
          options.inJustDecodeBounds = false
          options.inSampleSize = sampleSize
          val rawCameraBitmap = BitmapFactory.decodeByteArray(data, 0, data.size, options)
          val matrix = Matrix()
          // Shadows the property with the display-based sensor angle, then adjusts it for the
          // front camera.
          var rotationAngle = rotationAngle
          // A front photo is flipped horizontally to match the mirrored preview. 180 is added when
          // the capture rotation minus the display rotation is 0 or 180. For example, orientation
          // 270 at display 0 gives an angle of 90, rotateMap of 0 and a final angle of 270. A
          // negative difference such as -90 adds nothing.
          if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            val rotateMap =
              orientationListener.lastRotation - RotationHelper.surfaceRotationToDegrees(display!!.rotation)
            val rotateNoise =
              if (rotateMap == 0 || rotateMap == 180) 180 else 0
            rotationAngle = (rotationAngle + rotateNoise) % 360
            matrix.postScale(-1f, 1f)
          }
          // The rotation is appended after the flip, so the mirror applies in sensor coordinates
          // before the rotation.
          matrix.postRotate(rotationAngle.toFloat())
          val mirrorY = Bitmap.createBitmap(
            rawCameraBitmap,
            0,
            0,
            rawCameraBitmap.width,
            rawCameraBitmap.height,
            matrix,
            true
          )
          // createBitmap can return the source itself for an identity transform, so the raw bitmap
          // is recycled only when a new one was made.
          if (rawCameraBitmap != mirrorY) {
            rawCameraBitmap.recycle()
          }
          // Views and the shared flags are touched only on the main thread. enterPreviewMode also
          // stops and releases the camera.
          Handler(Looper.getMainLooper()).post {
            disableAutoFocus = false
            progressBar.visibility = View.GONE
            isCameraWorking = false
            enterPreviewMode(mirrorY)
          }
        }
        t.start()
      }
    )
  }

  private fun initListeners() {
    // Tap-to-focus runs only in CAPTURE mode and while no capture is in progress. Returning false
    // leaves the touch unconsumed.
    cameraPreviewSurface.setOnTouchListener { _, event ->
      if (!disableAutoFocus && mode == Mode.CAPTURE) {
        focusAtTouchEvent(event)
      }
      false
    }
    captureButton.setOnClickListener(
      ThrottledClickListener(400L) {
        if (isRecording) {
          stopRecordVideoAndDismiss()
          showProgressBar()
        } else if (!isCameraWorking && canTakePictures()) {
          takeCameraPictureTask()
          showProgressBar()
        }
      }
    )
    if (canTakeVideos()) {
      showCaptureLabel()
      // The long press is registered only when videos are allowed. Returning true consumes it, so
      // the click handler does not also fire on release.
      captureButton.setOnLongClickListener {
        if (!isRecording) {
          orientationListener.lastRotation = orientationListener.rotation
          disableAutoFocus = true
          isCameraWorking = true
          // The switch button is hidden during a recording because switching would release the
          // camera the recorder is using.
          animateViews(View.GONE, switchCameraButton, captureLabel)
          startRecordVideo()
        }
        true
      }
    }
  }

  private fun showProgressBar() {
    // Black behind the surface while processing, with every control hidden so nothing can be
    // tapped until the dialog closes or the preview appears.
    cameraPreviewSurface.setBackgroundColor(Color.BLACK)
    progressBar.visibility = View.VISIBLE
    animateViews(
      View.GONE,
      captureButton,
      switchCameraButton,
      captureLabel,
      recordingCountdownLayout
    )
  }

  private fun showCaptureLabel() {
    captureLabel.visibility = View.VISIBLE
  }

  private fun hideRecordingCountdown() {
    recordingCountdownLayout.visibility = View.GONE
  }

  private fun updateCaptureButtonBackground(isRecording: Boolean) {
    if (isRecording) {
      captureButton.setImageResource(R.drawable.bg_circleborder_white_circleinner_red)
    } else {
      captureButton.setImageResource(R.drawable.bg_circleborder_white_circleinner_transparent)
    }
  }

  /**
   * The coroutine lives in lifecycleScope, so it is cancelled when the fragment is destroyed. With
   * a maximum of 3, the label starts at 3, shows 2 after one second and 1 after two, then the
   * recording stops; the total wait is two seconds. A maximum of 1 stops at once.
   */
  private fun startRecordingCountdown() {
    lifecycleScope.launch {
      var counter = maxVideoRecordingLengthSeconds
      if (counter > 1) {
        counter--

        delay(1000L)

        while (true) {
          videoCountdown!!.text = DateUtils.formatElapsedTime(counter.toLong())
          if (counter > 1) {
            counter--
            delay(1000L)
          } else {
            showProgressBar()
            stopRecordVideoAndDismiss()
            break
          }
        }
      } else {
        showProgressBar()
        stopRecordVideoAndDismiss()
      }
    }

    // Shows the countdown right away; the coroutine above only starts updating it after its first
    // delay.
    animateViews(View.VISIBLE, recordingCountdownLayout)
  }

  private fun setCountDownTextValue() {
    // Zero or negative lengths throw. Inside startRecordVideo's coroutine the empty handler
    // swallows the exception, and the countdown is never started.
    if (maxVideoRecordingLengthSeconds <= 0) {
      throw RuntimeException("Video max recording seconds less than one second!")
    }
    videoCountdown!!.text = DateUtils.formatElapsedTime(maxVideoRecordingLengthSeconds.toLong())
  }

  private fun startRecordVideo() {
    // The empty handler keeps a failure inside the coroutine, such as a null camera, from crashing
    // the app.
    val handler = CoroutineExceptionHandler { _, _ -> }

    lifecycleScope.launch(handler) {
      // MediaRecorder prepare and start can block, so they run on the background dispatcher.
      // isRecording is set there only once start() returned.
      withContext(DispatcherProvider.background()) {
        if (this@CameraDialogFragment.prepareVideoRecorder()) {
          this@CameraDialogFragment.mediaRecorder!!.start()
          this@CameraDialogFragment.isRecording = true
        } else {
          this@CameraDialogFragment.releaseMediaRecorder()
        }
      }
      // On failure, focus and capture are re-enabled and the controls hidden by the long press
      // come back. The switch button returns only when at least two cameras exist.
      if (!this@CameraDialogFragment.isRecording) {
        disableAutoFocus = false
        isCameraWorking = false
        animateViews(View.VISIBLE, captureLabel)
        if (Camera.getNumberOfCameras() >= 2) {
          animateViews(View.VISIBLE, switchCameraButton)
        }
        return@launch
      }
      // On success the button turns red, the label shows the full length and the countdown starts.
      this@CameraDialogFragment.updateCaptureButtonBackground(true)
      this@CameraDialogFragment.setCountDownTextValue()
      this@CameraDialogFragment.startRecordingCountdown()
    }
  }

  private fun stopRecordVideoAndDismiss() {
    val handler = CoroutineExceptionHandler { _, _ -> }

    lifecycleScope.launch(handler) {
      // Stopping, releasing and converting run off the main thread. A null result, meaning nothing
      // was converted, skips the callback, but the dialog still closes toward its center.
      val result = withContext(DispatcherProvider.background()) {
        this@CameraDialogFragment.stopRecordAndCompressVideo()
      }

      result?.let {
        cameraDialogCallbacks?.onVideoAvailable(result, videoThumbnail)
      }

      this@CameraDialogFragment.updateCaptureButtonBackground(false)
      this@CameraDialogFragment.dismissWithAnimation(false)
    }
  }

  internal fun stopRecordAndCompressVideo(): Uri? {
    try {
      // stop() throws RuntimeException when no valid data was recorded, for example right after
      // start(). The raw file is then deleted, so the later conversion finds no file and returns
      // null.
      mediaRecorder!!.stop()
    } catch (ex: RuntimeException) {
      AppLog.warn("RuntimeException: stop() is called immediately after start()")

      deleteNonCompressedVideoFile()
    }
    // releaseMediaRecorder already relocks the camera when it releases a recorder. The lock below
    // also covers the case where the recorder was already null. The camera is released before
    // converting, so it is free while the slow step runs.
    releaseMediaRecorder()
    if (camera != null) {
      camera!!.lock()
    }

    isRecording = false
    releaseCamera()

    return compressVideoAndRemoveOriginalOne()
  }

  private fun compressVideoAndRemoveOriginalOne(): Uri? {
    // Throws if no recording was ever prepared, because outputMediaVideoFile is set only in
    // prepareVideoRecorder.
    val sourcePath = outputMediaVideoFile!!.path
    val outputDirectory = File(
      requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
      "PrireRo/Videos"
    )
    val fileName = "file.mp4"
    var result: Uri? = null
    var compressedFile: File?

    if (outputMediaVideoFile!!.exists()) {
      compressedFile =
        VideoConverter.convertVideo(
          sourcePath,
          outputDirectory.path,
          fileName,
          optimalVideoSize!!.width,
          optimalVideoSize!!.height
        )

      val cr = AppContextStore.getInstance().context.contentResolver
      if (compressedFile != null) {
        val originalVideoFile = outputMediaVideoFile
        // The thumbnail is taken from the raw file, because that file is deleted a few lines
        // below.
        videoThumbnail = getVideoThumbnail(originalVideoFile!!)

        val values = ContentValues()
        values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis())
        values.put(MediaStore.Video.Media.TITLE, fileName)
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")

        // With scoped storage a MediaStore row is inserted and the converted bytes are copied into
        // it in 4 KB chunks. A failure is logged and does not stop the raw file's deletion or the
        // result. Without scoped storage the row points at the file path through DATA.
        if (AndroidUtils.usesScopedStorage()) {
          val uri = cr.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)

          try {
            FileInputStream(compressedFile).use { input ->
              cr.openOutputStream(uri ?: Uri.EMPTY)?.use { output ->
                val buffer = ByteArray(4096)
                var read: Int
                while (input.read(buffer).also { read = it } != -1) {
                  output.write(buffer, 0, read)
                }
                output.flush()
              }
            }
          } catch (ex: Exception) {
            AppLog.error(ex)
          }
        } else {
          values.put(MediaStore.Video.Media.DATA, compressedFile.absolutePath)
          cr.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
        }

        deleteNonCompressedVideoFile()
        if (!TextUtils.isEmpty(compressedFile.absolutePath)) {
          // The result is a Uri parsed from a bare file path, without a scheme, not the MediaStore
          // uri inserted above.
          result = Uri.parse(compressedFile.absolutePath)
        }
      }
    }

    return result
  }

  private fun deleteNonCompressedVideoFile(): Boolean {
    // Returns true only when the file existed and was deleted. It throws if no output file was
    // ever assigned.
    return if (outputMediaVideoFile!!.exists()) {
      outputMediaVideoFile!!.delete()
    } else {
      false
    }
  }

  private fun getVideoThumbnail(videoFile: File): Bitmap? {
    // MINI_KIND asks for a reduced-size frame; the call can return null, which is then passed on
    // as the thumbnail.
    return ThumbnailUtils.createVideoThumbnail(
      videoFile.absolutePath,
      MediaStore.Images.Thumbnails.MINI_KIND
    )
  }

  override fun onResume() {
    super.onResume()
    // Locking the orientation keeps the activity from being recreated on rotation; the controls
    // are counter-rotated through onRotation instead. The screen also stays on while the dialog is
    // visible.
    requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
    requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
  }

  override fun onPause() {
    super.onPause()
    // A recording interrupted by pause is discarded: the raw file is deleted without conversion
    // and the UI and flags go back to idle. The recorder is then released, which relocks the
    // camera, before the camera itself is released. The orientation and keep-screen-on changes
    // from onResume are undone.
    if (isRecording) {
      deleteNonCompressedVideoFile()
      resetVideoRecordingLayout()
      isRecording = false
      disableAutoFocus = false
      isCameraWorking = false
    }
    releaseMediaRecorder()
    releaseCamera()
    requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
  }

  private fun resetVideoRecordingLayout() {
    hideRecordingCountdown()
    updateCaptureButtonBackground(false)
    showCaptureLabel()
  }

  override fun onRotation(normalizedRotation: Int) {
    // Turns the controls to counter the device rotation while the activity orientation stays
    // locked.
    rotateViews(normalizedRotation)
  }

  private fun openCamera(cameraId: Int) {
    // Skips reopening when the same camera is already open and previewing. switchCameras reaches
    // this point only after releasing, so it always reopens.
    if (camera != null && previewStarted && this.cameraId == cameraId) {
      return
    }
    this.cameraId = cameraId
    try {
      camera = Camera.open(cameraId)
      Camera.getCameraInfo(cameraId, cameraInfo)
      cameraParameters = camera!!.parameters
    } catch (e: RuntimeException) {
      LogHelper.warn(javaClass.canonicalName, "Error while creating camera: " + e.message)
    }
  }

  private fun startCameraPreview() {
    openCamera(cameraId)
    // Parameters are applied before setPreviewDisplay and startPreview, because the preview size
    // cannot change while a preview runs. A null camera makes the try block throw, and that is
    // caught and logged with previewStarted false.
    setCameraParameters()
    try {
      camera!!.setPreviewDisplay(cameraPreviewSurface.holder)
      camera!!.startPreview()
      previewStarted = true
    } catch (e: Exception) {
      previewStarted = false
      LogHelper.warn(javaClass.canonicalName, "Unable to start camera preview: " + e.message)
    }
  }

  private fun switchCameras() {
    // Front is chosen only if the device reports a front camera; from front the choice always
    // returns to back. Stop, release and start then reopen with the new id.
    when (cameraId) {
      Camera.CameraInfo.CAMERA_FACING_BACK -> {
        if (requireActivity().packageManager.hasSystemFeature(
            PackageManager.FEATURE_CAMERA_FRONT
          )
        ) {
          cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT
        }
      }
      Camera.CameraInfo.CAMERA_FACING_FRONT -> {
        cameraId = Camera.CameraInfo.CAMERA_FACING_BACK
      }
    }
    stopCameraPreview()
    releaseCamera()
    startCameraPreview()
  }

  private fun stopCameraPreview() {
    try {
      // camera!! inside the try means a null camera is logged rather than thrown.
      camera!!.stopPreview()
      previewStarted = false
    } catch (e: Exception) {
      LogHelper.warn(javaClass.canonicalName, "Unable to stop camera preview: " + e.message)
    }
  }

  private fun releaseCamera() {
    // Clears previewStarted as well, so openCamera's shortcut cannot apply to a released camera.
    if (camera != null) {
      camera!!.release()
      camera = null
      previewStarted = false
    }
  }

  private fun setCameraParameters() {
    // Does nothing if the camera failed to open. cameraParameters is edited as a copy and applied
    // to the camera only at the end.
    if (camera != null && cameraParameters != null) {
      val rotationAngle = rotationAngle
      camera!!.setDisplayOrientation(rotationAngle)
      val cameraParameters = cameraParameters
      cameraParameters!!.whiteBalance = Camera.Parameters.WHITE_BALANCE_AUTO
      cameraParameters.setPreviewFrameRate(20)
      val point = Point()
      display!!.getSize(point)

      // When the sensor is turned 90 or 270 degrees the screen ratio is inverted. On a 1080x1920
      // portrait phone whose back camera angle is 90, the ratio becomes 1920/1080, about 1.78, so
      // a 16:9 picture size is preferred.
      val orientedScreenAspectRatio =
        if (rotationAngle != 0 && rotationAngle != 180) {
          // take into account whether the screen is rotated 90 degrees or not
          point.y.toFloat() / point.x
        } else {
          point.x.toFloat() / point.y
        }

      val optimalPictureSize = getOptimalCaptureSize(orientedScreenAspectRatio)!!
      cameraParameters.setPictureSize(optimalPictureSize.width, optimalPictureSize.height)

      // The preview size is matched to the chosen picture ratio, not the screen ratio, so preview
      // and photo have the same framing.
      val aspectRatio = optimalPictureSize.width.toFloat() / optimalPictureSize.height
      val optimalPreviewSize = getOptimalPreviewSize(aspectRatio)
      cameraParameters.setPreviewSize(optimalPreviewSize!!.width, optimalPreviewSize.height)

      // The video size follows the surface's current pixel size; the surface exists because this
      // runs from surfaceChanged or later.
      val w1 = cameraPreviewSurface.width
      val h1 = cameraPreviewSurface.height
      optimalVideoSize = getOptimalVideoSize(w1, h1)

      initCamcorderProfile(optimalVideoSize)

      // The frame height is the view width times the preview ratio. A 1080-px-wide view with a
      // 1920x1080 preview gets a frame 1920 px tall.
      val camViewRatio =
        optimalPreviewSize.width.toDouble() /
          optimalPreviewSize.height.toDouble()

      val paramsC = cameraFrame!!.layoutParams as RelativeLayout.LayoutParams

      paramsC.width = LayoutParams.MATCH_PARENT
      paramsC.height = (rootView.width * camViewRatio).toInt()

      cameraFrame!!.layoutParams = paramsC

      camera!!.parameters = cameraParameters
    }
  }

  /**
   * Starts from the QUALITY_HIGH profile for codecs and bit rates and replaces only the frame
   * size. It throws when no video size was found.
   */
  private fun initCamcorderProfile(optimalVideoSize: Camera.Size?) {
    camcorderProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH)
    camcorderProfile!!.videoFrameWidth = optimalVideoSize!!.width
    camcorderProfile!!.videoFrameHeight = optimalVideoSize.height
  }

  private fun dismissWithAnimation(toStartPoint: Boolean) {
    // Without both reveal coordinates, or once the view is gone, the dialog closes immediately.
    // true collapses toward the reveal origin; false collapses toward the view's center. The
    // radius is the view's diagonal, as in the reveal.
    if (arguments != null && requireArguments()[REVEAL_FROM_X_ARG] != null && requireArguments()[REVEAL_FROM_Y_ARG] != null && view != null) {
      val startX =
        if (toStartPoint) requireArguments().getInt(REVEAL_FROM_X_ARG) else requireView().measuredWidth / 2
      val startY =
        if (toStartPoint) requireArguments().getInt(REVEAL_FROM_Y_ARG) else requireView().measuredHeight / 2
      val initialRadius = sqrt(
        (
          requireView().measuredWidth * requireView().measuredWidth +
            requireView().measuredHeight * requireView().measuredHeight
          ).toDouble()
      ).toFloat()
      val anim = ViewAnimationUtils.createCircularReveal(
        requireView(),
        startX,
        startY,
        initialRadius,
        0f
      )
        .setDuration(REVEAL_CONCEAL_ANIMATION_DURATION.toLong())
      anim.interpolator = DecelerateInterpolator()
      anim.addListener(
        object : AnimatorListenerAdapter() {
          override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            // Dismissal waits for the animation to end so the conceal is visible.
            dismiss()
          }
        }
      )
      anim.start()
    } else {
      dismiss()
    }
  }

  private fun enterCaptureMode() {
    // The early return keeps repeated surfaceChanged calls from restarting the preview and
    // re-running the control animations.
    if (mode == Mode.CAPTURE) {
      return
    }
    startCameraPreview()
    if (canTakeVideos()) {
      animateViews(View.VISIBLE, switchCameraButton, captureButton, captureLabel)
    } else {
      animateViews(View.VISIBLE, switchCameraButton, captureButton)
    }
    animateViews(View.GONE, rejectPreviewButton, acceptPreviewButton)
    switchCameraButton.bringToFront()
    captureButton.bringToFront()
    cameraPreviewSurface.setBackgroundColor(Color.TRANSPARENT)
    // With fewer than two cameras the switch button is hidden and gets no click handler.
    if (Camera.getNumberOfCameras() < 2) {
      switchCameraButton.visibility = View.GONE
    } else {
      switchCameraButton.setOnClickListener { switchCameras() }
    }
    mode = Mode.CAPTURE
  }

  /**
   * Only views whose visibility differs from the target get the animation built by
   * RotationHelper.visibilityAnimation, so a repeated call does not replay the animation on views
   * already in that state.
   */
  private fun animateViews(visibility: Int, vararg views: View) {
    for (view in views) {
      if (view.visibility != visibility) {
        view.startAnimation(RotationHelper.visibilityAnimation(view, visibility))
      }
    }
  }

  /**
   * A null bitmap means there is nothing to show, so the dialog returns to capture mode. The
   * bitmap is stored before the mode check, so a later call while already in PREVIEW only replaces
   * the stored bitmap.
   */
  private fun enterPreviewMode(cameraBitmap: Bitmap?) {
    var sourceBitmap = cameraBitmap
    if (sourceBitmap == null) {
      enterCaptureMode()
      return
    }
    previewBitmap = sourceBitmap
    if (mode == Mode.PREVIEW) {
      return
    }
    // The camera is released while the photo is shown; rejecting goes back through
    // enterCaptureMode, which opens it again.
    stopCameraPreview()
    releaseCamera()
    animateViews(View.GONE, switchCameraButton, captureButton)
    animateViews(View.VISIBLE, rejectPreviewButton, acceptPreviewButton)
    acceptPreviewButton.bringToFront()
    rejectPreviewButton.bringToFront()
    // The scaled copy is both displayed and passed to saving, so the saved JPEG has the scaled
    // size.
    val scaledPreview = BitmapScaler.scale(previewBitmap!!)
    imagePreview!!.setImageBitmap(scaledPreview)
    acceptPreviewButton.setOnClickListener { saveImageAndReturnResult(scaledPreview) }
    rejectPreviewButton.setOnClickListener {
      sourceBitmap!!.recycle()
      sourceBitmap = null
      previewBitmap!!.recycle()
      previewBitmap = null
      System.gc()
      imagePreview!!.setImageBitmap(null)
      enterCaptureMode()
    }
    mode = Mode.PREVIEW
  }

  private fun focusAtTouchEvent(touchEvent: MotionEvent) {
    // Any running focus cycle is cancelled and the previous indicator removed before a new one
    // starts. Nothing happens if the camera is closed or does not support FOCUS_MODE_AUTO.
    if (camera != null) {
      camera!!.cancelAutoFocus()
      if (focusTarget != null) {
        rootView.removeView(focusTarget)
        focusTarget = null
      }
      val params = camera!!.parameters
      if (params.supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
        if (!Camera.Parameters.FLASH_MODE_AUTO.equals(
            params.focusMode,
            ignoreCase = true
          )
        ) {
          params.focusMode = Camera.Parameters.FLASH_MODE_AUTO
        }
        // A focus area is set only when the camera accepts at least one. The 75 px half-size is
        // mapped into camera space, and weight 1000 is the highest the Camera.Area API allows.
        if (params.maxNumFocusAreas > 0) {
          val focusRect = calculateTapArea(touchEvent, 75)
          val focusArea = ArrayList<Camera.Area>()
          focusArea.add(Camera.Area(focusRect, 1000))
          params.focusAreas = focusArea
        }
        try {
          // The indicator view serves as the AutoFocusCallback, so it receives the focus result.
          // Errors from applying the parameters or focusing are logged and leave no indicator
          // callback registered.
          camera!!.parameters = params
          camera!!.startPreview()
          val point = Point(touchEvent.x.toInt(), touchEvent.y.toInt())
          focusTarget = animateFocusTarget(point)
          camera!!.autoFocus(focusTarget)
        } catch (e: Exception) {
          LogHelper.error(javaClass.name, "Unable to set camera parameters: ", e)
        }
      }
    }
  }

  private fun saveImageAndReturnResult(bitmap: Bitmap) {
    val logTag = javaClass.name
    val picturesDir =
      File(requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), PHOTOS_FOLDER)

    picturesDir.mkdirs()
    val rotation = orientationListener.lastRotation
    // The capture-time rotation plus the display rotation, modulo 360. A lastRotation of 90 with a
    // display at ROTATION_270 gives (90 + 270) % 360 = 0.
    val orientation = (rotation + RotationHelper.surfaceRotationToDegrees(display!!.rotation)) % 360

    var fos: OutputStream? = null
    try {
      // The file name comes from DATE_FORMAT in the default locale.
      val dateFormat = SimpleDateFormat(DATE_FORMAT)
      val now = Date()
      val fileName = dateFormat.format(now)
      val cr = AppContextStore.getInstance().context.contentResolver
      val values = ContentValues()
      values.put(MediaStore.Images.Media.TITLE, fileName)
      values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")

      val file = File(picturesDir, fileName + PHOTO_FILE_FORMAT)
      val uri: Uri?

      if (AndroidUtils.usesScopedStorage()) {
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
        values.put(MediaStore.Images.Media.ORIENTATION, orientation)
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
        uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        if (uri != null) {
          fos = cr.openOutputStream(uri)
          bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
        }
      } else {
        // Without scoped storage the JPEG is written to the app-specific photos folder, registered
        // by path, and gets EXIF orientation through saveExifAttributes.
        values.put(MediaStore.Images.Media.DATA, file.absolutePath)
        uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        fos = FileOutputStream(file)
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
        ExifWriter(file.absolutePath).let { exif ->
          saveExifAttributes(exif, orientation)
        }
      }

      // The result is reported and the dialog closed only when no exception was thrown. On a
      // failure the error is logged and the preview stays open.
      cameraDialogCallbacks?.onImageAvailable(uri)
      dismissWithAnimation(false)
    } catch (fnfe: FileNotFoundException) {
      LogHelper.error(logTag, "Could not open file: ", fnfe)
    } catch (ioex: IOException) {
      LogHelper.error(logTag, "Error while I/O on file: ", ioex)
    } finally {
      try {
        // The stream is flushed and closed in every case. A close failure is only logged.
        fos?.let {
          fos.flush()
          fos.close()
        }
      } catch (e: IOException) {
        LogHelper.error(logTag, "Could not close FileOutputStream: ", e)
      }
    }
  }

  @Throws(IOException::class)
  private fun saveExifAttributes(exif: ExifWriter, orientation: Int) {
    var attributeValue = RotationHelper.exifOrientation(orientation).toString()
    val attributeName =
      if ("ISOSpeedRatings" == "Orientation") {
        "PhotographicSensitivity"
      } else {
        "Orientation"
      }

    // Validate and convert attribute types if necessary
    var shouldSetAttribute = true
    // For names in ExifWriter.ATTRIBUTE_NAMES the text is normalized first; a value that does not
    // parse is dropped instead of written.
    if (ExifWriter.ATTRIBUTE_NAMES.contains(attributeName)) {
      // Turns the three captured groups into rational text. Groups 12, 5 and 9 become
      // "12/1,5/1,9/1". A non-matching value is not set.
      if (attributeName == "GPSTimeStamp") {
        val m = ExifWriter.GPS_TIMESTAMP_PATTERN.matcher(attributeValue)
        if (m.find()) {
          attributeValue =
            Integer.parseInt(m.group(1)).toString() + "/1," +
            Integer.parseInt(m.group(2)) + "/1," +
            Integer.parseInt(m.group(3)) + "/1"
        } else {
          shouldSetAttribute = false
        }
      } else {
        // Other known names are parsed as a number and re-rendered through ExifWriter.Rational.
        try {
          val f = attributeValue.toDouble()
          attributeValue = ExifWriter.Rational(f).toString()
        } catch (e: NumberFormatException) {
          shouldSetAttribute = false
        }
      }
    }

    if (shouldSetAttribute) {
      // Each directory index is tried in turn, and only directories whose table contains the name
      // receive the attribute.
      for (ifdType in ExifWriter.IFD_TYPES.indices) {
        // Skip the thumbnail directory when there is no thumbnail
        if (ifdType == 4 && !exif.hasThumbnail) {
          continue
        }
        val info = ExifWriter.TAG_DEFINITIONS[ifdType][attributeName]

        if (info == null) continue // attribute not related to this directory category

        val valueType = ExifWriter.getFormatCandidates(attributeValue)
        val dataFormat: Int

        // The primary format is used when either format candidate matches it, then the secondary
        // format. Failing both, the primary format is kept only when it is one of the byte or
        // string formats handled below; otherwise this directory is skipped.
        if (info.primaryFormat == valueType.first || info.primaryFormat == valueType.second) {
          dataFormat = info.primaryFormat
        } else if (info.secondaryFormat != -1 &&
          (
            info.secondaryFormat == valueType.first ||
              info.secondaryFormat == valueType.second
            )
        ) {
          dataFormat = info.secondaryFormat
        } else if (info.primaryFormat == 1 ||
          info.primaryFormat == 7 ||
          info.primaryFormat == 2
        ) {
          dataFormat = info.primaryFormat
        } else {
          if (ExifWriter.LOG_MISMATCHES) {
            val first = valueType.first
            if (valueType.second != -1) {
              val second = valueType.second
            }
          }
          continue
        }
        when (dataFormat) {
          1 -> {
            val attributeMap = exif.attributes[ifdType]
            val byteAttribute =
              if (attributeValue.length == 1 && attributeValue[0] >= '0' && attributeValue[0] <= '1') {
                ExifWriter.Attribute(1, 1, byteArrayOf((attributeValue[0] - '0').toByte()))
              } else {
                val bytes = attributeValue.toByteArray(ExifWriter.ASCII)
                ExifWriter.Attribute(1, bytes.size, bytes)
              }
            attributeMap[attributeName] = byteAttribute
          }
          2, 7 -> {
            exif.attributes[ifdType][attributeName] =
              ExifWriter.Attribute.createString(attributeValue)
          }
          3 -> {
            // Comma-separated values are parsed one by one, so "3,4" becomes [3, 4]. A non-integer
            // element throws NumberFormatException out of this method.
            val intArray = attributeValue.split(",")
            val valueArray = IntArray(intArray.size)
            for (i in intArray.indices) {
              valueArray[i] = intArray[i].toInt()
            }
            exif.attributes[ifdType][attributeName] =
              ExifWriter.Attribute.createUShort(valueArray, exif.byteOrder)
          }
          4 -> {
            val longArray = attributeValue.split(",")
            val valueArray = LongArray(longArray.size)
            for (i in longArray.indices) {
              valueArray[i] = longArray[i].toLong()
            }
            exif.attributes[ifdType][attributeName] =
              ExifWriter.Attribute.createULong(valueArray, exif.byteOrder)
          }
          5 -> {
            val rationalArray = attributeValue.split(",")
            val valueArray =
              arrayOfNulls<ExifWriter.Rational>(rationalArray.size)
            for (i in rationalArray.indices) {
              // Each "numerator/denominator" pair is parsed as doubles and truncated to longs, so
              // "7.9/2" becomes 7/2. A pair without "/" throws an index exception.
              val rationalValues = rationalArray[i].split("/")
              val numerator = rationalValues[0].toDouble().toLong()
              val denominator = rationalValues[1].toDouble().toLong()
              valueArray[i] =
                ExifWriter.Rational(numerator, denominator)
            }
            exif.attributes[ifdType][attributeName] =
              ExifWriter.Attribute.createURational(valueArray, exif.byteOrder)
          }
          9 -> {
            val intArray = attributeValue.split(",")
            val valueArray = IntArray(intArray.size)
            for (i in intArray.indices) {
              valueArray[i] = intArray[i].toInt()
            }
            exif.attributes[ifdType][attributeName] =
              ExifWriter.Attribute.createSLong(valueArray, exif.byteOrder)
          }
          10 -> {
            val rationalArray = attributeValue.split(",")
            val valueArray =
              arrayOfNulls<ExifWriter.Rational>(rationalArray.size)
            for (i in rationalArray.indices) {
              val rationalValues = rationalArray[i].split("/")
              val numerator = rationalValues[0].toDouble().toLong()
              val denominator = rationalValues[1].toDouble().toLong()
              valueArray[i] =
                ExifWriter.Rational(numerator, denominator)
            }
            exif.attributes[ifdType][attributeName] =
              ExifWriter.Attribute.createSRational(valueArray, exif.byteOrder)
          }
          12 -> {
            val doubleArray = attributeValue.split(",")
            val valueArray = DoubleArray(doubleArray.size)
            for (i in doubleArray.indices) {
              valueArray[i] = doubleArray[i].toDouble()
            }
            exif.attributes[ifdType][attributeName] =
              ExifWriter.Attribute.createDouble(valueArray, exif.byteOrder)
          }
          else -> {
          }
        }
      }
    }

    // Mime types 4, 13 and 14 are JPEG, PNG and WebP
    val canWrite = exif.isSupportedFormat && (
      exif.mimeType == 4 ||
        exif.mimeType == 13 ||
        exif.mimeType == 14
      )
    // Writing is refused unless the parser recognized the file and its type is one of the three
    // listed.
    if (!canWrite) {
      throw IOException("ExifInterface only supports saving attributes on JPEG, PNG, or WebP formats.")
    }

    // Rewriting needs either a file name or a file descriptor to write back to.
    if (exif.inputFd == null && exif.filename == null) {
      throw IOException("ExifInterface does not support saving attributes for the current input.")
    }

    // For the two thumbnail compression values the thumbnail bytes are loaded here so they can be
    // written back with the new segment. The field is cleared after a successful write.
    exif.modified = if (exif.thumbnailCompression == 6 || exif.thumbnailCompression == 7) {
      exif.readThumbnail()
    } else {
      null
    }

    val originalFile = if (exif.filename != null) File(exif.filename!!) else null
    var tempFile: File? = null

    // Copy the original file to temp file for later use.
    var inputStream: FileInputStream? = null
    var outputStream: FileOutputStream? = null
    try {
      // With a file name, the original is renamed to name + ".tmp", which frees the original path
      // for the rewritten file. With only a descriptor, its content is copied into a temp file
      // after seeking to offset 0.
      if (exif.filename != null) {
        tempFile = File(exif.filename + ".tmp")
        if (!originalFile!!.renameTo(tempFile)) {
          throw IOException("Couldn't rename to " + tempFile.absolutePath)
        }
      } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && exif.inputFd != null) {
        tempFile = File.createTempFile("temp", "tmp")
        Os.lseek(exif.inputFd, 0, OsConstants.SEEK_SET)

        inputStream = FileInputStream(exif.inputFd)
        outputStream = FileOutputStream(tempFile)
        ExifWriter.copy(inputStream, outputStream)
      }
    } catch (e: Exception) {
      throw IOException("Failed to copy original file to temp file", e)
    } finally {
      ExifWriter.closeQuietly(inputStream)
      ExifWriter.closeQuietly(outputStream)
    }

    // Open the temp file as input and the original file as output.
    var bufferedInputStream: BufferedInputStream? = null
    var bufferedOutputStream: BufferedOutputStream? = null
    try {
      try {
        val tempInputStream = FileInputStream(tempFile)
        // The output is the original path or the descriptor rewound to 0. If neither is available
        // it is null, and BufferedOutputStream(null) throws into the catch below.
        val originalOutputStream = if (exif.filename != null) {
          FileOutputStream(exif.filename)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && exif.inputFd != null) {
          Os.lseek(exif.inputFd, 0, OsConstants.SEEK_SET)
          FileOutputStream(exif.inputFd)
        } else {
          null
        }

        bufferedInputStream = BufferedInputStream(tempInputStream)
        bufferedOutputStream = BufferedOutputStream(originalOutputStream)

        when (exif.mimeType) {
          4 -> exif.writeJpeg(bufferedInputStream, bufferedOutputStream)
          13 -> {
            val dataInputStream = DataInputStream(bufferedInputStream)
            val dataOutputStream = ExifWriter.ByteOrderedDataOutputStream(
              bufferedOutputStream,
              ByteOrder.BIG_ENDIAN
            )
            val pngSignature = ExifWriter.PNG_SIGNATURE
            ExifWriter.copyExactly(
              dataInputStream,
              dataOutputStream,
              pngSignature.size
            )
            val exifSegmentLength = exif.exifSegmentLength
            // With no existing EXIF chunk, the first chunk is copied whole: its length field, then
            // length + 8 bytes covering its type, data and CRC. The new chunk then follows it.
            if (exifSegmentLength == 0) {
              val chunkLength = dataInputStream.readInt()
              dataOutputStream.writeInt(chunkLength)
              ExifWriter.copyExactly(
                dataInputStream,
                dataOutputStream,
                chunkLength + 4 + 4
              )
            } else {
              // With an existing EXIF chunk, everything before it is copied, minus the signature
              // already written and the 8 bytes of length and type. The old chunk's length is then
              // read and its type, data and CRC skipped, which drops the old EXIF data.
              ExifWriter.copyExactly(
                dataInputStream,
                dataOutputStream,
                exifSegmentLength - pngSignature.size - 4 - 4
              )
              dataInputStream.skipBytes(dataInputStream.readInt() + 4 + 4)
            }
            val exifByteStream = ByteArrayOutputStream()
            try {
              val exifDataOutputStream =
                ExifWriter.ByteOrderedDataOutputStream(exifByteStream, ByteOrder.BIG_ENDIAN)
              exif.writeExifSegment(exifDataOutputStream)
              val exifBytes = exifByteStream.toByteArray()
              dataOutputStream.write(exifBytes)
              val crc = CRC32()
              // The CRC skips the first 4 bytes of the new chunk, because a PNG chunk CRC covers
              // its type and data but not its length field.
              crc.update(exifBytes, 4, exifBytes.size - 4)
              dataOutputStream.writeInt(crc.value.toInt())
            } finally {
              ExifWriter.closeQuietly(exifByteStream)
            }
            ExifWriter.copy(dataInputStream, dataOutputStream)
          }
          14 -> exif.writeWebp(bufferedInputStream, bufferedOutputStream)
        }
      } catch (e: Exception) {
        // On a write failure, a file-name target is restored by renaming the temp file back. If
        // that rename fails, the restore error is thrown instead of the write error.
        if (exif.filename != null && !tempFile!!.renameTo(originalFile)) {
          throw IOException("Couldn't restore original file: " + originalFile!!.absolutePath)
        }
        throw IOException("Failed to save new file", e)
      }
    } finally {
      ExifWriter.closeQuietly(bufferedInputStream)
      ExifWriter.closeQuietly(bufferedOutputStream)

      // Delete the temp file
      tempFile!!.delete()
    }
    exif.modified = null
  }

  private fun canTakePictures(): Boolean {
    // An empty list allows everything; otherwise photos require an "image" entry.
    return if (mediaSupportedTypesList!!.isEmpty()) true else mediaSupportedTypesList!!
      .contains("image")
  }

  private fun canTakeVideos(): Boolean {
    // An empty list allows everything; otherwise videos require a "video" entry.
    return if (mediaSupportedTypesList!!.isEmpty()) true else mediaSupportedTypesList!!
      .contains("video")
  }

  private fun animateFocusTarget(point: Point): FocusIndicatorView {
    val buttonParams = FocusIndicatorView.Config(activity, point)
    val focusTarget = FocusIndicatorView(buttonParams.context, buttonParams, 0)
    val rotation = getRotationCompensation(orientationListener.rotation)
    // The indicator is turned by the compensated device rotation minus the display rotation in
    // degrees, so it lines up with the counter-rotated controls.
    focusTarget.rotation =
      (rotation - RotationHelper.surfaceRotationToDegrees(display!!.rotation)).toFloat()
    rootView.addView(focusTarget)
    return focusTarget
  }

  private fun calculateTapArea(event: MotionEvent, focusAreaSize: Int): Rect {
    // Only ACTION_DOWN yields a real area; other touch actions return an empty rect. On a
    // 1080x1920 surface, a tap at (540, 960) with size 75 gives (465, 885, 615, 1035). That maps
    // to Rect(-139, -79, 138, 78) after integer division. The values are not clamped to the ±1000
    // range.
    if (event.action == MotionEvent.ACTION_DOWN) {
      val left = (event.x - focusAreaSize).toInt()
      val top = (event.y - focusAreaSize).toInt()
      val right = (event.x + focusAreaSize).toInt()
      val bottom = (event.y + focusAreaSize).toInt()

      val focusArea = Rect(left, top, right, bottom)

      // Map view coordinates to the camera's -1000..1000 focus area space
      val focusAreaLeft = focusArea.left * 2000 / cameraPreviewSurface.width
      val focusAreaTop = focusArea.top * 2000 / cameraPreviewSurface.height
      val focusAreaRight = focusArea.right * 2000 / cameraPreviewSurface.width
      val focusAreaBottom = focusArea.bottom * 2000 / cameraPreviewSurface.height

      return Rect(
        focusAreaLeft - 1000,
        focusAreaTop - 1000,
        focusAreaRight - 1000,
        focusAreaBottom - 1000
      )
    }
    return Rect(0, 0, 0, 0)
  }

  private fun rotateViews(rotationToCompensate: Int) {
    // Every control, including the countdown, animates to the same angle with the
    // anticipate-overshoot interpolator.
    val newRotation = rotationToCompensate.toFloat()
    captureButton.animate().rotation(newRotation).setDuration(
      ROTATION_ANIMATION_DURATION.toLong()
    ).interpolator = rotateInterpolator
    switchCameraButton.animate().rotation(newRotation)
      .setDuration(ROTATION_ANIMATION_DURATION.toLong()).interpolator = rotateInterpolator
    rejectPreviewButton.animate().rotation(newRotation)
      .setDuration(ROTATION_ANIMATION_DURATION.toLong()).interpolator = rotateInterpolator
    acceptPreviewButton.animate().rotation(newRotation)
      .setDuration(ROTATION_ANIMATION_DURATION.toLong()).interpolator = rotateInterpolator
    recordingCountdownLayout.animate().rotation(newRotation)
      .setDuration(ROTATION_ANIMATION_DURATION.toLong()).interpolator = rotateInterpolator
  }

  /**
   * The clockwise angle that makes the preview upright for the current display rotation. A back
   * sensor at 90 with display ROTATION_90 gives (90 - 90 + 360) % 360 = 0. A front sensor at 270
   * with ROTATION_0 gives 270, and because front previews are mirrored the result is inverted to
   * (360 - 270) % 360 = 90.
   */
  private val rotationAngle: Int
    get() {
      val rotation = display!!.rotation
      var degrees = 0
      when (rotation) {
        Surface.ROTATION_0 -> degrees = 0
        Surface.ROTATION_90 -> degrees = 90
        Surface.ROTATION_180 -> degrees = 180
        Surface.ROTATION_270 -> degrees = 270
      }

      var result: Int
      if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
        result = (cameraInfo.orientation + degrees) % 360
        result = (360 - result) % 360
      } else {
        result = (cameraInfo.orientation - degrees + 360) % 360
      }
      return result
    }

  private fun getOptimalPreviewSize(displayCompensatedAspectRatio: Float): Camera.Size? {
    // Returns the first size whose ratio equals the target exactly. Otherwise it returns the size
    // with the smallest ratio difference, and the earliest size wins ties. A target of about 1.78
    // picks 1280x720 over 640x480, whose ratio is 1.33.
    val sizes = cameraParameters!!.supportedPreviewSizes
      ?: throw RuntimeException("According to docs at least one size must be provided")
    var optimalSize: Camera.Size? = null
    var minDiff = Float.MAX_VALUE
    for (size in sizes) {
      val aspectRatio = size.width.toFloat() / size.height
      if (aspectRatio == displayCompensatedAspectRatio) return size
      if (abs(displayCompensatedAspectRatio - size.width.toFloat() / size.height) < minDiff) {
        minDiff = abs(displayCompensatedAspectRatio - size.width.toFloat() / size.height)
        optimalSize = size
      }
    }
    return optimalSize
  }

  private fun getOptimalCaptureSize(displayCompensatedAspectRatio: Float): Camera.Size? {
    // Same selection as getOptimalPreviewSize, applied to the supported picture sizes.
    val sizes = cameraParameters!!.supportedPictureSizes
      ?: throw RuntimeException("According to docs at least one size must be provided")
    var optimalSize: Camera.Size? = null
    var minDiff = Float.MAX_VALUE
    for (size in sizes) {
      val aspectRatio = size.width.toFloat() / size.height
      if (aspectRatio == displayCompensatedAspectRatio) return size
      if (abs(displayCompensatedAspectRatio - size.width.toFloat() / size.height) < minDiff) {
        minDiff = abs(displayCompensatedAspectRatio - size.width.toFloat() / size.height)
        optimalSize = size
      }
    }
    return optimalSize
  }

  private fun getOptimalVideoSize(w: Int, h: Int): Camera.Size? {
    // A null video size list means the camera records at preview sizes, so the preview list is
    // used instead.
    var supportedVideoSizes = cameraParameters!!.supportedVideoSizes
    val previewSizes = cameraParameters!!.supportedPreviewSizes
    val aspectRatio = w.toDouble() / h.toDouble()
    if (supportedVideoSizes == null) {
      supportedVideoSizes = previewSizes
    }
    var optimalSize: Camera.Size? = null

    var minDiff = Double.MAX_VALUE

    // The first pass keeps sizes within 0.1 of the surface ratio that are also preview sizes, then
    // picks the height nearest the surface height. If none qualifies, the second pass drops the
    // ratio test. A 1080x1920 portrait surface, ratio 0.56, matches no landscape size. Between
    // 1920x1080 and 1280x720 it then picks 1920x1080, whose height differs from 1920 by 840
    // against 1200.
    for (size in supportedVideoSizes) {
      val ratio = size.width.toDouble() / size.height.toDouble()
      if (abs(ratio - aspectRatio) > 0.1) continue
      if (abs(size.height - h) < minDiff && previewSizes.contains(size)) {
        optimalSize = size
        minDiff = abs(size.height - h).toDouble()
      }
    }

    if (optimalSize == null) {
      minDiff = Double.MAX_VALUE

      for (size in supportedVideoSizes) {
        if (abs(size.height - h) < minDiff && previewSizes.contains(size)) {
          optimalSize = size
          minDiff = abs(size.height - h).toDouble()
        }
      }
    }
    // Null when no video size is also a preview size; initCamcorderProfile then throws.
    return optimalSize
  }

  internal fun prepareVideoRecorder(): Boolean {
    // Follows the order the MediaRecorder state machine requires: unlock and attach the camera,
    // set the sources, set the profile, then the output, duration and orientation, and prepare
    // last. An early false return leaves the recorder created and the camera unlocked.
    // startRecordVideo then calls releaseMediaRecorder, which relocks the camera.
    mediaRecorder = MediaRecorder()

    camera!!.unlock()
    mediaRecorder!!.setCamera(camera)

    mediaRecorder!!.setAudioSource(MediaRecorder.AudioSource.CAMCORDER)
    mediaRecorder!!.setVideoSource(MediaRecorder.VideoSource.CAMERA)

    if (camcorderProfile == null) {
      AppLog.error("Camcorder Profile is NULL, has it been initialized?")

      return false
    }
    mediaRecorder!!.setProfile(camcorderProfile)

    outputMediaVideoFile = getOutputMediaVideoFile()
    if (outputMediaVideoFile == null) {
      AppLog.error("OutputMediaVideoFile is NULL!")

      return false
    }
    mediaRecorder!!.setOutputFile(outputMediaVideoFile!!.path)

    mediaRecorder!!.setMaxDuration(maxVideoRecordingLengthSeconds * 1000)

    // The sensor orientation is used as the hint only when the device rotation is 0; any other
    // rotation writes 0.
    if (orientationListener.rotation != 0) {
      mediaRecorder!!.setOrientationHint(0)
    } else {
      mediaRecorder!!.setOrientationHint(cameraInfo.orientation)
    }

    try {
      mediaRecorder!!.prepare()
    } catch (e: IllegalStateException) {
      AppLog.error("IllegalStateException preparing MediaRecorder: " + e.message)

      // A failed prepare releases the recorder here; releasing it again later is a no-op because
      // the field is already null.
      releaseMediaRecorder()
      return false
    } catch (e: IOException) {
      AppLog.error("IOException preparing MediaRecorder: " + e.message)

      releaseMediaRecorder()
      return false
    }

    return true
  }

  private fun getOutputMediaVideoFile(): File? {
    val storageState = Environment.getExternalStorageState()
    val state = Environment.MEDIA_MOUNTED

    // Returns null when external storage is not mounted or the folder cannot be created. The name
    // uses Locale.US, so the timestamp digits stay ASCII in every locale, for example
    // VID_20240101_120000.mp4.
    if (state.equals(storageState, ignoreCase = true)) {
      val videosDirectory =
        File(requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "PrireRo/Videos")

      if (!videosDirectory.exists() && !videosDirectory.mkdirs()) {
        AppLog.error("failed to create directory")

        return null
      }

      val initialTimeStamp =
        SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
      return File(videosDirectory.path + File.separator + "VID_" + initialTimeStamp + ".mp4")
    } else {
      return null
    }
  }

  internal fun releaseMediaRecorder() {
    if (mediaRecorder != null) {
      // reset before release returns the recorder to idle. The camera is then relocked so the app
      // can use it again for preview or release it.
      mediaRecorder!!.reset()
      mediaRecorder!!.release()
      mediaRecorder = null

      if (camera != null) {
        camera!!.lock()
      }
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Drops the throttled click listener with the view.
    captureButton.setOnClickListener(null)
  }

  /**
   * CAPTURE shows the live camera; PREVIEW shows a taken photo with accept and reject buttons.
   */
  private enum class Mode {
    CAPTURE, PREVIEW
  }

  companion object {
    const val PHOTO_FILE_FORMAT = ".jpg"
    const val PHOTOS_FOLDER = "PrireRo/Photos"
    const val DEFAULT_SAVE_DIRECTORY = "PrireRo"

    const val REVEAL_CONCEAL_ANIMATION_DURATION = 600
    const val ROTATION_ANIMATION_DURATION = 400
    private const val FOCUS_PRIORITY_MULTIPLIER = 10
    const val THROTTLE_DURATION = 2000 // 2 seconds
    const val DATE_FORMAT = "yyyy.MM.dd HH-mm-ss"
    /**
     * Argument keys. The reveal coordinates are read with getInt, so they must be stored as Ints
     * in the view's coordinate space.
     */
    const val REVEAL_FROM_X_ARG = "FeedCameraDialogFragment#EVENT_X"
    const val REVEAL_FROM_Y_ARG = "FeedCameraDialogFragment#EVENT_Y"
    const val CLIPPING_BACKGROUND = "CameraDialogFragment#ClippingBackground"
    const val MAX_VIDEO_RECORDING_LENGTH_ARG =
      "FeedCameraDialogFragment#MAX_VIDEO_RECORDING_LENGTH"
    const val MEDIA_SUPPORTED_TYPES_ARG = "FeedCameraDialogFragment#MEDIA_SUPPORTED_TYPES_ARG"
  }
}
