/*
 * Shows movement records in a RecyclerView from parallel string lists, where index i of every list
 * describes the same row. Only the names list sets the row count, so every other list must hold at
 * least that many entries. Each row gets its own view type and is marked not recyclable, so each
 * position gets its own holder rather than reusing one. Tapping a row's card reports its position
 * to the registered ItemClickListener, and the getters let that listener read the row's values by
 * the same index.
 */
package com.lanvovia.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvovia.app.R;

import java.util.List;

public class MovementAdapter extends RecyclerView.Adapter<MovementAdapter.ViewHolder> {

    private List<String> employeeNames;
    private List<String> date;
    private List<String> outTime;
    /**
     * Stays null unless the constructor that takes movement IDs is used, and getMovementID reads
     * it.
     */
    private List<String> movementIds;
    private List<String> inTime;
    private List<String> toLocation;
    private List<String> fromLocation;
    Context context;
    private List<String> purposes;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;

    // data is passed into the constructor
    public MovementAdapter(Context context, List<String> employeeNames, List<String> date, List<String> outTime ,List<String> inTime, List<String> toLocation, List<String> fromLocation, List<String> purposes) {
        // The lists are stored by reference, so later changes to them show up at the next bind.
        this.mInflater = LayoutInflater.from(context);
        this.employeeNames = employeeNames;
        this.date = date;
        this.outTime = outTime;
        this.inTime = inTime;
        this.toLocation = toLocation;
        this.fromLocation = fromLocation;
        this.context = context;
        this.purposes = purposes;
    }

    /**
     * Same as the other constructor, but it also keeps the movement IDs that getMovementID needs.
     */
    public MovementAdapter(Context context, List<String> employeeNames, List<String> date, List<String> outTime , List<String> inTime, List<String> toLocation, List<String> fromLocation, List<String> purposes, List<String> movementIds) {
        this.mInflater = LayoutInflater.from(context);
        this.employeeNames = employeeNames;
        this.date = date;
        this.outTime = outTime;
        this.inTime = inTime;
        this.toLocation = toLocation;
        this.fromLocation = fromLocation;
        this.context = context;
        this.purposes = purposes;
        this.movementIds = movementIds;
    }

    // inflates the row layout from xml when needed
    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_recyclerview_movement, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Concatenating with an empty string turns a null entry into the text "null" instead of
        // passing null to setText.
        holder.textViewName.setText( ""+employeeNames.get(position));
        holder.textViewInTime.setText( ""+inTime.get(position));
        holder.textViewOutTime.setText( ""+outTime.get(position));
        holder.textViewToLocation.setText( ""+toLocation.get(position));
        holder.textViewFromLocation.setText( ""+fromLocation.get(position));
        holder.textViewDate.setText(""+ date.get(position));
        holder.textViewPurpose.setText(""+ purposes.get(position));
        // Together with getItemViewType returning the position, this stops a holder from being
        // reused for another row.
        holder.setIsRecyclable(false);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // Only the names list sets the count. For example, with 5 names and 4 dates, binding row 4
        // throws IndexOutOfBoundsException.
        return employeeNames.size();
    }

    /**
     * Replaces only the names list, which also sets the row count, and sends no change
     * notification from here.
     */
    public void setAdapter(List<String> employeeNames){
        this.employeeNames = employeeNames;
    }

    public  class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView textViewName;
        TextView textViewInTime;
        TextView textViewOutTime;
        TextView textViewToLocation;
        TextView textViewFromLocation;
        TextView textViewDate;
        TextView textViewPurpose;
        ConstraintLayout cardView;

        ViewHolder(View itemView) {
            super(itemView);
            // Clicks are caught on the card container, not on the whole row view.
            cardView = itemView.findViewById(R.id.movement_card);
            textViewName = itemView.findViewById(R.id.employeeName);
            textViewInTime = itemView.findViewById(R.id.textviewIntime);
            textViewOutTime = itemView.findViewById(R.id.textviewOuttime);
            textViewToLocation = itemView.findViewById(R.id.toLocation);
            textViewFromLocation = itemView.findViewById(R.id.fromLocation);
            textViewDate = itemView.findViewById(R.id.textviewDate);
            textViewPurpose = itemView.findViewById(R.id.textView29);
            cardView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at click time, so it reflects the row's current place in the
            // adapter.
            if(mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // convenience method for getting data at click position
    public String getUri(int position) {
        return employeeNames.get(position);
    }

    public String getPurposes(int position){ return purposes.get(position); }

    public String getFromLocation(int position) { return fromLocation.get(position); }

    public String getToLocation(int position) { return toLocation.get(position); }

    public String getInTime(int position) { return inTime.get(position); }

    public String getOutTime(int position) { return outTime.get(position); }

    public String getEmployeeName(int position) { return employeeNames.get(position); }

    public String getdate(int position) { return date.get(position); }

    /**
     * Needs movementIds set by the nine-argument constructor.
     */
    public String getMovementID(int position) { return movementIds.get(position); }

    @Override
    public int getItemViewType(int position) {
        // A distinct type per position makes onCreateViewHolder run for each row position instead
        // of sharing holders between rows.
        return position;
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // callback for click events on a row
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
