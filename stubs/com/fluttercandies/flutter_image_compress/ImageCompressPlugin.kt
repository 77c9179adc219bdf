// Stand-in for the image-compress plug-in's entry class: only its show-log switch.
package com.fluttercandies.flutter_image_compress

class ImageCompressPlugin {
    companion object {
        // Set from the Flutter side: log messages and stack traces are shown when true.
        var d = false
    }
}
