package com.fenrolio.phone

import android.os.Looper
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** MockWebServer in place of the app's server, found through the genie.api.url setting. */
abstract class ServerTest {
    lateinit var server: MockWebServer

    @Before
    fun startServer() {
        server = MockWebServer()
        server.start()
        System.setProperty("genie.api.url", server.url("/genieeleveapi/").toString())
    }

    @After
    fun stopServer() {
        server.shutdown()
    }

    fun json(body: String, code: Int = 200) = server.enqueue(MockResponse().setResponseCode(code).setBody(body))

    fun request(): RecordedRequest = server.takeRequest(5, TimeUnit.SECONDS) ?: error("no request reached the server")

    fun noRequest() = org.junit.Assert.assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS))

    /** Saves the session that LoginCustom saves after a successful login. */
    fun login(classe: String = "CL009") {
        val session = SessionManager(RuntimeEnvironment.getApplication())
        session.saveToken("jeton")
        session.saveStudentInfo(
            Student("E42", "Joseph", "Marie", "F", "marie", classe, "5090000", "Rue 1", "Lycée", "Rue 2", "5091111", null)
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

fun awaitToast(text: String) = await { ShadowToast.getTextOfLatestToast() == text }
