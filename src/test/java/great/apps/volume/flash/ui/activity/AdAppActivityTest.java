/*
 * Tests the promoted-apps screen against the ad stubs and a server config list the tests fill
 * themselves. Each test fills ServerConfig's static list of promoted apps, launches the activity
 * through open, and reads the list's row types or the titles of the promoted rows. Because that
 * list is static, it is cleared after every test, and the loop test also clears it after each run.
 * The last test builds a ResultInfoAdapter directly to count how often its AdMob row reports
 * loading and loaded.
 */
package great.apps.volume.flash.ui.activity;

import static great.apps.volume.flash.Device.app;
import static great.apps.volume.flash.Device.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import great.apps.volume.flash.ui.adapter.ResultInfoAdapter;
import serverconfig.great.app.serverconfig.ServerConfig;
import serverconfig.great.app.serverconfig.model.CustomAdModel;

@RunWith(RobolectricTestRunner.class)
public class AdAppActivityTest {

    /**
     * View-type numbers that the adapter's getItemViewType is expected to return for each kind of
     * row.
     */
    private static final int SPACE = 4, NATIVE = 1, ADMOB = 5, CUSTOM = 6;

    @After
    public void emptyServerAnswer() {
        ServerConfig.getCustomAds().clear();
    }

    /**
     * Each package name serves as both package and click URL, and its title is "Title " plus the
     * name. idle() runs before returning because the ad stubs answer loads through posts to the
     * main looper.
     */
    private static AdAppActivity open(String... packages) {
        for (String name : packages) {
            ServerConfig.getCustomAds().add(new CustomAdModel(name, name, "Title " + name, "About " + name, "img/" + name + ".png"));
        }
        AdAppActivity activity = Robolectric.buildActivity(AdAppActivity.class).setup().visible().get();
        idle();
        return activity;
    }

    /**
     * Reads the type of every position in order; an adapter with no items gives an empty list.
     */
    private static List<Integer> rowTypes(RecyclerView.Adapter<?> adapter) {
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            types.add(adapter.getItemViewType(i));
        }
        return types;
    }

    /**
     * Casts to the promoted-app holder, so the row must be a promoted row that is laid out.
     * findViewHolderForAdapterPosition gives null for a row off screen.
     */
    private static String promoted(AdAppActivity activity, int row) {
        ResultInfoAdapter.CustomAdsViewHolder holder =
                (ResultInfoAdapter.CustomAdsViewHolder) activity.rvAppAds.findViewHolderForAdapterPosition(row);
        return ((android.widget.TextView) holder.itemView.findViewById(great.apps.volume.flash.R.id.title)).getText().toString();
    }

    @Test
    public void listsSpacerNativeAdPromotedAppsAndAdRowsAndOpensAClickedApp() {
        AdAppActivity activity = open("com.example.one", "com.example.two");
        // With two promoted apps, the spacer and native rows come first, then each promoted app is
        // followed by an AdMob row: 4,1,6,5,6,5.
        assertEquals(Arrays.asList(SPACE, NATIVE, CUSTOM, ADMOB, CUSTOM, ADMOB), rowTypes(activity.rvAppAds.getAdapter()));

        // Empties the log so that entry 0 under the FacebookLogger tag is the message this click
        // writes.
        ShadowLog.clear();
        activity.rvAppAds.findViewHolderForAdapterPosition(2).itemView.performClick();
        String link = promoted(activity, 2).substring("Title ".length());
        assertEquals("market://details?id=" + link,
                shadowOf((Application) app()).getNextStartedActivity().getDataString());
        assertEquals("CustomAd clicked " + link, ShadowLog.getLogsForTag("FacebookLogger").get(0).msg);

        activity.ivBack.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void promotedPicksSkipThisAppFirstAndNeverRepeatTheLastPick() {
        // Ten launches give the rule several chances to fail. The list is cleared at the end of
        // each run, because open appends to the same static list.
        for (int run = 0; run < 10; run++) {
            AdAppActivity activity = open("great.apps.volume.flash", "com.example.one", "com.example.two");
            String first = promoted(activity, 2);
            assertNotEquals("Title great.apps.volume.flash", first);
            // Row 4 must be scrolled to and laid out before promoted can find its holder.
            activity.rvAppAds.scrollToPosition(4);
            idle();
            assertNotEquals(first, promoted(activity, 4));
            emptyServerAnswer();
        }
    }

    @Test
    public void noPromotedAppsGiveAShorterList() {
        assertEquals(Arrays.asList(SPACE, NATIVE, ADMOB, ADMOB), rowTypes(open().rvAppAds.getAdapter()));
    }

    @Test
    public void adMobRowTriesThreeTimes() {
        // One-element arrays let the anonymous listener count, since a local variable it captures
        // can't be reassigned.
        final int[] loading = {0}, loaded = {0};
        ResultInfoAdapter adapter = new ResultInfoAdapter();
        adapter.setListener(new ResultInfoAdapter.AdActionListener() {
            @Override public void onLoading() {
                loading[0]++;
            }

            @Override public void onLinkClicked(String url) {
            }

            @Override public void onLoaded() {
                loaded[0]++;
            }
        });
        adapter.setItems(Collections.singletonList(new AdAppActivity.AppInfo()));
        // Creates the AdMob holder without a RecyclerView, with a bare FrameLayout as parent. The
        // stub AdView fails every load with no fill.
        adapter.onCreateViewHolder(new FrameLayout(app()), ADMOB);
        idle();
        assertEquals(1, loading[0]);
        assertEquals("a load after the first and the second failure", 2, loaded[0]);
    }
}
