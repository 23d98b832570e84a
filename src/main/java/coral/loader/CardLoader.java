package coral.loader;

import android.content.Context;

import coral.request.AdRequest;

/**
 * The ads go to the listener, which puts each in its own ADContainer.
 */
public final class CardLoader extends AdLoader {

    public CardLoader(Context context, AdRequest adRequest) {
        super(context, adRequest);
    }
}
