// Stand-in for React Native's CatalystInstance, the bridge (see com.facebook.react.ReactPackage):
// native-to-JavaScript calls are kept for the JavaScript side, and JavaScript-to-native calls are
// invoked on the named module's @ReactMethod, as the bridge does.
package com.facebook.react.bridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CatalystInstance {
    private final Map<String, NativeModule> modules = new HashMap<>();
    private final List<List<Object>> jsCalls = Collections.synchronizedList(new ArrayList<>());

    void register(NativeModule module) {
        modules.put(module.getName(), module);
    }

    public NativeModule getNativeModule(String moduleName) {
        return modules.get(moduleName);
    }

    /** Each call as [module, method, arguments...]. */
    public List<List<Object>> getJSCalls() {
        return jsCalls;
    }

    void callFunction(String module, String method, Object[] arguments) {
        List<Object> call = new ArrayList<>(Arrays.asList(module, method));
        if (arguments != null) call.addAll(Arrays.asList(arguments));
        jsCalls.add(call);
    }

    /** What a call from the JavaScript side does: runs the module's @ReactMethod of that name. */
    public void callNativeMethod(String moduleName, String methodName, Object... arguments) {
        NativeModule module = modules.get(moduleName);
        if (module == null) throw new IllegalArgumentException("No native module " + moduleName);
        for (Method method : module.getClass().getDeclaredMethods()) {
            if (method.getName().equals(methodName) && method.isAnnotationPresent(ReactMethod.class)
                    && method.getParameterCount() == arguments.length) {
                method.setAccessible(true);
                try {
                    // This runs at once on the calling thread, where React Native queues the call
                    // on its native modules thread.
                    method.invoke(module, arguments);
                    return;
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                }
            }
        }
        throw new IllegalArgumentException(moduleName + " has no method " + methodName);
    }
}
