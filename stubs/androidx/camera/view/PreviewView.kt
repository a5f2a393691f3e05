// Stand-in for CameraX (no camera device here): the preview's place in a layout, left blank.
package androidx.camera.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.camera.core.Preview

class PreviewView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val surfaceProvider = object : Preview.SurfaceProvider {}
}
