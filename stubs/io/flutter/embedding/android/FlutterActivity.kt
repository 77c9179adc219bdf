// Stand-in for Flutter's FlutterActivity: a plain Activity, the Flutter engine is not rebuilt.
package io.flutter.embedding.android

import android.app.Activity

open class FlutterActivity : Activity()
