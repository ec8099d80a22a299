/*
 * A custom View that fits a layout of rectangular cells inside a given area, draws each cell's
 * image or fill colour inside gap-wide borders, and tracks which cells a tap has selected. Callers
 * set the area with setSize and then call setShowType once the view has a FrameLayout or
 * LinearLayout parent. setShowType rebuilds the cell list and resizes the view through its layout
 * params. loadImage and loadImages hand each cell's file to an image request whose listener
 * receives this view, the cell and its index. Selection changes by touch or by the select methods,
 * and SelectionListeners hear about repeat taps on a selected cell.
 */
package com.fenvetor.pocamera.oook;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wenxi.qiwu.pocamera.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.CellImageLoadListener;
import unnamed.IconLoadListener;
import unnamed.ImageRequest;
import unnamed.ImageUtils;
import unnamed.LayoutSizes;
import unnamed.Registry;

/**
 * 按合成类型计算自身尺寸并在父布局中居中显示的分割区域视图
 */
public class Wuqing extends View {

    public int type;                                 //合成类型
    /**
     * The available area stored by setSize. setShowType derives every cell size from it, so it
     * must be set before a type is chosen.
     */
    public int width, height;                        //真正要显示区域
    /**
     * Becomes both the spacing between cells and each new cell's border stroke width when
     * setShowType runs.
     */
    public int gapWidth = 5;                         //间隙
    /**
     * Zero equals Color.TRANSPARENT, so by default a cell without an image draws no visible fill.
     */
    public int[] fillColors = new int[]{0, 0};       //分割区域填充颜色[空闲状态,被选中状态]
    /**
     * getResources() works in a field initializer because initializers run after the super
     * constructor has attached the context.
     */
    public int[] borderColors = new int[]{Color.WHITE, getResources().getColor(R.color.colorAccent)};  //分割区域边框颜色[空闲状态,被选中状态]
    public Bitmap icon;                              //区域被选中时显示的工具
    public int backgroundColor = Color.TRANSPARENT;  //视图的背景色
    public boolean touchEnabled = true;              //是否接受触摸
    public boolean showIcon;                         //显示操作按钮,需要外部控制
    public boolean showText;                         //显示文字
    public boolean showBorder = true;                //未选中的区域也绘制边框
    /**
     * Stays null until the first addCell. setShowType clears it but never sets it back to null,
     * and its order is the index used by loadImage, getCell and the listeners.
     */
    public List<Cell> cells;                         //分割区域
    public Paint paint;
    public Context context;
    /**
     * Null until the first non-null addListener. Duplicates are kept, so a listener added twice is
     * called twice per event.
     */
    public List<SelectionListener> listeners;

    public interface SelectionListener {
        void onSelect(int index);
    }

    public Wuqing(@NonNull Context context) {
        super(context);
        // Each constructor ends in init, so paint and context are ready before any draw or setSize
        // call.
        init();
    }

