/* Stand-in for the Pangle ad SDK as shaded into yb.com.bytedance.sdk.openadsdk (not served): only the members the project calls. */
package yb.com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

import adstandin.PlaceholderAd;

/** One feed ad (image mode 3, no video): its view, and clicks on the registered views reported as clicks. */
public class TTFeedAd implements TTNativeAd {
    private final Context context;
    private final String codeId;
    private View adView;

    public interface VideoAdListener {
        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onVideoAdComplete(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);
    }

    TTFeedAd(Context context, String codeId) {
        this.context = context;
        this.codeId = codeId;
    }

    public String getTitle() {
        return "AD " + codeId;
    }

    public String getDescription() {
        return "Pangle placeholder";
    }

    public TTImage getIcon() {
        return new TTImage("");
    }

    public List<TTImage> getImageList() {
        return Collections.singletonList(new TTImage(""));
    }

    public int getImageMode() {
        return 3;
    }

    public void setVideoAdListener(VideoAdListener listener) {
    }

    public View getAdView() {
        if (adView == null) adView = PlaceholderAd.view(context, codeId);
        return adView;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, final AdInteractionListener listener) {
        for (View v : clickViews) {
            v.setOnClickListener(view -> listener.onAdClicked(view, TTFeedAd.this));
        }
        listener.onAdShow(this);
    }
}
