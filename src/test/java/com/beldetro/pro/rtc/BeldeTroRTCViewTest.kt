/*
 * Robolectric tests of BeldeTroRTCView, covering three things. The built view is read as a
 * ReactRootView to check the component and props it was started with. Commands are checked on the
 * CatalystInstance, which records every call to the JavaScript side. Calls from the JavaScript
 * side are made with callNativeMethod on the module BeldeTroRTC, and their effects are read back
 * from the listener log and the getAudioModes callbacks.
 */
package com.beldetro.pro.rtc

import android.app.Activity
import com.beldetro.pro.rtc.model.AudioMode
import com.beldetro.pro.rtc.model.RTCCallback
import com.beldetro.pro.rtc.model.RTCUser
import com.facebook.react.ReactRootView
import com.facebook.react.bridge.CatalystInstance
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BeldeTroRTCViewTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * One string per listener call, in arrival order, so a single list comparison checks which
     * events came, in what order and with what data.
     */
    private val heard = mutableListOf<String>()
    private val listener = object : BeldeTroRTCViewListener {
        override fun onCallEnded() { heard.add("ended") }
        override fun onCallEndButtonPressed() { heard.add("end pressed") }
        override fun onUserJoined(user: RTCUser) { heard.add("joined ${user.uid} ${user.name}") }
        override fun onUserLeft(user: RTCUser) { heard.add("left ${user.uid}") }
        override fun onUserListChanged(users: ArrayList<RTCUser>) { heard.add("users ${users.map { it.uid }}") }
        override fun onAudioModeChanged(audioModes: ArrayList<AudioMode>) {
            heard.add("modes ${audioModes.map { "${it.type}:${it.isSelected}" }}")
        }
    }

    /**
     * No RTC mode is set here, so the props are expected to carry the builder's default mode.
     */
    private fun callView() = BeldeTroRTCView.BeldeTroRTCViewBuilder(activity)
        .setSessionId("session-7")
        .setRTCUser(RTCUser("42", "Driver", "avatar.png"))
        .setIsAudioOnly(true)
        .setEventListner(listener)
        .build()

    /**
     * The current React context is null until a root view has started, so view must be read before
     * this is called.
     */
    private fun ReactRootView.bridge(): CatalystInstance = reactInstanceManager.currentReactContext.catalystInstance

    @Test
    fun getViewMountsTheComponentWithTheBuildersProps() {
        val root = callView().view as ReactRootView

        assertEquals(Constants.REACT_MAIN_MODULE_NAME, root.jsModuleName)
        val props = root.appProperties
        assertEquals("session-7", props.getString(Constants.PropsKeys.SESSION_ID))
        assertEquals("42", props.getBundle(Constants.PropsKeys.RTC_USER)!!.getString("uid"))
        assertTrue(props.getBoolean(Constants.PropsKeys.IS_AUDIO_ONLY))
        assertEquals(BeldeTroRTCView.BeldeTroRTCViewBuilder.MODE_DEFAULT, props.getString(Constants.PropsKeys.RTC_MODE))
    }

    @Test
    fun aSessionStartedAfterGetViewTakesTheNewProps() {
        val rtcView = callView()
        val root = rtcView.view as ReactRootView
        // A root view refuses a second start, so the new session id can reach this same root only
        // by its props being replaced.
        rtcView.startSession(BeldeTroRTCView.BeldeTroRTCViewBuilder(activity).setSessionId("session-8").setEventListner(listener))

        assertEquals("session-8", root.appProperties.getString(Constants.PropsKeys.SESSION_ID))
    }

    @Test
    fun commandsReachTheJsSideAsEvents() {
        val rtcView = callView()
        // Sent before view is read. At this point the test expects getAudioModes to fail, and this
        // command to leave no record on the bridge checked later.
        rtcView.endCallSession()
        val failures = mutableListOf<Exception>()
        rtcView.getAudioModes(object : RTCCallback<List<AudioMode>> {
            override fun onSuccess(result: List<AudioMode>) {}
            override fun onError(e: Exception) { failures.add(e) }
        })
        assertEquals(1, failures.size)

        val js = (rtcView.view as ReactRootView).bridge()
        rtcView.endCallSession()
        rtcView.muteAudio()
        rtcView.setAudioMode("SPEAKER")

        // Each record is [module, method, arguments...], and emit takes the event name and then
        // its data. So index 1 gives the method, 2 the event and 3 the data.
        val events = js.jsCalls.map { it[1] to it[2] }
        assertEquals(
            listOf(
                "emit" to Constants.EventNames.EVENT_END_CALL_SESSION,
                "emit" to Constants.EventNames.EVENT_MUTE_AUDIO,
                "emit" to Constants.EventNames.EVENT_SET_AUDIO_MODE
            ), events
        )
        assertEquals("SPEAKER", (js.jsCalls[2][3] as JavaOnlyMap).getString("audioMode"))
    }

    @Test
    fun jsCallsOnTheNativeModuleReachTheListener() {
        val rtcView = callView()
        val js = (rtcView.view as ReactRootView).bridge()
        val modes = mutableListOf<List<AudioMode>>()
        rtcView.getAudioModes(object : RTCCallback<List<AudioMode>> {
            override fun onSuccess(result: List<AudioMode>) { modes.add(result) }
            override fun onError(e: Exception) {}
        })
        val speaker = JavaOnlyMap.of("type", "SPEAKER", "selected", true)

        js.callNativeMethod("BeldeTroRTC", "onUserJoinned", JavaOnlyMap.of("uid", "9", "name", "Store"))
        // The expected log has no entry for this empty list; only the list holding uid 9 reaches
        // the listener.
        js.callNativeMethod("BeldeTroRTC", "onUserListChanged", JavaOnlyArray.of())
        js.callNativeMethod("BeldeTroRTC", "onUserListChanged", JavaOnlyArray.of(JavaOnlyMap.of("uid", "9")))
        // The map with no keys is expected to arrive as a blank, unselected mode after the
        // selected SPEAKER one.
        js.callNativeMethod("BeldeTroRTC", "onAudioModeChanged", JavaOnlyArray.of(speaker, JavaOnlyMap.of()))
        // Answers the getAudioModes callback registered above rather than the listener, so the log
        // gains nothing.
        js.callNativeMethod("BeldeTroRTC", "getAudioModesOnSuccess", JavaOnlyArray.of(speaker))
        js.callNativeMethod("BeldeTroRTC", "onUserLeft", JavaOnlyMap.of("uid", "9"))
        js.callNativeMethod("BeldeTroRTC", "onCallEnded")

        assertEquals(
            listOf("joined 9 Store", "users [9]", "modes [SPEAKER:true, :false]", "left 9", "ended"), heard
        )
        // Exactly one success came, and it held exactly one mode.
        assertEquals("SPEAKER", modes.single().single().type)
    }
}