    public Wuqing(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Wuqing(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * @return 最近的一个没有被选中的图片索引
     */
    public final int getNextFreeIndex() {
        // Returns the lowest index whose cell is unselected, or -1 when there are no cells or all
        // are selected.
        if (cells == null) {
            return -1;
        }
        for (int i = 0, size = cells.size(); i < size; i++) {
            if (!cells.get(i).selected) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            canvas.drawColor(backgroundColor);
            if (this.cells == null) {
                return;
            }
            // Unselected cells are drawn first and selected ones last. Neighbouring cells share
            // the same gap strip for their borders, so this order lets the selected border colour
            // paint over an unselected neighbour's border.
            List<Cell> selectedCells = null;
            for (Cell cell : cells) {
                if (cell.selected) {
                    if (selectedCells == null) {
                        selectedCells = new ArrayList<>();
                    }
                    selectedCells.add(cell);
                    continue;
                }
                cell.draw(canvas);
            }
            if (selectedCells != null && selectedCells.size() > 0) {
                for (Cell cell : selectedCells) {
                    cell.draw(canvas);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With touch disabled the event is ignored: selection stays as it is and nothing is
        // redrawn.
        if (touchEnabled) {
            float x = event.getX(), y = event.getY();
            if (this.cells != null) {
                for (Cell cell : cells) {
                    boolean selected = cell.selected;
                    // Every cell's state is recomputed from the hit test, so a tap selects the
                    // cell under it and clears all others. The test spans left to left+width, not
                    // offset by gap. x is inclusive at both ends and y is exclusive at the top. A
                    // point on a shared edge can therefore select two cells.
                    cell.selected = x >= cell.left && x <= (cell.left + cell.width) && y > cell.top && y <= cell.top + cell.height;
                    // 再次点击已选中的区域时通知监听者
                    if (selected && cell.selected) {
                        if (listeners != null) {
                            for (SelectionListener listener : listeners) {
                                listener.onSelect(cells.indexOf(cell));
                            }
                        }
                    }
                }
            }
            this.postInvalidate();
        }
        // Returning false tells Android's dispatch that this view did not consume ACTION_DOWN, so
        // the rest of that gesture is not delivered here. Each tap is therefore handled at its
        // down event.
        return false;
    }

    /**
     * 内部记录图片主要是利用了此类
     */
    public final class Cell {
        /**
         * A cell's on-screen footprint is width+2*gap by height+2*gap, measured from left/top. The
         * content sits at left+gap, top+gap, and the border occupies the gap strip around it.
         */
        public boolean selected;        //区域是否被选中
        public String text;             //区域显示的文字
        public float top, left, gap;    //区域定位尺寸,间隙
        /**
         * Shares the array given by createCell, so changing its elements in place recolours this
         * cell.
         */
        public int borderColors[];      //区域边框颜色[非选中状态,选中状态]
        public int fillColors[] = new int[2]; //区域填充颜色[非选中状态,选中状态]
        public int width, height;             //区域显示的尺寸
        public Bitmap image;                  //区域显示的图片

        /**
         * Draws one cell using the outer view's shared paint. resetPaint runs before each element
         * so that stroke style, text size or colour from the previous element does not leak into
         * the next. Any exception is caught and skips the rest of this cell only.
         */
        public final void draw(Canvas canvas) {
            if (canvas == null) {
                return;
            }
            try {
                resetPaint();
                if (this.image != null) {
                    // The scale comes from width alone and is applied to both axes, so the image
                    // keeps its aspect ratio. A 600x800 bitmap in a 300-wide cell scales by 0.5
                    // and draws as 300x400 at left+gap, top+gap.
                    float scale = width * 1f / image.getWidth();
                    Matrix matrix = new Matrix();
                    matrix.postScale(scale, scale);
                    matrix.postTranslate(left + gap, top + gap);
                    canvas.drawBitmap(image, matrix, paint);
                } else {
                    // The fill is used only when there is no image. Index 0 is for the idle state
                    // and index 1 for the selected state.
                    if (this.fillColors != null && fillColors.length > 0) {
                        paint.setColor(selected ? fillColors[1] : fillColors[0]);
                        canvas.drawRect(left + gap, top + gap, left + gap + width, top + height + gap, paint);
                    }
                }
                // Inside this branch selected is true, so the strip uses borderColors[1]. The
                // strip is two icon heights tall along the bottom. The icon's top is 1.5 icon
                // heights above the bottom, which centres it vertically in the strip. icon must be
                // non-null here, otherwise the catch skips this cell's text and border.
                if (showIcon && this.selected) {
                    resetPaint();
                    paint.setColor(selected ? this.borderColors[1] : this.borderColors[0]);
                    int width1 = icon.getWidth(), height1 = icon.getHeight();
                    canvas.drawRect(left + gap, top + gap + height - height1 * 2, left + gap + width, top + height + gap, paint);
                    resetPaint();
                    canvas.drawBitmap(icon, left + gap + (width - width1) / 2, top + height + gap - (int) (height1 * 1.5), paint);
                }
                if (!TextUtils.isEmpty(this.text) && showText) {
                    resetPaint();
                    paint.setColor(selected ? this.borderColors[1] : this.borderColors[0]);
                    // Converts 11sp to pixels and rounds by adding 0.5 before truncating. With
                    // scaledDensity 3 this gives 33.5, then 33.
                    float realSize = 11 * context.getResources().getDisplayMetrics().scaledDensity + 0.5f;
                    paint.setTextSize((int) realSize);
                    int[] textBounds = ImageUtils.measureText(paint, text);
                    // The first measureText value is used horizontally and the second vertically.
                    // Positions are relative to the view origin plus gap, not to left/top.
                    // setShowType gives text only to the single cells at 0,0 in types 11 to 13.
                    canvas.drawText(text, (width - textBounds[0]) / 2 + gap, (height + textBounds[1]) / 2 + gap, paint);
                }
                // When showBorder is false, an unselected cell stops here with no border.
                if (!showBorder && !selected) {
                    return;
                }
                resetPaint();
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(gap);
                paint.setColor(selected ? this.borderColors[1] : this.borderColors[0]);
                // The stroke is gap wide and centred on a rect inset by gap/2, so it exactly
                // covers the gap strip. For left 0, width 100, gap 5 the rect runs 2.5 to 107.5,
                // giving strokes over 0–5 and 105–110 around the 5–105 content.
                canvas.drawRect(left + gap / 2, top + gap / 2, left + width + gap * 2 - gap / 2, top + height + gap * 2 - gap / 2, paint);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Returns this so a new cell can be labelled inline, as in createCell(...).setText(...).
         */
        public Cell setText(String text) {
            this.text = text;
            return this;
        }
    }

    /**
     * postInvalidate is used so this and the other selection setters can be called from any
     * thread.
     */
    public final void selectAll() {
        try {
            if (this.cells != null) {
                for (Cell cell : cells) {
                    cell.selected = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.postInvalidate();
    }

    public final void clearSelection() {
        try {
            if (this.cells != null) {
                for (Cell cell : cells) {
                    cell.selected = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.postInvalidate();
    }

    /**
     * @param index 取指定位置的分割区域
     * @return Cell
     */
    public final Cell getCell(int index) {
        return index >= 0 && index < cells.size() ? cells.get(index) : null;
    }

    /**
     * @param refresh 是否立即刷新
     * @param indexes 指定index位置的分割区域选中
     */
    public final void selectIndexes(boolean refresh, int... indexes) {
        try {
            if (indexes == null) {
                return;
            }
            if (this.cells == null) {
                return;
            }
            for (int index : indexes) {
                if (index < cells.size() && index >= 0) {
                    cells.get(index).selected = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (refresh) {
            this.postInvalidate();
        }
    }

    /**
     * The paint is created once and shared by every cell's draw.
     */
    public final void init() {
        try {
            this.context = getContext();
            this.paint = new Paint();
            this.paint.setAntiAlias(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Paint.reset also clears the anti-alias flag, so it is set again to keep edges and text
     * smooth after each reset.
     */
    public final void resetPaint() {
        try {
            this.paint.reset();
            this.paint.setAntiAlias(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param type 合成类型
     */
    public final void setShowType(int type) {
        if (this.cells != null) {
            this.cells.clear();
        }
        this.type = type;
        ViewGroup.LayoutParams params = null;
        // All footprints follow n*cell + (n+1)*margin. For case 0 with w 100 and margin 5 this
        // gives 0–5 border, 5–105 cell, 105–110 shared gap, 110–210 cell, 210–215 border, for a
        // width of 215 = 2*100+3*5.
        int margin = gapWidth;
        try {
            View parent = (View) this.getParent();
            if (parent instanceof FrameLayout) {
                params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
            } else if (parent instanceof LinearLayout) {
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
            }
            switch (type) {
                // Two square cells side by side. Cases 0, 1, 3 and 6 to 10 all pass the smaller of
                // width and height to LayoutSizes.cellSize.
                case 0: {
                    int w, h;
                    if (width > height) {
                        w = LayoutSizes.cellSize(margin, 2, height, 2);
                    } else {
                        w = LayoutSizes.cellSize(margin, 3, width, 2);
                    }
                    h = w;
                    addCell(createCell(0, 0, w, h));
                    addCell(createCell(0, 0 + w + margin, w, h));
                    params.width = 2 * w + 3 * margin;
                    params.height = h + 2 * margin;
                    break;
                }
                // The same two squares stacked vertically, because createCell takes top before
                // left.
                case 1: {
                    int w, h;
                    if (width > height) {
                        w = LayoutSizes.cellSize(margin, 3, height, 2);
                    } else {
                        w = LayoutSizes.cellSize(margin, 2, width, 2);
                    }
                    h = w;
                    addCell(createCell(0, 0, w, h));
                    addCell(createCell(0 + w + margin, 0, w, h));
                    params.width = w + 2 * margin;
                    params.height = 2 * h + 3 * margin;
                    break;
                }
                // Two full-width strips stacked, each h tall.
                case 2: {
                    int w, h;
                    if (width > height) {
                        h = LayoutSizes.cellSize(margin, 3, height, 2);
                        w = height - 2 * margin;
                    } else {
                        w = width - 2 * margin;
                        h = LayoutSizes.cellSize(margin, 3, width, 2);
                    }
                    addCell(createCell(0, 0, w, h));
                    addCell(createCell(0 + h + margin, 0, w, h));
                    params.width = w + 2 * margin;
                    params.height = 2 * h + 3 * margin;
                    break;
                }
                // A 2x2 grid of equal squares.
                case 3: {
                    int autoSize = width > height ? height : width;
                    int w = LayoutSizes.cellSize(margin, 3, autoSize, 2);
                    int h = w;
                    addCell(createCell(0, 0, w, h));
                    addCell(createCell(0 + w + margin, 0, w, h));
                    addCell(createCell(0, 0 + h + margin, w, h));
                    addCell(createCell(0 + w + margin, 0 + h + margin, w, h));
                    params.width = 2 * w + 3 * margin;
                    params.height = 2 * h + 3 * margin;
                    break;
                }
                // Three full-width strips stacked vertically at tops 0, h+margin and 2h+2margin.
                case 4: {
                    int w, h;
                    if (width > height) {
                        w = height - 2 * margin;
                        h = LayoutSizes.cellSize(margin, 4, height, 3);
                    } else {
                        w = width - 2 * margin;
                        h = LayoutSizes.cellSize(margin, 4, width, 3);
                    }
                    addCell(createCell(0, 0, w, h));
                    addCell(createCell(0 + h + margin, 0, w, h));
                    addCell(createCell(0 + h + margin + h + margin, 0, w, h));
                    params.width = w + 2 * margin;
                    params.height = h * 3 + 4 * margin;
                    break;
                }
                // Three full-height strips side by side at lefts 0, w+margin and 2w+2margin.
                case 5: {
                    int w, h;
                    if (width > height) {
                        h = height - 2 * margin;
                        w = LayoutSizes.cellSize(margin, 4, height, 3);
                    } else {
                        h = width - 2 * margin;
                        w = LayoutSizes.cellSize(margin, 4, width, 3);
                    }
                    addCell(createCell(0, 0, w, h));
                    addCell(createCell(0, 0 + w + margin, w, h));
                    addCell(createCell(0, 0 + w + margin + w + margin, w, h));
                    params.width = 3 * w + 4 * margin;
                    params.height = h + 2 * margin;
                    break;
                }
                // A 3x3 grid where w equals h: a top row of three squares, a 2x2 block at bottom
                // left, and two squares down the right column, six cells in all.
                case 6: {
                    int autoSize = width > height ? height : width;
                    int w = LayoutSizes.cellSize(margin, 4, autoSize, 3);
                    int h = w;
                    addCell(createCell(0, 0, w, h));
                    addCell(createCell(0, 0 + h + margin, w, h));
                    addCell(createCell(0, 0 + h + margin + h + margin, w, h));
                    addCell(createCell(0 + h + margin, 0, w * 2 + margin, h * 2 + margin));
                    addCell(createCell(0 + h + margin, 0 + w + margin + w + margin, w, h));
                    addCell(createCell(0 + h + margin + h + margin, 0 + w + margin + w + margin, w, h));
                    params.width = 3 * w + 4 * margin;
                    params.height = 3 * h + 4 * margin;
                    break;
                }
                // A 3x3 grid tiled by six cells: a square and a tall cell in each of the left and
                // right columns, and a tall cell over a square in the middle column.
                case 7: {
                    int autoSize = width > height ? height : width;
                    int w = LayoutSizes.cellSize(margin, 4, autoSize, 3);
                    int h = w;
                    addCell(createCell(0, 0, w, h));
                    addCell(createCell(0 + h + margin, 0, w, h + margin + h));
                    addCell(createCell(0, 0 + w + margin, w, h + margin + h));
                    addCell(createCell(0 + h + margin + h + margin, 0 + w + margin, w, h));
                    addCell(createCell(0, 0 + w + margin + w + margin, w, h));
                    addCell(createCell(0 + h + margin, 0 + w + margin + w + margin, w, h + margin + h));
                    params.width = 3 * w + 4 * margin;
                    params.height = 3 * h + 4 * margin;
                    break;
                }
                // Five cells around the centre square of a 3x3 grid: a wide top-left, a tall
                // top-right, a tall bottom-left and a wide bottom-right.
                case 8: {
                    int autoSize = width > height ? height : width;
                    int w = LayoutSizes.cellSize(margin, 4, autoSize, 3);
                    int h = w;
                    addCell(createCell(0, 0, w * 2 + margin, h));
                    addCell(createCell(0, 0 + h + margin + h + margin, w, h * 2 + margin));
                    addCell(createCell(0 + w + margin, 0, w, h * 2 + margin));
                    addCell(createCell(0 + w + margin, 0 + h + margin, w, h));
                    addCell(createCell(0 + w + margin + w + margin, 0 + h + margin, w * 2 + margin, h));
                    params.width = 3 * w + 4 * margin;
                    params.height = 3 * h + 4 * margin;
                    break;
                }
                // A top row of three squares, a 2x2 block at bottom left and one tall cell at
                // bottom right.
                case 9: {
                    int autoSize = width > height ? height : width;
                    int w = LayoutSizes.cellSize(margin, 4, autoSize, 3);
                    int h = w;
                    addCell(createCell(0, 0, w, h));
                    addCell(createCell(0, 0 + h + margin, w, h));
                    addCell(createCell(0, 0 + h + margin + h + margin, w, h));
                    addCell(createCell(0 + h + margin, 0, w * 2 + margin, h * 2 + margin));
                    addCell(createCell(0 + h + margin, 0 + h + margin + h + margin, w, h * 2 + margin));
                    params.width = 3 * w + 4 * margin;
                    params.height = 3 * h + 4 * margin;
                    break;
                }
                // One full-width cell on top of two squares.
                case 10: {
                    int autoSize = width > height ? height : width;
                    int w = LayoutSizes.cellSize(margin, 3, autoSize, 2);
                    int h = w;
                    addCell(createCell(0, 0, w * 2 + margin, h));
                    addCell(createCell(0 + h + margin, 0, w, h));
                    addCell(createCell(0 + h + margin, 0 + h + margin, w, h));
                    params.width = 2 * w + 3 * margin;
                    params.height = 2 * h + 3 * margin;
                    break;
                }
                // One cell of width to height 3:4, limited by whichever side runs out first. For
                // 1080x1920 with margin 5 the ratio 0.5625 is not above 0.75, so w = 1070 and h =
                // (int)(1070/0.75) = 1426. Otherwise h fills the height and w is three quarters of
                // it.
                case 11: {
                    int w, h;
                    if (width <= height && !((width * 1.0f / height) > (3.0 / 4.0))) {
                        w = width - 2 * margin;
                        h = (int) (w / (3.0 / 4.0));

                    } else {
                        h = height - 2 * margin;
                        w = (int) (h * (3.0 / 4.0));
                    }
                    addCell(createCell(0, 0, w, h).setText("4:3"));
                    params.width = w + 2 * margin;
                    params.height = h + 2 * margin;
                    break;
                }
                // One square cell filling the smaller side less two margins.
                case 12: {
                    int autoSize = width > height ? height : width;
                    int w = autoSize - 2 * margin;
                    int h = w;
                    addCell(createCell(0, 0, w, h).setText("1:1"));
                    params.width = w + 2 * margin;
                    params.height = h + 2 * margin;
                    break;
                }
                // Works like case 11 with a 9:16 ratio. For 1080x1920 the ratio is exactly 0.5625,
                // not greater, so the width branch gives w = 1070 and h = (int)(1070/0.5625) =
                // 1902, with a footprint 1912 tall.
                case 13: {
                    int w, h;
                    if (width <= height && !((width * 1.0f / height) > (9.0f / 16.0f))) {
                        w = width - 2 * margin;
                        h = (int) (w / (9.0f / 16.0f));

                    } else {
                        h = height - 2 * margin;
                        w = (int) (h * (9.0f / 16.0f));
                    }
                    addCell(createCell(0, 0, w, h).setText("16:9"));
                    params.width = w + 2 * margin;
                    params.height = h + 2 * margin;
                    break;
                }
            }
            // CENTER gravity lets the parent centre the computed footprint inside its own bounds.
            if (parent instanceof FrameLayout) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) params;
                lp.gravity = Gravity.CENTER;
            } else if (parent instanceof LinearLayout) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) params;
                lp.gravity = Gravity.CENTER;
            }
            this.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.postInvalidate();
    }

    /**
     * Takes top before left. gap is copied from the current gapWidth, so a cell keeps its gap even
     * if gapWidth later changes.
     */
    public final Cell createCell(float top, float left, int width, int height) {
        Cell cell = new Cell();
        cell.top = top;
        cell.left = left;
        // Cells keep references to the current fillColors and borderColors arrays. Changing the
        // elements of those arrays recolours existing cells, but setFillColors or setBorderColors
        // only affect cells created by a later setShowType.
        cell.fillColors = fillColors;
        cell.gap = gapWidth;
        cell.borderColors = borderColors;
        cell.width = width;
        cell.height = height;
        return cell;
    }

    /**
     * Null cells are ignored. The list is created lazily on first use.
     */
    public final void addCell(Cell cell) {
        if (cell == null) {
            return;
        }
        if (this.cells == null) {
            this.cells = new ArrayList<>();
        }
        this.cells.add(cell);
    }

    /**
     * @param index    图片位置索引
     * @param filePath 加载到图片
     * @return this
     */
    public final Wuqing loadImage(int index, String filePath) {
        if (this.cells != null) {
            if (index >= 0 && index < cells.size()) {
                if (!TextUtils.isEmpty(filePath)) {
                    final Cell cell = cells.get(index);
                    ImageRequest<Bitmap> builder = Registry.requestsFor(this.context).bitmapRequest();
                    builder.model = new File(filePath);
                    builder.modelSet = true;
                    CellImageLoadListener listener = new CellImageLoadListener(this, cell, index);
                    builder.listeners = null;
                    builder.addListener(listener);
                    builder.submitWithSize(cell.width, cell.height);
                }
            }
        }
        return this;
    }

    /**
     * @param path 加载的图片列表集合,随后是当前类型的继续基本顺延
     * @return this
     */
    public final Wuqing loadImages(List<String> path) {
        if (path == null) {
            return this;
        }
        try {
            for (int i = 0, size = path.size(), max = cells.size(); i < size && i < max; i++) {
                this.loadImage(i, path.get(i));
            }
        } catch (Exception e) {
        }
        return this;
    }

    public final Wuqing setSize(int width, int height) {
        this.width = width;
        this.height = height;
        // The icon size is 20dp capped at a third of the width. If 20dp converts to 60 px and
        // width is 150, the size becomes 50.
        int iconSize = ImageUtils.dpToPx(context, 20.0F);
        iconSize = iconSize > width / 3 ? width / 3 : iconSize;
        // 加载区域被选中时显示的图标
        ImageRequest<Bitmap> builder = Registry.requestsFor(context).bitmapRequest();
        // The request goes to an IconLoadListener built from this view. Only that listener is
        // registered, because listeners is cleared first.
        builder.model = R.drawable.oooo21;
        builder.modelSet = true;
        IconLoadListener listener = new IconLoadListener(this);
        builder.listeners = null;
        builder.addListener(listener);
        builder.submitWithSize(iconSize, iconSize);
        return this;
    }

    /**
     * Replaces the array reference only; cells already built keep the old array. Nothing is
     * redrawn here.
     */
    public Wuqing setFillColors(int[] fillColors) {
        this.fillColors = fillColors;
        return this;
    }

    public Wuqing setBorderColors(int[] borderColors) {
        this.borderColors = borderColors;
        return this;
    }

    /**
     * Nothing is redrawn, so the change appears at the next draw.
     */
    public Wuqing setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
        return this;
    }

    /**
     * When disabled, onTouchEvent leaves selection unchanged, but the select methods still work.
     */
    public final Wuqing setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
        return this;
    }

    public Wuqing setShowText(boolean showText) {
        this.showText = showText;
        return this;
    }

    /**
     * With showBorder false only the selected cells draw their border. Like setFillColors, the gap
     * width only reaches cells created by a later setShowType.
     */
    public Wuqing setBorder(boolean showBorder, int gapWidth) {
        // Unlike the other setters this redraws at once, so a change to showBorder shows
        // immediately.
        this.showBorder = showBorder;
        this.gapWidth = gapWidth;
        this.postInvalidate();
        return this;
    }

    /**
     * Null is ignored. Listeners are called in the order they were added.
     */
    public Wuqing addListener(SelectionListener listener) {
        if (listener != null) {
            if (this.listeners == null) {
                this.listeners = new ArrayList<>();
            }
            listeners.add(listener);
        }
        return this;
    }

    /**
     * Returns the current setting, which can differ from the gap of cells created before a later
     * setBorder.
     */
    public int getGapWidth() {
        return gapWidth;
    }

    public int getType() {
        return type;
    }

}
