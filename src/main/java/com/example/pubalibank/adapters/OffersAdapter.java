/*
 * Binds OffersModel entries to loan_offers_lay rows, formatting the rate, the amount range and the
 * term range from numeric fields. Each bind resets the details line to hidden and gives the row
 * two QuickCashClickListener objects, kind 0 on apply and kind 1 on learn more. These carry this
 * adapter, the offer and the holder back to handleApplyClick or toggleDetails. The open or closed
 * state lives only in the view's visibility.
 */
package com.example.pubalibank.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.pubalibank.R;
import com.example.pubalibank.model.OffersModel;
import com.example.pubalibank.utils.Helper;

import java.util.List;
import java.util.Locale;

/**
 * Loan offers with their rate, amount bounds and terms. "Apply" hands the offer to the listener,
 * and "Learn more" shows or hides the offer's details.
 */
public class OffersAdapter extends RecyclerView.Adapter<OffersAdapter.QuickCashViewHolder> {

    public interface OnApplyClickListener {
        void onApplyClick(OffersModel offer);
    }

    /**
     * The list is kept, not copied, so the screen refills it and notifies.
     */
    private final List<OffersModel> offers;
    /**
     * May be null; handleApplyClick checks before calling it.
     */
    private final OnApplyClickListener listener;

    public OffersAdapter(List<OffersModel> offers, OnApplyClickListener listener) {
        this.offers = offers;
        this.listener = listener;
    }

    @NonNull
    @Override
    public QuickCashViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loan_offers_lay, parent, false);
        return new QuickCashViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull QuickCashViewHolder holder, int position) {
        OffersModel offer = offers.get(position);
        holder.titleTv.setText(offer.getTitle());
        holder.subtitleTv.setText(offer.getSubtitle());
        // Locale.US fixes the decimal point whatever the device language, and %% prints a literal
        // percent; a rate of 9.5 reads "9.50% interest a year".
        holder.rateTv.setText(String.format(Locale.US, "%.2f%% interest a year", offer.getInterest_rate()));
        // Both bounds go through Helper.formatCurrency and are joined by " - ", so the currency
        // style comes only from that helper.
        holder.amountTv.setText(Helper.formatCurrency(offer.getMin_amount()) + " - " + Helper.formatCurrency(offer.getMax_amount()));
        // No singular form; bounds of 1 and 12 read "1 - 12 months".
        holder.termTv.setText(offer.getMin_term_months() + " - " + offer.getMax_term_months() + " months");
        holder.detailsTv.setText(offer.getDetails());
        // Recycled rows start collapsed.
        holder.detailsTv.setVisibility(View.GONE);

        // New listeners on each bind, so a recycled holder's buttons act on the offer now shown.
        holder.applyBtn.setOnClickListener(new QuickCashClickListener(this, offer, holder, 0));
        holder.learnMoreBtn.setOnClickListener(new QuickCashClickListener(this, offer, holder, 1));
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }

    public static void handleApplyClick(OffersAdapter adapter, OffersModel offer, QuickCashViewHolder holder, View view) {
        // A null listener makes the tap do nothing.
        if (adapter.listener != null) adapter.listener.onApplyClick(offer);
    }

    public static void toggleDetails(OffersAdapter adapter, OffersModel offer, QuickCashViewHolder holder, View view) {
        // The state is read from the view, so the first tap after a bind shows the details and
        // INVISIBLE counts as hidden.
        boolean shown = holder.detailsTv.getVisibility() == View.VISIBLE;
        holder.detailsTv.setVisibility(shown ? View.GONE : View.VISIBLE);
    }

    public static class QuickCashViewHolder extends RecyclerView.ViewHolder {
        TextView titleTv, subtitleTv, rateTv, amountTv, termTv, detailsTv;
        View applyBtn, learnMoreBtn;

        public QuickCashViewHolder(@NonNull View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.tv_title);
            subtitleTv = itemView.findViewById(R.id.tv_loan_name_subtitle);
            rateTv = itemView.findViewById(R.id.tv_apr_value);
            amountTv = itemView.findViewById(R.id.tv_loan_amount);
            termTv = itemView.findViewById(R.id.termTv);
            detailsTv = itemView.findViewById(R.id.tv_loan_details);
            applyBtn = itemView.findViewById(R.id.btn_apply);
            learnMoreBtn = itemView.findViewById(R.id.btn_learn_more);
        }
    }
}
