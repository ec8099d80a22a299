/*
 * Backs a list or grid of AlbumInfo entries, using each entry's position as its item id.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.List;

/**
 * The albums, each as its newest picture over its name and count.
 */
public class AlbumAdapter extends BaseAdapter {
    public final Activity activity;
    public final List<AlbumInfo> albums;

    public AlbumAdapter(Activity activity, List<AlbumInfo> albums) {
        this.activity = activity;
        this.albums = albums;
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlbumInfo album = albums.get(position);
        // A new column is built on every call, with the picture above the text.
        LinearLayout view = new LinearLayout(activity);
        view.setOrientation(LinearLayout.VERTICAL);
        ImageView picture = new ImageView(activity);
        picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The picture is square and a third of the screen wide: 360 px on a 1080 px screen.
        int size = activity.getResources().getDisplayMetrics().widthPixels / 3;
        view.addView(picture, new LinearLayout.LayoutParams(size, size));
        TextView name = new TextView(activity);
        // For example "Camera (12)".
        name.setText(album.name + " (" + album.count + ")");
        view.addView(name);
        // Loads the album's newest picture from its path; ImageRequest.into fits it to the screen
        // width, and the square view crops it.
        Registry.requestsFor(activity).bitmapRequest().load(Uri.fromFile(new File(album.path))).into(picture);
        return view;
    }
}
