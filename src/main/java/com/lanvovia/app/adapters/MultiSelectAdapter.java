/*
 * Shows a list of products in a RecyclerView where any number can be ticked. The ticked state
 * lives on each ProductPOJO: a click flips the product's flag and its check icon together, and
 * rebinding shows the same state. getSelected then collects the ticked products by scanning the
 * list.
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

public class MultiSelectAdapter extends RecyclerView.Adapter<MultiSelectAdapter.MultiViewHolder> {

    private Context context;
    private ArrayList<ProductPOJO> products;

    public MultiSelectAdapter(Context context, ArrayList<ProductPOJO> products) {
        this.context = context;
        this.products = products;
    }

    /**
     * Swaps in a new list and redraws every row, taking each tick from the new products' own
     * flags.
     */
    public void setEmployees(ArrayList<ProductPOJO> products) {
        this.products = products;

        notifyDataSetChanged();
    }

    class MultiViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;
        private ImageView imageView;
        MultiViewHolder(@NonNull View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.textView2);
            imageView = itemView.findViewById(R.id.imageViewCheck);

        }
        void bind(ProductPOJO product) {

            imageView.setVisibility(product.isChecked() ? View.VISIBLE : View.GONE);
            textView.setText(product.getName());

            // A new listener is set on each bind, so a click always acts on the product most
            // recently bound to this row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    product.setChecked(!product.isChecked());
                    imageView.setVisibility(product.isChecked() ? View.VISIBLE : View.GONE);
                }
            });
        }
    }

    @NonNull
    @Override
    public MultiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.recycler_products, parent, false);
        return new MultiViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MultiViewHolder holder, int position) {
        holder.bind(products.get(position));
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Returns the adapter's own list, so changes the caller makes to it affect the rows shown.
     */
    public ArrayList<ProductPOJO> getAll(){
        return products;
    }

    public ArrayList<ProductPOJO> getSelected() {

        // Keeps list order, and returns an empty list when nothing is ticked.
        ArrayList<ProductPOJO> selected = new ArrayList<>();
        for (int i = 0; i < products.size(); i++) {
            if(products.get(i).isChecked()) {
                selected.add(products.get(i));
            }
        }
        return selected;

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so holders are not shared between rows.
        return position;
    }
}
