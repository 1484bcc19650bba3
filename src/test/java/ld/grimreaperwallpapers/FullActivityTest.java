/*
 * Checks that FullActivity shows the drawable named by its "image" extra. It builds the activity
 * with that intent, lets the image load finish through MainActivityTest.settle, and then compares
 * the view's centre colour with the resource.
 */
package ld.grimreaperwallpapers;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FullActivityTest {

    @Test
    public void showsTheImageItWasGiven() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullActivity.class)
                .putExtra("image", R.mipmap.grw7);
        FullActivity activity = Robolectric.buildActivity(FullActivity.class, intent).setup().get();
        MainActivityTest.settle(activity);
        // This check must come after settle, or the image load may not have reached the view yet.
        MainActivityTest.assertShows(R.mipmap.grw7, activity.findViewById(R.id.image));
    }
}
