// Stand-in for the Pangle / GroMore ad SDK's TTFeedAd (an ad service is not rebuilt): one feed ad
// and its view. An express ad renders its view on render(); a self-rendered one has its view at once
// and reports through registerViewForInteraction. Either reports onAdShow when its view is on screen
// and a click when a view of it is clicked; dislike is the user's choice in the ad's dislike dialog.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;

import java.util.List;

public class TTFeedAd implements TTNativeAd {
    private final Context context;
    private final AdSlot slot;
    private final boolean express;
    private View adView;
    private MediationExpressRenderListener expressRenderListener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    TTFeedAd(Context context, AdSlot slot, boolean express) {
        this.context = context;
        this.slot = slot;
        this.express = express;
        if (!express) {
            adView = new View(context);
        }
    }

    public interface MediationManager {
        boolean isExpress();
    }

    public MediationManager getMediationManager() {
        return () -> express;
    }

    /**
     * The activity is not used and no dislike dialog is shown; the SDK shows its dialog over that
     * activity.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public void dislike(int position, String value) {
        dislikeCallback.onShow();
        dislikeCallback.onSelected(position, value, false);
    }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        expressRenderListener = listener;
    }

    /**
     * Renders and calls the listener at once, before render returns; the SDK renders later and
     * calls back afterwards.
     */
    public void render() {
        if (slot.expressWidth <= 0) {
            expressRenderListener.onRenderFail(null, "express view width must be positive", 40029);
            return;
        }
        MediationExpressRenderListener listener = expressRenderListener;
        adView = new View(context);
        adView.setOnClickListener(view -> listener.onAdClick());
        whenShown(adView, listener::onAdShow);
        float height = slot.expressHeight > 0 ? slot.expressHeight : slot.expressWidth * 0.6f;
        listener.onRenderSuccess(adView, slot.expressWidth, height, true);
    }

    public View getAdView() {
        return adView;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           TTNativeAd.AdInteractionListener listener) {
        // creativeViews are ignored, so onAdCreativeClick never fires here; the SDK reports clicks
        // on those views through it.
        for (View view : clickViews) {
            view.setOnClickListener(clicked -> listener.onAdClicked(clicked, this));
        }
        whenShown(container, () -> listener.onAdShow(this));
    }

    /** Releases the ad: its view reports nothing more. */
    public void destroy() {
        if (adView != null) {
            adView.setOnClickListener(null);
        }
        adView = null;
        expressRenderListener = null;
        dislikeCallback = null;
    }

    private static void whenShown(View view, Runnable report) {
        if (view.isAttachedToWindow()) {
            report.run();
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View attached) {
                attached.removeOnAttachStateChangeListener(this);
                report.run();
            }

            @Override
            public void onViewDetachedFromWindow(View detached) {
            }
        });
    }
}
