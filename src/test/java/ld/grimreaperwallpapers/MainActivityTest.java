/*
 * Drives MainActivity under Robolectric with native graphics and checks what it visibly does: the
 * wallpaper grid, the ad-gated tap into FullActivity, the menu and drawer links, back handling and
 * the permission request. settle and assertShows are shared with the other test classes, and
 * settle must run before any pixel check, since Glide loads images off the main thread. Started
 * activities are read back from Robolectric's record of started intents, which tests clear after
 * setup so only the action under test is seen.
 */
package ld.grimreaperwallpapers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;

import java.lang.reflect.Field;
import java.time.Duration;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    /**
     * Expected store page, used both for the settings item's view intent and as the text of the
     * share intent.
     */
    static final String STORE_LINK =
            "https://play.google.com/store/apps/details?id=ld.grim.reaper.wallpapers.hd.skull.skeleton";
    /**
     * The three permissions MainActivity is expected to request together, in this order, whenever
     * any one of them is not granted.
     */
    static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * Runs the main looper and draws the screen, as a device's frames would, until Glide's
     * background loads and the drawer's moves have ended. Returns the last frame.
     */
    static Bitmap settle(Activity activity) throws InterruptedException {
        View screen = activity.getWindow().getDecorView();
        // Needs a laid-out window, as setup() gives; a zero width or height would make
        // createBitmap throw.
        Bitmap frame = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Twenty rounds advance the looper's clock by about one second in all. Each real sleep
        // gives Glide's worker threads wall time to finish and post back to the main looper, and
        // the next idle then runs those posts.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            screen.draw(new Canvas(frame));
            Thread.sleep(50);
        }
        return frame;
    }

    /** Checks that the view shows the image of the given resource, by the colour at its centre. */
    static void assertShows(int imageId, View view) {
        // Draws only this view into a bitmap of its own size, so other views cannot affect the
        // sampled pixel.
        Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        // The resource's top-left pixel is compared with the view's centre pixel, so the check
        // holds only where that corner colour also shows at the centre once drawn. Hex strings
        // make a mismatch readable in the failure message.
        int expected = BitmapFactory.decodeResource(view.getResources(), imageId).getPixel(0, 0);
        assertEquals(Integer.toHexString(expected),
                Integer.toHexString(shown.getPixel(view.getWidth() / 2, view.getHeight() / 2)));
    }

    /**
     * setup() runs create, start, resume and a layout pass, so views have sizes but image loads
     * may still be pending.
     */
    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startShowsToolbarAndGridOfWallpapersInOrder() throws Exception {
        MainActivity activity = start();
        settle(activity);
        assertNotNull(activity.getSupportActionBar());
        GridView grid = activity.findViewById(R.id.simpleGridView);
        // The adapter is expected to hold 148 entries. Only on-screen cells exist as child views,
        // so only those are sampled, and more than three must be visible.
        assertEquals(148, grid.getCount());
        assertTrue(grid.getChildCount() > 3);
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Cell i must show wall[i], so the grid keeps the array's order.
            assertShows(activity.wall[i], grid.getChildAt(i));
        }
    }

    @Test
    public void tapShowsLoadedAdThenOpensWallpaperAndNextTapOpensDirectly() throws Exception {
        MainActivity activity = start();
        ShadowActivity shadow = shadowOf(activity);
        // Drops intents started during setup, so getNextStartedActivity returns only what the taps
        // start.
        shadow.clearNextStartedActivities();
        // The field is private, so it is read by reflection; renaming it in MainActivity breaks
        // this test.
        Field field = MainActivity.class.getDeclaredField("interstitial");
        field.setAccessible(true);
        InterstitialAd ad = (InterstitialAd) field.get(activity);
        GridView grid = activity.findViewById(R.id.simpleGridView);
        assertTrue(ad.isLoaded());
        // At 4 the loaded ad is shown; InterstitialAd.show clears loaded and calls onAdClosed at
        // once, and FullActivity is expected to start then. At 7 the ad is no longer loaded and
        // the wallpaper must open without it. isLoaded staying false after both taps checks that
        // loadAd was not called again.
        for (int position : new int[] {4, 7}) {
            grid.performItemClick(grid.getChildAt(position), position, 0);
            assertFalse(ad.isLoaded());
            Intent intent = shadow.getNextStartedActivity();
            assertEquals(FullActivity.class.getName(), intent.getComponent().getClassName());
            // The extra must carry the drawable id at the tapped position in wall, which
            // FullActivity then loads.
            assertEquals(activity.wall[position], intent.getIntExtra("image", 0));
        }
    }

    @Test
    public void settingsMenuOpensStorePage() throws Exception {
        MainActivity activity = start();
        settle(activity);
        shadowOf(activity).clearNextStartedActivities();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Runs the item's action as a tap would, without opening the overflow popup.
        toolbar.getMenu().performIdentifierAction(R.id.action_settings, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(STORE_LINK, intent.getDataString());
    }

    @Test
    public void drawerItemsOpenTheirPagesAndCloseTheDrawer() throws Exception {
        MainActivity activity = start();
        ShadowActivity shadow = shadowOf(activity);
        shadow.clearNextStartedActivities();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // started[i] holds the intent from items[i]; the assertions below rely on that pairing and
        // order.
        int[] items = {R.id.nav_share, R.id.nav_rate, R.id.nav_moreapps};
        Intent[] started = new Intent[items.length];
        for (int i = 0; i < items.length; i++) {
            // Opening without animation makes the drawer open at once before each item fires;
            // settle then lets the close run to its end before isDrawerOpen is read.
            drawer.openDrawer(GravityCompat.START, false);
            nav.getMenu().performIdentifierAction(items[i], 0);
            settle(activity);
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
            started[i] = shadow.getNextStartedActivity();
        }

        // Share is expected to go through a chooser that wraps a plain-text send intent carrying
        // the store link.
        assertEquals(Intent.ACTION_CHOOSER, started[0].getAction());
        assertEquals("Share link!", started[0].getStringExtra(Intent.EXTRA_TITLE));
        Intent share = started[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Grim Reaper Wallpapers", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(STORE_LINK, share.getStringExtra(Intent.EXTRA_TEXT));
        // Rate opens the store page; more apps opens a developer page.
        assertEquals(Intent.ACTION_VIEW, started[1].getAction());
        assertEquals(STORE_LINK, started[1].getDataString());
        assertEquals(Intent.ACTION_VIEW, started[2].getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=ExampleAppStudio",
                started[2].getDataString());
    }

    @Test
    public void backClosesOpenDrawerElseLeaves() throws Exception {
        MainActivity activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // The first back with the drawer open only closes it, so the activity must still be
        // running; the second, with the drawer closed, finishes it.
        activity.onBackPressed();
        settle(activity);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permissionsAreRequestedWhenAnyIsMissing() {
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        application.grantPermissions(PERMISSIONS);
        // With all three granted, a fresh start must request nothing.
        assertNull(shadowOf(start()).getLastRequestedPermission());
        // Each round grants all three and then denies one, so every single missing permission is
        // tried. Whichever one is missing, all three are expected in one request with code 0.
        for (String missing : PERMISSIONS) {
            application.grantPermissions(PERMISSIONS);
            application.denyPermissions(missing);
            ShadowActivity.PermissionsRequest request = shadowOf(start()).getLastRequestedPermission();
            assertEquals(0, request.requestCode);
            assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        }
    }
}
