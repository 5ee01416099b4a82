/*
 * Gathers shared helpers for a camera plugin: level-gated logging, size-aware map builders, bitmap
 * scaling, rotation and base64 encoding, conversion of arbitrary values into OTLP AnyValue maps,
 * permission and app-op checks, and readers for camera characteristics that substitute defaults
 * for missing values. Every logging helper passes its tag through truncateTag before isLoggable,
 * so the short-tag limit on old API levels applies the same way everywhere. The OTLP converters
 * recurse through lists and maps and use the map builders for their output.
 * cameraUseCaseAdapterProvider is the only state simulateAddUseCases2 needs, and it must be
 * assigned before that method is called.
 */
package app.camera.util

import adapter.AdapterException
import adapter.SimulationResult
import adapter.UseCaseAdapter
import adapterprovider.AdapterProviderState
import audioplayer.AudioSettings
import backgesture.BackGestureEvent
import callers.CallerPackages
import camerabase.CameraInfoBase
import camerabase.CameraRegistry
import camerabase.ConfigDefaults
import camerabase.ScopedCameraInfo
import camerameta.CameraIds
import camerameta.CameraMetadataSource
import characteristics.CharacteristicsMetadata
import com.ectcm.flutter_dayi.ValueDecoder
import compat.PackageFlags
import composition.LayoutSettings
import coordination.UseCaseConfigSource
import coordination.UseCaseCoordinator
import debugflags.DebugSettings
import encoding.ValueEncoder
import features.FeatureGroupSpec
import pools.SizedPool
import preconditions.StateChecks
import quirks.KnownQuirks
import settings.PluginConfig
import surfaces.SurfaceSizeManager
import timeunits.TimeUnitHolder
import usecases.UseCaseBundle

import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import android.net.ConnectivityManager
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.util.Base64
import android.util.DisplayMetrics
import android.util.Log
import android.util.Range
import android.window.BackEvent

import androidx.camera.camera2.compat.quirk.ControlZoomRatioRangeAssertionErrorQuirk
import androidx.core.content.PermissionChecker

import com.google.gson.internal.bind.util.ISO8601Utils

import io.flutter.plugin.common.MethodCall

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.util.AbstractMap
import java.util.Collections
import java.util.Date
import java.util.Objects
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit

import kotlin.math.max
import kotlin.math.min

object CameraUtils {
    /**
     * Process-wide threshold checked before the platform's per-tag setting; with the value 3
     * (Log.DEBUG), DEBUG and higher levels always pass, and only VERBOSE (2) depends on
     * Log.isLoggable.
     */
    var logLevel = Log.DEBUG

    /**
     * Read once at the start of simulateAddUseCases2; while it is null that method throws
     * IllegalStateException before touching any camera state.
     */
    var cameraUseCaseAdapterProvider: AdapterProviderState? = null

    fun isLoggable(level: Int, tag: String): Boolean {
        // Either condition is enough: with logLevel set to 5 (WARN), an INFO (4) message still
        // logs if the platform enables INFO for the tag.
        return logLevel <= level || Log.isLoggable(tag, level)
    }

    /**
     * Determines whether debug logging is enabled for the given tag. The tag is truncated to
     * 23 characters on API 25 and lower before it is checked.
     *
     * @param tag The debug tag to check.
     * @return Returns `true` if the tag is allowed to log at debug level and `false`
     * otherwise.
     */
    @JvmStatic
    fun isDebugLoggable(tag: String) = isLoggable(Log.DEBUG, truncateTag(tag))

    /**
     * Checks whether an HTTP header field is an end-to-end header.
     *
     * Hop-by-hop header fields only apply to a single transport-level connection and
     * should not be forwarded by a proxy.
     *
     * @param name The name of the HTTP header field to check.
     * @return `true` if the given header is not a hop-by-hop header, `false` if it is one.
     */
    fun isEndToEndHeader(name: String): Boolean {
        // Each comparison ignores case, so "connection" and "CONNECTION" match alike; the result
        // is true only when the name matches none of the eight listed fields.
        return !"Connection".equals(name, true)
                && !"Keep-Alive".equals(name, true)
                && !"Proxy-Authenticate".equals(name, true)
                && !"Proxy-Authorization".equals(name, true)
                && !"TE".equals(name, true)
                && !"Trailers".equals(name, true)
                && !"Transfer-Encoding".equals(name, true)
                && !"Upgrade".equals(name, true)
    }

    /**
     * Determines whether error logging is enabled for the "CXCP" tag.
     *
     * @return Returns `true` if the level is allowed to log and `false` otherwise.
     */
    fun isErrorLoggable() = isLoggable(Log.ERROR, truncateTag("CXCP"))

    /**
     * Determines whether info logging is enabled for the "CXCP" tag.
     *
     * @return Returns `true` if the level is allowed to log and `false` otherwise.
     */
    fun isInfoLoggable() = isLoggable(Log.INFO, truncateTag("CXCP"))

    /**
     * Determines whether the current thread is the main thread of the application.
     *
     * @return Returns `true` if the current thread is the application's main thread, and
     * `false` otherwise.
     */
    fun isMainThread() = Looper.getMainLooper().thread === Thread.currentThread()

    /**
     * Determines whether warn logging is enabled for the "CXCP" tag.
     *
     * @return Returns `true` if the level is allowed to log and `false` otherwise.
     */
    fun isWarnLoggable() = isLoggable(Log.WARN, truncateTag("CXCP"))

    /**
     * Prints the provided [message] to the console when debug printing is enabled.
     *
     * @param message The string message to be printed to the console. Can be null.
     */
    fun debugPrint(message: String?) {
        // The flag is read on every call, so switching it takes effect immediately; a null message
        // prints the literal text null.
        if (DebugSettings.printEnabled) {
            println(message ?: "null")
        }
    }

