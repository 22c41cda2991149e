/*
 * Lists department names as cards in a RecyclerView and reports taps by adapter position to an
 * ItemClickListener. The constructor sorts the given list in place, so the caller's list ends up
 * in the same order as the rows, and getDepartMent maps a tapped position back to its name.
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

import java.util.Collections;
import java.util.List;

public class LandScapeAdapter extends RecyclerView.Adapter<LandScapeAdapter.ViewHolder> {
    private List<String> departments;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    Context context;

    public LandScapeAdapter(Context context, List<String> data) {
        // Natural String order is case-sensitive, so uppercase names sort before lowercase ones;
        // the second sort below acts on the same list object.
        Collections.sort(data);
        this.mInflater = LayoutInflater.from(context);
        this.departments = data;
        this.context = context;
        Collections.sort(this.departments);
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.recycler_landscape, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // String concatenation turns a null entry into the text "null" instead of throwing.
        holder.textViewName.setText(""+departments.get(position));
        // With one view type per position, this keeps each holder tied to a single row.
        holder.setIsRecyclable(false);
    }

    @Override
    public int getItemViewType(int position) {
        // Gives each row its own view type, so holders are never shared between positions.
        return position;
    }

    @Override
    public int getItemCount() {
        return departments.size();
    }

    public void setAdapter(List<String> departments) {
        // The new list is neither sorted nor announced to the RecyclerView; the caller must notify
        // for it to show.
        this.departments = departments;
    }

    public String getDepartMent(int position) {
        return departments.get(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        CardView cardView;
        TextView textViewName;

        ViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardViewSelector);
            textViewName = itemView.findViewById(R.id.textView2);
            cardView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) {
                // The position may be NO_POSITION (-1) during a pending layout change and is
                // passed on as is.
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
