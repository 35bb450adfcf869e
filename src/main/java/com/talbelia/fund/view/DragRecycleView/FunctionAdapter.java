/*
 * Binds a flat list of title items and function items into a grid, using view type 0 for title
 * rows and 1 for function cells. In edit mode each function cell shows a button; clicking it asks
 * the OnItemAddListener to accept the item, and only when that returns true is the item marked
 * selected and the whole list rebound. Outside edit mode the button is hidden, and clicking a
 * function cell reports its item to the OnItemClickListener through the view tag set during
 * binding. The list passed in is kept by reference, so isSelect changes made here are visible to
 * the caller.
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
import com.talbelia.fund.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter is itself the click listener that is registered on every function cell it creates;
 * title rows get no click listener.
 */
public class FunctionAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Stays an empty list when the constructor receives null, so getItemCount returns 0 instead of
     * failing.
     */
    private List<FunctionItem> data = new ArrayList<>();
    private OnItemAddListener listener;
    private OnItemClickListener mItemClickListener;
    /**
     * Chooses between two modes: add buttons visible with the red point hidden, or buttons hidden
     * with the red point driven by the notice count.
     */
    private boolean isEditMode;

    @Override
    public void onClick(View v) {
        if (null != this.mItemClickListener) {
            // The tag is the FunctionItem stored on the cell in onBindViewHolder; only function
            // cells register this listener, so titles never reach this cast.
            this.mItemClickListener.onItemClick((FunctionItem)v.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(FunctionItem functionItem);
    }

    public FunctionAdapter(Context context, @NonNull List<FunctionItem> data, boolean isEditMode) {
        this.context = context;
        this.isEditMode = isEditMode;
        if (null != data) {
            this.data = data;
        }
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The view type comes from getItemViewType: 0 for title items, anything else for function
        // items.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.layout_function_text, parent, false);
            holder = new TitleViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.layout_grid_item, parent, false);
            holder = new FunctionViewHolder(view);
            view.setOnClickListener(this);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == 0) {
            ((TitleViewHolder) holder).text.setText(data.get(position).name);
        } else {
            FunctionViewHolder functionViewHolder = (FunctionViewHolder) holder;
            final FunctionItem item = data.get(position);
            setImage(item.imageUrl, functionViewHolder.iv);
            if (!isEditMode) {
                functionViewHolder.btn.setVisibility(View.INVISIBLE);
                // Only the item named "预警" gets a red point here, and only when the stored
                // "sp_has_notice" count is above 0.
                if (item.name.equals("预警")) {
                    if (SharedPreferencesUtil.getInt("sp_has_notice") > 0) {
                        functionViewHolder.red_point.setVisibility(View.VISIBLE);
                    } else {
                        functionViewHolder.red_point.setVisibility(View.INVISIBLE);
                    }

                }
            } else {
                functionViewHolder.btn.setVisibility(View.VISIBLE);
                // In edit mode the red point is hidden whatever the notice count is.
                functionViewHolder.red_point.setVisibility(View.INVISIBLE);
            }
            functionViewHolder.text.setText(item.name);
            // The button image tracks isSelect, so an item that is already selected shows the
            // selected icon instead of the add icon.
            functionViewHolder.btn.setImageResource(item.isSelect ? R.drawable.ic_block_selected : R.drawable.ic_block_add);
            functionViewHolder.btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FunctionItem functionItem = data.get(position);
                    // Short-circuit order matters: listener.add is not called for items that are
                    // already selected, and the item is marked selected only if a listener is set
                    // and it returns true.
                    if (!functionItem.isSelect && listener != null && listener.add(functionItem)) {
                        functionItem.isSelect = true;
                        // A full rebind is needed so this cell's button switches to the selected
                        // icon.
                        notifyDataSetChanged();
                    }
                }
            });
            functionViewHolder.itemView.setTag(item);
        }
    }

    public void setImage(String url, ImageView view) {
        int resId = 0;
        try {
            // The url field holds a drawable resource name that is looked up in the app's own
            // package; if the lookup throws, setImageResource is skipped and the exception is only
            // printed.
            resId = context.getResources().getIdentifier(url, "drawable", context.getPackageName());
            view.setImageResource(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Any item with isTitle true is rendered as a title row; every other item is rendered as a
        // function cell.
        return data.get(position).isTitle ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setOnItemAddListener(OnItemAddListener listener) {
        this.listener = listener;
    }

    public interface OnItemAddListener {
        boolean add(FunctionItem item);
    }

    private class TitleViewHolder extends RecyclerView.ViewHolder {

        private TextView text;

        public TitleViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
        }
    }

    private class FunctionViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv;
        private ImageView btn;
        private TextView text;
        private ImageView red_point;

        public FunctionViewHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
            text = itemView.findViewById(R.id.text);
            btn = itemView.findViewById(R.id.btn);
            red_point = itemView.findViewById(R.id.ic_red_point);
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener){
        this.mItemClickListener = itemClickListener;
    }
}
