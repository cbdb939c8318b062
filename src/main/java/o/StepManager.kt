/*
 * Reads Google Fit step counts for a time range and provides the checks and prompts needed before
 * that. A caller confirms Play services, asks for activity recognition, a Google sign-in and the
 * fitness permissions, then subscribes to recording a data type. Both subscribe and readSteps rely
 * on a last signed-in account: subscribe throws without one, while readSteps reports an error.
 * readSteps builds an aggregated one-minute-bucket request, adds up the step values of all data
 * points not entered by hand, and reports the total through a callback. getSteps wraps that
 * callback in a suspend call that returns a map.
 */
package o

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.AppContextStore
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.request.DataReadRequest
import java.util.concurrent.TimeUnit
import kotlin.coroutines.suspendCoroutine

object StepManager : StepDataProvider {

    /**
     * Uses the application context from AppContextStore, so no activity is needed; any result
     * other than SUCCESS counts as unavailable.
     */
    fun isAvailable() = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(AppContextStore.getInstance().context) == ConnectionResult.SUCCESS

    fun hasActivityRecognition(activity: Activity): Boolean = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACTIVITY_RECOGNITION) == PackageManager.PERMISSION_GRANTED

    /**
     * The user's answer reaches the activity's permission-result callback under request code 1004.
     */
    fun requestActivityRecognition(activity: Activity) = ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.ACTIVITY_RECOGNITION), 1004)

    fun hasAccount(activity: Activity): Boolean = GoogleSignIn.getLastSignedInAccount(activity) != null

    /** Asks the user to sign in; the answer comes back as activity result 1003. */
    fun requestAccount(activity: Activity) = activity.startActivityForResult(
            GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_SIGN_IN).signInIntent, 1003)

    /**
     * Step deltas use the builder's default access and distance deltas use read access; these
     * options are what the fitness permission check and request take.
     */
    fun fitnessOptions(): FitnessOptions {
        return FitnessOptions.builder()
                .addDataType(DataType.TYPE_STEP_COUNT_DELTA)
                .addDataType(DataType.TYPE_DISTANCE_DELTA, FitnessOptions.ACCESS_READ)
                .build()
    }

    fun hasFitnessPermissions(activity: Activity, fitnessOptions: FitnessOptions): Boolean = GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(activity), fitnessOptions)

    /**
     * Uses request code 1003, the same code requestAccount uses, so the activity receives both
     * answers under one code.
     */
    fun requestFitnessPermissions(activity: Activity, fitnessOptions: FitnessOptions) = GoogleSignIn.requestPermissions(activity, 1003, GoogleSignIn.getLastSignedInAccount(activity), fitnessOptions)

    fun subscribe(prireRoActivity: Activity, dataType: DataType) {
        // The !! throws a NullPointerException when no account is signed in, so hasAccount should
        // be true before this is called.
        Fitness.getRecordingClient(prireRoActivity, GoogleSignIn.getLastSignedInAccount(prireRoActivity)!!)
                .subscribe(dataType)
                .addOnCompleteListener {
                    // The outcome is only logged, and the caller gets no signal of success or
                    // failure.
                    if (it.isSuccessful) AppLogger.logMessage("StepManager - Successfully subscribed to data type: ${dataType.name}")
                    else AppLogger.logMessage("StepManager - There was a problem subscribing to data type ${dataType.name}: ${it.exception}")
                }
    }

    /**
     * Answers through exactly one callback method: onValueReady with the summed total, or
     * onValueError when there is no account or the read fails.
     */
    fun readSteps(context: Context, start: Long, end: Long, callback: StepDataProvider.Callback) {
        val account = GoogleSignIn.getLastSignedInAccount(context)
        if (account != null) {
            val readRequest = buildReadRequest(start, end)
            Fitness.getHistoryClient(context, account)
                    .readData(readRequest)
                    .addOnSuccessListener { dataReadResponse ->
                        var totalSteps = 0
                        // The bucketed aggregate request normally returns buckets; the flat
                        // dataSets branch handles a response without them, and when both are empty
                        // the total stays 0.
                        if (dataReadResponse.buckets.size > 0) {
                            for (bucket in dataReadResponse.buckets) {
                                for (dataSet in bucket.dataSets) {
                                    totalSteps = sumSteps(dataSet.dataPoints, totalSteps)
                                }
                            }
                        } else if (dataReadResponse.dataSets.size > 0) {
                            for (dataSet in dataReadResponse.dataSets) {
                                totalSteps = sumSteps(dataSet.dataPoints, totalSteps)
                            }
                        }
                        callback.onValueReady(totalSteps)
                    }
                    .addOnFailureListener { callback.onValueError(it.message) }
        } else {
            // The callback gets this short message, while the log line carries a longer hint.
            callback.onValueError("GoogleSignInAccount is Null")
            AppLogger.logMessage("StepManager - GoogleSignIn is Null, did u call StepManager.init()?")
        }
    }

    /**
     * Suspends until StepCallback resumes it from the read's listeners, returning for example
     * from=1000, to=4600, steps=352, or throwing the reported error as an exception.
     */
    suspend fun getSteps(start: Long, end: Long) = suspendCoroutine<Map<String, Any>> {
        readSteps(AppContextStore.getInstance().context, start, end, StepCallback(it, start, end))
    }

    private fun buildReadRequest(start: Long, end: Long): DataReadRequest {
        val builder = DataReadRequest.Builder()

        // Aggregate the derived step stream in one-minute buckets; the time range is given in seconds
        val dataSource = DataSource.Builder()
                .setDataType(DataType.TYPE_STEP_COUNT_DELTA)
                .setType(DataSource.TYPE_DERIVED)
                .setStreamName("estimated_steps")
                .setAppPackageName("com.google.android.gms")
                .build()
        builder.aggregate(dataSource, DataType.AGGREGATE_STEP_COUNT_DELTA)
        builder.bucketByTime(1, TimeUnit.MINUTES)

        // With one-minute buckets, a range from 0 to 3600 seconds yields at most 60 buckets.
        builder.setTimeRange(start, end, TimeUnit.SECONDS)

        return builder.build()
    }

    /**
     * Returns the given running total plus every field value of each kept point, so readSteps can
     * thread the total through successive data sets; a total of 100 and points worth 20 and 5
     * gives 125.
     */
    private fun sumSteps(dataPoints: MutableList<DataPoint>, totalSteps: Int): Int {
        var newSteps = totalSteps
        for (dp in dataPoints) {
            // skip data points that were entered manually
            if (dp.originalDataSource.streamName != "user_input") {
                // Sums every field of the point's data type, not only a field named steps.
                for (field in dp.dataType.fields) {
                    val steps = dp.getValue(field).asInt()
                    newSteps += steps
                }
            }
        }
        return newSteps
    }
}
