/*
 * Binds each MyLoans entry to a my_loan_items row, with text labels around the server's amount and
 * date strings. Each bind gives the row two MyLoansClickListener objects, kind 0 on the repay
 * button and kind 1 on the details button, carrying this adapter, the loan and the holder. The
 * shared listener sends them back to handleRepayClick or toggleDetails. Whether details are open
 * lives only in the view's visibility, not in the loan, so a row that scrolls away and is rebound
 * closes again.
 */
package com.example.pubalibank.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.pubalibank.R;
import com.example.pubalibank.model.MyLoans;

import java.util.List;

/**
 * The user's loans. "Repay" hands the loan to the listener, and "Details" shows or hides the
 * loan's details line. Only an active loan can be repaid.
 */
public class MyLoansAdapter extends RecyclerView.Adapter<MyLoansAdapter.MyLoansViewHolder> {

    public interface OnRepayClickListener {
        void onRepayClick(MyLoans loan);
    }

    /**
     * The list is kept, not copied, so the screen refills it and notifies.
     */
    private final List<MyLoans> loans;
    /**
     * May be null, since handleRepayClick checks it before calling.
     */
    private final OnRepayClickListener listener;

    public MyLoansAdapter(List<MyLoans> loans, OnRepayClickListener listener) {
        this.loans = loans;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyLoansViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_loan_items, parent, false);
        return new MyLoansViewHolder(view);
    }

    // The amounts and dates are the server's strings, shown as given.
    @Override
    public void onBindViewHolder(@NonNull MyLoansViewHolder holder, int position) {
        MyLoans loan = loans.get(position);
        holder.loanNameTv.setText(loan.getLoanName());
        holder.statusTagTv.setText(loan.getStatusTag());
        // The taka sign and label are prefixed to the raw string; for example an amount of 50000
        // reads "Loan: ৳50000", and a null amount reads "Loan: ৳null".
        holder.loanAmountTv.setText("Loan: ৳" + loan.getLoanAmount());
        holder.dueAmountTv.setText("Due: ৳" + loan.getDueAmount());
        holder.nextDueDateTv.setText("Next due: " + loan.getNextDueDate());
        holder.paidStatusTv.setText(loan.getPaidStatus());
        holder.loanDetailsTv.setText(loan.getLoanDetails());
        // Recycled rows start collapsed.
        holder.loanDetailsTv.setVisibility(View.GONE);
        // The literal is the receiver, so a null tag hides the button instead of throwing, and
        // "ACTIVE" or "active" show it like "Active".
        holder.repayBtn.setVisibility("Active".equalsIgnoreCase(loan.getStatusTag()) ? View.VISIBLE : View.GONE);

        // New listeners on each bind, so a recycled holder's buttons always act on the loan now
        // shown in it.
        holder.repayBtn.setOnClickListener(new MyLoansClickListener(this, loan, holder, 0));
        holder.detailsBtn.setOnClickListener(new MyLoansClickListener(this, loan, holder, 1));
    }

    @Override
    public int getItemCount() {
        return loans.size();
    }

    public static void handleRepayClick(MyLoansAdapter adapter, MyLoans loan, MyLoansViewHolder holder, View view) {
        // With no listener the tap does nothing.
        if (adapter.listener != null) adapter.listener.onRepayClick(loan);
    }

    public static void toggleDetails(MyLoansAdapter adapter, MyLoans loan, MyLoansViewHolder holder, View view) {
        // Reads the current state from the view itself; because bind sets GONE, the first tap
        // shows the details and the second hides them, and INVISIBLE counts as hidden.
        boolean shown = holder.loanDetailsTv.getVisibility() == View.VISIBLE;
        holder.loanDetailsTv.setVisibility(shown ? View.GONE : View.VISIBLE);
    }

    public static class MyLoansViewHolder extends RecyclerView.ViewHolder {
        /**
         * Package-private so the adapter's static handlers can reach them through the holder.
         */
        TextView loanNameTv, statusTagTv, loanAmountTv, dueAmountTv, nextDueDateTv, paidStatusTv, loanDetailsTv;
        View repayBtn, detailsBtn;

        public MyLoansViewHolder(@NonNull View itemView) {
            super(itemView);
            loanNameTv = itemView.findViewById(R.id.tv_loan_name);
            statusTagTv = itemView.findViewById(R.id.tv_loan_status_tag);
            loanAmountTv = itemView.findViewById(R.id.tv_loan_amount);
            dueAmountTv = itemView.findViewById(R.id.tv_due_amount);
            nextDueDateTv = itemView.findViewById(R.id.tv_next_due_date);
            paidStatusTv = itemView.findViewById(R.id.tv_paid_status);
            loanDetailsTv = itemView.findViewById(R.id.tv_loan_details);
            repayBtn = itemView.findViewById(R.id.btn_repay);
            detailsBtn = itemView.findViewById(R.id.btn_details);
        }
    }
}
