/*
 * Shows the wallpaper resources in a grid, and a tap opens FullActivity with the tapped resource
 * ID under the "image" extra. If the interstitial ad preloaded in onCreate is ready, it is shown
 * first, and the tapped index is kept in pos so the ad's close callback opens that same image. A
 * navigation drawer and an options menu offer sharing, rating and store links. onCreate ends by
 * asking for storage and camera permissions on Android M and later.
 */
package ld.grimreaperwallpapers;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import okhttp3.OkHttpClient;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    GridView simpleGrid;
    AdRequest adRequest;
    /**
     * Index of the last tapped grid cell. The click handler writes it before showing the ad, and
     * onAdClosed reads it to pick wall[pos]; it starts at 0.
     */
    public int pos;
    public String adcode;
    OkHttpClient client = new OkHttpClient();
    InterstitialAd mInterstitialAd;
    /**
     * Whether this ad has finished loading decides if a tap goes through the ad or straight to
     * FullActivity.
     */
    private InterstitialAd interstitial;

    /**
     * Wallpaper resource IDs in display order. A grid position indexes this array directly in the
     * adapter, the click handler and onAdClosed, so reordering entries changes which image each
     * cell shows and opens.
     */
    int[] wall = {
            R.mipmap.grw99, R.mipmap.grw100, R.mipmap.grw101, R.mipmap.grw102, R.mipmap.grw103, R.mipmap.grw104, R.mipmap.grw105, R.mipmap.grw106, R.mipmap.grw107, R.mipmap.grw108, R.mipmap.grw109, R.mipmap.grw110, R.mipmap.grw111, R.mipmap.grw112, R.mipmap.grw113, R.mipmap.grw114, R.mipmap.grw115, R.mipmap.grw116, R.mipmap.grw117, R.mipmap.grw118, R.mipmap.grw119, R.mipmap.grw120, R.mipmap.grw31, R.mipmap.grw32, R.mipmap.grw33, R.mipmap.grw34, R.mipmap.grw35, R.mipmap.grw36, R.mipmap.grw37, R.mipmap.grw38, R.mipmap.grw39, R.mipmap.grw40, R.mipmap.grw41, R.mipmap.grw42, R.mipmap.grw43, R.mipmap.grw44, R.mipmap.grw45, R.mipmap.grw46, R.mipmap.grw47, R.mipmap.grw48, R.mipmap.grw49, R.mipmap.grw50, R.mipmap.grw51, R.mipmap.grw52,
            R.mipmap.grw53, R.mipmap.grw54, R.mipmap.grw55, R.mipmap.grw56, R.mipmap.grw57, R.mipmap.grw58, R.mipmap.grw59, R.mipmap.grw60, R.mipmap.grw61, R.mipmap.grw62, R.mipmap.grw63, R.mipmap.grw64, R.mipmap.grw65, R.mipmap.grw66, R.mipmap.grw67, R.mipmap.grw68, R.mipmap.grw69, R.mipmap.grw70, R.mipmap.grw71, R.mipmap.grw72, R.mipmap.grw73, R.mipmap.grw74, R.mipmap.grw75, R.mipmap.grw76, R.mipmap.grw77, R.mipmap.grw78, R.mipmap.grw79, R.mipmap.grw80, R.mipmap.grw81, R.mipmap.grw82, R.mipmap.grw83, R.mipmap.grw84, R.mipmap.grw85, R.mipmap.grw86, R.mipmap.grw87, R.mipmap.grw88, R.mipmap.grw89, R.mipmap.grw90, R.mipmap.grw91, R.mipmap.grw1, R.mipmap.grw2, R.mipmap.grw3, R.mipmap.grw4, R.mipmap.grw5, R.mipmap.grw6, R.mipmap.grw7, R.mipmap.grw8, R.mipmap.grw9, R.mipmap.grw10, R.mipmap.grw11, R.mipmap.grw12, R.mipmap.grw13, R.mipmap.grw14, R.mipmap.grw15, R.mipmap.grw16, R.mipmap.grw17, R.mipmap.grw18, R.mipmap.grw19, R.mipmap.grw20, R.mipmap.grw21, R.mipmap.grw22, R.mipmap.grw23, R.mipmap.grw24, R.mipmap.grw25,
            R.mipmap.grw26, R.mipmap.grw27, R.mipmap.grw28, R.mipmap.grw29, R.mipmap.grw30, R.mipmap.grw92, R.mipmap.grw93, R.mipmap.grw94, R.mipmap.grw95, R.mipmap.grw96, R.mipmap.grw97, R.mipmap.grw98, R.mipmap.grw121, R.mipmap.grw122, R.mipmap.grw123, R.mipmap.grw124, R.mipmap.grw125, R.mipmap.grw126, R.mipmap.grw127, R.mipmap.grw128, R.mipmap.grw129, R.mipmap.grw130, R.mipmap.grw131, R.mipmap.grw132, R.mipmap.grw133, R.mipmap.grw134, R.mipmap.grw135, R.mipmap.grw136, R.mipmap.grw137, R.mipmap.grw138, R.mipmap.grw139, R.mipmap.grw140, R.mipmap.grw141, R.mipmap.grw142, R.mipmap.grw143, R.mipmap.grw144, R.mipmap.grw145, R.mipmap.grw146, R.mipmap.grw147, R.mipmap.grw148,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        adRequest = new AdRequest.Builder().addTestDevice
                ("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice
                ("72B26A13B4CEE87672863BFBDA4E17D5").addTestDevice
                ("1BC18F1654355BFF7ED059805131A2CD").addTestDevice
                ("4FBE1395EDBD289A97A379ABF465F213").build();

        // The interstitial is created and starts loading once per activity creation, with its unit
        // ID read from a string resource.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.admob_interstitial_id));
        AdRequest adRequest = new AdRequest.Builder().addTestDevice
                ("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice
                ("72B26A13B4CEE87672863BFBDA4E17D5").addTestDevice
                ("1BC18F1654355BFF7ED059805131A2CD").addTestDevice
                ("4FBE1395EDBD289A97A379ABF465F213").build();
        interstitial.loadAd(adRequest);
        // onAdClosed opens FullActivity for wall[pos], so pos must hold the tapped index before
        // show is called.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Intent intent = new Intent(MainActivity.this, FullActivity.class);
                intent.putExtra("image", wall[pos]);
                startActivity(intent);
            }
        });
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's home button to the drawer, and syncState makes the icon
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        simpleGrid = findViewById(R.id.simpleGridView);
        // The adapter receives the application context, which it uses both to inflate cells and
        // for Glide.
        CustomAdapter customAdapter = new CustomAdapter(getApplicationContext(), wall);
        simpleGrid.setAdapter(customAdapter);

        simpleGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // pos is stored before branching so the ad's close callback knows which image to
                // open. If the ad has not loaded, the tap opens FullActivity at once with the same
                // extra.
                pos = position;
                if (interstitial.isLoaded()) {
                    interstitial.show();
                } else {
                    Intent intent = new Intent(MainActivity.this, FullActivity.class);
                    intent.putExtra("image", wall[position]);
                    startActivity(intent);
                }
            }
        });
        // Runs after the UI is set up, and its boolean result is not used here.
        getRuntimePermissions();
    }


    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer and only reaches the default Back behaviour when the
        // drawer is already closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the inflated menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item opens the app's store page through an ACTION_VIEW intent. Every item,
        // handled or not, is still passed on to the superclass.
        if (id == R.id.action_settings) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=ld.grim.reaper.wallpapers.hd.skull.skeleton")));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_share) {
            // Sends the store link as plain text through a chooser. The flag lets the chosen
            // target activity be cleared from this task when the task is reset.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Grim Reaper Wallpapers");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=ld.grim.reaper.wallpapers.hd.skull.skeleton");
            startActivity(Intent.createChooser(shareIntent, "Share link!"));
        } else if (id == R.id.nav_rate) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=ld.grim.reaper.wallpapers.hd.skull.skeleton")));
        }

        // This check stands apart from the chain above, but resource IDs differ, so at most one
        // branch runs per call.
        if (id == R.id.nav_moreapps) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleAppStudio")));
        }

        // The drawer closes after any item, and returning true marks the item as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Returns true below Android M, or when all three permissions are already granted. Otherwise
     * it requests all three at once with request code 0 and returns false, so false means a
     * request is pending, not that it was refused.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean getRuntimePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Any one permission not granted triggers the request.
            if ((ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                    || (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                    || (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 0);
                return false;
            }
            return true;
        }
        return true;
    }
}
