/*
 * Starts on an album list fragment. Once openAlbum is called with a picture's path, it replaces
 * the screen with a four-column grid of that folder's pictures, and a tap returns the chosen path
 * and closes.
 */
package com.ok.man.picchooser;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ok.man.BaseActivity;

import java.io.File;

import unnamed.AlbumListFragment;
import unnamed.ImageUtils;
import unnamed.SavedImage;
import unnamed.SavedImageAdapter;

/**
 * The picker: the albums, then the pictures of the chosen one; the tapped picture's path comes
 * back under "imgPath".
 */
public class Chen extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment itself, so the fragment is
        // added only on a fresh start.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new AlbumListFragment()).commit();
        }
    }

    /**
     * Shows the pictures of the album whose newest picture is at path.
     */
    public void openAlbum(String path) {
        SavedImageAdapter adapter = new SavedImageAdapter(this);
        // The album is the picture's folder; Integer.MAX_VALUE lists all of its pictures, newest
        // first.
        adapter.setItems(ImageUtils.listImages(new File(path).getParentFile(), Integer.MAX_VALUE));
        adapter.onItemClickListener = (source, position) -> {
            setResult(RESULT_OK, new Intent().putExtra("imgPath", ((SavedImage) adapter.getItem(position)).path));
            finish();
        };
        RecyclerView grid = new RecyclerView(this);
        grid.setLayoutManager(new GridLayoutManager(this, 4));
        grid.setAdapter(adapter);
        setContentView(grid);
    }
}
