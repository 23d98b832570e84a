/*
 * Adds ad-event fields to the shared request map. These are the ad model's source, position, type,
 * title, package and id, the event code, the media channel, a random number, a timestamp and a
 * cached JSON block describing the host package. RequestBase.encodeBody calls fillParams after it
 * sets the common fields and before it signs, and mModel and mEvent must be set first.
 */
package app.request.param;

import android.content.Context;
import android.text.TextUtils;

import com.tz.sdk.core.ad.ADEvent;
import com.tz.sdk.core.ad.ADModel;
import com.tz.sdk.core.utils.LogUtil;
import com.tz.sdk.core.utils.StringUtil;
import com.tz.sdk.report.media.Media;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdRequestParams extends BaseParams {

    public ADEvent mEvent;
    public ADModel mModel;
    /**
     * JSON text describing the host package; null until the first fillParams builds it.
     */
    public String mCps;

    public AdRequestParams(Context context) {
        super(context);
    }

    @Override
    public void fillParams() {
        // A null mModel or mEvent throws here; connect catches the NullPointerException and
        // reports onFailed(-2).
        mParams.put("047e29182625ead889ad0ad649711fa9", mModel.getAdSource().getCode());
        mParams.put("6e6e97e326a49f9f97e5c4f66f7f4fe1", mModel.getPositionId() != null ?
                mModel.getPositionId():"");
        mParams.put("6ec0305b771a1415e0d2bc2452a86ba8", mModel.getAdType() != null ?
                mModel.getAdType():"");
        // The title wins when non-empty, then the description, otherwise an empty string.
        mParams.put("89c1b9566dcf1fd91df67b988bf01800", !TextUtils.isEmpty(mModel.getTitle()) ?
                mModel.getTitle() : (!TextUtils.isEmpty(mModel.getDescription()) ? mModel.getDescription() : ""));
        mParams.put("99bc4f2d1517398e893ccf05a0b32d7f", mModel.getPackageName() != null ?
                mModel.getPackageName():"");
        // A random integer from 0 to 9999, since Math.random stays below 1.
        mParams.put("822050d9ae3c47f54bee71b85fce1487", String.valueOf((int) (Math.random() * 10000D)));
        mParams.put("9e75f4c37c37b503f641faeee98a05d7", mEvent.getCode());
        mParams.put("84c4b27aad32f258c511f33e4757f377", Media.get().getChannel());
        // Built once and cached for later requests
        if (mCps == null) {
            JSONObject cps = new JSONObject();
            try {
                cps.put("e1cf77eca667e598e11b54bfcb73ae87", Media.get().getPackageName());
                cps.put("6d13912d597f60a576e7e8b694eab8ac",
                        StringUtil.toMD5(Media.get().getPackageSignature()));
                cps.put("97f7772bac75b142622f1acce231f7fb", Media.get().getPackageSize());
                mCps = cps.toString();
            } catch (JSONException ex) {
                ex.printStackTrace();
                LogUtil.debug("TZSDK_ADPost_getCps", ex.getLocalizedMessage(), false);
                // An empty string is cached on failure, so the block is not rebuilt on later
                // calls.
                mCps = "";
            }
        }
        mParams.put("12dd8ab14825e210e0e47da8d75291ef", mCps);

        mParams.put("6f84017043bff040990f80cef75ee53c", String.valueOf(System
                .currentTimeMillis()));

        mParams.put("825d5cb5571087fa154bbb1a9661e3d6",
                !TextUtils.isEmpty(mModel.getId())?mModel.getId():"");
    }
}
