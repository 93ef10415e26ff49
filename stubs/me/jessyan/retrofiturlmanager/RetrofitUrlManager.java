// Stand-in for RetrofitUrlManager (me.jessyan:retrofit-url-manager, which no registry serves): an
// OkHttp interceptor that sends every request to the global domain once one is set, keeping the
// request's own path after the domain's.
package me.jessyan.retrofiturlmanager;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RetrofitUrlManager implements Interceptor {
    private static final RetrofitUrlManager instance = new RetrofitUrlManager();

    private volatile HttpUrl globalDomain;

    public static RetrofitUrlManager getInstance() {
        return instance;
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addInterceptor(this);
    }

    public void setGlobalDomain(String globalDomain) {
        this.globalDomain = HttpUrl.get(globalDomain);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl domain = globalDomain;
        if (domain == null) return chain.proceed(request);
        HttpUrl.Builder url = request.url().newBuilder()
                .scheme(domain.scheme()).host(domain.host()).port(domain.port())
                .encodedPath("/");
        for (String segment : domain.pathSegments()) {
            if (!segment.isEmpty()) url.addEncodedPathSegment(segment);
        }
        for (String segment : request.url().encodedPathSegments()) {
            url.addEncodedPathSegment(segment);
        }
        return chain.proceed(request.newBuilder().url(url.build()).build());
    }
}
