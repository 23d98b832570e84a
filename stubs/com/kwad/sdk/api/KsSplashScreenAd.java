/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk): a splash ad as a Fragment or a View; once shown it reports
 * its start, and a tap reports a click and the end of the show.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import adstandin.PlaceholderAd;

public class KsSplashScreenAd {
    private final long posId;

    KsSplashScreenAd(long posId) {
        this.posId = posId;
    }

    public interface SplashScreenAdInteractionListener {
        void onAdShowStart();

        void onAdShowEnd();

        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onSkippedAd();
    }

    public View getView(Context context, final SplashScreenAdInteractionListener listener) {
        View view = PlaceholderAd.view(context, "KS splash " + posId);
        // Here the show ends only on a tap, and onSkippedAd is never called; the real SDK also
        // ends the splash after its countdown or a skip.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
                listener.onAdShowEnd();
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onAdShowStart();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    public Fragment getFragment(SplashScreenAdInteractionListener listener) {
        return new SplashFragment(this, listener);
    }

    public static class SplashFragment extends Fragment {
        private final KsSplashScreenAd ad;
        private final SplashScreenAdInteractionListener listener;

        public SplashFragment() {
            this(null, null);
        }

        SplashFragment(KsSplashScreenAd ad, SplashScreenAdInteractionListener listener) {
            this.ad = ad;
            this.listener = listener;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return ad == null ? new View(inflater.getContext()) : ad.getView(inflater.getContext(), listener);
        }
    }
}
