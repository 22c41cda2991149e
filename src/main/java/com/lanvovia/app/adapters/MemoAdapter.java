/*
 * Shows memo lines built from three parallel lists of product names, quantities and prices, where
 * entry i of each list forms row i. The row count comes from the names list alone, so the other
 * two must be at least as long or binding throws IndexOutOfBoundsException. Taps on a row's card
 * go to the ItemClickListener with the adapter position, and getUri maps a position back to the
 * product name.
 */
package com.lanvovia.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvovia.app.R;

import java.util.List;

public class MemoAdapter extends RecyclerView.Adapter<MemoAdapter.ViewHolder> {
    private List<String> productName;
    /**
     * Indexed the same way as productName; quantities and prices are kept as strings and shown
     * unchanged.
     */
    private List<String> productQuantity;
    private List<String> productPrice;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    Context context;

    public MemoAdapter(Context context, List<String> productName, List<String> productQuantity, List<String> productPrice) {
        this.mInflater = LayoutInflater.from(context);
        this.productName = productName;
        this.productQuantity = productQuantity;
        this.productPrice = productPrice;
        this.context = context;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.recycler_memo, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Concatenation shows a null entry as "null"; all three lists are read at the same
        // position.
        holder.textViewName.setText("" + productName.get(position));
        holder.textViewQuantity.setText("" + productQuantity.get(position));
        holder.textViewPrice.setText("" + productPrice.get(position));
        holder.setIsRecyclable(false);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they shift when rows before them are added or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, with setIsRecyclable(false), ties each holder to a single
        // row.
        return position;
    }

    @Override
    public int getItemCount() {
        // Only the names list decides the count, for example three names with two prices fails
        // when row 2 is bound.
        return productName.size();
    }

    /**
     * Replaces only the names; quantities and prices stay as they were, so the caller must keep
     * them aligned, and no notify happens here.
     */
    public void setAdapter(List<String> productNames) {
        this.productName = productNames;
    }

    public String getUri(int position) {
        // Returns the product name at that position.
        return productName.get(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        CardView cardView;
        TextView textViewName, textViewQuantity, textViewPrice;

        ViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardViewMemo);
            textViewName = itemView.findViewById(R.id.textView18);
            textViewQuantity = itemView.findViewById(R.id.textView19);
            textViewPrice = itemView.findViewById(R.id.textView21);
            cardView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) {
                // The position may be NO_POSITION (-1) during a pending layout change and is
                // passed on unchecked.
                mClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

}
