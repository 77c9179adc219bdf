/*
 * Drives the app under Robolectric by taking the launcher activity from the package manager and
 * bringing it to resumed. It then replays compress calls from system properties through
 * CompressTask and prints each reply with its byte count and decoded size. Calls run one after
 * another in the order given.
 */
package com.pririra.cattalini

import android.app.Activity
import android.graphics.BitmapFactory
import com.fluttercandies.flutter_image_compress.ImageCompressPlugin
import com.fluttercandies.flutter_image_compress.core.CompressFileHandler
import compress.CompressTask
import io.flutter.plugin.common.MethodCall
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/**
 * Starts the app as Android does, then plays the Flutter side's compress calls given in -Dcalls:
 * calls split by ';', each "mode,argument,..." in the order CompressTask reads them. -Dlog=true shows the plug-in's log.
 */
@RunWith(RobolectricTestRunner::class)
class Launcher {
    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        // The activity class comes from the launch intent rather than being named, so it follows
        // whatever the manifest declares; setup() takes the activity through create, start and
        // resume.
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
        println("started ${activity.javaClass.name} in ${activity.packageName}, resumed: ${activity.isResumed}")

        ShadowLog.stream = System.out
        ImageCompressPlugin.d = System.getProperty("log") == "true"
        for (call in System.getProperty("calls", "").split(';').filter { it.isNotBlank() }) {
            val values = call.split(',').map { it.trim() }
            // The first value is the mode and is dropped here; each other value becomes an Int if
            // it parses, else a Boolean only for exact "true" or "false", else stays a String, so
            // "0,a.jpg,40,true" gives mode 0 and ["a.jpg", 40, true].
            val arguments = values.drop(1).map { it.toIntOrNull() ?: it.toBooleanStrictOrNull() ?: it }
            println("call $call")
            // A mode that is not a number throws NumberFormatException and ends the remaining
            // calls.
            CompressTask(CompressFileHandler(MethodCall(arguments)) { println("reply ${describe(it)}") }, context, values[0].toInt()).run()
        }
    }

    private fun describe(reply: Any?): String {
        // With inJustDecodeBounds set, decoding only fills in the size fields and builds no
        // bitmap; if the data cannot be decoded, the printed size is not a real one.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // The else branch returns from the whole function, so a null reply prints just "null" with
        // no size appended.
        return when (reply) {
            is ByteArray -> "${reply.size} bytes".also { BitmapFactory.decodeByteArray(reply, 0, reply.size, bounds) }
            is String -> "$reply, ${File(reply).length()} bytes".also { BitmapFactory.decodeFile(reply, bounds) }
            else -> return "null"
        } + ", ${bounds.outWidth} x ${bounds.outHeight}"
    }
}
