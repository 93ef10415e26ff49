// Stand-in for play-services-base's ResolvableApiException (see GoogleApiClient): a failure that the
// user can resolve by the screen its resolution opens.
package com.google.android.gms.common.api;

import android.app.PendingIntent;

public class ResolvableApiException extends ApiException {

    public ResolvableApiException(Status status) {
        super(status);
    }

    public PendingIntent getResolution() {
        return getStatus().getResolution();
    }
}
