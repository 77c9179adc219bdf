// Stand-in for Flutter's MethodCall: a call from the Flutter side, holding its arguments.
package io.flutter.plugin.common

class MethodCall(val arguments: Any?)
