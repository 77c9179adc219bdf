// Stand-in for the image-compress plug-in's register of format handlers, by the Flutter side's format index.
package com.fluttercandies.flutter_image_compress.format

import android.graphics.Bitmap.CompressFormat

object FormatRegister {
    // Index 2 (HEIC) stays unregistered: no encoder here writes it.
    val b = mapOf(
        0 to FormatHandler(CompressFormat.JPEG),
        1 to FormatHandler(CompressFormat.PNG),
        3 to FormatHandler(CompressFormat.WEBP_LOSSY)
    )
}
