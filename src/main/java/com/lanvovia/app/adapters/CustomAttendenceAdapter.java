/*
 * Displays employee attendance rows in a RecyclerView and narrows them by SBU or department
 * through a Filter. The list given to the constructor or setAdapter is the one shown, and
 * filtering edits it in place. A separate copy keeps every item, and each filter pass searches
 * that copy, so narrowing never loses rows. performFiltering builds a new list on the Filter's
 * worker thread, and publishResults copies it into the shown list on the UI thread. The chosen SBU
 * carries over between filter calls. Filtering by an SBU and then by a department therefore gives
 * that department within that SBU. Row taps reach a registered ItemClickListener with the adapter
 * position.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvovia.app.R;
import com.lanvovia.app.entities.SearchableItemsAttendence;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class CustomAttendenceAdapter extends RecyclerView.Adapter<CustomAttendenceAdapter.ExampleViewHolder> implements Filterable {
    /**
     * The rows on screen. This is the caller's own list object, so every filter result clears and
     * refills the caller's list too.
     */
    private List<SearchableItemsAttendence> exampleList;
    /**
     * The unfiltered copy that every filter pass searches. Only the constructor and setAdapter
     * replace it.
     */
    private List<SearchableItemsAttendence> exampleListFull;
    Context context;
    /**
     * The SBU picked by the last SBU match. It starts as "ALL" and becomes "all" after an empty or
     * "all" query; both values let department matches from every SBU through.
     */
    String chosenSbu = "ALL";
    String chosenDept = "None";
    int delay = 400;
    private ItemClickListener mClickListener;

    boolean isSBU = false;


    public CustomAttendenceAdapter(Context context, List<SearchableItemsAttendence> exampleList) {

        this.context = context;
        this.exampleList = exampleList;
        // exampleList must be non-null here, because the ArrayList copy constructor reads it.
        exampleListFull = new ArrayList<>(exampleList);
    }

    @NonNull
    @Override
    public ExampleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The parent is passed so the row's layout params resolve, with attachToRoot false because
        // RecyclerView attaches the row itself.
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
        if(!currentItem.getRegLateCount().matches("0")){
            holder.reqularLateCardView.setVisibility(View.VISIBLE);
            holder.regularLateLabel.setVisibility(View.VISIBLE);
            holder.reqularLateTextView.setText(currentItem.getRegLateCount());
        }




        // Only an existing regular file is decoded; otherwise the avatar keeps what the inflated
        // layout shows. The decode runs on the UI thread during bind.
        if (imgFile.isFile()) {

            Bitmap myBitmap = BitmapFactory.decodeFile(currentItem.getImage_url());

            holder.imageView.setImageDrawable(null);
            holder.imageView.setImageBitmap(myBitmap);

        }

        // matches reads each dot as any character, so an extension of "Loading" followed by any
        // four characters hides the extension, SBU and department views. The SBU and department
        // text below is still set but stays hidden.
        if (currentItem.getPhone_ext().matches("Loading....")) {
            holder.employeeExtension.setVisibility(View.GONE);
            holder.sbu.setVisibility(View.GONE);
            holder.department.setVisibility(View.GONE);
        } else {
            holder.employeeExtension.setText("Office Ext: (" + currentItem.getPhone_ext() + ")");
        }
        holder.sbu.setText("(" + exampleList.get(position).getSbu_short_form() + ")");
        holder.department.setText("(" + exampleList.get(position).getDepartment() + ")");

        // The time display is chosen by a whole-string match on day status. Present-Late shows the
        // in-time in red and Present-OnTime in green, and both show "Still In Office" while the
        // out-time is null. Absent and Leave replace both times with the status word. Any other
        // status leaves both time views as inflated.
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


        // A non-recyclable holder is never handed to another position, so the views shown
        // conditionally above stay with this row.
        holder.setIsRecyclable(false);


    }

    @Override
    public int getItemCount() {
        return exampleList.size();
    }


    /**
     * These getters index the shown list. After filtering, a clicked position maps to the filtered
     * row, not to the full list.
     */
    public String getIDEmployee(int position){
        return exampleList.get(position).getEmployeeId();
    }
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


    /**
     * Later filter results clear and refill the list passed in here.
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

            // A null or empty query restores every item and resets the chosen SBU to "all". The
            // next department query is then no longer limited to one SBU.
            if (charSequence == null || charSequence.length() == 0) {
                filteredList.addAll(exampleListFull);
                chosenSbu = "all";
                chosenDept = "None";

            } else {
                // The query is matched literally against the whole lowercased field. "hr" matches
                // department "HR" but not "HR Admin".
                String filterPattern = charSequence.toString().toLowerCase().trim();

                // Example: "abc" equals SBU "ABC", so chosenSbu becomes "ABC" and all ABC rows
                // show. A later query of "hr" then keeps only HR rows whose SBU is "ABC".
                for (SearchableItemsAttendence item : exampleListFull) {

                    // a department match is limited to the currently chosen SBU,
                    // an SBU match makes that SBU the chosen one
                    if (item.getDepartment().toLowerCase().matches(Pattern.quote(filterPattern))) {
                        chosenDept = item.getDepartment();
                        // chosenSbu serves as the pattern here. Either spelling of the all-SBU
                        // marker admits the item whatever its SBU.
                        if (item.getSbu_short_form().matches(chosenSbu)) {
                            filteredList.add(item);
                        } else if (chosenSbu.matches("ALL")) {
                            filteredList.add(item);
                        } else if (chosenSbu.matches("all")) {
                            filteredList.add(item);
                        }



                    } else if (item.getSbu_short_form().toLowerCase().matches(Pattern.quote(filterPattern))) {
                        // Setting chosenSbu here also limits department matches later in this same
                        // pass and in later queries.
                        chosenSbu = item.getSbu_short_form();
                        filteredList.add(item);

                    } else if (filterPattern.matches("all")) {
                        chosenSbu = "all";
                        filteredList.add(item);
                    }

                }

            }

            FilterResults results = new FilterResults();
            results.values = filteredList;

            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Refilling the existing list object, rather than assigning a new one, keeps the
            // caller's reference showing the same rows as the adapter.
            exampleList.clear();
            exampleList.addAll((List) filterResults.values);
            notifyDataSetChanged();

        }
    };


    public class ExampleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CircleImageView imageView;
        TextView phoneNumber, employeeName, designation, regularLateLabel,reqularLateTextView;
        TextView employeeExtension, sbu, department, inTime, outTime;
        ConstraintLayout contactBox;
        CardView reqularLateCardView, cardViewJobCard;


        ExampleViewHolder(View itemView) {
            super(itemView);


            reqularLateCardView =  itemView.findViewById(R.id.reqularLateCardView);
            reqularLateTextView = (TextView)itemView.findViewById(R.id.reqularLateTextView);

            cardViewJobCard = (CardView) itemView.findViewById(R.id.viewJobCard);

            imageView = (CircleImageView) itemView.findViewById(R.id.profile_image);
            regularLateLabel =  itemView.findViewById(R.id.textView44);
            phoneNumber = (TextView) itemView.findViewById(R.id.employee_phone_number);
            employeeName = (TextView) itemView.findViewById(R.id.employeeName);
            designation = (TextView) itemView.findViewById(R.id.textView5);
            employeeExtension = (TextView) itemView.findViewById(R.id.employeeExtension);
            sbu = (TextView) itemView.findViewById(R.id.textView11);
            department = (TextView) itemView.findViewById(R.id.textView13);
            inTime = (TextView) itemView.findViewById(R.id.textView31);
            outTime = (TextView) itemView.findViewById(R.id.textView32);


            contactBox = (ConstraintLayout) itemView.findViewById(R.id.contactBox);
            contactBox.setOnClickListener(this);
            // Both the whole row and the job-card view report clicks. The tapped view is passed on
            // so the listener can tell them apart.
            cardViewJobCard.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is being
            // removed or the data has just changed; the listener receives that value unchanged.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());

        }
    }

     /**
      * Returning the position gives every row its own view type, so the pool never shares a holder
      * between positions. onCreateViewHolder ignores the type and inflates the same layout.
      */
     @Override
    public int getItemViewType(int position) {
        return position;
    }

    public void setClickListener(final ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }


    /**
     * Receives the tapped view and its adapter position, which is an index into the shown list for
     * the getters above.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);

    }
}
