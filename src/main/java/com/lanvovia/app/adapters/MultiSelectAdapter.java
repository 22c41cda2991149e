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
    private ArrayList<ProductPOJO> employees;

    public MultiSelectAdapter(Context context, ArrayList<ProductPOJO> employees) {
        this.context = context;
        this.employees = employees;
    }

    public void setEmployees(ArrayList<ProductPOJO> employees) {
        this.employees = new ArrayList<>();
        this.employees = employees;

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
        void bind(ProductPOJO employee) {

            imageView.setVisibility(employee.isChecked() ? View.VISIBLE : View.GONE);
            textView.setText(employee.getName());

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    employee.setChecked(!employee.isChecked());
                    imageView.setVisibility(employee.isChecked() ? View.VISIBLE : View.GONE);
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
        holder.bind(employees.get(position));
    }

    @Override
    public int getItemCount() {
        return employees.size();
    }

    public ArrayList<ProductPOJO> getAll(){
        return employees;
    }

    public ArrayList<ProductPOJO> getSelected() {

        ArrayList<ProductPOJO> selected = new ArrayList<>();
        for (int i = 0; i < employees.size(); i++) {
            if(employees.get(i).isChecked()) {
                selected.add(employees.get(i));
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
        return position;
    }
}
