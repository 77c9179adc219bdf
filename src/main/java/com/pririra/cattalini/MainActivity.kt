package com.pririra.cattalini

import io.flutter.embedding.android.FlutterActivity

// Clase principal: hereda de FlutterActivity para vincular la app Flutter a Android
class MainActivity : FlutterActivity()