    /**
     * Sizes a hash map so that expectedSize entries fit under the 0.75 load factor without a
     * rehash, e.g. 6 gives (int)(6 / 0.75 + 1) = 9; sizes below 3 just add one, sizes from 2^30 up
     * clamp to Int.MAX_VALUE, and a negative value is returned unchanged.
     */
    fun mapCapacity(expectedSize: Int): Int {
        if (expectedSize < 0) return expectedSize
        return when {
            expectedSize < 3 -> expectedSize + 1
            expectedSize < (1 shl 30) -> (expectedSize / 0.75f + 1.0f).toInt() // loadFactor
            else -> Int.MAX_VALUE
        }
    }

    /**
     * The result is an immutable one-entry map; later puts on it throw
     * UnsupportedOperationException.
     */
    fun singletonMapOf(pair: Pair<*, *>): Map<*, *> = Collections.singletonMap(pair.first, pair.second)

    @JvmStatic
    @JvmName("mapOfPairs")
    fun mapOf(vararg pairs: Pair<*, *>): Map<*, *> {
        // Pairs are inserted in array order into a presized LinkedHashMap, so a repeated key keeps
        // its first position but takes the last value; no pairs yields the immutable empty map
        // instead.
        return if (pairs.isNotEmpty()) pairs.toMap(LinkedHashMap<Any?, Any?>(mapCapacity(pairs.size)))
        else emptyMap<Any?, Any?>()
    }

    fun linkedMapOf(vararg pairs: Pair<*, *>): LinkedHashMap<Any?, Any?> {
        // Unlike mapOf, this always returns a fresh mutable map, even for zero pairs.
        return pairs.toMap(LinkedHashMap<Any?, Any?>(mapCapacity(pairs.size)))
    }

    infix fun Map<*, *>.plus(other: Map<*, *>): LinkedHashMap<Any?, Any?> {
        // Neither input is modified; entries of other overwrite equal keys copied from the
        // receiver.
        return LinkedHashMap<Any?, Any?>(this).apply { putAll(other) }
    }

    infix fun Map<*, *>.plus(pair: Pair<*, *>): Map<*, *> {
        // An empty receiver gives an immutable singleton, while a non-empty one gives a mutable
        // copy in which the pair is added or replaces the value of an equal key.
        if (isEmpty()) {
            return singletonMapOf(pair)
        }
        return LinkedHashMap<Any?, Any?>(this).apply { put(pair.first, pair.second) }
    }

    fun AbstractMap<Any?, Any?>.putAllPairs(pairs: Array<out Pair<*, *>>) {
        // Array order decides duplicates: the last pair with a given key wins.
        for ((k, v) in pairs) {
            put(k, v)
        }
    }

    /**
     * Rotates a given [Bitmap] by a specified number of degrees.
     *
     * @param degrees The angle in degrees to rotate the bitmap.
     * @return A new [Bitmap] that is a rotated version of the input.
     * If the degrees are a multiple of 360, the original bitmap is returned as no rotation is needed.
     */
    fun Bitmap.rotateBitmap(degrees: Int): Bitmap {
        // Multiples of 360, including negatives such as -720, leave a remainder of 0 and return
        // the receiver itself, not a copy; 450 leaves 90 and is rotated through the matrix.
        if (degrees % 360 != 0) {
            val matrix = Matrix()
            matrix.setRotate(degrees.toFloat())

            // A rotating matrix makes createBitmap size the result to the rotated bounds, so 90 or
            // 270 degrees swap width and height; filter false skips bilinear filtering.
            return Bitmap.createBitmap(
                /* source = */ this,
                /* x = */ 0,
                /* y = */ 0,
                /* width = */ this.width,
                /* height = */ this.height,
                /* m = */ matrix,
                /* filter = */ false
            )!!
        }
        return this
    }

    fun runOnMainThread(runnable: Runnable) {
        // On the main thread the runnable finishes before this returns; from any other thread it
        // is only queued, so callers cannot rely on it having run.
        if (isMainThread()) return runnable.run()
        // Handler.post returns false when the main looper cannot accept the message, and that
        // result goes to StateChecks.checkState together with the message text.
        StateChecks.checkState(Handler(Looper.getMainLooper()).post(runnable), "Unable to post to main thread")
    }

