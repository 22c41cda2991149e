/*
 * Shows products in a RecyclerView where at most one can be ticked. Unlike the multi-select list,
 * the choice is held as a single adapter position rather than on the products. getSelected maps
 * that position back to its product.
 */
package com.lanvovia.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvovia.app.R;
import com.lanvovia.app.entities.ProductPOJO;

import java.util.ArrayList;

public class SingleSelectAdapter extends RecyclerView.Adapter<SingleSelectAdapter.SingleViewHolder> {

    private Context context;
    private ArrayList<ProductPOJO> products;
    /**
     * NO_POSITION means nothing has been chosen yet, and getSelected then returns null.
     */
    private int checkedPosition = RecyclerView.NO_POSITION;

    public SingleSelectAdapter(Context context, ArrayList<ProductPOJO> products) {
        this.context = context;
        this.products = products;
    }

    /**
     * Replaces the list and redraws every row, but leaves the stored chosen position as it is.
     */
    public void setEmployees(ArrayList<ProductPOJO> products) {
        this.products = products;

        notifyDataSetChanged();
    }

    class SingleViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;
        private ImageView imageView;
        SingleViewHolder(@NonNull View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.textView2);
            imageView = itemView.findViewById(R.id.imageViewCheck);

        }
        void bind(ProductPOJO product) {

            // The check icon shows only on the row whose current adapter position matches the
            // stored one.
            if(checkedPosition == RecyclerView.NO_POSITION) {
                imageView.setVisibility(View.GONE);
            } else{
                if(checkedPosition == getAdapterPosition()) {
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }
            }

            textView.setText(product.getName());

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped row's icon appears at once, and the previously chosen row is
                    // cleared by rebinding it.
                    imageView.setVisibility(View.VISIBLE);
                    if(checkedPosition != getAdapterPosition()){
                        // Rebinds the old row so its bind sees it no longer matches. For example,
                        // with row 2 chosen, tapping row 5 hides row 2's tick and stores 5.
                        notifyItemChanged(checkedPosition);
                        checkedPosition = getAdapterPosition();
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public SingleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.recycler_products, parent, false);
        return new SingleViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SingleViewHolder holder, int position) {
        holder.bind(products.get(position));
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public ProductPOJO getSelected() {
        if (checkedPosition != RecyclerView.NO_POSITION) {
            // The stored position is used as an index into the current products list.
            return products.get(checkedPosition);
        }
        return null;
    }
}
