/*
 * Runnable that compresses one image using settings read from handler.f.arguments, then passes the
 * outcome to handler.a. Mode 0 encodes into memory and passes the bytes. Any other mode encodes
 * into a target file and passes that path. Both modes find an orientation angle, swap the
 * requested bounds for 90 or 270 degrees, and add the angle to the caller's rotation before
 * format.b encodes. A missing format or a failed encode passes null instead.
 */
package compress

import android.content.Context
import androidx.exifinterface.media.ExifInterface
import com.fluttercandies.flutter_image_compress.ImageCompressPlugin
import com.fluttercandies.flutter_image_compress.core.CompressFileHandler
import com.fluttercandies.flutter_image_compress.exif.Exif
import com.fluttercandies.flutter_image_compress.format.FormatRegister
import com.fluttercandies.flutter_image_compress.logger.LogExtKt
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

class CompressTask(val handler: CompressFileHandler, val context: Context, val mode: Int) : Runnable {
    override fun run() {
        // Only 0 selects the in-memory branch; every other value, negative ones included, takes
        // the file branch, whose list has targetPath at index 4 and so shifts the later indices by
        // one.
        when (mode) {
            0  -> {
                // These casts run outside any try, so a missing index or a value of another type
                // throws from run before handler.a is called.
                val arguments = handler.f.arguments as List<Any>
                val path = arguments[0] as String
                val minWidth = arguments[1] as Int
                val minHeight = arguments[2] as Int
                val quality = arguments[3] as Int
                val rotate = arguments[4] as Int
                val autoCorrectionAngle = arguments[5] as Boolean
                val formatIndex = arguments[6] as Int
                val keepExif = arguments[7] as Boolean
                val inSampleSize = arguments[8] as Int
                val numberOfRetries = arguments[9] as Int

                // A null lookup ends the task before the source is read, passing null to
                // handler.a.
                val format = FormatRegister.b.get(formatIndex)
                if (format == null) {
                    LogExtKt.a("No support format.")
                    handler.a(null)
                    return
                }
                var thumbWidth = minWidth
                var thumbHeight = minHeight
                val degree = if (autoCorrectionAngle) {
                    // The whole source file is read into memory just to find the angle. A missing or
                    // unreadable file means no correction here; the compress below then replies null.
                    try {
                        Exif.a(File(path).readBytes())
                    } catch (_: Exception) {
                        0
                    }
                } else {
                    0
                }
                // A quarter-turn swaps the requested bounds so they apply to the upright image:
                // minWidth 1920 and minHeight 1080 with degree 90 become thumbWidth 1080 and
                // thumbHeight 1920.
                if (degree == 90 || degree == 270) {
                    thumbWidth = minHeight
                    thumbHeight = minWidth
                }
                // The sum is not reduced modulo 360, so rotate 90 plus degree 270 passes 360.
                val tRotate = rotate + degree

                val result = ByteArrayOutputStream()

                try {
                    format.b(
                        context,
                        path,
                        result,
                        thumbWidth,
                        thumbHeight,
                        quality,
                        tRotate,
                        keepExif,
                        inSampleSize,
                        numberOfRetries
                    )
                    // Reached only when format.b returns without throwing, so partial output in
                    // result is never passed on.
                    handler.a(result.toByteArray())
                } catch (e: Exception) {
                    if (ImageCompressPlugin.d) {
                        e.printStackTrace()
                    }
                    handler.a(null)
                } finally {
                    result.close()
                }
            }
            else -> {
                val arguments = handler.f.arguments as List<Any>
                val path = arguments[0] as String
                val minWidth = arguments[1] as Int
                val minHeight = arguments[2] as Int
                val quality = arguments[3] as Int
                val targetPath = arguments[4] as String
                val rotate = arguments[5] as Int
                val autoCorrectionAngle = arguments[6] as Boolean
                val degree: Int = if (autoCorrectionAngle) {
                    try {
                        val exifInterface = ExifInterface(File(path).absolutePath)
                        // A missing tag reads as ORIENTATION_NORMAL and falls to 0; a constructor
                        // or read failure also gives 0, so an unreadable source still goes on to
                        // format.b.
                        when (exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                            // Mirrored orientations map to their rotation only; the flip itself is
                            // not undone, and FLIP_HORIZONTAL falls to 0.
                            ExifInterface.ORIENTATION_ROTATE_90, ExifInterface.ORIENTATION_TRANSVERSE -> 90
                            ExifInterface.ORIENTATION_ROTATE_180, ExifInterface.ORIENTATION_FLIP_VERTICAL -> 180
                            ExifInterface.ORIENTATION_ROTATE_270, ExifInterface.ORIENTATION_TRANSPOSE -> 270
                            else -> 0
                        }
                    } catch (_: Exception) {
                        0
                    }
                } else {
                    0
                }
                // Indices 7 to 10 hold the same settings as indices 6 to 9 in mode 0.
                val formatIndex = arguments[7] as Int
                val keepExif = arguments[8] as Boolean
                val inSampleSize = arguments[9] as Int
                val numberOfRetries = arguments[10] as Int

                val format = FormatRegister.b.get(formatIndex)
                if (format == null) {
                    LogExtKt.a("No support format.")
                    handler.a(null)
                    return
                }
                var thumbWidth = minWidth
                var thumbHeight = minHeight
                if (degree == 90 || degree == 270) {
                    thumbWidth = minHeight
                    thumbHeight = minWidth
                }
                val tRotate = rotate + degree

                var fos: OutputStream? = null
                try {
                    // FileOutputStream creates or truncates targetPath before encoding, so a
                    // failed encode can leave an empty or partial file there while null is passed
                    // to handler.a.
                    fos = FileOutputStream(File(targetPath))
                    format.b(
                        context,
                        path,
                        fos,
                        thumbWidth,
                        thumbHeight,
                        quality,
                        tRotate,
                        keepExif,
                        inSampleSize,
                        numberOfRetries
                    )
                    // This mode passes the path string, not the bytes.
                    handler.a(targetPath)
                } catch (e: Exception) {
                    if (ImageCompressPlugin.d) {
                        e.printStackTrace()
                    }
                    handler.a(null)
                } finally {
                    // fos stays null when the constructor throws, so the ?. skips the close.
                    fos?.close()
                }

            }
        }

    }
}