    /**
     * Builds a temporary UseCaseAdapter for the camera named by cameraInfo, copies the bundle's
     * effects and frame-rate range into it, then under the adapter lock merges the already bound
     * app use cases with the new ones and simulates binding them; the adapter is never returned or
     * bound, and an IllegalArgumentException from the simulation surfaces as AdapterException.
     */
    @Throws(AdapterException::class)
    fun simulateAddUseCases2(
        cameraInfo: CameraInfoBase,
        appUseCasesToAdd: UseCaseBundle,
        featureGroup: FeatureGroupSpec?
    ) {
        // Copying the field into a local means a reassignment from another thread during the call
        // cannot switch providers halfway.
        val cameraUseCaseAdapterProvider = cameraUseCaseAdapterProvider
            ?: throw IllegalStateException("mCameraUseCaseAdapterProvider must be initialized first!")

        val cameraId = cameraInfo.getCameraId()
        val cameraManager = cameraUseCaseAdapterProvider.cameraRepository
        // The cast requires the provider's repository to be a CameraRegistry; anything else throws
        // ClassCastException before the adapter exists.
        val cameraInfoInternal = (cameraManager as CameraRegistry).getCamera(cameraId)
        val cameraCharacteristicsCompat = cameraInfoInternal.getCameraInfo()

        // Pairs the camera's own info with ConfigDefaults.defaultConfig, so the simulation uses
        // default configuration rather than any app-supplied one.
        val cameraConfig = ScopedCameraInfo(cameraCharacteristicsCompat, ConfigDefaults.defaultConfig)
        // The same LayoutSettings.DEFAULT value fills two constructor positions of the adapter.
        val layoutSettings = LayoutSettings.DEFAULT
        // Like the registry cast, these three casts require the provider's fields to hold exactly
        // these types, otherwise ClassCastException.
        val configSource = cameraUseCaseAdapterProvider.configFactory as UseCaseConfigSource
        val coordinator = cameraUseCaseAdapterProvider.coordinator as UseCaseCoordinator
        val surfaceManager = cameraUseCaseAdapterProvider.surfaceManager as SurfaceSizeManager
        val config = UseCaseAdapter(
            cameraInfoInternal,
            null,
            cameraConfig,
            null,
            layoutSettings,
            layoutSettings,
            coordinator,
            surfaceManager,
            configSource
        )

        // The adapter lock is taken and released without changes before each assignment.
        synchronized(config.lock) {}

        synchronized(config.lock) {
            config.effects = appUseCasesToAdd.effects
        }

        synchronized(config.lock) {}

        synchronized(config.lock) {
            // Written under config.lock, the same lock the simulation block below takes, so it
            // sees the effects and frame-rate range assigned here.
            config.frameRateRange = appUseCasesToAdd.frameRateRange
        }

        val useCasesToAdd = appUseCasesToAdd.useCases
        // Goes through logDebug, so the tag is truncated and the level gate applies before
        // anything is formatted into the log.
        logDebug(
            "CameraUseCaseAdapter",
            "simulateAddUseCases: " +
                    "appUseCasesToAdd = $useCasesToAdd" +
                    ", featureGroup = $featureGroup"
        )

        val simulationResult: SimulationResult = synchronized(config.lock) {
            val primaryInfo = config.primaryInfo
            val activeConfig = config.activeConfig
            // The active config is applied to the primary camera, and to the secondary one when
            // present, before the use-case set is built, so the simulation runs against current
            // settings.
            primaryInfo.applyConfig(activeConfig)
            val secondaryInfo = config.secondaryInfo
            secondaryInfo?.applyConfig(activeConfig)

            // LinkedHashSet keeps the already bound use cases first in insertion order and drops
            // any new use case that is already bound.
            val appUseCasesToBind = LinkedHashSet(config.appUseCases)
            appUseCasesToBind.addAll(useCasesToAdd)

            // The scope returned here is handed to restoreFeatureGroup in the finally block, so
            // the feature group is undone whether the simulation succeeds, throws
            // IllegalArgumentException or fails another way.
            val useCasesToAddScope = UseCaseAdapter.applyFeatureGroup(appUseCasesToBind, featureGroup)
            try {
                // The second argument is true exactly when a secondary camera is attached to the
                // adapter.
                config.simulateAddUseCases(appUseCasesToBind, config.secondaryInfo != null)
            } catch (e: IllegalArgumentException) {
                // Only IllegalArgumentException is wrapped; every other exception passes through
                // unchanged after the feature group is restored.
                throw AdapterException(e)
            } finally {
                UseCaseAdapter.restoreFeatureGroup(useCasesToAddScope)
            }
        }
    }

    /**
     * Converts a Kotlin object to an OTLP AnyValue map.
     *
     * @param value The value to convert. Can be of any type.
     * @return A Map in the structure of an OTLP AnyValue, or null if the value is null.
     */
    fun toOtlpValue(value: Any?): Map<*, *>? {
        // Returning null rather than an empty map lets the list and key-value converters drop such
        // values entirely.
        if (value == null) return null

        // Branch order matters: Double and Float are handled before the general Number case, so
        // only integral and other numbers reach intValue, written as the decimal string of
        // toLong(), e.g. 42 becomes "42"; a Date becomes an ISO 8601 string before the toString
        // fallback.
        return when (value) {
            is String -> singletonMapOf("stringValue" to value)
            is Boolean -> singletonMapOf("boolValue" to value)
            is Double -> doubleToOtlpValue(value)
            is Float -> doubleToOtlpValue(value.toDouble())
            is Number -> singletonMapOf("intValue" to value.toLong().toString())
            is List<*> -> {
                // Each element converts recursively, and those that convert to null are removed,
                // so [1, null, "a"] yields two values.
                val arrayValue = singletonMapOf(
                    "values" to value.mapNotNull { toOtlpValue(it) }
                )
                singletonMapOf("arrayValue" to arrayValue)
            }
            is Map<*, *> -> {
                // Keep only String keys with non-null values
                val attributes = LinkedHashMap<Any?, Any?>()
                // Entries with non-String keys or null values are dropped, e.g. {1 to "a", "b" to
                // null, "c" to 2} keeps only "c".
                for ((k, v) in value) {
                    if (k is String && v != null) {
                        attributes[k] = v
                    }
                }

                val kvList = singletonMapOf(
                    "values" to toKeyValueList(attributes)
                )
                singletonMapOf("kvlistValue" to kvList)
            }
            is Date -> {
                // Passing true includes milliseconds in the formatted timestamp.
                val isoDate = ISO8601Utils.format(value, true)
                singletonMapOf("stringValue" to isoDate)
            }
            else -> {
                // Any other type, including arrays and custom objects, is sent as the text of its
                // toString().
                singletonMapOf("stringValue" to value.toString())
            }
        }
    }

    /**
     * Transforms a map of attributes into an OTLP-compliant list of KeyValue objects.
     */
    fun toKeyValueList(attributes: LinkedHashMap<Any?, Any?>): ArrayList<Map<*, *>> {
        // Presized to the attribute count; the final list is shorter when entries are skipped.
        val list = ArrayList<Map<*, *>>(attributes.size)
        // An entry is skipped when its value is null or converts to null; each kept entry becomes
        // a map with "key" first and "value" second.
        for (key in CollectionFunctions.toKeyList(attributes.keys)) {
            val value = attributes[key] ?: continue
            val v = toOtlpValue(value) ?: continue

            list.add(
                mapOf(
                    "key" to key,
                    "value" to v
                )
            )
        }
        return list
    }

    /**
     * Converts a string to screaming snake case (e.g., "MyEvent" -> "MY_EVENT").
     */
    fun String.toScreamingSnakeCase(): String {
        // The first pattern inserts an underscore between any character and a following uppercase
        // letter, the second turns a single space between two characters into an underscore, then
        // everything is uppercased, so "MyEvent" and "my event" both give "MY_EVENT".
        return this.replace("(.)(\\p{Upper})".toRegex(), "$1_$2")
            .replace("(.) (.)".toRegex(), "$1_$2")
            .uppercase()
    }

