// Stand-in for React Native's LifecycleState (see com.facebook.react.ReactPackage).
package com.facebook.react.common;

public enum LifecycleState {
    BEFORE_CREATE,
    BEFORE_RESUME,
    RESUMED
}
