package coral.loader;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.ep.shanhuad.adpublic.ShanHuAD;
import com.tencent.qqpim.discovery.AdDisplayModel;
import com.tmsdk.module.coin.AdRequestData;
import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.coral.task.RewardTask;
import com.tz.sdk.core.ui.ADContainer;
import com.tz.sdk.core.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import coral.h5.download.CoralH5Listener;
import coral.request.AdRequest;

/**
 * Loads the ads of one position for an AdRequest, which sets the fields before load(). Each ad is bound
 * to the listener and to a CoralH5Listener that carries its download or landing page; the ads reach
 * the listener on the UI thread, and failures go through AdRequest.notifyFailed.
 */
public abstract class AdLoader {

    public CoralADListener listener;
    public RewardTask rewardTask;
    public int taskType;
    public AdRequestData adRequestData;
    public int width;
    public int height;
    public int count;
    public final Context context;
    public final AdRequest adRequest;
    public Map<String, Object> extras = new HashMap<>();

    public AdLoader(Context context, AdRequest adRequest) {
        this.context = context;
        this.adRequest = adRequest;
    }

    public AdLoader withExtras(Map<String, Object> extras) {
        if (extras != null) {
            this.extras = extras;
        }
        return this;
    }

    public final void load() {
        if (width < 0 || height < 0) {
            adRequest.notifyFailed(304);
            return;
        }
        int error = check();
        if (error != 0) {
            adRequest.notifyFailed(error);
            return;
        }
        final List<CoralAD> ads = new ArrayList<>();
        for (AdDisplayModel model : ShanHuAD.loadAds(adRequestData.positionId, adRequestData.adNum)) {
            if (accept(model)) {
                ads.add(wrap(model));
            }
        }
        // No ad for the position counts as a position without ads.
        if (ads.isEmpty()) {
            adRequest.notifyFailed(306);
            return;
        }
        LogUtil.debug("TZSDK_AdLoader_load", ads.size() + " ads for " + adRequestData, false);
        adRequest.onAsyncResult(new Runnable() {
            @Override
            public void run() {
                show(ads);
                if (listener != null) {
                    listener.onAdLoaded(ads);
                }
            }
        }, false);
    }

    public final CoralAD wrap(AdDisplayModel model) {
        CoralAD ad = new CoralAD(model);
        ad.setPositionId(adRequestData.positionId);
        ad.setAdType(adRequest.adType.name());
        CoralH5Listener h5Listener = new CoralH5Listener(context);
        h5Listener.listenerRef = new WeakReference<>(listener);
        h5Listener.coralAd = ad;
        h5Listener.rewardTask = rewardTask;
        ad.bind(listener, h5Listener);
        return ad;
    }

    /** 0, or the error code of the request's extras. */
    public int check() {
        return 0;
    }

    public boolean accept(AdDisplayModel model) {
        return true;
    }

    /** Runs on the UI thread before the listener hears of the ads. */
    public void show(List<CoralAD> ads) {
    }

    /** The first ad in a labelled container, put into the given view group. */
    public final void showIn(ViewGroup parent, CoralAD ad) {
        ADContainer container = new ADContainer(context);
        TextView label = new TextView(context);
        label.setText(ad.getTitle());
        container.addView(label);
        container.setAdModel(ad);
        parent.removeAllViews();
        parent.addView(container);
    }

    public final boolean isBoolean(String key) {
        return !extras.containsKey(key) || extras.get(key) instanceof Boolean;
    }
}
