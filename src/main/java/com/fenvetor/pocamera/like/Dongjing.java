/*
 * Collage screen: lays out the images named in EXTRA_DATA in a Wuqing view and lets the user
 * replace a cell through Peijing. On next it renders the view to outputFile on a background
 * executor and then hands the file to Shou.openEditor. The image files it received are deleted
 * when the screen is destroyed, so the caller must pass paths this screen may remove.
 */
package com.fenvetor.pocamera.like;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.ok.man.Shou;
import com.wenxi.qiwu.pocamera.R;
import com.fenvetor.pocamera.oook.Wuqing;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Future;

import unnamed.BackgroundTasks;
import unnamed.BasePermissionActivity;
import unnamed.ImageUtils;
import unnamed.StringConstants;

public class Dongjing
    extends BasePermissionActivity
{

    public Wuqing collageView;
    public ArrayList<String> imagePaths;
    public int showType;
    /**
     * Created up front in onCreate, so every save writes to the same file.
     */
    public File outputFile;
    /**
     * Held so onDestroy can cancel a save that is still running.
     */
    public Future saveTask;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
        {
        super.onCreate(savedInstanceState);


        outputFile = ImageUtils.createOutputFile(context);
        imagePaths = extras.getStringArrayList(StringConstants.EXTRA_DATA);
        showType = extras.getInt(StringConstants.EXTRA_SHOW_TYPE);

        setContentView(R.layout.activity_dongjing);
        collageView = findViewById(R.id.smartCollageView);
        // The view gets the full screen width and the screen height less 55 dp, which is left to
        // the rest of the layout.
        collageView.setSize(displayMetrics.widthPixels, displayMetrics.heightPixels - ImageUtils.dpToPx(context, 55.0F));
        collageView.setShowType(showType);
        collageView.loadImages(imagePaths);
        collageView.setTouchEnabled(true);
        collageView.setBorder(false, 0);
        // Tapping a cell opens Peijing in mode 1 with the show type and the cell index as request
        // 1001; onActivityResult gets the index back so it knows which cell to refill.
        collageView.addListener(index -> startActivityForResult(new Intent(context, Peijing.class)
            .putExtra(StringConstants.EXTRA_MODE, 1).putExtra(StringConstants.EXTRA_SHOW_TYPE, showType)
            .putExtra(StringConstants.EXTRA_CELL, index), 1001));
        findViewById(R.id.previous).setOnClickListener(this);
        findViewById(R.id.next).setOnClickListener(this);}

    @Override
    public void onDestroy()
        {
        super.onDestroy();
        try
        {
            // An exception, such as from a null entry, ends the loop and is swallowed, so any
            // later files stay on disk.
            if (imagePaths != null)
            {
                for(String imagePath : imagePaths)
                {
                    new File(imagePath).delete();
                }
            }
        }
        catch(Exception ignored)
        {
        }
        if (saveTask != null)
        {
            // cancel(true) interrupts the save thread if it has already started.
            saveTask.cancel(true);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
        {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the collage unchanged.
        if (resultCode != RESULT_OK)
        return;

        switch(requestCode)
        {
            case 1001 :
                // EXTRA_CELL holds the index and EXTRA_DATA holds the new path, as Peijing sends
                // them. An index of -1 means nothing is replaced.
                final int index = data.getIntExtra(StringConstants.EXTRA_CELL, -1);
                final String path = data.getStringExtra(StringConstants.EXTRA_DATA);
                if(index == -1)
                return;    collageView.loadImage(index, path).postInvalidate();}}


    @Override
    public void onClick(View view){
        switch (view.getId()){
            default:
                // Previous closes the screen without saving.
                break;case R.id.previous:
                finish();
                break;
            case R.id.next:
                // On success the bar stays visible because the screen finishes; only the failure
                // path hides it.
                findViewById(R.id.progress).setVisibility(View.VISIBLE);
        collageView.postInvalidate();
        // Once saved, the task finishes this screen and opens the editor on outputFile with
        // request 1003. If rendering or saving fails, the screen stays and says so.
        saveTask = BackgroundTasks.executor.submit(() ->
        {
            try
            {
                ImageUtils.saveBitmap(ImageUtils.viewToBitmap(collageView), outputFile);
            }
            catch(Exception e)
            {
                runOnUiThread(() ->
                {
                    findViewById(R.id.progress).setVisibility(View.GONE);
                    Toast.makeText(context, R.string.save_failed, Toast.LENGTH_SHORT).show();
                });
                return;
            }
            try
            {
                finish();
                ImageUtils.scanMediaFile(outputFile.getAbsolutePath());
                Shou.openEditor(this, outputFile.getAbsolutePath(), outputFile.getAbsolutePath(), 1003);
            }
            catch(Exception ignored)
            {
            }
        });
                break;
        }
        }

}
