package com.fenrolio.phone

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.awt.Graphics2D
import java.awt.image.BufferedImage
import java.io.File
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO

/**
 * MockWebServer in place of the app's server, found through the genie.api.url setting. Each path
 * answers with the responses given for it, in turn, the last one repeated.
 */
abstract class ServerTest {
    lateinit var server: MockWebServer
    private val routes = mutableMapOf<String, MutableList<MockResponse>>()
    private val served = mutableMapOf<String, Int>()

    @Before
    fun startServer() {
        server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path!!.substringBefore('?').removePrefix("/genieeleveapi/")
                synchronized(routes) {
                    val answers = routes[path] ?: return MockResponse().setResponseCode(404)
                    val count = served.getOrDefault(path, 0)
                    served[path] = count + 1
                    return answers[minOf(count, answers.size - 1)]
                }
            }
        }
        server.start()
        System.setProperty("genie.api.url", server.url("/genieeleveapi/").toString())
    }

    @After
    fun stopServer() {
        server.shutdown()
    }

    fun answer(path: String, body: String, code: Int = 200) = answer(path, MockResponse().setResponseCode(code).setBody(body))

    fun answer(path: String, response: MockResponse) = synchronized(routes) {
        routes.getOrPut(path) { mutableListOf() }.add(response)
    }

    /** Serves a file at the path and gives its URL. */
    fun serve(path: String, file: File): String {
        answer(path, MockResponse().setBody(okio.Buffer().write(file.readBytes())))
        return server.url("/genieeleveapi/$path").toString()
    }

    /** The next request that reached the server for this path. */
    fun request(path: String): RecordedRequest {
        while (true) {
            val request = server.takeRequest(5, TimeUnit.SECONDS) ?: throw AssertionError("no request for $path")
            if (request.path!!.substringBefore('?') == "/genieeleveapi/$path") return request
        }
    }

    /** Saves the session that LoginCustom saves after a successful login. */
    fun login(classe: String = "CL009", photo: String? = null) {
        val session = SessionManager(RuntimeEnvironment.getApplication())
        session.saveToken("jeton")
        session.saveStudentInfo(
            Student("E42", "Joseph", "Marie", "F", "marie", classe, "5090000", "Rue 1", "Lycée National", "Rue 2", "5091111", photo)
        )
    }
}

/** Runs the main looper, where the app's callbacks land, until the condition holds. */
fun await(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        if (System.currentTimeMillis() > end) throw AssertionError("condition not met in $timeoutMs ms")
        Thread.sleep(10)
    }
}

/** Writes a JPEG of the given size, painted by [paint]. */
fun jpeg(file: File, width: Int = 200, height: Int = 200, paint: (Graphics2D) -> Unit = {}): File {
    val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
    val graphics = image.createGraphics()
    graphics.color = java.awt.Color(40, 60, 160)
    graphics.fillRect(0, 0, width, height)
    paint(graphics)
    graphics.dispose()
    ImageIO.write(image, "jpg", file)
    return file
}

/** Row [position] of the list as its adapter binds it, whether or not it is on screen. */
fun RecyclerView.row(position: Int): View {
    @Suppress("UNCHECKED_CAST")
    val adapter = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    val holder = adapter.createViewHolder(this, adapter.getItemViewType(position))
    adapter.bindViewHolder(holder, position)
    return holder.itemView
}

fun awaitToast(text: String) = await { ShadowToast.getTextOfLatestToast() == text }

fun assertStarted(activity: Activity, expected: Class<*>) =
    assertEquals(expected.name, shadowOf(activity).nextStartedActivity?.component?.className)

/** The pictures the camera tests show: faces are skin-coloured ovals. */
object Pictures {
    private val skin = java.awt.Color(224, 172, 140)

    fun person(file: File) = jpeg(file, 240, 240) {
        it.color = java.awt.Color(50, 35, 25)
        it.fillRect(50, 20, 140, 50)
        it.color = skin
        it.fillOval(60, 40, 120, 160)
        it.color = java.awt.Color(30, 20, 15)
        it.fillRect(76, 80, 88, 40)
        it.fillRect(90, 150, 60, 30)
    }

    fun someoneElse(file: File) = jpeg(file, 240, 240) {
        it.color = java.awt.Color(120, 200, 60)
        it.fillRect(0, 0, 240, 240)
        it.color = java.awt.Color(150, 95, 60)
        it.fillOval(30, 60, 180, 130)
    }

    fun twoPeople(file: File) = jpeg(file, 320, 240) {
        it.color = skin
        it.fillOval(20, 40, 110, 150)
        it.fillOval(190, 40, 110, 150)
    }

    fun nobody(file: File) = jpeg(file, 320, 240)
}
