/*
 * Builds a square photo collage: setShape splits a GridLayout into rows and columns, and
 * buildCells fills each cell with a placeholder and an image view, whose picture path is kept in
 * imagePaths by cell index. applyBorderStyle pads every cell and paints the grid background in the
 * border colour. Saving renders the grid to a bitmap on a background executor and writes it to the
 * path from the launch extras, then closes, opens the editor or shares. Back presses close an open
 * panel first and ask before leaving once any picture was placed.
 */
package com.velmemex.youda.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mata1.simpledroidcolorpicker.pickers.CircleColorPicker;
import com.velmemex.youda.R;
import com.velmemex.youda.view.Songtaizu;
import com.ok.man.Shou;

import java.io.File;
import java.util.concurrent.Future;

import unnamed.ImageUtils;
import unnamed.Registry;
import unnamed.ImageRequest;
import unnamed.BorderSeekListener;
import unnamed.ImageTarget;
import unnamed.CellPickCallback;
import unnamed.ShapeAdapter;
import unnamed.ConfirmDialog;
import unnamed.SelectionCallback;
import unnamed.BackgroundTasks;
import unnamed.StringConstants;

public class Gugong extends BaseActivity {
    /**
     * Posted with a 100 ms delay by the close_panel click rather than run at once.
     */
    public final Runnable hidePanelTask = () -> findViewById(R.id.effectPanel).setVisibility(View.GONE);
    public GridLayout gridLayout;
    public String filePath;
    public int borderColor;
    public ShapeAdapter shapeAdapter;
    /**
     * Picture paths keyed by cell index; a non-empty map is what makes back and previous ask for
     * confirmation instead of finishing.
     */
    public SparseArray<String> imagePaths = new SparseArray<>();
    /**
     * Padding in pixels on every side of each cell; the seek bar starts at this value.
     */
    public int borderWidth = 5;
    public int selectedIndex;
    /**
     * The pending save, kept so a new save can cancel it before starting.
     */
    public Future saveTask;
    /**
     * Remembered so restore can rebuild the same layout; the default matches adapter position 5,
     * which onCreate selects.
     */
    public int currentShape = R.drawable.mmmm_13;
    public CircleColorPicker borderColorPicker;
    public SelectionCallback cellCallback = new CellPickCallback(this);
    /**
     * Created on the first previous click with pictures placed, and reused afterwards.
     */
    public ConfirmDialog confirmDialog;