    /**
     * Builds a map from a list of pairs: empty for no pairs, a singleton map for one pair and a
     * [LinkedHashMap] otherwise.
     */
    fun pairsToMap(pairs: ArrayList<Pair<*, *>>): Map<*, *> {
        val empty = emptyMap<Any?, Any?>()
        // One pair produces an immutable singleton map, so callers must not assume the result is
        // mutable.
        return when (pairs.size) {
            0 -> empty
            1 -> singletonMapOf(pairs[0])
            else -> {
                val map = LinkedHashMap<Any?, Any?>(mapCapacity(pairs.size))
                // Pairs go in list order, so a repeated key keeps the last value at its first
                // position.
                for ((k, v) in pairs) {
                    map[k] = v
                }
                map
            }
        }
    }

    /**
     * Copies this map: empty for no entries, a singleton map for one entry and a
     * [LinkedHashMap] otherwise.
     */
    fun Map<*, *>.toMapCopy(): Map<*, *> {
        // The result is immutable for zero or one entries and a mutable LinkedHashMap otherwise;
        // it is never the receiver itself.
        return when (size) {
            0 -> emptyMap<Any?, Any?>()
            1 -> {
                // With exactly one entry the iterator yields it on the first call to next, so this
                // cannot throw NoSuchElementException.
                val entry = entries.iterator().next()
                Collections.singletonMap(entry.key, entry.value)
            }
            else -> toLinkedMap()
        }
    }

    /**
     * A snapshot that keeps the source's iteration order; later changes to either map do not
     * affect the other.
     */
    fun Map<*, *>.toLinkedMap(): LinkedHashMap<Any?, Any?> = LinkedHashMap<Any?, Any?>(this)

    /**
     * Truncates the provided [tag] to 23 characters on Android API 25 and lower.
     *
     * @param tag The tag to be potentially truncated.
     * @return The truncated tag, if necessary, or the original tag.
     */
    fun truncateTag(tag: String): String =
        if (Build.VERSION.SDK_INT <= 25 && 23 < tag.length) {
            // A 30-character tag keeps its first 23 characters on API 25 and lower, and from API
            // 26 tags pass unchanged regardless of length.
            tag.substring(0, 23)
        } else {
            tag
        }

    fun toBackGestureEvent(event: BackEvent): BackGestureEvent {
        val touchX = event.touchX
        val touchY = event.touchY
        val progress = event.progress
        val swipeEdge = event.swipeEdge
        // Frame time is only available from API 36
        val frameTimeMillis = if (Build.VERSION.SDK_INT >= 36) BackEvent::class.java.getMethod("getFrameTimeMillis").invoke(event) as Long else 0L
        // BackGestureEvent takes progress first, then the coordinates, swipe edge and frame time,
        // a different order from the reads above.
        return BackGestureEvent(progress, touchX, touchY, swipeEdge, frameTimeMillis)
    }

