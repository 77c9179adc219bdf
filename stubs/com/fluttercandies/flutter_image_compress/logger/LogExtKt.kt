// Stand-in for the image-compress plug-in's logger: logs only when ImageCompressPlugin.d is true.
package com.fluttercandies.flutter_image_compress.logger

import android.util.Log
import com.fluttercandies.flutter_image_compress.ImageCompressPlugin

object LogExtKt {
    fun a(message: Any?) {
        if (ImageCompressPlugin.d) Log.i("flutter_image_compress", message.toString())
    }
}
