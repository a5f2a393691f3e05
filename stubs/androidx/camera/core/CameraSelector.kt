// Stand-in for CameraX (no camera device here): the one lens this host has.
package androidx.camera.core

class CameraSelector private constructor() {
    companion object {
        @JvmField
        val DEFAULT_FRONT_CAMERA = CameraSelector()
    }
}
