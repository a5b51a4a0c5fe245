/*
 * Shows customers in a RecyclerView with search filtering and a balance status on each row.
 * submitList fills two lists, a full master list and a visible list. filter rebuilds only the
 * visible list from the master, and binding reads only the visible list. Each row shows initials,
 * name, an optional phone and the absolute balance labelled advance, due or settled. A tap goes
 * through handleCustomerClick to the OnCustomerClickListener.
 */
package com.example.pubalibank.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.pubalibank.R;
import com.example.pubalibank.model.Customer;
import com.example.pubalibank.utils.Helper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustomerAdapter extends RecyclerView.Adapter {

    /**
     * Rows currently shown. After a filter this is a subset of customerListFull; otherwise it
     * holds the same customers.
     */
    private final List<Customer> customerList = new ArrayList<>();
    /**
     * Master list that filter searches. Within this class, only submitList changes it.
     */
    private final List<Customer> customerListFull = new ArrayList<>();
    private final Context context;
    private final OnCustomerClickListener listener;

    public interface OnCustomerClickListener{
        void onCustomerClick(Customer customer);
    }

    public CustomerAdapter(Context context,OnCustomerClickListener listener) {
        this.context =  context;
        this.listener = listener;
    }

    /**
     * Both lists are cleared and refilled together, so a new submission shows the full set and
     * drops any earlier filter result. Calling filter again reapplies a query.
     */
    public void submitList(List<Customer> customers) {
        customerList.clear();
        customerListFull.clear();
        customerList.addAll(customers);
        customerListFull.addAll(customers);
        notifyDataSetChanged();
    }

    /**
     * Returns the internal master list itself, not a copy. Changes made through it alter what
     * filter searches without notifying the adapter.
     */
    public List<Customer> getFullList() {
        return customerListFull;
    }

    @Override
    public CustomerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_customer,parent, false);
        return new CustomerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((CustomerViewHolder) holder, position);
    }

    public void onBindViewHolder(CustomerViewHolder holder, int position) {
        holder.bind(customerList.get(position),listener,context);
    }

    @Override
    public int getItemCount() {
        return customerList.size();
    }

    /**
     * Matching is a case-insensitive substring test on the name or the phone, using the default
     * locale. For example, query "RA" matches the name "Rahim", and query "171" matches the phone
     * "01711". A customer with a null phone can match by name only.
     */
    public void filter(String query){
        customerList.clear();

        // An empty query restores every customer from the master list.
        if(query.isEmpty()){
            customerList.addAll(customerListFull);
        }else {
            String lowerCaseQuery = query.toLowerCase(Locale.getDefault());
            for (Customer customer : customerListFull){
                if((customer.getName().toLowerCase(Locale.getDefault()).contains(lowerCaseQuery)) ||
                        (customer.getPhone() != null && customer.getPhone().toLowerCase(Locale.getDefault()).contains(lowerCaseQuery))){
                    customerList.add(customer);
                }
            }
        }
        // A full data-set refresh is sent because any number of rows may have appeared or
        // disappeared.
        notifyDataSetChanged();
    }

    public static class CustomerViewHolder extends RecyclerView.ViewHolder{
        TextView initialTv;
        TextView customerNameTv;
        TextView customerPhoneTv;
        TextView balanceLabel;
        TextView balanceTv;
        public CustomerViewHolder(View itemView){
            super(itemView);
            initialTv = itemView.findViewById(R.id.initialTv);
            customerNameTv = itemView.findViewById(R.id.customerNameTv);
            customerPhoneTv = itemView.findViewById(R.id.customerPhoneTv);
            balanceLabel = itemView.findViewById(R.id.balanceLabel);
            balanceTv = itemView.findViewById(R.id.balanceTv);
        }

        public void bind (Customer customer, OnCustomerClickListener listener, Context context){
            initialTv.setText(customer.getInitials());
            customerNameTv.setText(customer.getName());

            String phone = customer.getPhone();

            // For a null or empty number the phone view is hidden; otherwise it is made visible
            // again, since a recycled row may have been hidden.
            if(phone != null &&  !phone.isEmpty()){
                customerPhoneTv.setText(phone);
                customerPhoneTv.setVisibility(View.VISIBLE);
            }else{
                customerPhoneTv.setVisibility(View.GONE);
            }

            double balance = customer.getBalance();
            // Only the magnitude is formatted; the sign is shown by the label and color below. For
            // example, a balance of -250 displays 250.
            balanceTv.setText(Helper.formatCurrency(Math.abs(balance)));

            // A negative balance is labelled Advance in green, a positive one Due in red, and
            // exactly 0 Settled in gray. Every branch sets both views' colors so that recycled
            // rows are fully restyled.
            if(balance < 0){
                balanceLabel.setText("Advance");
                int colorGreen = ContextCompat.getColor(context, R.color.green);
                balanceLabel.setTextColor(colorGreen);
                balanceTv.setTextColor(colorGreen);
            } else if (balance > 0) {
                balanceLabel.setText("Due");
                int colorRed = ContextCompat.getColor(context, R.color.errorRed);
                balanceLabel.setTextColor(colorRed);
                balanceTv.setTextColor(colorRed);
            }else {
                balanceLabel.setText("Settled");
                int colorGray = ContextCompat.getColor(context, R.color.gray_two);
                balanceLabel.setTextColor(colorGray);
                balanceTv.setTextColor(colorGray);
            }

            // Built with selector 0, the listener and this row's customer, and replaced on each
            // bind.
            itemView.setOnClickListener(new AdapterItemClickListener(0,listener,customer));
        }

        // Entry point used by the shared item click listener.
        public static void handleCustomerClick(OnCustomerClickListener listener, Customer customer, View v) {
            onCustomerSelected(listener, customer, v);
        }

        private static void onCustomerSelected(OnCustomerClickListener listener, Customer customer, View v) {
            listener.onCustomerClick(customer);
        }
    }

}
