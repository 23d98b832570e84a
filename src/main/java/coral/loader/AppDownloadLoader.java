/*
 * Screens ads for the download loader: check validates the request's extras, and accept keeps only
 * models that carry a download url, dropping installed apps when the extra is TRUE.
 */
package coral.loader;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tencent.qqpim.discovery.AdDisplayModel;

import coral.request.AdRequest;

/**
 * App ads only; with extras "exclude_installed_package" true, none whose app is already installed.
 */
public final class AppDownloadLoader extends AdLoader {

    public AppDownloadLoader(Context context, AdRequest adRequest) {
        super(context, adRequest);
    }

    @Override
    public int check() {
        // 0 lets the request go on; 313 is this loader's rejection code.
        return isBoolean("exclude_installed_package") ? 0 : 313;
    }

    @Override
    public boolean accept(AdDisplayModel model) {
        if (model.adMetaInfo == null || TextUtils.isEmpty(model.adMetaInfo.downloadUrl)) {
            return false;
        }
        if (Boolean.TRUE.equals(extras.get("exclude_installed_package"))) {
            try {
                // getPackageInfo returns only for an installed package and throws
                // NameNotFoundException otherwise, so reaching the next line means the app is
                // installed.
                context.getPackageManager().getPackageInfo(model.packageName, 0);
                return false;
            } catch (PackageManager.NameNotFoundException e) {
                return true;
            }
        }
        return true;
    }
}
