/*
 * Shows names as cards using the same recycler_landscape2 layout as LandScapeAdapter2, but selects
 * nothing on bind, so a row is only reported when tapped. The ItemClickListener receives the
 * adapter position and a fixed id of 1; getSBU and getUri both map a position back to the name
 * shown there. The list is kept by reference, so changes to the caller's list show once the
 * RecyclerView is notified.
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

public class LandScapeAdapter2Move extends RecyclerView.Adapter<LandScapeAdapter2Move.ViewHolder> {
    private List<String> names;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    Context context;

    public LandScapeAdapter2Move(Context context, List<String> data) {
        this.mInflater = LayoutInflater.from(context);
        this.names = data;
        this.context = context;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.recycler_landscape2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Concatenation prints a null entry as "null" instead of throwing.
        holder.textViewName.setText(""+names.get(position));
        holder.setIsRecyclable(false);
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, together with setIsRecyclable(false), keeps each holder tied
        // to one row.
        return position;
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    public String getSBU(int position) {
        // getSBU and getUri return the same entry.
        return names.get(position);
    }

    public String getUri(int position) {
        return names.get(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        CardView cardView;
        TextView textViewName;

        ViewHolder(View itemView) {
            super(itemView);
            textViewName = itemView.findViewById(R.id.textViewx);
            cardView = itemView.findViewById(R.id.cardSelector);
            cardView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) {
                // The position may be NO_POSITION (-1) while a layout change is pending and is
                // passed on unchecked; the 1 is constant.
                mClickListener.onItemClick(view, getAdapterPosition(), 1);
            }
        }
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position, int id);
    }

}
