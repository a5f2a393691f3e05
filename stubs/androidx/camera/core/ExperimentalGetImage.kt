// Stand-in for CameraX (no camera device here): the opt-in marker of ImageProxy.image.
package androidx.camera.core

annotation class ExperimentalGetImage
