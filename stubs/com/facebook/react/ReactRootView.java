// Stand-in for React Native's ReactRootView (see ReactPackage): starting the application creates the
// React context and mounts the named component with its initial props, which nothing renders here;
// a root view starts once.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {
    private ReactInstanceManager reactInstanceManager;
    private String jsModuleName;
    private Bundle appProperties;

    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager manager, String moduleName, Bundle initialProperties) {
        if (reactInstanceManager != null) {
            throw new IllegalStateException("This root view has already been attached to an instance manager");
        }
        manager.createReactContext();
        reactInstanceManager = manager;
        jsModuleName = moduleName;
        appProperties = initialProperties;
    }

    public ReactInstanceManager getReactInstanceManager() {
        return reactInstanceManager;
    }

    public String getJSModuleName() {
        return jsModuleName;
    }

    public Bundle getAppProperties() {
        return appProperties;
    }

    /** New props for the running application, which would render it again with them. */
    public void setAppProperties(Bundle appProperties) {
        this.appProperties = appProperties;
    }
}
