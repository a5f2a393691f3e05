// Stand-in for TensorFlow Lite (its native library does not load on this JVM): a FLOAT32 tensor.
package org.tensorflow.lite

class Tensor internal constructor(private val shape: IntArray) {
    fun shape() = shape.copyOf()
    fun dataType() = DataType.FLOAT32
    fun numBytes() = shape.fold(4) { bytes, size -> bytes * size }
}
