// Stand-in for the image-compress plug-in's handler of one compress call: its MethodCall and its reply.
package com.fluttercandies.flutter_image_compress.core

import io.flutter.plugin.common.MethodCall

class CompressFileHandler(val f: MethodCall, private val reply: (Any?) -> Unit) {
    fun a(value: Any?) = reply(value)
}
