/*
 * Camera screen that shoots one or more photos for a chosen collage style and hands them on.
 * onCreate reads the launch mode, style and cell from the extras, fills the style list, then calls
 * resetCapture and layoutCenterArea, which sizes the center area to the current cell's aspect
 * ratio. takePicture stops the preview and crops the preview frame to that area on a background
 * executor. It then posts back to the UI thread to record the path and either reveal cancel/okay
 * or run shootNextRunnable. photoPaths, currentCell and lastPhotoPath are shared by the click
 * handlers and those posted runnables, and okay either opens Dongjing with all paths or returns
 * one path as a result.
 */
package com.fenvetor.pocamera.like;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.TextureView;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.cameraview.CameraView;
import com.wenxi.qiwu.pocamera.R;
import com.fenvetor.pocamera.oook.Lengxue;
import com.fenvetor.pocamera.oook.Tieshou;
import com.fenvetor.pocamera.oook.Wuqing;

import java.io.File;
import java.util.ArrayList;

import unnamed.BackgroundTasks;
import unnamed.BasePermissionActivity;
import unnamed.CameraCallback;
import unnamed.ImageUtils;
import unnamed.RefreshRunnable;
import unnamed.ShootNextRunnable;
import unnamed.ShotTypeAdapter;
import unnamed.ShowTypeItem;
import unnamed.StringConstants;

public class Peijing extends BasePermissionActivity {
    public RecyclerView recyclerView;
    public ShotTypeAdapter adapter;
    public Tieshou centerArea;
    public Wuqing collageView;
    public Wuqing smartCollage;
    public ViewFlipper cameraFlipper;

    public ViewFlipper timerFlipper;
    public Lengxue timerCountTip;

    /**
     * Index of the child shown in timerFlipper: 0 shoots at once, 1 starts a countdown from 3, 2 a
     * countdown from 10; the ic_timer click advances it and wraps it to 0.
     */
    public int timerIndex;

    public ViewFlipper exchangeFlipper;

    /**
     * Saved shot paths in capture order; adds are posted through handler, so the list is only
     * changed on the UI thread, and its size against the style's photoCount decides when the
     * buttons appear.
     */
    public ArrayList<String> photoPaths = new ArrayList<>();
    // 网格编号。
    public int defaultCell, currentCell = -1;
    // 0为连拍模式，1为单张拍摄并返回结果。
    public int launchMode;
    // 初始显示的样式。
    public int initialShowType;
    // 拍摄完成的图片路径。
    public String lastPhotoPath;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so runnables posted from the executor run on the UI thread.
     */
    public Handler handler = new Handler();

