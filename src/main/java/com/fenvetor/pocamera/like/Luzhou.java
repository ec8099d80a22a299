/*
 * Picture-in-picture screen: loads the image path from EXTRA_DATA and blurs a copy as the
 * Nanxundian background, while the sharp copy goes into a Songtaizu view. A horizontal list of
 * frames from the ooa asset folder sets a frame and mask on the Nanxundian view. Export renders
 * the square exRoot container to tempFile, broadcasts the path, then either opens the editor or
 * shares the file. Both tasks run on the shared BackgroundTasks executor and are cancelled on
 * export and on destroy.
 */
package com.fenvetor.pocamera.like;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmemex.youda.view.Nanxundian;
import com.velmemex.youda.view.Songtaizu;
import com.ok.man.Shou;
import com.wenxi.qiwu.pocamera.R;

import java.io.File;
import java.util.concurrent.Future;

import unnamed.BackgroundTasks;
import unnamed.BasePermissionActivity;
import unnamed.FrameAdapter;
import unnamed.ImageRequest;
import unnamed.ImageUtils;
import unnamed.Registry;
import unnamed.StringConstants;

public class Luzhou
    extends BasePermissionActivity
{

    public FrameAdapter adapter;
    public Nanxundian pipView;
    public Songtaizu exchangeImageView;
    public File tempFile;
    public String imagePath;
    public ProgressBar progressBar;
    /**
     * exportTask is also used by loadPreview, so a frame preview and an export cancel each other.
     */
    public Future loadTask, exportTask;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
        {
        super.onCreate(savedInstanceState);


        tempFile = ImageUtils.createOutputFile(context);

        imagePath = extras.getString(StringConstants.EXTRA_DATA);

        setContentView(R.layout.activity_luzhou);
        progressBar = findViewById(R.id.progress);
        // exRoot is made square, with its height equal to the screen width, and this square is
        // what export renders.
        findViewById(R.id.exRoot).setLayoutParams(
            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, displayMetrics.widthPixels));
        pipView = findViewById(R.id.pipView);
        exchangeImageView = findViewById(R.id.exchangeImageView);

        findViewById(R.id.previous).setOnClickListener(this);
        findViewById(R.id.next).setOnClickListener(this);
        findViewById(R.id.share).setOnClickListener(this);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setAdapter(adapter = new FrameAdapter(context));
        // Picking a frame starts a new preview load for that position.
        adapter.onItemClickListener = (itemAdapter, position) -> loadPreview(position);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        try
        {
            // Each file in the ooa asset folder becomes one frame entry; if listing fails the list
            // stays empty.
            for(String s : getAssets().list("ooa")) adapter.addItem(ImageUtils.assetUri("ooa/" + s));
            adapter.notifyDataSetChanged();
        }
        catch(Exception ignored)
        {
        }

        // With no image path, nothing is loaded and the progress bar never shows.
        if (!TextUtils.isEmpty(imagePath))
        {
            progressBar.setVisibility(View.VISIBLE);
            loadTask = BackgroundTasks.executor.submit(() ->
            {
                try
                {
                    ImageRequest<Bitmap> request = Registry.requestsFor(context).bitmapRequest();
                    request.model = new File(imagePath);
                    request.modelSet = true;
                    // Blocks this worker until the bitmap, requested at screen size, is ready.
                    final Bitmap bmp = request.submitWithSize(displayMetrics.widthPixels, displayMetrics.heightPixels).get();
                    Bitmap bitmap = ImageUtils.blurBitmap(bmp, 25, false);
                    pipView.setBlurredBackground(bitmap);
                    // The first preview loads here, after the background is set, at the adapter's
                    // selected position; an out-of-range position, such as with no frames, loads
                    // nothing.
                    loadPreview(adapter.selectedPosition);
                    handler.post(() ->
                    {
                        FrameLayout.LayoutParams params;
                        // The view fills its parent only when both sides are smaller than the
                        // screen width; otherwise it takes the bitmap's own size. On a 1080 px
                        // wide screen, an 800 x 600 bitmap gives MATCH_PARENT, while a 1200 x 900
                        // bitmap gives 1200 x 900.
                        if (bmp.getWidth() < displayMetrics.widthPixels && bmp.getHeight() < displayMetrics.widthPixels)
                            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT);
                        else params =
                            new FrameLayout.LayoutParams(bmp.getWidth(), bmp.getHeight());
                        params.gravity = Gravity.CENTER;
                        exchangeImageView.setLayoutParams(params);
                        exchangeImageView.setImageBitmap(bmp);
                        progressBar.setVisibility(View.GONE);
                    });
                }
                catch(Exception e)
                {
                    // A load cancelled by an export leaves the bar to the export.
                    if (!(e instanceof InterruptedException))
                        handler.post(() -> progressBar.setVisibility(View.GONE));
                }
            });
        }





        onViewsReady();
    }

    @Override
    public void onClick(View view){switch(view.getId())
    {
        case R.id.share :
        case R.id.next :
            // Next exports for editing (type 0), and share exports for sharing (type 1).
            int type = 0;
            final int id = view.getId();
            if (id == R.id.share)
                type = 1;
            exportImage(type);
            break;
        case R.id.previous :
            finish();
            break;
    }}

    public final void exportImage(final int type)
    {
        try
        {
            // Cancels the image load and any pending export or preview so that none of them runs
            // on alongside this render.
            cancelAll(loadTask, exportTask);
            progressBar.setVisibility(View.VISIBLE);
            exportTask = BackgroundTasks.executor.submit(() ->
            {
                try
                {
                    // If rendering or saving throws, the bar is hidden, a toast reports the
                    // failure and nothing is broadcast.
                    ImageUtils.saveBitmap(ImageUtils.viewToBitmap(findViewById(R.id.exRoot)), tempFile);
                }
                catch(Exception e)
                {
                    handler.post(() ->
                    {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(context, R.string.save_failed, Toast.LENGTH_SHORT).show();
                    });
                    return;
                }

                // Broadcast on an action named after the package, with the file path, once saved.
                sendBroadcast(new Intent(getPackageName()).putExtra(StringConstants.EXTRA_DATA, tempFile.getAbsolutePath()));
                switch (type)
                {
                    case 0 :
                        finish();
                        // For type 0 the screen finishes and the saved file is opened with request
                        // 1003, with tempFile as both the input and the output path.
                        Shou.openEditor(this, tempFile.getAbsolutePath(), tempFile.getAbsolutePath(), 1003);
                        break;
                    case 1 :
                        ImageUtils.shareImage(context, tempFile);
                        break;
                }
                handler.post(() ->
                {
                    progressBar.setVisibility(View.GONE);
                });
            });
        }
        catch(Exception ignored)
        {
        }
    }

    public final void cancelAll(final Future... futures)
    {
        // Null or empty arguments do nothing; null entries are skipped, and each other future is
        // cancelled with interruption.
        if (futures == null || futures.length == 0)
            return;
        for(final Future future : futures)
            if (future != null)
                future.cancel(true);
    }

    public final void loadPreview(final int position)
    {
        // Positions outside 0 to itemCount - 1 are ignored.
        if (position < 0 || position >= adapter.getItemCount())
            return;
        cancelAll(exportTask);
        exportTask = BackgroundTasks.executor.submit(() ->
        {
            try
            {
                ImageRequest<Bitmap> request;
                String uri = ((Uri) adapter.getItem(position)).toString();
                // Both replacements act on every match anywhere in the URI string. For a frame at
                // ooa/3.png the frame path becomes mmb/3.png and the mask path mmb/3m.png. A name
                // with no dot makes lastIndexOf return -1 and substring throw, and the catch
                // swallows that.
                uri = uri.replace("ics", "f");
                uri = uri.replace("ooa", "mmb");
                // the mask image sits next to the frame image with an "m.png" suffix
                final String dest =
                    uri.substring(0, uri.lastIndexOf(".")) + "m.png";
                request = Registry.requestsFor(context).bitmapRequest();
                request.load(Uri.parse(uri));
                final Bitmap bitmap = request.submitOriginal().get();
                request = Registry.requestsFor(context).bitmapRequest();
                request.load(Uri.parse(dest));
                final Bitmap mask = request.submitOriginal().get();
                // If either load fails, setFrame is not called.
                pipView.setFrame(mask, bitmap);
            }
            catch(Exception ignored)
            {
            }
        });
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Cancels both tasks with interruption when the screen closes.
        cancelAll(exportTask, loadTask);
    }

}
