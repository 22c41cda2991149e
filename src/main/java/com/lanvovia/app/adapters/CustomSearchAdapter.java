/*
 * Shows employee contact rows in a RecyclerView and narrows them with a search Filter that matches
 * a query against department, SBU short form or employee name. Two lists back it: exampleList
 * holds the rows on screen and is cleared and refilled by publishResults, while exampleListFull is
 * a copy taken at construction or setAdapter that every filter pass reads from. chosenSbu carries
 * over between filter passes, so a department query after an SBU query keeps only that SBU's
 * staff. Row taps go to the registered ItemClickListener with the adapter position and the
 * recyclerViewID given at construction.
 */
package com.lanvovia.app.adapters;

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
import com.lanvovia.app.entities.SearchableItems;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CustomSearchAdapter extends RecyclerView.Adapter<CustomSearchAdapter.ExampleViewHolder> implements Filterable {
    /**
     * Rows currently displayed; this is the caller's list object itself, so each filter pass
     * rewrites the caller's list too.
     */
    private List<SearchableItems> exampleList;
    /**
     * Unfiltered copy that filtering reads from, so rows dropped by one query come back on an
     * empty query.
     */
    private List<SearchableItems> exampleListFull;
    private ItemClickListener mClickListener;
    /**
     * Passed back unchanged with each click so one listener can tell which list was tapped.
     */
    int recyclerViewID;
    /**
     * SBU picked by the last query that matched an SBU; "ALL" and "all" both leave department
     * results unrestricted.
     */
    String chosenSbu = "ALL";
    String chosenDept = "None";
    int delay = 400;
    /**
     * Scratch flag for the name branch of performFiltering, reset after each item it is used for.
     */
    boolean queryNamesDepartment = false;

    public CustomSearchAdapter(List<SearchableItems> exampleList, int recyclerViewID) {
        this.exampleList = exampleList;
        exampleListFull = new ArrayList<>(exampleList);
        this.recyclerViewID = recyclerViewID;
    }

    public class ExampleViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        TextView phoneNumber, employeeName, designation, textView7, employeeExtension, sbu, department;
        CircleImageView imageView;
        ConstraintLayout contactBox;

        ExampleViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.profile_image);
            phoneNumber = itemView.findViewById(R.id.employee_phone_number);
            employeeName = itemView.findViewById(R.id.employeeName);
            designation = itemView.findViewById(R.id.textView5);
            employeeExtension = itemView.findViewById(R.id.employeeExtension);
            sbu = itemView.findViewById(R.id.textView11);
            department = itemView.findViewById(R.id.textView13);
            contactBox = itemView.findViewById(R.id.contactBox);
            contactBox.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a layout change is
                // pending; it is passed on unchecked.
                mClickListener.onItemClick(view, getAdapterPosition(), recyclerViewID);
            }
        }
    }

    @Override
    @NonNull
    public ExampleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_contact_list, parent, false);
        return new ExampleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ExampleViewHolder holder, int position) {
        SearchableItems currentItem = exampleList.get(position);
        holder.phoneNumber.setText(currentItem.getPhone_number());
        holder.employeeName.setText(currentItem.getEmployee_name());
        holder.designation.setText(currentItem.getDesignation());

        // Image_url is treated as a local file path; a row whose file is missing keeps the
        // layout's default image, which holds only because holders are not shared between rows.
        File imgFile = new File(currentItem.getImage_url());
        if (imgFile.isFile()) {
            Bitmap myBitmap = BitmapFactory.decodeFile(currentItem.getImage_url());
            holder.imageView.setImageDrawable(null);
            holder.imageView.setImageBitmap(myBitmap);
        }
        // The pattern must match the whole extension, and each dot matches any character. Matching
        // rows hide extension, SBU and department, though the last two still get text below. A
        // missing extension reads "null".
        if (String.valueOf(currentItem.getPhone_ext()).matches("Loading....")) {
            holder.employeeExtension.setVisibility(View.GONE);
            holder.sbu.setVisibility(View.GONE);
            holder.department.setVisibility(View.GONE);
        } else {
            holder.employeeExtension.setText("Office Ext: (" + currentItem.getPhone_ext() + ")");
        }
        holder.sbu.setText("(" + exampleList.get(position).getSbu_short_form() + ")");
        holder.department.setText("(" + exampleList.get(position).getDepartment() + ")");
        // Together with getItemViewType returning the position, this keeps a holder bound for one
        // row from being reused for another, so binding never has to reset the image or the hidden
        // fields.
        holder.setIsRecyclable(false);
    }

    @Override
    public int getItemCount() {
        return exampleList.size();
    }

    /**
     * These getters index exampleList, so a position refers to the filtered rows as shown, not to
     * exampleListFull.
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

    /**
     * Returns the same field as getExt.
     */
    public String getPhoneEx(int position) {
        return exampleList.get(position).getPhone_ext();
    }

    public String getImageURI(int position) {
        return exampleList.get(position).getImage_url();
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position means RecyclerView only reuses a holder for that same
        // position.
        return position;
    }

    /**
     * Resets the snapshot too but notifies nothing, so the RecyclerView keeps its old rows until a
     * notify call or a filter pass.
     */
    public void setAdapter(List<SearchableItems> exampleList) {
        this.exampleList = exampleList;
        exampleListFull = new ArrayList<>(exampleList);
    }

    @Override
    public Filter getFilter() {
        return exampleFilter;
    }

    private Filter exampleFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<SearchableItems> filteredList = new ArrayList<>();
            String query;
            // An empty or null query restores every item and lifts the SBU restriction.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(exampleListFull);
                chosenSbu = "all";
                chosenDept = "None";
            } else {
                // Item fields are lowercased before comparing too, so matching ignores case;
                // surrounding spaces in the query are dropped.
                query = constraint.toString().toLowerCase().trim();
                for (int i = 0; i < exampleListFull.size(); i++) {
                    SearchableItems item = exampleListFull.get(i);
                    // Checks run in the order department, SBU, "all", name, and an item joins at
                    // most once. Example: query "hr" with chosenSbu "ALL" keeps every HR item; if
                    // an earlier query "abc" matched SBU "ABC", chosenSbu is "ABC" and only HR
                    // items in ABC stay.
                    if (item.getDepartment().toLowerCase().equals(query)) {
                        chosenDept = item.getSbu_short_form();
                        if (item.getSbu_short_form().equals(chosenSbu)) {
                            filteredList.add(item);
                        } else {
                            // matches needs the whole string to fit, so these act as plain
                            // equality tests against "ALL" and "all".
                            if (chosenSbu.matches("ALL")) {
                                filteredList.add(item);
                            } else if (chosenSbu.matches("all")) {
                                filteredList.add(item);
                            }
                        }
                    } else if (item.getSbu_short_form().toLowerCase().equals(query)) {
                        // Stored in its original case, which the department branch compares with
                        // equals.
                        chosenSbu = item.getSbu_short_form();
                        filteredList.add(item);
                    } else {
                        // Only items whose department and SBU differ from "all" reach here, and
                        // each of them is kept.
                        if (query.matches("all")) {
                            chosenSbu = "all";
                            filteredList.add(item);
                        } else if (item.getEmployee_name().toLowerCase().contains(query)) {
                            // A name match is skipped when the query also names a department
                            for (SearchableItems check : exampleListFull) {
                                if (check.getDepartment().toLowerCase().equals(query)) {
                                    queryNamesDepartment = true;
                                }
                            }
                            // The flag is set if any item's department equals the query, wherever
                            // it sits in the list, and is cleared right after so it never carries
                            // to the next item.
                            if (!queryNamesDepartment) {
                                filteredList.add(item);
                            }
                            queryNamesDepartment = false;
                        }

                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = filteredList;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replacing the contents in place keeps the same list object that getItemCount and the
            // getters read.
            exampleList.clear();
            exampleList.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };

    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position, int recyclerViewId);
    }

}