    /**
     * Deletes every saved photo file, empties the list, applies the selected style to both collage
     * views and picks the cell for the next shot.
     */
    public final void resetCapture() {
        try {
            while (!photoPaths.isEmpty()) {
                try {
                    String path = photoPaths.remove(0);
                    // A failed delete is swallowed per file, so the loop still removes the
                    // remaining paths.
                    new File(path).delete();
                } catch (Exception e) {}
            }
            photoPaths.clear();

            // If this cast or lookup throws, the outer catch leaves currentCell at its old value.
            ShowTypeItem item = (ShowTypeItem) adapter.getSelectedItem();

            smartCollage.setShowType(item.showType);
            collageView.setShowType(item.showType);

            // A one-photo style (showType 11 to 13) hides the small progress collage, since there
            // is nothing to fill.
            smartCollage.setVisibility(item.photoCount <= 1 ? View.GONE : View.VISIBLE);

            // 单张模式使用传入的网格。
            currentCell = launchMode == 1 ? defaultCell : smartCollage.getNextFreeIndex();
        } catch (Exception e) {}
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // extras comes from the base class; the defaults are continuous mode 0, show type 0 and
        // cell -1, meaning no cell.
        launchMode = extras.getInt(StringConstants.EXTRA_MODE, 0);
        initialShowType = extras.getInt(StringConstants.EXTRA_SHOW_TYPE, 0);
        defaultCell = extras.getInt(StringConstants.EXTRA_CELL, -1);

        setContentView(R.layout.activity_peijing);

        timerFlipper = findViewById(R.id.ic_timer);
        timerCountTip = findViewById(R.id.timerCountTipView);
        // When a countdown ends, the same flash and capture run as for an immediate shot.
        timerCountTip.setListener(() -> {
            playFlashAnimation();
            takePicture();
        });

        cameraFlipper = findViewById(R.id.take_camera_root);

        centerArea = findViewById(R.id.centerArea);

        smartCollage = findViewById(R.id.smartCollageView);
        smartCollage.setTouchEnabled(false);
        // The small collage is a 50dp square thumbnail.
        int size = ImageUtils.dpToPx(context, 50.0F);
        smartCollage.setSize(size, size);
        smartCollage.setFillColors(new int[] { 0, getResources().getColor(R.color.colorAccent) });
        smartCollage.setBorderColors(new int[] { Color.WHITE, Color.WHITE });

        collageView = findViewById(R.id.mCollageView);
        // The cell sizes that layoutCenterArea reads come from this full-screen collage.
        collageView.setSize(displayMetrics.widthPixels, displayMetrics.heightPixels);

        cameraView = findViewById(R.id.cameraView);
        // cameraCallback is a field initializer, so it already exists when onCreate runs.
        cameraView.addCallback(cameraCallback);

        findViewById(R.id.ic_camera).setOnClickListener(this);
        findViewById(R.id.ic_cancel).setOnClickListener(this);
        findViewById(R.id.ic_okay).setOnClickListener(this);
        findViewById(R.id.ic_back).setOnClickListener(this);
        findViewById(R.id.ic_flash).setOnClickListener(this);
        findViewById(R.id.expande_icon).setOnClickListener(this);

        exchangeFlipper = findViewById(R.id.ic_exchange_camera);
        findViewById(R.id.ic_exchange_camera).setOnClickListener(this);
        findViewById(R.id.ic_stop).setOnClickListener(this);

        recyclerView = findViewById(R.id.recyclerView);
        // Seven columns hold the fourteen styles built below in two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 7));
        recyclerView.setAdapter(adapter = new ShotTypeAdapter(context));
        // Picking a style discards earlier shots, refits the center area, then collapses the list
        // through the same path as the expander click.
        adapter.onItemClickListener = (itemAdapter, position) -> {
            resetCapture();

            layoutCenterArea();

            onClick(findViewById(R.id.expande_icon));
        };

        try {
            adapter.items.clear();
            // Each thumbnail is an eighth of the screen width, e.g. 1080 px gives 135 px squares.
            int width = displayMetrics.widthPixels / 8;

            // 单张样式。
            for (int i = 11; i <= 13; i++) {
                ShowTypeItem item = new ShowTypeItem();
                item.width = item.height = width;
                item.showType = i;
                item.photoCount = 1;
                adapter.items.add(item);
            }

            // 多张样式。
            for (int i = 0; i <= 10; i++) {
                ShowTypeItem item = new ShowTypeItem();
                item.width = item.height = width;
                item.showType = i;
                // Every value of i from 0 to 10 has a case, so each multi-photo style gets a
                // photoCount from 2 to 6.
                switch (i) {
                    case 0:
                    case 1:
                    case 2:
                        item.photoCount = 2;
                        break;
                    case 3:
                        item.photoCount = 4;
                        break;
                    case 4:
                    case 5:
                    case 10:
                        item.photoCount = 3;
                        break;
                    case 6:
                    case 7:
                        item.photoCount = 6;
                        break;
                    case 8:
                    case 9:
                        item.photoCount = 5;
                        break;
                }
                adapter.items.add(item);
            }

            adapter.notifyDataSetChanged();
        } catch (Exception e) {}

        // 非连拍模式下隐藏样式切换按钮。
        findViewById(R.id.expande_icon).setVisibility(launchMode == 0 ? View.VISIBLE : View.GONE);
        // 定位至初始样式。
        if (launchMode == 1) {
            // In single mode the style equal to the passed show type is selected; if none matches,
            // selectedIndex keeps whatever the adapter already holds.
            for (int i = 0, count = adapter.getItemCount(); i < count; i++) {
                if (((ShowTypeItem) adapter.getItem(i)).showType == initialShowType) {
                    adapter.selectedIndex = i;
                    break;
                }
            }
        }

        // resetCapture sets currentCell, which layoutCenterArea reads, so it has to run first.
        resetCapture();

        layoutCenterArea();

        timerFlipper.setOnClickListener(this);
    }

