// Stand-in for TensorFlow Lite (its native library does not load on this JVM).
package org.tensorflow.lite

enum class DataType { FLOAT32 }
