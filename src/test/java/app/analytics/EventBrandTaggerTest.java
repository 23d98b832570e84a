/*
 * Robolectric tests for analytics event parameters and the loggers that send them. EventParams
 * builds JSON in which a later put of a key replaces the earlier value. EventBrandTagger passes
 * one event to a logger twice, plain and with a brand suffix, adding the device brand and SDK
 * level to the params. The onPageShow hook of ActivityEventLogger turns a known page into a pshow
 * event and ignores an unknown one.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.os.Build;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventBrandTaggerTest {

    @Test
    public void paramsJsonHoldsTheLastValueOfEachKey() throws Exception {
        // evid is set twice, first by the constructor and then by putEvId, so only the later value
        // 2 remains and the JSON has three keys, not four.
        JSONObject json = new EventParams("evid", "1").putEvName("home").putInt("n", 3).putEvId("2").toJson();
        assertEquals("2", json.get("evid"));
        assertEquals("home", json.get("evname"));
        assertEquals(3, json.get("n"));
        assertEquals(3, json.length());
    }

    @Test
    public void firstBrandInOrderWinsAndEventGoesOutPlainAndSuffixed() throws Exception {
        // Sets the static Build fields the tagger reads, with MANUFACTURER and BRAND holding
        // different values; the value reported is the one set as BRAND.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "HONOR");
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "huawei");
        List<String> sent = new ArrayList<>();
        // Only onEventWithParams records anything; the other callbacks do nothing, so a call to
        // them would leave no trace in sent.
        EventLogger logger = new EventLogger() {
            @Override public void onPageShow(Page page) { }
            @Override public void onEvent(String event) { }
            @Override public void onActivityStart(Activity activity) { }
            @Override public void onActivityStop(Activity activity) { }
            @Override public void onError(Throwable error) { }

            @Override
            public void onEventWithParams(String event, EventParams params) {
                try {
                    // Each record is the event name, the devbrand param and the sdk param, joined
                    // by spaces.
                    sent.add(event + " " + params.toJson().getString("devbrand") + " " + params.toJson().getInt("sdk"));
                } catch (org.json.JSONException e) {
                    throw new AssertionError(e);
                }
            }
        };
        EventBrandTagger.INSTANCE.tag(logger, "open", new EventParams());
        int sdk = Build.VERSION.SDK_INT;
        // The plain event comes first, then the same name with an underscore and the brand; both
        // carry the brand and the running SDK level.
        assertEquals(List.of("open huawei " + sdk, "open_huawei huawei " + sdk), sent);
    }

    @Test
    public void pageShowTracksPshowWithTheNameAndUnsignedHashButSkipsUnknownPages() throws Exception {
        List<String> tracked = new ArrayList<>();
        List<EventParams> params = new ArrayList<>();
        // ActivityEventLogger supplies onPageShow itself; the test implements only the track hooks
        // and captures each trackEvent.
        ActivityEventLogger logger = new ActivityEventLogger() {
            @Override public void trackError(Throwable error) { }
            @Override public void trackActivityStop(Activity activity) { }
            @Override public void trackActivityStart(Activity activity) { }

            @Override
            public void trackEvent(String event, EventParams p) {
                tracked.add(event);
                params.add(p);
            }
        };
        logger.onPageShow(new Page() {
            @Override public String getName() { return "home"; }
            // The hash of -42 is expected to come back as the evid string 42.
            @Override public int hashCode() { return -42; }
        });
        // A lambda page named unknown must produce no event: only one pshow is asserted in all.
        logger.onPageShow(() -> "unknown");
        assertEquals(List.of("pshow"), tracked);
        assertEquals("home", params.get(0).toJson().get("evname"));
        assertEquals("42", params.get(0).toJson().get("evid"));
    }
}
