// Stand-in for CameraX (no camera device here): a preview use case that shows nothing.
package androidx.camera.core

class Preview private constructor() : UseCase() {

    interface SurfaceProvider

    private var surfaceProvider: SurfaceProvider? = null

    fun setSurfaceProvider(provider: SurfaceProvider?) {
        surfaceProvider = provider
    }

    class Builder {
        fun build() = Preview()
    }
}
