/*
 * Shows the chosen function items as a grid in which each cell has a delete button, and takes drag
 * events through the ItemTouchHelperAdapter callbacks. Delete removes the item from the list
 * first, then passes it to the OnItemRemoveListener, then rebinds everything. A drag moves the
 * item within the list and animates the move; the held cell shrinks to 80% on selection and
 * returns to full size when released. Swipe dismissal changes nothing. The list is held by
 * reference, so reorders and removals show up in the caller's list.
 */
package com.talbelia.fund.view.DragRecycleView;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbelia.fund.R;

import java.util.ArrayList;
import java.util.List;

public class FunctionBlockAdapter extends RecyclerView.Adapter<FunctionBlockAdapter.ViewHolder> implements ItemTouchHelperAdapter {
    
    private Context context;
    private LayoutInflater inflater;
    /**
     * Replaced by the caller's own list unless the constructor receives null, in which case it
     * stays empty.
     */
    private List<FunctionItem> data = new ArrayList<>();
    private OnItemRemoveListener listener;

    public FunctionBlockAdapter(Context context, @NonNull List<FunctionItem> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        if (null != data) {
            this.data = data;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.layout_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        FunctionItem item = data.get(position);
        // The image is resolved from the item's drawable resource name; a failed lookup is printed
        // and the image is left unset.
        setImage(item.imageUrl, holder.iv);
        holder.text.setText(item.name);
        // Every cell in this grid shows the delete icon, regardless of isSelect.
        holder.btn.setImageResource(R.drawable.ic_block_delete);
        holder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is removed from the shared list before the listener is told about it.
                // A drag moves cells without rebinding them, so the cell's current adapter
                // position is read at the click, not the one it was bound at.
                FunctionItem functionItem = data.remove(holder.getAdapterPosition());
                if (listener != null) {
                    listener.remove(functionItem);
                }
                notifyDataSetChanged();
            }
        });
        // The red point is always hidden in this grid, so the notice badge appears only in
        // FunctionAdapter.
        holder.ic_red_point.setVisibility(View.INVISIBLE);
    }

    public void setImage(String url, ImageView view) {
        int resId = 0;
        try {
            resId = context.getResources().getIdentifier(url, "drawable", context.getPackageName());
            view.setImageResource(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onItemMove(RecyclerView.ViewHolder source, int fromPosition, int toPosition) {
        // Positions at or beyond the list size are ignored. The list makes the same move as
        // notifyItemMoved (the cells between shift by one) so the data and the grid agree.
        if (fromPosition < data.size() && toPosition < data.size()) {
            // For [A, B, C], a move from 0 to 2 removes A to give [B, C], then inserts it at index
            // 2 to give [B, C, A].
            data.add(toPosition, data.remove(fromPosition));
            notifyItemMoved(fromPosition, toPosition);
        }
    }

    @Override
    public void onItemDismiss(RecyclerView.ViewHolder source) {
    }

    @Override
    public void onItemSelect(RecyclerView.ViewHolder source) {
        // Shrinking the cell to 80% marks it as held; onItemClear restores the scale to 1 when the
        // interaction ends.
        source.itemView.setScaleX(0.8f);
        source.itemView.setScaleY(0.8f);
    }

    @Override
    public void onItemClear(RecyclerView.ViewHolder source) {
        source.itemView.setScaleX(1f);
        source.itemView.setScaleY(1f);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ic_red_point;
        private ImageView iv;
        private ImageView btn;
        private TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
            text = itemView.findViewById(R.id.text);
            btn = itemView.findViewById(R.id.btn);
            ic_red_point = itemView.findViewById(R.id.ic_red_point);
        }
    }

    public void setOnItemRemoveListener(OnItemRemoveListener listener) {
        this.listener = listener;
    }

    public interface OnItemRemoveListener {
        void remove(FunctionItem item);
    }
    
}