    public final void loadImage(ImageView target, String path) {
        try {
            // Nothing is loaded for a missing view or an empty path; any failure while building
            // the request is only printed.
            if (target == null || TextUtils.isEmpty(path)) return;

            ImageRequest<Bitmap> request = Registry.requestsFor(this).bitmapRequest();
            request.model = path;
            request.modelSet = true;
            ImageTarget listener = new ImageTarget(this, target);
            // drop earlier listeners before adding this one
            request.listeners = null;
            request.addListener(listener);
            request.into(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        // An open effect panel is closed first; otherwise, with at least one picture placed, the
        // previous button's handler asks before leaving; only with neither does back finish the
        // activity.
        final int id = findViewById(R.id.effectPanel).getVisibility() == View.VISIBLE ?
                R.id.close_panel :
                imagePaths.size() > 0 ?
                        R.id.previous :
                        -1;
        if (id != -1) onClick(findViewById(id));
        else
            super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Must run first: it fills extras and displayMetrics, which the lines below read.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gugong);
        filePath = extras.getString(StringConstants.EXTRA_DATA);
        findViewById(R.id.menu_shape).setOnClickListener(this);
        findViewById(R.id.menu_border).setOnClickListener(this);
        findViewById(R.id.restore).setOnClickListener(this);
        findViewById(R.id.next).setOnClickListener(this);
        findViewById(R.id.share).setOnClickListener(this);
        findViewById(R.id.previous).setOnClickListener(this);
        findViewById(R.id.close_panel).setOnClickListener(this);
        findViewById(R.id.close_panel).setOnTouchListener((v, event) -> false);
        gridLayout = findViewById(R.id.gridLayout);
        borderColorPicker = findViewById(R.id.borderColorPicker);
        // The grid is made square, widthPixels on both sides, so buildCells can size rows and
        // columns by dividing that width.
        gridLayout.setLayoutParams(
                new FrameLayout.LayoutParams(displayMetrics.widthPixels, displayMetrics.widthPixels));
        RecyclerView recyclerView = findViewById(R.id.shapeRecyclerView);
        recyclerView.setAdapter(shapeAdapter = new ShapeAdapter(context));
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        shapeAdapter.add(R.drawable.mmmm_16);
        shapeAdapter.add(R.drawable.mmmm_9);
        shapeAdapter.add(R.drawable.mmmm_10);
        shapeAdapter.add(R.drawable.mmmm_11);
        shapeAdapter.add(R.drawable.mmmm_12);
        shapeAdapter.add(R.drawable.mmmm_13);
        shapeAdapter.add(R.drawable.mmmm_14);
        shapeAdapter.add(R.drawable.mmmm_17);
        shapeAdapter.add(R.drawable.mmmm_18);
        shapeAdapter.notifyDataSetChanged();
        // Position 5 is mmmm_13, the 2 by 2 layout, matching the default of currentShape.
        shapeAdapter.select(5);
        // Picking a shape rebuilds the grid and then hides the panel through the same path as the
        // close button.
        shapeAdapter.selectionListener = (view, position) -> {
            setShape((Integer) shapeAdapter.getSelected());
            onClick(findViewById(R.id.close_panel));
        };
        SeekBar bar = findViewById(R.id.borderSeekBar);
        bar.setProgress(borderWidth);
        bar.setOnSeekBarChangeListener(new BorderSeekListener(this));
        // Each colour change repaints the grid background at once, keeping the current border
        // width.
        borderColorPicker.setOnColorChangedListener((hex) -> {
            borderColor = hex;
            applyBorderStyle();
        });
        // Builds the first grid; with the default selection this is 2 by 2, four cells.
        setShape((Integer) shapeAdapter.getSelected());
    }

    /**
     * Appends count cells to the grid, so the grid must already be empty, as setShape ensures.
     */
    public final void buildCells(int count) {
        if (count <= 0) return;
        final float maxWidthPx = displayMetrics.widthPixels;
        final int rows = gridLayout.getRowCount();
        final int columns = gridLayout.getColumnCount();
        // Cell size is the screen width split by columns and rows: with 1080 px and 2 columns by 3
        // rows each cell is 540 by 360, while a single column or row fills the parent instead.
        final ViewGroup.LayoutParams gridLayoutParams = new ViewGroup.LayoutParams(
                columns == 1 ? ViewGroup.LayoutParams.MATCH_PARENT : (int) (maxWidthPx / columns),
                rows == 1 ? ViewGroup.LayoutParams.MATCH_PARENT : (int) (maxWidthPx / rows));
        final ViewGroup.LayoutParams matchParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final FrameLayout.LayoutParams centerParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        centerParams.gravity = Gravity.CENTER;

        FrameLayout cell;
        FrameLayout cellWrapper;
        ImageView overlayImageView;
        // Each cell nests a grey wrapper holding the placeholder at index 0 and the bound
        // Songtaizu at index 1; onActivityResult relies on that order when it looks up a cell's
        // image view.
        for (int i = 0; i < count; i++) {
            cell = new FrameLayout(context);
            cell.setMotionEventSplittingEnabled(true);
            gridLayout.addView(cell, gridLayoutParams);
            cellWrapper = new FrameLayout(context);
            cellWrapper.setBackgroundColor(Color.parseColor("#aaaaaa"));
            cellWrapper.setMotionEventSplittingEnabled(true);
            overlayImageView = new ImageView(context);
            overlayImageView.setImageResource(R.drawable.mmmm_4);
            cellWrapper.addView(overlayImageView, centerParams);
            cell.addView(cellWrapper, gridLayoutParams);
            Songtaizu wrapped = new Songtaizu(context);
            wrapped.bind(this, i, cellCallback);
            // Reloads the picture stored for this index, so changing shape keeps earlier choices
            // for indices that still exist.
            loadImage(wrapped, "file://" + imagePaths.get(i));
            cellWrapper.addView(wrapped, matchParams);
        }
        // Padding is applied after all cells exist, since applyBorderStyle only touches current
        // children.
        applyBorderStyle();
    }

    public final void setShape(int shape) {
        try {
            currentShape = shape;
            // Clearing first keeps buildCells from appending to the old cells; a shape not listed
            // below keeps the previous row and column counts.
            gridLayout.removeAllViews();
            if (shape == R.drawable.mmmm_16) {
                gridLayout.setColumnCount(1);
                gridLayout.setRowCount(1);
            } else if (shape == R.drawable.mmmm_9) {
                gridLayout.setColumnCount(1);
                gridLayout.setRowCount(2);
            } else if (shape == R.drawable.mmmm_10) {
                gridLayout.setColumnCount(1);
                gridLayout.setRowCount(3);
            } else if (shape == R.drawable.mmmm_11) {
                gridLayout.setColumnCount(2);
                gridLayout.setRowCount(1);
            } else if (shape == R.drawable.mmmm_12) {
                gridLayout.setColumnCount(3);
                gridLayout.setRowCount(1);
            } else if (shape == R.drawable.mmmm_13) {
                gridLayout.setColumnCount(2);
                gridLayout.setRowCount(2);
            } else if (shape == R.drawable.mmmm_14) {
                gridLayout.setColumnCount(2);
                gridLayout.setRowCount(3);
            } else if (shape == R.drawable.mmmm_17) {
                gridLayout.setColumnCount(3);
                gridLayout.setRowCount(2);
            } else if (shape == R.drawable.mmmm_18) {
                gridLayout.setColumnCount(3);
                gridLayout.setRowCount(3);
            }
            // The cell count is rows times columns; for example 3 by 3 gives nine cells.
            buildCells(gridLayout.getRowCount() * gridLayout.getColumnCount());
        } catch (Exception e) {

        }
    }

    public final void applyBorderStyle() {
        gridLayout.setBackgroundColor(borderColor);
        // Padding each cell by borderWidth on all sides leaves the grid background visible around
        // it, so two neighbouring cells are separated by twice the width, 10 px at the default of
        // 5.
        for (int i = 0, count = gridLayout.getChildCount(); i < count; i++) {
            gridLayout.getChildAt(i).setPadding(borderWidth, borderWidth, borderWidth, borderWidth);
        }
    }

    public final void saveImage(int type) {
        try {
            // Only one save runs at a time: a pending one is cancelled with interruption before
            // the next is submitted.
            if (saveTask != null) {
                saveTask.cancel(true);
                saveTask = null;
            }
            showSavingDialog();
            saveTask = BackgroundTasks.executor.submit(() -> {
                try {
                    // Renders the whole grid to a bitmap and writes it over the path taken from
                    // the launch extras.
                    ImageUtils.saveBitmap(ImageUtils.viewToBitmap(gridLayout), new File(filePath));
                } catch (Exception e) {
                    // A picture that was not saved is neither broadcast nor passed on, and the
                    // screen stays so that the collage is not lost.
                    handler.post(() -> {
                        dismissDialog();
                        Toast.makeText(context, R.string.save_failed, Toast.LENGTH_SHORT).show();
                    });
                    return;
                }
                // After a successful write, a broadcast whose action is the package name carries
                // the saved path.
                sendBroadcast(new Intent(getPackageName()).putExtra(StringConstants.EXTRA_DATA, filePath));
                // Type 0 comes from confirming on leave and only closes; 1 comes from next, opens
                // the editor on the saved file and closes; 2 comes from share, shares the file and
                // keeps the screen.
                switch (type) {
                    case 0:
                        finish();
                        break;
                    case 1:
                        Shou.openEditor(this, filePath, filePath, -1);
                        finish();
                        break;
                    case 2:
                        ImageUtils.shareImage(context, new File(filePath));
                        break;
                }
                // The dialog is dismissed on the main thread, hence the post through handler.
                handler.post(() -> dismissDialog());
            });

        } catch (Exception e) {

        }
    }

    public final void showPanel(int id) {
        try {
            // An id with no view in the layout leaves the panels unchanged.
            if (findViewById(id) == null) return;
            // Only the sub-panel whose id was passed stays visible.
            findViewById(R.id.view_shape_panel).setVisibility(id == R.id.view_shape_panel ? View.VISIBLE : View.GONE);
            findViewById(R.id.view_shape_border_panel).setVisibility(id == R.id.view_shape_border_panel ? View.VISIBLE : View.GONE);
            final View panel = findViewById(R.id.effectPanel);
            // The fade-in plays only when the panel was hidden, so switching between shape and
            // border does not replay it.
            if (panel.getVisibility() != View.VISIBLE) {
                panel.setVisibility(View.VISIBLE);
                panel.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in_bottom));
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            // Request 1 returns a picture path under imgPath for the cell at selectedIndex.
            case 1:
                try {
                    String resultImgPath = data.getStringExtra("imgPath");
                    if (TextUtils.isEmpty(resultImgPath)) return;
                    final ViewGroup cell = (ViewGroup) gridLayout.getChildAt(selectedIndex);
                    if (cell == null) return;
                    final ViewGroup cellWrapper = (ViewGroup) cell.getChildAt(0);
                    // Index 1 of the wrapper is the image view added after the placeholder in
                    // buildCells.
                    final ImageView imageView = (ImageView) cellWrapper.getChildAt(1);
                    if (resultImgPath == null) return;
                    // Storing the path lets later rebuilds reload it and makes leaving ask for
                    // confirmation.
                    imagePaths.put(selectedIndex, resultImgPath);
                    loadImage(imageView, "file://" + resultImgPath);
                } catch (Exception e) {

                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.menu_shape || id == R.id.menu_border) {
            showPanel(id == R.id.menu_shape ? R.id.view_shape_panel : R.id.view_shape_border_panel);
        } else if (id == R.id.restore) {
            // Rebuilds the current shape after dropping every stored path.
            imagePaths.clear();
            setShape(currentShape);
        } else if (id == R.id.close_panel) {
            handler.postDelayed(hidePanelTask, 100);
        } else if (id == R.id.next || id == R.id.share) {
            saveImage(id == R.id.next ? 1 : 2);
        } else if (id == R.id.previous) {
            if (imagePaths.size() > 0) {
                if (confirmDialog == null)
                    confirmDialog = new ConfirmDialog(context, (state) -> {
                        if (!state) {
                            finish();
                        } else {
                            saveImage(0);
                        }
                    });
                confirmDialog.show();
            } else {
                finish();
            }
        }
    }
}
