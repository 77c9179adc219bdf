// Stand-in for androidx's ExifInterface: hands on to the framework's android.media.ExifInterface.
package androidx.exifinterface.media

import android.media.ExifInterface as FrameworkExif

class ExifInterface(path: String) {
    private val exif = FrameworkExif(path)

    // The orientation tag, ORIENTATION_NORMAL where absent.
    fun c(): Int = exif.getAttributeInt(FrameworkExif.TAG_ORIENTATION, ORIENTATION_NORMAL)

    companion object {
        const val ORIENTATION_NORMAL = FrameworkExif.ORIENTATION_NORMAL
        const val ORIENTATION_FLIP_VERTICAL = FrameworkExif.ORIENTATION_FLIP_VERTICAL
        const val ORIENTATION_ROTATE_90 = FrameworkExif.ORIENTATION_ROTATE_90
        const val ORIENTATION_ROTATE_180 = FrameworkExif.ORIENTATION_ROTATE_180
        const val ORIENTATION_ROTATE_270 = FrameworkExif.ORIENTATION_ROTATE_270
        const val ORIENTATION_TRANSPOSE = FrameworkExif.ORIENTATION_TRANSPOSE
        const val ORIENTATION_TRANSVERSE = FrameworkExif.ORIENTATION_TRANSVERSE
    }
}