    /**
     * Fits the center area to the current cell's aspect ratio as large as the screen allows.
     */
    public final void layoutCenterArea() {
        // 还没有选定网格。
        if (currentCell == -1) return;
        Wuqing.Cell cell = collageView.getCell(currentCell);
        // 网格可能不存在。
        if (cell == null) return;

        int width = cell.width;
        int height = cell.height;
        float aspectRatio = width * 1f / height;

        int realWidth, realHeight;

        // A wide cell starts from full screen width, a tall one from full height. E.g. on a
        // 1080x1920 screen a 300x200 cell (ratio 1.5) gives 1080x720.
        if (width >= height) {
            realWidth = displayMetrics.widthPixels;
            realHeight = (int) (realWidth / aspectRatio);
        } else {
            realHeight = displayMetrics.heightPixels;
            realWidth = (int) (realHeight * aspectRatio);
        }

        // The clamps catch a first guess that overflows. E.g. a 400x500 cell (ratio 0.8) first
        // gives 1536x1920, and this brings it to 1080x1350.
        if(realWidth > displayMetrics.widthPixels) {
            realWidth = displayMetrics.widthPixels;
            realHeight = (int) (realWidth / aspectRatio);
        }
        if(realHeight > displayMetrics.heightPixels) {
            realHeight = displayMetrics.heightPixels;
            realWidth = (int) (realHeight * aspectRatio);
        }

        centerArea.animateSize(realWidth, realHeight);
    }

    /**
     * Briefly brightens the flash_view overlay, alpha 0 to 0.2 and back over 200 ms, as a shutter
     * cue.
     */
    public final void playFlashAnimation() {
        try {
            // 闪烁提示。
            ObjectAnimator flash = ObjectAnimator.ofFloat(findViewById(R.id.flash_view), "alpha", 0, 0.2f, 0);
            flash.setDuration(200);
            flash.start();
        } catch (Exception e) {}
    }

    /**
     * Flips the style list's visibility at once, then slides it and turns the expander icon
     * together over 100 ms; the icon sits at 180 degrees while the list is open.
     */
    public final void toggleTypeList() {
        try {
            AnimatorSet set = new AnimatorSet();
            ObjectAnimator translationY;
            boolean hide;

            if (recyclerView.getVisibility() == View.VISIBLE) {
                recyclerView.setVisibility(View.GONE);
                translationY = ObjectAnimator.ofFloat(recyclerView, "translationY", 0, 100);
                hide = true;
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                translationY = ObjectAnimator.ofFloat(recyclerView, "translationY", 100, 0);
                hide = false;
            }

            ObjectAnimator rotation = ObjectAnimator.ofFloat(findViewById(R.id.expande_icon), "rotation",
                hide ? new float[] { 180, 0 } : new float[] { 0, 180 });

            set.playTogether(rotation, translationY);
            set.setDuration(100);
            set.setInterpolator(new DecelerateInterpolator());
            set.start();
        } catch (Exception e) {}
    }

