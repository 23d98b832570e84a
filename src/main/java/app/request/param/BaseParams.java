package app.request.param;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The form params of one request; RequestBase adds the device and media params and the sign.
 */
public abstract class BaseParams {

    public Map<String, String> mParams = new HashMap<>();
    public Context mContext;

    public BaseParams(Context context) {
        mContext = context;
    }

    public abstract void fillParams();

    @Override
    public String toString() {
        return String.valueOf(mParams);
    }
}
