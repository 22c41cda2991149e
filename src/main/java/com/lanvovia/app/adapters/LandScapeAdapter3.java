/*
 * Lists outlet names as cards in a RecyclerView and reports taps by adapter position to an
 * ItemClickListener, with getUri mapping a position back to its name. The list is kept by
 * reference rather than copied. setAdapter swaps the backing list but leaves notifying the
 * RecyclerView to the caller.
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

public class LandScapeAdapter3 extends RecyclerView.Adapter<LandScapeAdapter3.ViewHolder> {
    private List<String> outlets;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    Context context;

    public LandScapeAdapter3(Context context, List<String> data) {
        this.mInflater = LayoutInflater.from(context);
        this.outlets = data;
        this.context = context;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.recycler_outlet, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Concatenation turns a null entry into the text "null".
        holder.textViewName.setText(""+outlets.get(position));
        holder.setIsRecyclable(false);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an outlet's id changes whenever entries before it are added or
        // removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, with setIsRecyclable(false), keeps each holder bound to one
        // row only.
        return position;
    }

    @Override
    public int getItemCount() {
        return outlets.size();
    }

    public void setAdapter(List<String> outlets) {
        // No notify happens here, so the RecyclerView shows the old rows until the caller notifies
        // it.
        this.outlets = outlets;
    }

    public String getUri(int position) {
        return outlets.get(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        CardView cardView;
        TextView textViewName;

        ViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.selectOutlet);
            textViewName = itemView.findViewById(R.id.textView2);
            cardView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) {
                // The position may be NO_POSITION (-1) during a pending layout change and reaches
                // the listener unchecked.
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
