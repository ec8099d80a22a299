/*
 * Home screen: a banner showing a fixed asset image followed by up to three recent saved images,
 * plus four entry icons. Each icon first checks the storage and camera permissions; if any is
 * missing, it records the choice in pendingAction and asks for them, and onPermissionsGranted
 * replays that choice. Picker results come back in onActivityResult: gallery picks go to the Shou
 * editor with request 1003, and picture-in-picture picks go to Luzhou. A second back press within
 * 1500 ms closes the screen.
 */
package com.fenvetor.pocamera.like;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.velmemex.youda.activity.Gugong;
import com.ok.man.Shou;
import com.ok.man.picchooser.Chen;
import com.wenxi.qiwu.pocamera.R;
import com.fenvetor.pocamera.oook.Zhuiming;

import java.io.File;
import java.util.List;

import unnamed.BasePermissionActivity;
import unnamed.ImageUtils;
import unnamed.SavedImage;
import unnamed.StringConstants;

public class Nanking
    extends BasePermissionActivity
{

    /**
     * All three must be granted before any entry action runs; a partial grant leaves the action
     * pending.
     */
    public final String[] permissions = new String[]
    {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA,};
    /**
     * The action chosen before the permission request: 0 opens Peijing, 1 picks for editing, 2
     * starts a collage, 3 picks for picture-in-picture.
     */
    public int pendingAction;
    public File cameraFile, outputFile;
    public Zhuiming bannerView;
    /**
     * Time of the last timed back press, in milliseconds; 0 means none yet.
     */
    public long lastBackTime = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
        {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_nanking);

        bannerView = findViewById(R.id.inOutImageView);
        // The banner height keeps a 500:1024 ratio to the screen width; a 1080 px wide screen
        // gives 1080 * 500 / 1024 = 527.3, cut to 527 px.
        bannerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
            (int) (1.F * displayMetrics.widthPixels * 500 / 1024)));
        bannerView.setOnClickListener(this);

        findViewById(R.id.gallery_icon).setOnClickListener(this);
        findViewById(R.id.camera_icon).setOnClickListener(this);
        findViewById(R.id.collage_icon).setOnClickListener(this);
        findViewById(R.id.pic_in_pic_icon).setOnClickListener(this);}

    @Override
    public void onClick(View v){

        switch (v.getId()){
            default:
                break;
            case R.id.camera_icon:
                pendingAction = 0;
                if (!ImageUtils.hasPermissions(this, permissions))
                {
                    // Request code 1 is shared by all four actions; pendingAction tells them
                    // apart.
                    ImageUtils.requestPermissionsWithRationale(this, getString(R.string.ssss_a), 1, permissions);
                    return;
                }
                try
                {
                    startActivity(new Intent(context, Peijing.class));
                }
                catch(Exception ignored){}
                break;
            case R.id.gallery_icon:
                pendingAction = 1;
                if (!ImageUtils.hasPermissions(this, permissions))
                {
                    ImageUtils.requestPermissionsWithRationale(this, getString(R.string.ssss_a), 1, permissions);
                    return;
                }
                try
                {
                    startActivityForResult(new Intent(context, Chen.class),
                        1002);
                }
                catch(Exception ignored){}
                break;
            case R.id.pic_in_pic_icon:
                pendingAction = 3;
                if (!ImageUtils.hasPermissions(this, permissions))
                {
                    ImageUtils.requestPermissionsWithRationale(this, getString(R.string.ssss_a), 1, permissions);
                    return;
                }
                try
                {
                    startActivityForResult(new Intent(context, Chen.class),
                        1004);
                }catch(Exception ignored){}
                break;
            case R.id.collage_icon:
                pendingAction = 2;
                if (!ImageUtils.hasPermissions(this, permissions))
                {
                    ImageUtils.requestPermissionsWithRationale(this, getString(R.string.ssss_a), 1, permissions);
                    return;
                }
                startCollage();
                break;
                case R.id.inOutImageView:
                // The saved gallery opens only when the banner has more than one child view.
                if (bannerView.getChildCount() > 1)
                {
                    startActivity(new Intent(context, Nanchang.class));
                    // Sets the base class flag navigatedToChild, as startCollage also does.
                    navigatedToChild = true;
                }
                break;

            }
    }

    public final void startCollage()
    {
        try
        {
            // Each collage gets a fresh output file, whose path is passed to Gugong in EXTRA_DATA.
            outputFile = ImageUtils.createOutputFile(context);
            startActivity(new Intent(context, Gugong.class).
                putExtra(StringConstants.EXTRA_DATA, outputFile.getAbsolutePath()));
            navigatedToChild = true;
        }
        catch(Exception ignored)
 {}
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
        {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK)
        return;

        // Only OK results reach here, so cancelled pickers and editors do nothing.
        switch(requestCode)
    {
        case 1001 :
            outputFile = cameraFile;
            Shou.openEditor(this, outputFile.getAbsolutePath(), outputFile.getAbsolutePath
                (), 1003);    break;
        case 1002 :
            // Gallery edits never overwrite the picked file: the editor reads imgPath and writes
            // to a new output file.
            outputFile = ImageUtils.createOutputFile(context);
            final String imgPath = data.getStringExtra("imgPath");
            Shou.openEditor(this, imgPath, outputFile.getAbsolutePath(), 1003);


            break;
        case 1004 :
            // The picked path is handed to Luzhou, which does its own export.
            startActivity(new Intent(this, Luzhou.class).
                putExtra(StringConstants.EXTRA_DATA,
                    data.getStringExtra("imgPath")));
            break;
    }

        // outputFile keeps its last value across results, so any OK result, including 1003 and
        // 1004, broadcasts the most recently set file under an action named after the package.
        if (outputFile != null)
        {
        sendBroadcast(new Intent(getPackageName()).
        putExtra(StringConstants.EXTRA_DATA, outputFile.getAbsolutePath()));}}

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms)
        {
        // Runs the pending action only when all three permissions are held, whatever list perms
        // contains.
        if (ImageUtils.hasPermissions(this, permissions))
            {switch(pendingAction){case 0 :
                try
                {
                    startActivity(new Intent(context, Peijing.class));
                }
                catch(Exception ignored)
                {
                }
                break;
            case 1 :
                try
                {
                    startActivityForResult(new Intent(context, Chen.class),
                        1002);
                }
                catch(Exception ignored)
                {
                }
                break;
            case 2 :
                startCollage();
                break;
            case 3 :
                try
                {
                    startActivityForResult(new Intent(context, Chen.class),
                        1004);
                }
                catch(Exception ignored)
                {
                }
                break;}}}

    @Override
    public void onResume()
        {
        super.onResume();
        try
        {
            List<SavedImage> list = ImageUtils.loadSavedImages(3);
            // There is one slot for the banner asset plus one per saved image: 2 saved images give
            // an array of 3 entries, and a null list gives only the asset.
            Uri[] uris = new Uri[(list != null) ? list.size() + 1 : 1];
            uris[0] = ImageUtils.assetUri("banner.jpg");
            // s is the number of saved-image slots, so list.get(i) stays within the list.
            for(int i = 0, s = uris.length - 1; i < s; i++)
            uris[i + 1] = Uri.fromFile(new File(list.get(i).path));
            bannerView.setImages(uris);
        }
        catch(Exception ignored)
 {}
        // If loading fails, the banner keeps its previous images, but auto scroll still starts.
        bannerView.startAutoScroll();}

    @Override
    public void onPause()
        {
        super.onPause();
        // Scrolling stops while the screen is hidden and restarts in onResume.
        bannerView.stopAutoScroll();}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
        {
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                // Held-key repeats skip this branch and fall through to the default handling.
                if (event.getRepeatCount() == 0)
                {
                    // A press within 1500 ms of the last timed press closes the screen; otherwise
                    // this press is timed and a toast is shown.
                    if (System.currentTimeMillis() - lastBackTime < 1500)
                    {
                        finish();
                    }
                    else
                    {
                        lastBackTime = System.currentTimeMillis();
                        String message = getString(R.string.ssss_b);
                        if (context != null && !TextUtils.isEmpty(message))
                        {
                            // The one shared toast is reused and its text updated, so quick
                            // presses show a single toast instead of queueing several.
                            Toast toast = ImageUtils.toast;
                            if (toast == null)
                            {
                                ImageUtils.toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
                            }
                            else
                            {
                                toast.setText(message);
                            }
                            ImageUtils.toast.show();
                        }
                    }
                    return true;
                }
                return super.onKeyDown(keyCode, event);
                default:
                    return super.onKeyDown(keyCode, event);
        }}

}
