/*
 * Displays employee attendance rows in a RecyclerView and narrows them to employees whose name
 * equals the search text. The list passed to the constructor or setAdapter is shown and edited in
 * place. A separate full copy keeps every item, and each search runs against that copy.
 * performFiltering builds the matches on the Filter's worker thread, and publishResults copies
 * them into the shown list on the UI thread before redrawing. Taps on a row's contact box go to a
 * registered ItemClickListener with the adapter position.
 */
package com.lanvovia.app.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvovia.app.R;
import com.lanvovia.app.entities.SearchableItemsAttendence;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class CustomAttendenceSearchAdapter extends RecyclerView.Adapter<CustomAttendenceSearchAdapter.ExampleViewHolder> implements Filterable {
    /**
     * The rows on screen. This is the caller's own list object, so each search result clears and
     * refills the caller's list.
     */
    private List<SearchableItemsAttendence> exampleList;
    /**
     * The unfiltered copy that every search reads. Only the constructor and setAdapter replace it.
     */
    private List<SearchableItemsAttendence> exampleListFull;
    Context context;
    int delay = 400;
    private ItemClickListener mClickListener;


    public CustomAttendenceSearchAdapter(Context context, List<SearchableItemsAttendence> exampleList) {

        this.context = context;
        this.exampleList = exampleList;
        // The ArrayList copy constructor reads exampleList, so it must be non-null.
        exampleListFull = new ArrayList<>(exampleList);
    }

    @NonNull
    @Override
    public ExampleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_attendance_contact_list,parent,false);
        return new ExampleViewHolder(v);

    }

    @Override
    public void onBindViewHolder(@NonNull ExampleViewHolder holder, final int position) {
        SearchableItemsAttendence currentItem = exampleList.get(position);


        holder.phoneNumber.setText(currentItem.getPhone_number());
        holder.employeeName.setText(currentItem.getEmployee_name());
        holder.designation.setText(currentItem.getDesignation());

        File imgFile = new File(currentItem.getImage_url());


        // Only an existing regular file is decoded into the avatar; otherwise the layout's image
        // stays. The decode runs on the UI thread.
        if (imgFile.isFile()) {

            Bitmap myBitmap = BitmapFactory.decodeFile(currentItem.getImage_url());

            holder.imageView.setImageDrawable(null);
            holder.imageView.setImageBitmap(myBitmap);
        }


        // Unlike the list adapter, the extension is always shown, with no check for a loading
        // placeholder.
        holder.employeeExtension.setText("Office Ext: (" + currentItem.getPhone_ext() + ")");
        holder.sbu.setText("(" + exampleList.get(position).getSbu_short_form() + ")");
        holder.department.setText("(" + exampleList.get(position).getDepartment() + ")");

        // The time display is chosen by a whole-string match on day status. Present-Late shows the
        // in-time in red and Present-OnTime in green, and both read "Still In Office" while the
        // out-time is null. Absent and Leave replace both times with the status word. Any other
        // status leaves the time views as inflated.
        if (exampleList.get(position).getDay_status().matches("Present-Late")) {
            holder.inTime.setText("" + exampleList.get(position).getInTime());
            holder.inTime.setTextColor(context.getResources().getColor(R.color.colorRed_900));
            if (exampleList.get(position).getOutTime() == null) {
                holder.outTime.setText("Still In Office");
            } else {
                holder.outTime.setText("" + exampleList.get(position).getOutTime());
            }
        } else if (exampleList.get(position).getDay_status().matches("Present-OnTime")) {
            holder.inTime.setText("" + exampleList.get(position).getInTime());
            holder.inTime.setTextColor(context.getResources().getColor(R.color.colorGreen_900));
            if (exampleList.get(position).getOutTime() == null) {
                holder.outTime.setText("Still In Office");
            } else {
                holder.outTime.setText("" + exampleList.get(position).getOutTime());
            }
        } else if (exampleList.get(position).getDay_status().matches("Absent")) {
            holder.inTime.setText("Absent");
            holder.inTime.setTextColor(context.getResources().getColor(R.color.colorRed_900));
            if (exampleList.get(position).getOutTime() == null) {
                holder.outTime.setText("Absent");
            } else {
                holder.outTime.setText("Absent");
            }
        } else if (exampleList.get(position).getDay_status().matches("Leave")) {
            // Only the Leave case also recolours the out-time view.
            holder.inTime.setText("Leave");
            holder.inTime.setTextColor(context.getResources().getColor(R.color.colorRed_900));
            if (exampleList.get(position).getOutTime() == null) {
                holder.outTime.setText("Leave");
                holder.outTime.setTextColor(context.getResources().getColor(R.color.colorRed_900));
            } else {
                holder.outTime.setText("Leave");
                holder.outTime.setTextColor(context.getResources().getColor(R.color.colorRed_900));
            }
        }


        // A non-recyclable holder is not reused for another position, so the colours set above are
        // not carried into another row.
        holder.setIsRecyclable(false);


    }

    @Override
    public int getItemCount() {
        return exampleList.size();
    }


    /**
     * These getters index the shown list. A position reported after a search refers to the matched
     * rows only.
     */
    public String getPhone(int position) {
        return exampleList.get(position).getPhone_number();
    }

    public String getName(int position) {
        return exampleList.get(position).getEmployee_name();
    }

    public String getType(int position) {
        return exampleList.get(position).getDesignation();
    }

    public String getDepartment(int position) {
        return exampleList.get(position).getDepartment();
    }

    public String getSBU(int position) {
        return exampleList.get(position).getSbu_short_form();
    }

    public String getExt(int position) {
        return exampleList.get(position).getPhone_ext();
    }

    public String getEmail(int position) {
        return exampleList.get(position).getWork_email();
    }

    public String getPhoneEx(int position) {
        return exampleList.get(position).getPhone_ext();
    }

    public String getImageURI(int position) {
        return exampleList.get(position).getImage_url();
    }


    /**
     * The list passed here is the one later search results clear and refill.
     */
    public void setAdapter(List<SearchableItemsAttendence> exampleList) {
        this.exampleList = exampleList;
        // keep a separate copy so filtering the shown list doesn't shrink the source
        this.exampleListFull = exampleList == null ? null : new ArrayList<>(exampleList);
    }


    @Override
    public Filter getFilter() {
        return exampleFilter;
    }

    private Filter exampleFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            List<SearchableItemsAttendence> filteredList = new ArrayList<>();

            // Runs on the Filter's worker thread, and the query must be non-null. The query is
            // matched literally against the whole lowercased name. "john" matches only a name that
            // is exactly "John", not "John Smith". An empty query matches only empty names.
            String filterPattern = charSequence.toString().toLowerCase().trim();

            // Each query restarts from the full copy. A query that matches nothing empties the
            // shown list, and a later query can still bring rows back.
            for (SearchableItemsAttendence item : exampleListFull) {
                if (item.getEmployee_name().toLowerCase().matches(Pattern.quote(filterPattern))) {
                    filteredList.add(item);
                }
            }

            FilterResults results = new FilterResults();
            results.values = filteredList;

            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Refilling the existing list object keeps the caller's reference showing the same
            // rows as the adapter; notifyDataSetChanged then rebinds every row.
            exampleList.clear();
            exampleList.addAll((List) filterResults.values);
            notifyDataSetChanged();
        }
    };


    public class ExampleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CircleImageView imageView;
        TextView phoneNumber, employeeName, designation;
        TextView employeeExtension, sbu, department, inTime, outTime;
        ConstraintLayout contactBox;


        ExampleViewHolder(View itemView) {
            super(itemView);

            imageView = (CircleImageView) itemView.findViewById(R.id.profile_image);
            phoneNumber = (TextView) itemView.findViewById(R.id.employee_phone_number);
            employeeName = (TextView) itemView.findViewById(R.id.employeeName);
            designation = (TextView) itemView.findViewById(R.id.textView5);
            employeeExtension = (TextView) itemView.findViewById(R.id.employeeExtension);
            sbu = (TextView) itemView.findViewById(R.id.textView11);
            department = (TextView) itemView.findViewById(R.id.textView13);
            inTime = (TextView) itemView.findViewById(R.id.textView31);
            outTime = (TextView) itemView.findViewById(R.id.textView32);


            contactBox = (ConstraintLayout) itemView.findViewById(R.id.contactBox);
            // Only the contact box reports clicks, so the listener always receives that view.
            contactBox.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is being
            // removed or the data has just changed; the listener receives that value unchanged.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());

        }
    }

    /**
     * Returning the position gives each row its own view type, so holders are never shared between
     * positions. onCreateViewHolder ignores the type and inflates the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public void setClickListener(final ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }


    /**
     * Receives the tapped view and its position in the shown list, which the getters above accept.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);

    }
}
