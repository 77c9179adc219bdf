// Stand-in for the image-compress plug-in's EXIF reader, through android.media.ExifInterface.
package com.fluttercandies.flutter_image_compress.exif

import android.media.ExifInterface
import java.io.ByteArrayInputStream

object Exif {
    // The clockwise angle of the EXIF orientation in the image bytes; 0 where there is none or it can't be read.
    fun a(bytes: ByteArray): Int = try {
        when (ExifInterface(ByteArrayInputStream(bytes)).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)) {
            ExifInterface.ORIENTATION_ROTATE_90, ExifInterface.ORIENTATION_TRANSVERSE -> 90
            ExifInterface.ORIENTATION_ROTATE_180, ExifInterface.ORIENTATION_FLIP_VERTICAL -> 180
            ExifInterface.ORIENTATION_ROTATE_270, ExifInterface.ORIENTATION_TRANSPOSE -> 270
            else -> 0
        }
    } catch (_: Exception) {
        0
    }
}
