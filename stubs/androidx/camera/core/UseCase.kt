// Stand-in for CameraX (no camera device here): what ProcessCameraProvider binds.
package androidx.camera.core

abstract class UseCase
