/*
 * Shows previously used cards with a brand logo, masked number and holder name, in the order of
 * the given list. Each bind attaches an AdapterItemClickListener of kind 1 carrying the adapter's
 * listener and the card. The tap reaches CardViewHolder.handleCardClick, which forwards the card.
 * logoFor is public and static, so other screens can map a card type to the same drawables.
 */
package com.example.pubalibank.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.pubalibank.R;
import com.example.pubalibank.model.RecentCard;

import java.util.List;

/**
 * Cards used before (CardPrefs), newest first. A tap (AdapterItemClickListener kind 1) hands the
 * card to the listener.
 */
public class RecentCardAdapter extends RecyclerView.Adapter<RecentCardAdapter.CardViewHolder> {

    public interface OnCardClickListener {
        void onCardClick(RecentCard card);
    }

    /**
     * Kept as given, so order and changes come from the caller, who must notify.
     */
    private final List<RecentCard> cards;
    private final OnCardClickListener listener;

    public RecentCardAdapter(List<RecentCard> cards, OnCardClickListener listener) {
        this.cards = cards;
        this.listener = listener;
    }

    public static class CardViewHolder extends RecyclerView.ViewHolder {
        final ImageView logoIv;
        final TextView numberTv;
        final TextView holderTv;

        public CardViewHolder(View itemView) {
            super(itemView);
            logoIv = itemView.findViewById(R.id.ivCardLogo);
            numberTv = itemView.findViewById(R.id.tvMaskedCardNumber);
            holderTv = itemView.findViewById(R.id.tvCardholderName);
        }

        // Entry point used by the shared item click listener.
        public static void handleCardClick(OnCardClickListener listener, RecentCard card, View view) {
            // No null check, so the adapter's listener must be non-null.
            listener.onCardClick(card);
        }
    }

    /** The logo of a card type as CardValidator.CardType names it. */
    public static int logoFor(String cardType) {
        if ("VISA".equals(cardType)) return R.drawable.ic_visa;
        if ("MASTERCARD".equals(cardType)) return R.drawable.ic_master_card;
        if ("AMEX".equals(cardType)) return R.drawable.ic_american_express;
        return R.drawable.ic_generic_card_24;
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recent_card, parent, false);
        return new CardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int position) {
        RecentCard card = cards.get(position);
        holder.logoIv.setImageResource(logoFor(card.getCardType()));
        holder.numberTv.setText(card.getMaskedNumber());
        holder.holderTv.setText(card.getCardholderName());
        // Carries the listener rather than the adapter, so the static handler needs no adapter
        // reference.
        holder.itemView.setOnClickListener(new AdapterItemClickListener(1, listener, card));
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }
}
