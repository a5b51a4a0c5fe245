/*
 * Binds Offer cards from item_offer_card. Title and description are always shown, while the tag
 * chip, validity and image appear only when hasText accepts their string. The holder is an inner
 * class, so bind can use the adapter's context for Glide, and it keeps the listener passed at
 * creation. Each bind sets two OfferClickListener objects, kind 0 on the card and kind 1 on the
 * details button, which lead back to the holder's static handlers.
 */
package com.example.pubalibank.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.pubalibank.AppResources;
import com.example.pubalibank.model.Offer;
import com.google.android.material.chip.Chip;

import java.util.List;

/**
 * Offer cards for PackageNoticeFragment. A tap on the card reports onOfferClick and the details
 * button reports onViewDetailsClick, both through OfferClickListener.
 */
public class OfferAdapter extends RecyclerView.Adapter<OfferAdapter.OfferViewHolder> {

    public interface OnOfferClickListener {
        void onOfferClick(Offer offer);

        void onViewDetailsClick(Offer offer);
    }

    private final Context context;
    private final List<Offer> offers;
    /**
     * Called without a null check by both handlers, so it must be non-null.
     */
    private final OnOfferClickListener listener;

    /**
     * The given list is kept as is, so the fragment's changes show after its notify call.
     */
    public OfferAdapter(Context context, List<Offer> offers, OnOfferClickListener listener) {
        this.context = context;
        this.offers = offers;
        this.listener = listener;
    }

    @NonNull
    @Override
    public OfferViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(AppResources.layout.item_offer_card, parent, false);
        return new OfferViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull OfferViewHolder holder, int position) {
        holder.bind(offers.get(position));
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }

    /**
     * Null, empty and the text "null" in any letter case all count as missing, so an offer whose
     * field arrives as "null" hides the view instead of printing that word.
     */
    private static boolean hasText(String s) {
        return s != null && !s.isEmpty() && !s.equalsIgnoreCase("null");
    }

    public class OfferViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        Chip chipTag;
        TextView tvTitle, tvDescription, tvValidity;
        View btnDetails;
        // Held here rather than looked up through getBindingAdapter(), which is null once recycled.
        private final OnOfferClickListener listener;

        public OfferViewHolder(@NonNull View itemView, OnOfferClickListener listener) {
            super(itemView);
            this.listener = listener;
            ivImage = itemView.findViewById(AppResources.id.ivOfferImage);
            chipTag = itemView.findViewById(AppResources.id.chipOfferTag);
            tvTitle = itemView.findViewById(AppResources.id.tvOfferTitle);
            tvDescription = itemView.findViewById(AppResources.id.tvOfferDescription);
            tvValidity = itemView.findViewById(AppResources.id.tvOfferValidity);
            btnDetails = itemView.findViewById(AppResources.id.btnViewDetails);
        }

        public void bind(Offer offer) {
            tvTitle.setText(offer.getTitle());
            tvDescription.setText(offer.getDescription());
            // Each optional view is set both ways, so a recycled card keeps nothing from before.
            chipTag.setVisibility(hasText(offer.getTag()) ? View.VISIBLE : View.GONE);
            // Set even when hidden; a missing tag on a GONE chip shows nothing.
            chipTag.setText(offer.getTag());
            tvValidity.setVisibility(hasText(offer.getValidity()) ? View.VISIBLE : View.GONE);
            tvValidity.setText(offer.getValidity());
            // A missing image URL hides the view instead of leaving an empty frame.
            if (hasText(offer.getImageUrl())) {
                ivImage.setVisibility(View.VISIBLE);
                Glide.with(context).load(offer.getImageUrl()).into(ivImage);
            } else {
                // Cancels any pending load and drops the bitmap of the card this holder showed
                // before, so an old image cannot arrive into a card without one.
                Glide.with(context).clear(ivImage);
                ivImage.setVisibility(View.GONE);
            }

            // Fresh listeners each bind so the card and button always report the offer now shown,
            // not one from before recycling.
            itemView.setOnClickListener(new OfferClickListener(this, offer, 0));
            btnDetails.setOnClickListener(new OfferClickListener(this, offer, 1));
        }

        public static void handleOfferClick(OfferViewHolder holder, Offer offer, View view) {
            holder.listener.onOfferClick(offer);
        }

        public static void handleViewDetailsClick(OfferViewHolder holder, Offer offer, View view) {
            holder.listener.onViewDetailsClick(offer);
        }
    }
}
