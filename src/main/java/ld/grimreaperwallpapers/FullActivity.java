package ld.grimreaperwallpapers;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Shows one wallpaper full screen: the drawable resource id that MainActivity passes in the extra
 * "image", loaded through Glide as the grid cells are.
 */
public class FullActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full);
        ImageView image = findViewById(R.id.image);
        Glide.with(this).load(getIntent().getIntExtra("image", 0)).into(image);
    }
}
