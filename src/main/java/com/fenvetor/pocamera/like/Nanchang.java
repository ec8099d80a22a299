package com.fenvetor.pocamera.like;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wenxi.qiwu.pocamera.R;

import java.util.List;

import unnamed.BasePermissionActivity;
import unnamed.ImageUtils;
import unnamed.SavedImage;
import unnamed.SavedImageAdapter;

public class Nanchang
    extends BasePermissionActivity
{

    public SavedImageAdapter savedImageAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
        {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_nanchang);


        findViewById(R.id.previous).setOnClickListener(this);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // Saved images are shown four per row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setAdapter(savedImageAdapter = new SavedImageAdapter(context));
        try
        {
            // Integer.MAX_VALUE as the limit lists every saved image. If loading fails, the grid
            // stays empty.
            final List<SavedImage> list = ImageUtils.loadSavedImages(Integer.MAX_VALUE);
            savedImageAdapter.setItems(list);
            savedImageAdapter.notifyDataSetChanged();
        }
        catch(Exception ignored)
        {
        }

    }

    @Override
    public void onClick(View view){if (view.getId() == R.id.previous)
    finish();}

}
