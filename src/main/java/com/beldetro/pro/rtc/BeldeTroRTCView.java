/*
 * Hosts a React Native call screen, run from a JavaScript bundle packaged with the app, as an
 * Android View. The nested builder collects call settings, and the constructor copies them into
 * fields, loads native libraries and builds one ReactInstanceManager that carries WebRTC,
 * network-info, background-timer and app packages, one of which is handed this object. Either
 * getView, or getOnlyView followed by startSession, starts the React component and passes the
 * fields as initial props through getPropsBundle. Host commands go to JavaScript as named device
 * events. The public send methods forward call events to the listener and audio-mode results to
 * the callback stored by getAudioModes.
 */
package com.beldetro.pro.rtc;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.StringDef;

import com.beldetro.pro.rtc.core.ActivityLifeCycleHandler;
import com.beldetro.pro.rtc.core.BeldeTroRTCPackage;
import com.beldetro.pro.rtc.model.AnalyticsSettings;
import com.beldetro.pro.rtc.model.AudioMode;
import com.beldetro.pro.rtc.model.RTCCallback;
import com.beldetro.pro.rtc.model.RTCReceiver;
import com.beldetro.pro.rtc.model.RTCUser;
import com.beldetro.pro.rtc.model.RTCViewRefrence;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;
import com.ocetnik.timer.BackgroundTimerPackage;
import com.oney.WebRTCModule.WebRTCModulePackage;
import com.reactnativecommunity.netinfo.NetInfoPackage;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class BeldeTroRTCView implements RTCViewRefrence {

    /**
     * Per-instance log tag taken from the runtime class name; endCallSession uses it for its log
     * line.
     */
    private String TAG = this.getClass().getSimpleName();
    private boolean defaultLayout;
    private boolean isInitiator;
    private boolean isAudioOnly;
    private boolean endCallButtonDisable;
    private boolean switchCameraButtonDisable;
    private boolean muteAudioButtonDisable;
    private boolean pauseVideoButtonDisable;
    private boolean audioModeButtonDisable;
    private BeldeTroRTCViewListener listener;
    private Activity activity;
    private ReactInstanceManager reactInstanceManager;
    private ReactRootView reactRootView;
    private String sessionId;
    private RTCReceiver rtcReceiver;
    private RTCUser user;
    /**
     * Only the latest callback is kept: each getAudioModes call overwrites it, and it is not
     * cleared after a result, so a later sendGetAudioModeSuccess reaches the same callback again.
     */
    private RTCCallback<List<AudioMode>> getAudioModeCallBack;
    private String region;
    private boolean isConference;
    private RTCUser initiator;
    private boolean isSingleMode;
    /**
     * Starts as the builder's default "DEFAULT" unless setMode was called; sent to JavaScript
     * under the "mode" prop key.
     */
    private String mode;
    private String domain;
    private String defaultAudioMode;
    private boolean startAudioMuted;
    private boolean startVideoMuted;
    private AnalyticsSettings analyticsSettings;
    private String appID;

    /**
     * initProps must run first, because SoLoader.init and init both read activity. Any exception
     * from SoLoader.init, including a NullPointerException from a null activity, is rethrown as a
     * RuntimeException, so build fails instead of returning a half-built view.
     */
    private BeldeTroRTCView(BeldeTroRTCViewBuilder builder) {
        initProps(builder);
        try {
            // Loads the native libraries React Native depends on; this has to happen before the
            // ReactInstanceManager is created in init.
            SoLoader.init(activity.getApplication(), 0);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        init(activity);
    }

    /**
     * Copies every builder field, including listener and activity, so a call from startSession
     * replaces all settings. Fields left unset on that builder fall back to false, null or
     * "DEFAULT"; they do not keep earlier values. The manager keeps the activity it was built
     * with, because init does not run again.
     */
    private void initProps(BeldeTroRTCViewBuilder builder) {
        this.activity = builder.activity;
        this.sessionId = builder.sessionID;
        this.listener = builder.listener;
        this.defaultLayout = builder.defaultLayout;
        this.user = builder.user;
        this.rtcReceiver = builder.receiver;
        this.isInitiator = builder.isInitiator;
        this.isAudioOnly = builder.isAudioOnly;
        this.endCallButtonDisable = builder.endCallButtonDisable;
        this.switchCameraButtonDisable = builder.switchCameraButtonDisable;
        this.muteAudioButtonDisable = builder.muteAudioButtonDisable;
        this.pauseVideoButtonDisable = builder.pauseVideoButtonDisable;
        this.audioModeButtonDisable = builder.audioModeButtonDisable;
        this.region = builder.region;
        this.isConference = builder.isConference;
        this.initiator = builder.initiator;
        this.isSingleMode = builder.isSingleMode;
        this.mode = builder.mode;
        this.domain = builder.domain;
        this.defaultAudioMode = builder.defaultAudioMode;
        this.startAudioMuted = builder.startAudioMuted;
        this.startVideoMuted = builder.startVideoMuted;
        this.appID = builder.appID;
        this.analyticsSettings = builder.analyticsSettings;
    }


    /**
     * The null check means the manager is built at most once per instance. With developer support
     * off, the bundle is read from the app's assets under the given asset name. The manager starts
     * in the BEFORE_RESUME state.
     */
    private void init(Activity activity) {
        if (reactInstanceManager == null) {
            reactInstanceManager = ReactInstanceManager.builder()
                    .setApplication(activity.getApplication())
                    .setCurrentActivity(activity)
                    .setBundleAssetName("beldetro.android.bundle")
                    .setJSMainModulePath("index.android")
                    .addPackage(new MainReactPackage())
                    .addPackage(new BeldeTroRTCPackage(this))
                    .addPackage(new NetInfoPackage())
                    .addPackage(new BackgroundTimerPackage())
                    .addPackage(new WebRTCModulePackage())
                    .setUseDeveloperSupport(Constants.IS_DEVELOPER_SUPPORT)
                    .setInitialLifecycleState(LifecycleState.BEFORE_RESUME)
                    .build();
        }
    }

    /**
     * Each call registers another lifecycle handler on the Application and replaces reactRootView
     * with a new root view. The props bundle is built from the fields as they are at this moment.
     */
    public View getView() {
        ActivityLifeCycleHandler activityLifeCycleHandler = new ActivityLifeCycleHandler(activity, reactInstanceManager);
        activity.getApplication().registerActivityLifecycleCallbacks(activityLifeCycleHandler);
        reactRootView = new ReactRootView(activity);
        reactRootView.startReactApplication(reactInstanceManager, Constants.REACT_MAIN_MODULE_NAME, getPropsBundle());
        return reactRootView;
    }

    // Creates the root view without starting the React application; startSession starts it later.
    public View getOnlyView() {
        ActivityLifeCycleHandler activityLifeCycleHandler = new ActivityLifeCycleHandler(activity, reactInstanceManager);
        activity.getApplication().registerActivityLifecycleCallbacks(activityLifeCycleHandler);
        reactRootView = new ReactRootView(activity);
        return reactRootView;
    }

    /**
     * Replaces every stored prop with the builder's values and then starts the React application,
     * or, when getView already started it, hands the running application the new props.
     * reactRootView must already exist from getOnlyView or getView, or this throws a
     * NullPointerException.
     */
    public void startSession(BeldeTroRTCViewBuilder builder) {
        initProps(builder);
        // A root view reports a manager only after it has been started. This check lets
        // startSession follow getView without starting the component a second time.
        if (reactRootView.getReactInstanceManager() != null) {
            reactRootView.setAppProperties(getPropsBundle());
        } else {
            reactRootView.startReactApplication(reactInstanceManager, Constants.REACT_MAIN_MODULE_NAME, getPropsBundle());
        }

    }

    /**
     * This method and the other command methods below share one pattern: build an event map, then
     * emit it only when the manager has a live React context. With no context, the command is
     * dropped without any error or log. The "some" entry is a fixed placeholder value.
     */
    public void endCallSession() {
        Log.e(TAG, "endCallSession calledd .... ");
        WritableMap params = Arguments.createMap();
        params.putString("some", "someValue");
        if (reactInstanceManager.getCurrentReactContext() != null) {
            sendEvent(reactInstanceManager.getCurrentReactContext(), Constants.EventNames.EVENT_END_CALL_SESSION, params);
        }
    }

    public void switchCameraSource() {
        WritableMap params = Arguments.createMap();
        params.putString("some", "someValue");
        if (reactInstanceManager.getCurrentReactContext() != null) {
            sendEvent(reactInstanceManager.getCurrentReactContext(), Constants.EventNames.EVENT_SWITCH_CAMERA_SOURCE, params);
        }
    }

    public void muteAudio() {
        WritableMap params = Arguments.createMap();
        params.putString("some", "someValue");
        if (reactInstanceManager.getCurrentReactContext() != null) {
            sendEvent(reactInstanceManager.getCurrentReactContext(), Constants.EventNames.EVENT_MUTE_AUDIO, params);
        }
    }

    public void unMuteAudio() {
        WritableMap params = Arguments.createMap();
        params.putString("some", "someValue");
        if (reactInstanceManager.getCurrentReactContext() != null) {
            sendEvent(reactInstanceManager.getCurrentReactContext(), Constants.EventNames.EVENT_UNMUTE_AUDIO, params);
        }
    }

    public void pauseVideo() {
        WritableMap params = Arguments.createMap();
        params.putString("some", "someValue");
        if (reactInstanceManager.getCurrentReactContext() != null) {
            sendEvent(reactInstanceManager.getCurrentReactContext(), Constants.EventNames.EVENT_PAUSE_VIDEO, params);
        }
    }

    public void unPauseVideo() {
        WritableMap params = Arguments.createMap();
        params.putString("some", "someValue");
        if (reactInstanceManager.getCurrentReactContext() != null) {
            sendEvent(reactInstanceManager.getCurrentReactContext(), Constants.EventNames.EVENT_UNPAUSE_VIDEO, params);
        }
    }

    public void setAudioModeToSpeaker() {
        WritableMap params = Arguments.createMap();
        params.putString("some", "someValue");
        if (reactInstanceManager.getCurrentReactContext() != null) {
            sendEvent(reactInstanceManager.getCurrentReactContext(), Constants.EventNames.EVENT_AUDIO_MODE_SPEAKER, params);
        }
    }

    public void setAudioModeToEarPiece() {
        WritableMap params = Arguments.createMap();
        params.putString("some", "someValue");
        if (reactInstanceManager.getCurrentReactContext() != null) {
            sendEvent(reactInstanceManager.getCurrentReactContext(), Constants.EventNames.EVENT_AUDIO_MODE_EARPIECE, params);
        }
    }

    /**
     * The string is passed through unchecked under the "audioMode" key, and a null is sent as a
     * null value; JavaScript decides which values it accepts.
     */
    public void setAudioMode(String audioMode) {
        WritableMap params = Arguments.createMap();
        params.putString("audioMode", audioMode);
        if (reactInstanceManager.getCurrentReactContext() != null) {
            sendEvent(reactInstanceManager.getCurrentReactContext(), Constants.EventNames.EVENT_SET_AUDIO_MODE, params);
        }
    }

    /**
     * This is the only command that reports a missing context, calling onError straight away.
     * Otherwise the reply arrives later through sendGetAudioModeSuccess. The callback is stored
     * before the check, so it stays stored even after onError.
     */
    public void getAudioModes(RTCCallback<List<AudioMode>> callBack) {
        this.getAudioModeCallBack = callBack;
        WritableMap params = Arguments.createMap();
        params.putString("getAudioMode", "");
        ReactContext context = reactInstanceManager.getCurrentReactContext();
        if (context != null) {
            sendEvent(context, Constants.EventNames.EVENT_GET_AUDIO_MODES, params);
        } else {
            callBack.onError(new Exception("No on going session.."));
        }
    }

    /**
     * Ignores its argument; the reference the interface asks for is this object, as
     * getBeldeTroRTCView returns.
     */
    @Override
    public void setBeldeTroRTCView(BeldeTroRTCView beldeTroRTCView) {

    }

    @Override
    public BeldeTroRTCView getBeldeTroRTCView() {
        return this;
    }

    /**
     * Delivers the modes to the callback from the most recent getAudioModes call. If no callback
     * has been stored yet, the list is dropped.
     */
    public void sendGetAudioModeSuccess(List<AudioMode> modes) {
        if (getAudioModeCallBack != null)
            getAudioModeCallBack.onSuccess(modes);
    }

    /**
     * Emits through React Native's RCTDeviceEventEmitter, so JavaScript listeners subscribed to
     * the same event name receive the params map.
     */
    private void sendEvent(ReactContext reactContext,
                           String eventName,
                           WritableMap params) {
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }


    /**
     * sessionId and appID are left out when null or empty; for example, sessionId "" adds no
     * "sessionId" key. region, mode, domain and defaultAudioMode are always put, even as null. The
     * user, receiver, initiator and analytics objects are nested with asBundle only when they are
     * non-null.
     */
    private Bundle getPropsBundle() {
        Bundle bundle = new Bundle();
        bundle.putBoolean(Constants.PropsKeys.ENABLE_DEFAULT_LAYOUT, defaultLayout);
        if (!TextUtils.isEmpty(sessionId))
            bundle.putString(Constants.PropsKeys.SESSION_ID, sessionId);
        if (!TextUtils.isEmpty(appID))
            bundle.putString(Constants.PropsKeys.APP_ID, appID);
        bundle.putString(Constants.PropsKeys.REGION, region);
        if (user != null) {
            bundle.putBundle(Constants.PropsKeys.RTC_USER, user.asBundle());
        }
        if (analyticsSettings != null) {
            bundle.putBundle(Constants.PropsKeys.ANALYTICS_SETTINGS, analyticsSettings.asBundle());
        }
        if (rtcReceiver != null) {
            bundle.putBundle(Constants.PropsKeys.RTC_RECEIVER, rtcReceiver.asBundle());
        }
        if (initiator != null) {
            bundle.putBundle(Constants.PropsKeys.RTC_INITIATOR, initiator.asBundle());
        }
        bundle.putString(Constants.PropsKeys.RTC_MODE, mode);
        bundle.putString(Constants.PropsKeys.DOMAIN, domain);
        bundle.putBoolean(Constants.PropsKeys.IS_INITIATOR, isInitiator);
        bundle.putBoolean(Constants.PropsKeys.IS_AUDIO_ONLY, isAudioOnly);
        // Each "...ButtonDisable" flag is sent under the matching "hide..." key, so true asks
        // JavaScript to hide that button.
        bundle.putBoolean(Constants.PropsKeys.HIDE_AUDIO_MUTE_BUTTON, muteAudioButtonDisable);
        bundle.putBoolean(Constants.PropsKeys.HIDE_END_CALL_BUTTON, endCallButtonDisable);
        bundle.putBoolean(Constants.PropsKeys.HIDE_PAUSE_VIDEO_BUTTON, pauseVideoButtonDisable);
        bundle.putBoolean(Constants.PropsKeys.HIDE_VIDEO_SWITCH_BUTTON, switchCameraButtonDisable);
        bundle.putBoolean(Constants.PropsKeys.HIDE_AUDIO_MODE_BUTTON, audioModeButtonDisable);
        bundle.putBoolean(Constants.PropsKeys.IS_CONFERENCE, isConference);
        bundle.putBoolean(Constants.PropsKeys.IS_SINGLE_MODE, isSingleMode);
        bundle.putString(Constants.PropsKeys.DEFAULT_AUDIO_MODE, defaultAudioMode);
        bundle.putBoolean(Constants.PropsKeys.START_AUDIO_MUTED, startAudioMuted);
        bundle.putBoolean(Constants.PropsKeys.START_VIDEO_MUTED, startVideoMuted);
        return bundle;
    }

    /**
     * Each sendOn... method passes its event straight to the listener set on the builder, and does
     * nothing when no listener was given.
     */
    public void sendOnCallEndedEvent() {
        if (listener != null) {
            listener.onCallEnded();
        }
    }

    public void sendOnCallEndButtonPressEvent() {
        if (listener != null) {
            listener.onCallEndButtonPressed();
        }
    }

    public void sendOnUserJoinedEvent(RTCUser user) {
        if (listener != null) {
            listener.onUserJoined(user);
        }
    }

    public void sendOnUserLeftEvent(RTCUser user) {
        if (listener != null) {
            listener.onUserLeft(user);
        }
    }

    public void sendOnUserListChangedEvent(ArrayList<RTCUser> users) {
        if (listener != null) {
            listener.onUserListChanged(users);
        }
    }

    public void sendOnAudioModeChangedEvent(ArrayList<AudioMode> audioModes) {
        if (listener != null) {
            listener.onAudioModeChanged(audioModes);
        }
    }

    /**
     * Collects settings for one view. Every flag defaults to false, every object and string to
     * null, and mode to MODE_DEFAULT; only the activity is required, by the constructor. The same
     * builder type also feeds startSession.
     */
    public static class BeldeTroRTCViewBuilder {
        public static final String MODE_DEFAULT = "DEFAULT";
        public static final String MODE_SINGLE = "SINGLE";
        public static final String MODE_SPOTLIGHT = "SPOTLIGHT";

        private boolean defaultLayout;
        private boolean isInitiator;
        private boolean isAudioOnly;
        private boolean endCallButtonDisable;
        private boolean switchCameraButtonDisable;
        private boolean muteAudioButtonDisable;
        private boolean pauseVideoButtonDisable;
        private boolean audioModeButtonDisable;
        private BeldeTroRTCViewListener listener;
        private Activity activity;
        private String sessionID;
        private RTCReceiver receiver;
        private RTCUser user;
        private String region;
        private boolean isConference;
        private RTCUser initiator;
        private boolean isSingleMode;
        private String mode = MODE_DEFAULT;
        private String domain;
        private String defaultAudioMode;
        private boolean startAudioMuted;
        private boolean startVideoMuted;
        private String appID;
        private AnalyticsSettings analyticsSettings;

        public BeldeTroRTCViewBuilder(Activity activity) {
            this.activity = activity;
        }

        public BeldeTroRTCViewBuilder setDefaultLayoutEnable(boolean defaultLayout) {
            this.defaultLayout = defaultLayout;
            return this;
        }

        public BeldeTroRTCViewBuilder setIsInitiator(boolean isInitiator) {
            this.isInitiator = isInitiator;
            return this;
        }

        public BeldeTroRTCViewBuilder setIsAudioOnly(boolean isAudioOnly) {
            this.isAudioOnly = isAudioOnly;
            return this;
        }

        public BeldeTroRTCViewBuilder setSessionId(String sessionID) {
            this.sessionID = sessionID;
            return this;
        }

        public BeldeTroRTCViewBuilder setEventListner(BeldeTroRTCViewListener listener) {
            this.listener = listener;
            return this;
        }

        public BeldeTroRTCViewBuilder setRTCUser(RTCUser user) {
            this.user = user;
            return this;
        }

        public BeldeTroRTCViewBuilder setRTCReceiver(RTCReceiver receiver) {
            this.receiver = receiver;
            return this;
        }


        public BeldeTroRTCViewBuilder setEndCallButtonDisable(boolean disable) {
            this.endCallButtonDisable = disable;
            return this;
        }

        public BeldeTroRTCViewBuilder setSwitchCameraButtonDisable(boolean disable) {
            this.switchCameraButtonDisable = disable;
            return this;
        }

        public BeldeTroRTCViewBuilder setMuteAudioButtonDisable(boolean disable) {
            this.muteAudioButtonDisable = disable;
            return this;
        }

        public BeldeTroRTCViewBuilder setPauseVideoButtonDisable(boolean disable) {
            this.pauseVideoButtonDisable = disable;
            return this;
        }

        public BeldeTroRTCViewBuilder setAudioModeButtonDisable(boolean disable) {
            this.audioModeButtonDisable = disable;
            return this;
        }

        public BeldeTroRTCViewBuilder setRegion(String region) {
            this.region = region;
            return this;
        }

        public BeldeTroRTCViewBuilder isConference(boolean isConference) {
            this.isConference = isConference;
            return this;
        }

        public BeldeTroRTCViewBuilder setRTCInitiator(RTCUser initiator) {
            this.initiator = initiator;
            return this;
        }

        public BeldeTroRTCViewBuilder setMode(@Mode String mode) {
            this.mode = mode;
            return this;
        }

        public BeldeTroRTCViewBuilder setDomain(String domain) {
            this.domain = domain;
            return this;
        }

        public BeldeTroRTCViewBuilder setDefaultAudioMode(String audioMode) {
            this.defaultAudioMode = audioMode;
            return this;
        }

        public BeldeTroRTCViewBuilder startWithAudioMuted(boolean startAudioMuted) {
            this.startAudioMuted = startAudioMuted;
            return this;
        }

        public BeldeTroRTCViewBuilder startWithVideoMuted(boolean startVideoMuted) {
            this.startVideoMuted = startVideoMuted;
            return this;
        }

        public BeldeTroRTCViewBuilder setAppId(String appID) {
            this.appID = appID;
            return this;
        }

        public BeldeTroRTCViewBuilder setAnalyticsSettings(AnalyticsSettings analyticsSettings) {
            this.analyticsSettings = analyticsSettings;
            return this;
        }

        /**
         * Runs the view constructor, so native-library loading and the ReactInstanceManager setup
         * happen here, not in getView.
         */
        public BeldeTroRTCView build() {
            return new BeldeTroRTCView(this);
        }

        /**
         * Limits the mode argument, for lint, to the three constants above.
         */
        @StringDef({MODE_DEFAULT, MODE_SINGLE, MODE_SPOTLIGHT})
        @Retention(RetentionPolicy.SOURCE)
        public @interface Mode {
        }

    }

}
