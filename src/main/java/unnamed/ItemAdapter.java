/*
 * Base RecyclerView adapter holding its rows in a shared item list plus one selected position;
 * subclasses only build a row view and fill it. Binding calls bindView, marks the row activated
 * when its position equals selection(), and wires a tap that stores the position through select,
 * rebinds every row, then calls onItemClicked. By default onItemClicked hands the adapter itself
 * and the position to onItemClickListener. Subclasses change what shows as selected by overriding
 * selection and where taps go by overriding onItemClicked.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.wenxi.qiwu.pocamera.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list shown one view an item. A tap selects the item, shows the selection and then tells the
 * listener, so the listener sees the new selection.
 */
public abstract class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(Object source, int position);
    }

    public final Context context;
    public final List<Object> items = new ArrayList<>();
    public OnItemClickListener onItemClickListener;
    /**
     * Starts at 0, so the first row shows activated before any tap unless selection() is
     * overridden.
     */
    public int selectedIndex;

    public ItemAdapter(Context context) {
        this.context = context;
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The position shown as selected; -1 where the list shows no selection.
     */
    public int selection() {
        return selectedIndex;
    }

    public void select(int position) {
        selectedIndex = position;
    }

    public abstract View createView();

    public abstract void bindView(View view, Object item);

    public void onItemClicked(View view, int position) {
        if (onItemClickListener != null) onItemClickListener.onItemClick(this, position);
    }

    /**
     * A square picture of the given side, framed in the accent colour while selected.
     */
    public ImageView createImageView(int size) {
        ImageView view = new ImageView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // 4 dp is converted to pixels for this screen, so the picture sits inside the background
        // and its edge shows round it.
        int padding = ImageUtils.dpToPx(context, 4);
        view.setPadding(padding, padding, padding, padding);
        view.setBackgroundResource(R.drawable.item);
        return view;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // An empty anonymous subclass because ViewHolder is abstract; no per-row fields are kept,
        // the item view is used directly.
        return new RecyclerView.ViewHolder(createView()) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindView(holder.itemView, items.get(position));
        // Set on every bind because a recycled view keeps the activated state of its previous row.
        holder.itemView.setActivated(position == selection());
        holder.itemView.setOnClickListener(view -> {
            // Read at tap time, not taken from the bind, so it stays right after rows move; it is
            // -1 (NO_POSITION) if the holder is no longer bound.
            int clicked = holder.getAdapterPosition();
            select(clicked);
            // Rebinds every row so the old selection loses its activated state and the new one
            // gains it before the listener runs.
            notifyDataSetChanged();
            onItemClicked(view, clicked);
        });
    }
}