    @Override
    public void onClick(View view) {
        // One try wraps the whole switch, so any exception in a branch is swallowed and the click
        // just does nothing further.
        try{
        switch (view.getId()) {
            case R.id.ic_back:
                finish();
                break;
            case R.id.expande_icon:
                toggleTypeList();
                break;
            case R.id.ic_flash:
                // Flash only switches between off and torch, and the button's activated state is
                // read back from the camera after the change.
                if (cameraView.getFlash() == CameraView.FLASH_OFF) {
                    cameraView.setFlash(CameraView.FLASH_TORCH);
                } else {
                    cameraView.setFlash(CameraView.FLASH_OFF);
                }
                view.setActivated(cameraView.getFlash() != CameraView.FLASH_OFF);
                break;
            case R.id.ic_camera:
            {
                // For the countdown cases cameraFlipper shows its second child until ic_stop or
                // takePicture puts back the first.
                if (timerIndex == 0) {
                    playFlashAnimation();
                    takePicture();
                } else if (timerIndex == 1) {
                    // Trigger
                    timerCountTip.setNumber(3).startCountdown();

                    cameraFlipper.setDisplayedChild(1);

                } else if (timerIndex == 2) {
                    // Trigger
                    timerCountTip.setNumber(10).startCountdown();

                    cameraFlipper.setDisplayedChild(1);
                }
                break;
            }
            case R.id.ic_stop:
                // Countdown.
                timerCountTip.stopCountdown();
                cameraFlipper.setDisplayedChild(0);
                break;
            case R.id.ic_cancel:
                // Cancel throws away every shot, refits the area, restores the shoot controls and
                // restarts the preview that takePicture stopped.
                resetCapture();

                layoutCenterArea();

                try {
                    findViewById(R.id.take_camera_root).setVisibility(View.VISIBLE);
                    findViewById(R.id.ic_cancel).setVisibility(View.GONE);
                    findViewById(R.id.ic_okay).setVisibility(View.GONE);
                } catch (Exception e) {}

                cameraView.start();
                break;
            case R.id.ic_okay:
                // Mode 0 sends the photo list under the EXTRA_DATA key and the style under
                // EXTRA_SHOW_TYPE. Mode 1 returns defaultCell under EXTRA_CELL and the last photo
                // path under EXTRA_DATA, so readers must use these same keys and types.
                if (launchMode == 0) {
                    startActivity(new Intent(context, Dongjing.class)
                        .putExtra(StringConstants.EXTRA_DATA, photoPaths)
                        .putExtra(StringConstants.EXTRA_SHOW_TYPE, ((ShowTypeItem) adapter.getSelectedItem()).showType));
                } else {
                    Intent intent = new Intent();
                    intent.putExtra(StringConstants.EXTRA_CELL, defaultCell);
                    intent.putExtra(StringConstants.EXTRA_DATA, lastPhotoPath);
                    setResult(RESULT_OK, intent);
                }
                // Both modes close this screen after handing on the result.
                finish();
                break;
            case R.id.ic_exchange_camera:
                // exchangeFlipper shows child 0 while the front camera is on and child 1 while the
                // back camera is on.
                if (cameraView.getFacing() == CameraView.FACING_BACK) {
                    exchangeFlipper.setDisplayedChild(0);
                    cameraView.setFacing(CameraView.FACING_FRONT);
                } else {
                    exchangeFlipper.setDisplayedChild(1);
                    cameraView.setFacing(CameraView.FACING_BACK);
                }
                break;
            case R.id.ic_timer:
                // Cycles through the flipper's children, e.g. with three children 0, 1, 2, then
                // back to 0.
                timerIndex++;
                if (timerIndex >= timerFlipper.getChildCount()) {
                    timerIndex = 0;
                }
                timerFlipper.setDisplayedChild(timerIndex);
                break;
        }}catch (Exception e) {}
    }

