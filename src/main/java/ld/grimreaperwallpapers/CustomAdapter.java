/*
 * Supplies a grid with one cell per image resource ID in the wall array. Each call to getView
 * inflates a new cell layout and has Glide load that position's resource into the cell's icon
 * view.
 */
package ld.grimreaperwallpapers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class CustomAdapter extends BaseAdapter {
    Context context;
    int[] wall;
    LayoutInflater inflater;
    ImageView icon;

    public CustomAdapter(Context applicationContext, int[] wall) {
        this.context = applicationContext;
        this.wall = wall;
        inflater = LayoutInflater.from(applicationContext);
    }

    @Override
    public int getCount() {
        return wall.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = inflater.inflate(R.layout.activity_gridview, null);
        icon = view.findViewById(R.id.icon);
        // wall[i] is an image resource ID, and i runs from 0 to wall.length minus 1 as reported by
        // getCount. Glide loads the image asynchronously, so the view is returned before the
        // picture appears.
        Glide.with(context).load(wall[i]).into(icon);
        return view;
    }
}
