/*
 * Runs CompressTask under Robolectric on small generated images. Each test writes a red 80 x 60
 * source into a temporary folder, optionally adds EXIF tags, passes positional arguments through a
 * MethodCall and captures what the handler replies. Results are checked by leading signature
 * bytes, decoded size, returned target path, null replies and log lines.
 */
package compress

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.ExifInterface
import com.fluttercandies.flutter_image_compress.ImageCompressPlugin
import com.fluttercandies.flutter_image_compress.core.CompressFileHandler
import io.flutter.plugin.common.MethodCall
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class CompressTaskTest {
    @get:Rule
    val folder = TemporaryFolder()

    // An 80 x 60 source image, with the given EXIF tags.
    private fun source(format: Bitmap.CompressFormat, vararg tags: Pair<String, String>): String {
        // Each call makes a new file, and the rule deletes the folder after every test.
        val file = folder.newFile()
        val bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        file.outputStream().use { bitmap.compress(format, 90, it) }
        // saveAttributes rewrites the file in place, and it is skipped when no tags are given.
        if (tags.isNotEmpty()) ExifInterface(file.path).apply { tags.forEach { setAttribute(it.first, it.second) } }.saveAttributes()
        return file.path
    }

    private fun run(mode: Int, vararg arguments: Any): Any? {
        // The reply is read as soon as run() returns, so only a reply made during run() is seen;
        // the starting string tells a missing reply apart from a null one.
        var reply: Any? = "no reply"
        CompressTask(CompressFileHandler(MethodCall(arguments.toList())) { reply = it }, RuntimeEnvironment.getApplication(), mode).run()
        return reply
    }

    // Mode 0: path, minWidth, minHeight, quality, rotate, autoCorrectionAngle, format, keepExif, inSampleSize, retries.
    private fun bytes(path: String, rotate: Int = 0, auto: Boolean = false, format: Int = 0, keepExif: Boolean = false) =
        run(0, path, 40, 30, 90, rotate, auto, format, keepExif, 1, 2) as ByteArray?

    // Mode 1: as mode 0 with the target path after quality.
    private fun file(path: String, target: String, auto: Boolean = false, format: Int = 0) =
        run(1, path, 40, 30, 90, target, 0, auto, format, false, 1, 2)

    private fun size(bytes: ByteArray) = BitmapFactory.decodeByteArray(bytes, 0, bytes.size).let { "${it.width}x${it.height}" }

    @Test
    fun compressesToBytesInEachRegisteredFormat() {
        // Each expected value is the format's leading bytes in hex: FFD8 for JPEG, 89504E47 for
        // PNG and 52494646 ("RIFF") for WebP, compared over length / 2 bytes.
        for ((format, signature) in listOf(0 to "FFD8", 1 to "89504E47", 3 to "52494646")) {
            val result = bytes(source(Bitmap.CompressFormat.PNG), format = format)!!
            assertEquals(signature, result.take(signature.length / 2).joinToString("") { "%02X".format(it) })
            // The 80 x 60 source is halved: max(40 / 80, 30 / 60) = 0.5 gives 40 x 30.
            assertEquals("40x30", size(result))
        }
    }

    @Test
    fun compressesIntoTheTargetFile() {
        val target = File(folder.root, "out.png").path
        assertEquals(target, file(source(Bitmap.CompressFormat.JPEG), target, format = 1))
        assertEquals("40x30", size(File(target).readBytes()))
    }

    @Test
    fun quarterTurnSwapsTheBounds() {
        val rotated = source(Bitmap.CompressFormat.JPEG, ExifInterface.TAG_ORIENTATION to "6")
        // Orientation 6 turns the 80 x 60 image to 60 x 80, then max(40 / 60, 30 / 80) = 0.667
        // gives 40 x 53.3, which becomes 53.
        assertEquals("40x53", size(bytes(rotated, auto = true)!!))
        val target = File(folder.root, "out.jpg").path
        file(rotated, target, auto = true)
        assertEquals("40x53", size(File(target).readBytes()))
        // With no EXIF, a plain 90-degree rotate scales 80 x 60 by 0.5 to 40 x 30 and then turns
        // it to 30 x 40.
        assertEquals("30x40", size(bytes(source(Bitmap.CompressFormat.JPEG), rotate = 90)!!))
    }

    @Test
    fun unregisteredFormatRepliesNull() {
        ImageCompressPlugin.d = true
        assertNull(bytes(source(Bitmap.CompressFormat.JPEG), format = 2))
        assertNull(file(source(Bitmap.CompressFormat.JPEG), File(folder.root, "out.heic").path, format = 2))
        // Format index 2 has no entry in FormatRegister, and the message is logged only while the
        // switch d is true, so the count is two, one per call.
        assertEquals(2, ShadowLog.getLogs().count { it.msg == "No support format." })
        ImageCompressPlugin.d = false
    }

    @Test
    fun failuresReplyNull() {
        // A missing source is tried both with and without auto-correction, and a target in a
        // folder that does not exist is also tried; each is expected to give a null reply and not
        // an exception.
        assertNull(bytes(File(folder.root, "missing.jpg").path, auto = true))
        assertNull(bytes(File(folder.root, "missing.jpg").path))
        assertNull(file(source(Bitmap.CompressFormat.JPEG), File(folder.root, "missing/out.jpg").path))
    }

    @Test
    fun keepExifCarriesTheSourceExifIntoJpeg() {
        val path = source(Bitmap.CompressFormat.JPEG, ExifInterface.TAG_MAKE to "Maker")
        for (keepExif in listOf(true, false)) {
            // The bytes go into a file so that ExifInterface can read them back by path; format
            // stays at 0, JPEG, the only case in which the source's EXIF block is added.
            val out = folder.newFile().apply { writeBytes(bytes(path, keepExif = keepExif)!!) }
            assertEquals(if (keepExif) "Maker" else null, ExifInterface(out.path).getAttribute(ExifInterface.TAG_MAKE))
        }
    }
}