    /**
     * Swaps the shoot controls for cancel and okay, fading them in as they slide apart by a third
     * of the screen each, e.g. 360 px left and right on a 1080 px screen.
     */
    public final Runnable revealButtonsAction = () -> {
        try {
            View cancel = findViewById(R.id.ic_cancel), okay = findViewById(R.id.ic_okay);

            findViewById(R.id.take_camera_root).setVisibility(View.GONE);

            cancel.setVisibility(View.VISIBLE);
            okay.setVisibility(View.VISIBLE);

            ObjectAnimator cancelSlide = ObjectAnimator.ofFloat(cancel, "translationX", 0, -displayMetrics.widthPixels / 3);
            ObjectAnimator cancelFade = ObjectAnimator.ofFloat(cancel, "alpha", 0, 1);
            ObjectAnimator okaySlide = ObjectAnimator.ofFloat(okay, "translationX", 0, displayMetrics.widthPixels / 3);
            ObjectAnimator okayFade = ObjectAnimator.ofFloat(okay, "alpha", 0, 1);

            AnimatorSet set = new AnimatorSet();
            set.playTogether(cancelFade, cancelSlide, okayFade, okaySlide);
            set.setDuration(200);
            set.start();
        } catch (Exception e) {}
    };

    public final CameraView.Callback cameraCallback = new CameraCallback(this);
    public final void takePicture() {
        // The preview is stopped before the frame is read, and only ic_cancel or onResume restarts
        // it.
        cameraView.stop();

        findViewById(R.id.progress).setVisibility(View.VISIBLE);
        // Puts cameraFlipper back on its first child, ending a countdown display.
        cameraFlipper.setDisplayedChild(0);

        BackgroundTasks.executor.submit(() -> {
            try {
                File file = ImageUtils.createImageFile(context);

                if (currentCell != -1 && collageView.getCell(currentCell) != null) {
                    TextureView textureView = (TextureView) cameraView.getChildAt(0);

                    Bitmap bmp = textureView.getBitmap();
                    int bmpWidth = bmp.getWidth(), bmpHeight = bmp.getHeight();

                    // The crop works within the preview frame limited to the screen size, and
                    // left/top center the center area in it. E.g. a 1080x1920 frame with a
                    // 1080x720 area gives left 0, top 600.
                    int x = bmpWidth > displayMetrics.widthPixels ? displayMetrics.widthPixels : bmpWidth;
                    int y = bmpHeight > displayMetrics.heightPixels ? displayMetrics.heightPixels : bmpHeight;

                    // Size of the center area.
                    int width = centerArea.getLastW(), height = centerArea.getLastH();

                    int left = (x - width) / 2, top = (y - height) / 2;

                    // Crop bitmap.
                    Bitmap cropped = Bitmap.createBitmap(bmp, left, top, width, height);

                    ImageUtils.saveBitmap(cropped, file);

                    // Both bitmaps are recycled only after the file is written.
                    cropped.recycle();
                    bmp.recycle();
                }

                // The path counts toward photoCount only once nothing above has thrown. It is
                // added on the UI thread, which also reads and resets the list.
                String path = file.getAbsolutePath();
                handler.post(() -> photoPaths.add(lastPhotoPath = path));
            } catch (Exception e) {}

            // Posts on one handler run in order, so these later steps see the path added above
            // whenever it was posted.
            handler.post(() -> findViewById(R.id.progress).setVisibility(View.GONE));

            handler.post(refreshRunnable);

            // Single mode always reveals the buttons after one shot. In mode 0 a four-photo style
            // runs shootNextRunnable after shots one to three and reveals the buttons after the
            // fourth. This post runs even when the capture failed.
            handler.post(() -> (photoPaths.size() >= ((ShowTypeItem) adapter.getSelectedItem()).photoCount || launchMode != 0 ? revealButtonsAction : shootNextRunnable).run());
        });
    }

    public final Runnable refreshRunnable = new RefreshRunnable(this);

    public final Runnable shootNextRunnable = new ShootNextRunnable(this);

    /**
     * The preview stops while the screen is in the background and restarts in onResume; failures
     * in either are swallowed.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            cameraView.stop();
        } catch (Exception e) {}
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            cameraView.start();
        } catch (Exception e) {}
    }

    /**
     * Assigned in onCreate, so it is null until then.
     */
    public CameraView cameraView;
}
