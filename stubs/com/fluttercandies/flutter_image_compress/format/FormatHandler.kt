// Stand-in for the image-compress plug-in's handler of one output format, through Android's Bitmap.
package com.fluttercandies.flutter_image_compress.format

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Bitmap.CompressFormat
import android.graphics.BitmapFactory
import android.graphics.Matrix
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.OutputStream

class FormatHandler(private val format: CompressFormat) {
    fun b(
        context: Context, path: String, outputStream: OutputStream, minWidth: Int, minHeight: Int, quality: Int,
        rotate: Int, keepExif: Boolean, inSampleSize: Int, numberOfRetries: Int
    ) {
        try {
            val options = BitmapFactory.Options().apply { this.inSampleSize = inSampleSize }
            val source = BitmapFactory.decodeFile(path, options) ?: throw IOException("Cannot decode $path")
            // Down to the smallest size whose sides still reach minWidth and minHeight, never up.
            val scale = maxOf(minWidth.toFloat() / source.width, minHeight.toFloat() / source.height).coerceAtMost(1f)
            val matrix = Matrix().apply { postScale(scale, scale); postRotate(rotate.toFloat()) }
            val bitmap = Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
            val bytes = ByteArrayOutputStream().also { bitmap.compress(format, quality, it) }.toByteArray()
            val exif = if (keepExif && format == CompressFormat.JPEG) exifSegment(File(path).readBytes()) else null
            if (exif == null) {
                outputStream.write(bytes)
            } else {
                // The source's EXIF block goes right after the output's start-of-image marker.
                outputStream.write(bytes, 0, 2)
                outputStream.write(exif)
                outputStream.write(bytes, 2, bytes.size - 2)
            }
        } catch (e: OutOfMemoryError) {
            if (numberOfRetries <= 0) throw e
            b(context, path, outputStream, minWidth, minHeight, quality, rotate, keepExif, inSampleSize * 2, numberOfRetries - 1)
        }
    }

    // The APP1 "Exif" segment of a JPEG file, marker and length included; null where there is none.
    private fun exifSegment(jpeg: ByteArray): ByteArray? {
        if (jpeg.size < 4 || jpeg[0] != 0xFF.toByte() || jpeg[1] != 0xD8.toByte()) return null
        var at = 2
        while (at + 4 <= jpeg.size && jpeg[at] == 0xFF.toByte()) {
            val marker = jpeg[at + 1].toInt() and 0xFF
            if (marker == 0xDA || marker == 0xD9) return null
            val end = at + 2 + ((jpeg[at + 2].toInt() and 0xFF) shl 8 or (jpeg[at + 3].toInt() and 0xFF))
            if (marker == 0xE1 && String(jpeg, at + 4, minOf(4, jpeg.size - at - 4), Charsets.ISO_8859_1) == "Exif") {
                return jpeg.copyOfRange(at, minOf(end, jpeg.size))
            }
            at = end
        }
        return null
    }
}