    /**
     * Returns the version code of the given package info. On Android 9 and higher the long
     * version code is returned, otherwise the int version code widened to a Long.
     *
     * @param info The package info to read.
     * @return The application version code.
     */
    fun getLongVersionCodeCompat(info: PackageInfo): Long {
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
                @Suppress("NewApi")
                info.longVersionCode
            }
            else -> {
                @Suppress("DEPRECATION")
                val versionCode = info.versionCode
                @Suppress("DEPRECATION")
                versionCode.toLong()
            }
        }
    }

    /**
     * Each argument is required; the first one missing throws IllegalStateException through
     * error(), checked in the order listed, so a call missing everything reports isSpeakerphoneOn.
     */
    fun MethodCall.toAudioConfig(): AudioSettings {
        val isSpeakerphoneOn = argument<Boolean>("isSpeakerphoneOn") ?:
                error("isSpeakerphoneOn is required")
        val stayAwake = argument<Boolean>("stayAwake") ?:
                error("stayAwake is required")
        val contentType = argument<Int>("contentType") ?:
                error("contentType is required")
        val usageType = argument<Int>("usageType") ?:
                error("usageType is required")
        val audioFocus = argument<Int>("audioFocus") ?:
                error("audioFocus is required")
        val audioMode = argument<Int>("audioMode") ?:
                error("audioMode is required")
        // The constructor takes contentType and usageType first, not the order in which the
        // arguments were read.
        return AudioSettings(contentType, usageType, audioFocus, audioMode, isSpeakerphoneOn, stayAwake)
    }

    /**
     * Logs a warning message.
     *
     * The [tag] is truncated if needed, and the message is only logged if warning-level logging
     * is enabled for it.
     *
     * @param tag The tag for the log message, used to identify the source.
     * @param message The warning message to be logged.
     * @see truncateTag
     */
    @JvmStatic
    fun logWarning(tag: String, message: String) {
        // Uses the same truncated tag for both the gate and Log.w, so the written tag matches the
        // one that was checked.
        val truncatedTag = truncateTag(tag)
        when {
            isLoggable(Log.WARN, truncatedTag) -> Log.w(truncatedTag, message)
            else -> Unit
        }
    }

    /**
     * Returns null when isValidBitmap rejects the bitmap; otherwise the result is a data URL whose
     * MIME subtype follows format.
     */
    @Throws(IOException::class)
    fun encodeBitmapToBase64(bitmap: Bitmap, format: Bitmap.CompressFormat): String? =
        if (!isValidBitmap(bitmap)) null
        else run {
            /**
             * Lossy WebP format: [Bitmap.CompressFormat.WEBP_LOSSY] on API 30 and higher,
             * otherwise [Bitmap.CompressFormat.WEBP].
             */
            val webpCompressFormat =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) Bitmap.CompressFormat.WEBP_LOSSY
                else Bitmap.CompressFormat.WEBP
            /**
             * Lossless WebP format: [Bitmap.CompressFormat.WEBP_LOSSLESS] on API 30 and higher,
             * otherwise [Bitmap.CompressFormat.WEBP].
             */
            val losslessWebpCompressFormat =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) Bitmap.CompressFormat.WEBP_LOSSLESS
                else Bitmap.CompressFormat.WEBP

            // On API 30 and higher the lossy and lossless WebP constants reach their own branches;
            // below 30 both variables equal WEBP, which the earlier branch already matches, and
            // any other format is labelled jpeg.
            val imageExt = when (format) {
                Bitmap.CompressFormat.JPEG -> "jpeg"
                Bitmap.CompressFormat.PNG -> "png"
                Bitmap.CompressFormat.WEBP -> "webp"
                webpCompressFormat -> "webp"
                losslessWebpCompressFormat -> "webp"
                else -> "jpeg"
            }
            // The buffer starts at the bitmap's allocation size, the byte count of its raw pixels,
            // so it does not need to grow while compressing.
            val outStream = ByteArrayOutputStream(bitmap.allocationByteCount)
            outStream.use {
                // The fixed quality of 30 applies to JPEG and WebP; PNG is lossless and ignores
                // it.
                bitmap.compress(format, /* quality = */ 30, outStream)
                val base64String = Base64.encodeToString(outStream.toByteArray(), Base64.DEFAULT)
                // The result looks like "data:image/jpeg;base64,..."; Base64.DEFAULT wraps the
                // encoded text with line breaks every 76 characters.
                base64String?.run { "data:image/$imageExt;base64,$this" }
            }
        }

    /**
     * Logs a warning message with an associated throwable.
     *
     * It truncates the [tag] if it exceeds the maximum allowed length for the current Android version
     * and only logs the message if warning-level logs are enabled for the specified, potentially truncated, [tag].
     *
     * @param tag The tag to identify the source of the log message.
     * @param message The warning message to be logged.
     * @param throwable The throwable associated with the warning.
     */
    fun logWarningWithThrowable(tag: String, message: String, throwable: Throwable) {
        val truncatedTag = truncateTag(tag)
        when {
            // Like logWarning, the throwable's stack trace is written only when the WARN gate
            // passes for the truncated tag.
            isLoggable(Log.WARN, truncatedTag) -> Log.w(truncatedTag, message, throwable)
            else -> Unit
        }
    }

    /** A bitmap can be encoded only while it is not recycled and has a non-empty size. */
    fun isValidBitmap(bitmap: Bitmap): Boolean = !bitmap.isRecycled && bitmap.width > 0 && bitmap.height > 0

    /**
     * Computes the scale factor for resizing the bitmap towards the target dimensions, never below 1.
     */
    fun calculateScaleFactor ( bitmap: Bitmap, targetWidth: Int, targetHeight: Int ): Float {
        // For a 4000x3000 bitmap and a 1000x1000 target the ratios are 4 and 3; a bitmap already
        // smaller than the target gets 1, so it is never enlarged.
        val OriginalWidth = bitmap.width.toFloat()
        val OriginalHeight = bitmap.height.toFloat()

        val widthRatio = OriginalWidth / targetWidth
        val heightRatio = OriginalHeight / targetHeight
        debugPrint("width scale = $widthRatio")
        debugPrint("height scale = $heightRatio")

        // The smaller ratio decides, so one side can stay above its target: in the example above,
        // 4000 / 3 gives a width of about 1333 for a target of 1000.
        return max(1f, min(widthRatio, heightRatio))
    }

    @Throws(IOException::class)
    fun Bitmap.bitmapToDataUrl(): String? {
        // Always encodes as lossy WebP, or plain WEBP below API 30, at the fixed quality of
        // encodeBitmapToBase64.
        if (isValidBitmap(this).not()) return null
        /**
         * Lossy WebP format: [Bitmap.CompressFormat.WEBP_LOSSY] on API 30 and higher,
         * otherwise [Bitmap.CompressFormat.WEBP].
         */
        val dstFormat: Bitmap.CompressFormat =
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> Bitmap.CompressFormat.WEBP_LOSSY
                else -> Bitmap.CompressFormat.WEBP
            }
        return encodeBitmapToBase64(this, dstFormat)
    }

    /**
     * Creates a proxy instance of the specified interface that delegates all method calls to
     * the provided InvocationHandler.
     *
     * @param interfaz The interface to proxy.
     * @param handler The InvocationHandler that will receive and handle all method calls made on
     *               the proxy instance. If null, the method returns null.
     * @return A new proxy instance of the interface, or null if handler is null.
     * @throws IllegalArgumentException If interfaz cannot be proxied.
     */
    fun createProxy(interfaz: Class<*>, handler: InvocationHandler?): Any? {
        // A null handler returns null without creating any proxy.
        handler ?: return null
        // The proxy is defined in CameraUtils' class loader, so the interface must be visible from
        // it; Proxy.newProxyInstance throws IllegalArgumentException if interfaz is not an
        // interface.
        return interfaz.cast(
            Proxy.newProxyInstance(
                /* loader = */ this::class.java.classLoader,
                /* interfaces = */ arrayOf(interfaz),
                /* h = */ handler
            )
        )
    }

    /**
     * Ensures that the current code is executing on the main application thread.
     *
     * @throws IllegalStateException if the current thread is not the main application thread
     */
    fun checkMainThread() {
        // Unlike runOnMainThread, this never hands work to the main thread; it only verifies the
        // current thread.
        StateChecks.checkState(isMainThread(), "Not in application's main thread")
    }

    /**
     * Checks if the given permission is granted to a process, including its app op.
     *
     * @param context Context used to check with default attribution.
     * @param permission Name of the permission to check for.
     * @param pid Process ID for which you will check the permission.
     * @param uid User ID of the process to be checked.
     * @param packageName The package name of the application making the request. If null, the first package name associated with the designated `uid` will be used.
     * @return [PackageManager.PERMISSION_GRANTED] if the permission is granted, [PackageManager.PERMISSION_DENIED] if it is denied, or -2 if the app op is not allowed.
     */
    fun checkOpPermission(
        context: Context,
        permission: String,
        pid: Int,
        uid: Int,
        packageName: String?
    ): Int {
        // A plain permission denial returns right away without consulting app ops; a permission
        // with no matching app op is granted once this check passes.
        if (context.checkPermission(permission, pid, uid) == PackageManager.PERMISSION_DENIED) {
            return PackageManager.PERMISSION_DENIED
        }

        val op = AppOpsManager.permissionToOp(permission)
        if (op != null) {
            var pn = packageName
            if (pn == null) {
                val packageManager = context.packageManager
                val packageNames = packageManager.getPackagesForUid(uid)
                // A uid that owns no package is reported as PERMISSION_DENIED, not -2.
                if (packageNames == null || packageNames.size <= 0) {
                    return PackageManager.PERMISSION_DENIED
                }
                // When the uid has several packages, only the first one the package manager
                // returns is checked.
                pn = packageNames[0]
            }
            var mode: Int
            val myUid = Process.myUid()
            val myPackageName = context.packageName
            // When the caller checks itself, API 29 and higher use checkOpNoThrow, first for the
            // binder calling uid and then, if allowed, for uid with the package from
            // CallerPackages.packageNameOf; this path does not note the op. All other cases note
            // it on behalf of pn with noteProxyOpNoThrow.
            if (myUid == uid && Objects.equals(myPackageName, pn)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val appOpsManager = context.getSystemService(AppOpsManager::class.java)
                    // Outside a binder transaction Binder.getCallingUid returns this process's own
                    // uid.
                    val callingUid = Binder.getCallingUid()
                    mode = appOpsManager?.checkOpNoThrow(op, callingUid, pn)
                        ?: AppOpsManager.MODE_IGNORED
                    if (mode == AppOpsManager.MODE_ALLOWED) {
                        val callingPackageName = CallerPackages.packageNameOf(context)
                        mode = appOpsManager?.checkOpNoThrow(op, uid, callingPackageName)
                            ?: AppOpsManager.MODE_IGNORED
                    }
                } else {
                    val appOpsManager = context.getSystemService(AppOpsManager::class.java)
                    mode = appOpsManager?.noteProxyOpNoThrow(op, pn) ?: AppOpsManager.MODE_IGNORED
                }
            } else {
                val appOpsManager = context.getSystemService(AppOpsManager::class.java)
                mode = appOpsManager?.noteProxyOpNoThrow(op, pn) ?: AppOpsManager.MODE_IGNORED
            }

            // Any mode other than MODE_ALLOWED, including MODE_DEFAULT, MODE_IGNORED and
            // MODE_ERRORED, yields -2, distinct from PERMISSION_DENIED (-1).
            if (mode != AppOpsManager.MODE_ALLOWED) {
                return PermissionChecker.PERMISSION_DENIED_APP_OP
            }
        }
        return PackageManager.PERMISSION_GRANTED
    }

    /**
     * Passing this process's own pid, uid and package makes checkOpPermission take its self-check
     * branch.
     */
    fun checkOwnPermission(context: Context, permission: String): Int {
        return checkOpPermission(
            context,
            permission,
            Process.myPid(),
            Process.myUid(),
            context.packageName
        )
    }

    /**
     * Closes [closeable], if not null.
     *
     * It handles the different ways resources must be closed:
     * - Standard [AutoCloseable] resources.
     * - [ExecutorService] instances via `shutdown` and `awaitTermination`.
     * - Specialized Android resources like [TypedArray], [MediaMetadataRetriever], and [MediaDrm].
     * - If a non-`null` `exception` is provided, any close exceptions are added to it as suppressed.
     *
     * @param exception An optional primary exception.
     * @throws IllegalArgumentException if the resource is not a known closable type.
     */
    fun closeQuietly(closeable: AutoCloseable?, exception: Throwable?): Unit {
        // A null resource returns at once; with no primary exception a failure while closing
        // propagates to the caller, while with one whatever close throws is attached to it as
        // suppressed so the primary exception is not masked.
        closeable ?: return
        if (exception == null) {
            if (closeable is AutoCloseable) {
                closeable.close()
            } else if (closeable is ExecutorService) {
                // The common ForkJoinPool is never shut down, since other code shares it.
                if (closeable !== ForkJoinPool.commonPool()) {
                    var terminated = closeable.isTerminated
                    if (!terminated) {
                        closeable.shutdown()
                        var interrupted = false
                        while (!terminated) {
                            try {
                                // Waits in one-day slices and loops until awaitTermination reports
                                // true.
                                terminated = closeable.awaitTermination(1, TimeUnit.DAYS)
                            } catch (ignored: InterruptedException) {
                                // Only the first interruption triggers shutdownNow; later ones are
                                // absorbed while waiting continues.
                                if (!interrupted) {
                                    // Only the first interruption forces a shutdownNow
                                    closeable.shutdownNow()
                                    interrupted = true
                                }
                            }
                        }
                        if (interrupted) {
                            // The interrupt swallowed during the wait is restored so callers
                            // further up still see the thread as interrupted.
                            Thread.currentThread().interrupt()
                        }
                    }
                }
            } else if (closeable is TypedArray) {
                // TypedArray, MediaMetadataRetriever and MediaDrm are released through their own
                // recycle or release methods.
                closeable.recycle()
            } else if (closeable is MediaMetadataRetriever) {
                closeable.release()
            } else if (closeable is MediaDrm) {
                closeable.release()
            } else {
                // Any other type throws IllegalArgumentException with no message.
                throw IllegalArgumentException()
            }
        } else {
            try {
                closeable.close()
            } catch (throwable: Throwable) {
                exception.addSuppressed(throwable)
            }
        }
    }

    /**
     * Scales the bitmap by the factor from [calculateScaleFactor], rotates it and compresses it.
     */
    fun scaleAndCompressBitmap(
        bitmap: Bitmap, maxWidth: Int, maxHeight: Int,
        quality: Int, rotation: Int, format: Int,
    ): ByteArray {
        val outStream = ByteArrayOutputStream()

        val OriginalWidth: Float = bitmap.width.toFloat()
        val OriginalHeight: Float = bitmap.height.toFloat()
        debugPrint("src width = $OriginalWidth")
        debugPrint("src height = $OriginalHeight")

        // Uses the same shrink-only factor as calculateScaleFactor, so the output is never larger
        // than the source.
        val scaleFactor = calculateScaleFactor(bitmap, maxWidth, maxHeight)

        // Set final dimensions
        debugPrint("scale = $scaleFactor")
        // For 4000x3000 with limits 1000x1000 the factor is 3, giving 1333.33 by 1000, which
        // createScaledBitmap receives truncated to 1333 by 1000.
        val finalWidth: Float = OriginalWidth / scaleFactor
        val finalHeight: Float = OriginalHeight / scaleFactor
        debugPrint("dst width = $finalWidth")
        debugPrint("dst height = $finalHeight")
        val dstBitmap = Bitmap.createScaledBitmap(
            bitmap,
            /* dstWidth = */ finalWidth.toInt(),
            /* dstHeight = */ finalHeight.toInt(),
            /* filter = */ true
        )

        // Code 1 selects PNG and 3 selects WEBP; every other value, including 0 and 2, falls back
        // to JPEG.
        val dstFormat = when (format) {
            1 -> Bitmap.CompressFormat.PNG
            3 -> Bitmap.CompressFormat.WEBP
            else -> Bitmap.CompressFormat.JPEG
        }
        // Compress the rotated bitmap to the specified format and quality
        val rotateBitmap = dstBitmap.rotateBitmap(rotation)
        // Rotation happens after scaling, so maxWidth and maxHeight bound the unrotated sides; a
        // 90-degree rotation swaps the output's width and height.
        rotateBitmap.compress(
            /* format = */ dstFormat,
            /* quality = */ quality,
            /* stream = */ outStream
        )
        return outStream.toByteArray()
    }

    fun Context.getConnectivityManager(): ConnectivityManager? {
        // Returns null when the service is missing or is not a ConnectivityManager, rather than
        // throwing on a cast.
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE)
        return if (connectivityManager is ConnectivityManager)
            connectivityManager else null
    }

    /**
     * Converts the given duration from [sourceUnit] to [targetUnit].
     */
    fun convertTimeUnit(
        duration: Long,
        sourceUnit: TimeUnitHolder,
        targetUnit: TimeUnitHolder
    ): Long = targetUnit.timeUnit.convert(duration, sourceUnit.timeUnit)

    /**
     * Creates a new [SizedPool] with a size of 8.
     */
    fun createDefaultPool(): SizedPool {
        return SizedPool(8)
    }

    /**
     * Logs a debug message.
     *
     * The [tag] is truncated if needed, and the message is only logged if debug-level logging
     * is enabled for it.
     *
     * @param tag The tag for the log message, used to identify the source.
     * @param message The debug message to be logged.
     * @see truncateTag
     */
    @JvmStatic
    fun logDebug(tag: String, message: String) {
        val truncatedTag = truncateTag(tag)
        when {
            // Same gate-then-write pattern as the other log helpers, with the truncated tag used
            // for both.
            isLoggable(Log.DEBUG, truncatedTag) -> Log.d(truncatedTag, message)
            else -> Unit
        }
    }

    fun cannotDeserializeMessage(serialName: String, decoder: ValueDecoder): String {
        // The decoder's runtime class name comes from simpleName, which is null for anonymous
        // classes and then appears as the text null.
        return "Cannot deserialize $serialName with '${decoder::class.simpleName}'. " +
                "This serializer can only be used with SavedStateDecoder. Use 'decodeFromSavedState' instead."
    }

    /**
     * Returns the [DisplayMetrics] of the resources of the given [Context].
     *
     * @param context A [Context] whose resources provide the [DisplayMetrics].
     */
    fun getDisplayMetricsOf(context: Context): DisplayMetrics {
        // The returned object belongs to the context's Resources and should be treated as
        // read-only.
        return context.resources.displayMetrics
    }

    /**
     * Converts a double to an OTLP AnyValue map; NaN and infinities are sent as strings.
     */
    fun doubleToOtlpValue(value: Double): Map<*, *> {
        // NaN is tested first because it fails every comparison; infinities become "Infinity" or
        // "-Infinity", and finite values, including -0.0, stay as doubleValue.
        if (value.isNaN()) {
            return singletonMapOf("stringValue" to "NaN")
        }
        if (value.isInfinite()) {
            val text = if (value > 0.0) "Infinity" else "-Infinity"
            return singletonMapOf("stringValue" to text)
        }
        return singletonMapOf("doubleValue" to value)
    }

    /**
     * Logs an error message.
     *
     * It truncates the [tag] if it exceeds the maximum allowed length for the current Android version
     * and only logs the message if error-level logs are enabled for the specified, potentially truncated, [tag].
     *
     * @param tag The tag to identify the source of the log message.
     * @param message The error message to be logged.
     */
    fun logError(tag: String, message: String) {
        val truncatedTag = truncateTag(tag)
        when {
            isLoggable(Log.ERROR, truncatedTag) -> Log.e(truncatedTag, message)
            else -> Unit
        }
    }

    /**
     * Logs an error message with an associated throwable.
     *
     * It truncates the [tag] if it exceeds the maximum allowed length for the current Android version
     * and only logs the message if error-level logs are enabled for the specified, potentially truncated, [tag].
     *
     * @param tag The tag to identify the source of the log message.
     * @param message The error message to be logged.
     * @param throwable The throwable associated with the error.
     */
    fun logErrorWithThrowable(tag: String, message: String, throwable: Throwable) {
        val truncatedTag = truncateTag(tag)
        when {
            isLoggable(Log.ERROR, truncatedTag) -> Log.e(truncatedTag, message, throwable)
            else -> Unit
        }
    }

    fun cannotSerializeMessage(serialName: String, encoder: ValueEncoder): String {
        // Mirrors cannotDeserializeMessage for the encoding side, naming the encoder's runtime
        // class.
        return "Cannot serialize $serialName with '${encoder::class.simpleName}'. " +
                "This serializer can only be used with SavedStateEncoder. Use 'encodeToSavedState' instead."
    }

    /**
     * Reads SENSOR_INFO_ACTIVE_ARRAY_SIZE, falling back to a 4000x3000 rectangle when it is missing.
     */
    fun CameraMetadataSource.sensorActiveArraySize(): Rect {
        // The receiver is cast to CharacteristicsMetadata, so any other implementation throws
        // ClassCastException.
        val key = CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE
        val metadata = this as CharacteristicsMetadata
        val rect = metadata.get(key)
        if (rect == null) {
            if (isWarnLoggable()) {
                Log.w(
                    "CXCP",
                    "Failed to read SENSOR_INFO_ACTIVE_ARRAY_SIZE for " + CameraIds.describe(metadata.cameraId) + "!"
                )
            }
            // A missing value is logged only when WARN passes for CXCP, but the 4000x3000
            // rectangle is returned either way, so callers never get null.
            return Rect(0, 0, 4000, 3000)
        }
        return rect
    }

    /**
     * Reads CONTROL_ZOOM_RATIO_RANGE. A missing range becomes [1, 1]; a zero or negative bound
     * is replaced by 1. Returns null if reading the value throws an [AssertionError].
     */
    fun CameraMetadataSource.zoomRatioRange(): Range<Float>? {
        // Only an AssertionError thrown while reading is caught; a missing value returns [1, 1]
        // instead of null.
        try {
            val key = CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE
            val metadata = this as CharacteristicsMetadata
            val range = metadata.get(key)
            if (range == null) {
                if (isWarnLoggable()) {
                    Log.w(
                        "CXCP",
                        "Failed to read CONTROL_ZOOM_RATIO_RANGE for " + CameraIds.describe(metadata.cameraId) + "!"
                    )
                }
                return Range(1.0f, 1.0f)
            }

            val lowerValue: Float = range.lower
            val lower: Float =
                if (Math.abs(lowerValue) < Math.ulp(Math.abs(lowerValue)) * 2.0 || range.lower < 0.0f) {
                    if (isWarnLoggable()) {
                        Log.w("CXCP", "Invalid lower zoom range detected: " + range.lower)
                    }
                    1.0f
                } else {
                    range.lower
                }

            val upperValue: Float = range.upper
            val upper: Float =
                if (Math.abs(upperValue) < Math.ulp(Math.abs(upperValue)) * 2.0 || range.upper < 0.0f) {
                    if (isWarnLoggable()) {
                        Log.w("CXCP", "Invalid upper zoom range detected: " + range.upper)
                    }
                    1.0f
                } else {
                    range.upper
                }
            // android.util.Range throws IllegalArgumentException when lower exceeds upper, e.g.
            // [5, 0] becomes Range(5, 1) here, and that exception is not caught.
            return Range(lower, upper)
        } catch (e: AssertionError) {
            // The quirk lookup only picks the severity: known devices log at DEBUG, others at
            // ERROR with the throwable, and every case then adds a WARN line and returns null.
            if (KnownQuirks.find(ControlZoomRatioRangeAssertionErrorQuirk::class.java) != null) {
                if (isDebugLoggable("CXCP")) {
                    Log.d(
                        "CXCP",
                        "Device is known to throw an exception while retrieving the value for " +
                                "CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE. CONTROL_ZOOM_RATIO_RANGE is not supported. " +
                                "[Manufacturer: " + Build.MANUFACTURER + ", Model: " + Build.MODEL +
                                ", API Level: " + Build.VERSION.SDK_INT + "]."
                    )
                }
            } else if (isErrorLoggable()) {
                Log.e(
                    "CXCP",
                    "Exception thrown while retrieving the value for CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE " +
                            "on devices not known to throw exceptions during this operation. Please file an issue at " +
                            "https://issuetracker.google.com/issues/new?component=618491&template=1257717 with this error message " +
                            "[Manufacturer: " + Build.MANUFACTURER + ", Model: " + Build.MODEL +
                            ", API Level: " + Build.VERSION.SDK_INT + "]. CONTROL_ZOOM_RATIO_RANGE is not available.",
                    e
                )
            }
            if (isWarnLoggable()) {
                Log.w("CXCP", "AssertionError: failed to get CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE", e)
            }
            return null
        }
    }

    /**
     * Retrieves the package information for the application package represented by this [Context].
     * Returns null if the package cannot be found or an error occurs.
     *
     * @param context The [Context] providing access to application metadata.
     * @param config The [PluginConfig] whose logger receives errors.
     * @return The [PackageInfo] of the application if found, otherwise null.
     */
    fun getPackageInfoSafe(context: Context, config: PluginConfig): PackageInfo? {
        return try {
            // API 33 and higher use the flags overload fed by PackageFlags.infoFlags(); older
            // levels pass 0 flags to the deprecated int overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.packageManager.getPackageInfo(context.packageName,
                    PackageFlags.infoFlags()
                )
            } else {
                @Suppress("DEPRECATION")
                context.packageManager.getPackageInfo(context.packageName, 0)
            }
        } catch (t: Throwable) {
            // Every Throwable, including NameNotFoundException, is logged to config.logger and
            // turns into a null result.
            config.logger.log("Error getting package info: $t.")
            null
        }
    }

    /**
     * Checks if this [Context]'s own process holds the permission to access the network state.
     *
     * @return true if the permission is granted, false otherwise
     */
    fun Context.hasNetworkStatePermission() = checkPermission(
        "android.permission.ACCESS_NETWORK_STATE",
        Process.myPid(),
        Process.myUid()
    ) == PackageManager.PERMISSION_GRANTED

    fun hashMapOfPairs(vararg pairs: Pair<*, *>): HashMap<Any?, Any?> {
        // Presized like the other builders, but a HashMap does not keep pair order, unlike mapOf
        // and linkedMapOf; later duplicate keys still win.
        val map = HashMap<Any?, Any?>(mapCapacity(pairs.size))
        map.putAllPairs(pairs)
        return map
    }

    /**
     * Logs an informational message.
     *
     * This is a helper function that first checks if information logging is enabled before attempting to log the message.
     * The log is written with the given [tag] and [message].
     *
     * @param tag A string used to identify the source of the log message.
     * @param message The informational message to log.
     */
    fun logInfo(tag: String, message: String) {
        // The tag is truncated once and the same value is used for both the gate and Log.i.
        truncateTag(tag).let {
            if (isLoggable(Log.INFO, it)) Log.i(it, message)
        }
    }
}
