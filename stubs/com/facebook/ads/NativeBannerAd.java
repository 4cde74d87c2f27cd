// Stand-in for the Audience Network ads SDK (com.facebook.ads): every load ends in a no-fill error,
// delivered on the main looper after loadAd returns.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeBannerAd implements Ad {
    private NativeAdListener listener;

    public NativeBannerAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onError(this, AdError.NO_FILL);
            }
        });
    }

    public void destroy() {
        listener = null;
    }

    /**
     * Always false here, while the real SDK reports true after a successful load.
     */
    public boolean isAdLoaded() {
        return false;
    }
}
