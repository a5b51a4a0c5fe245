/*
 * Passes a click on an offer card to one of two static OfferViewHolder handlers, together with the
 * holder and offer captured when the listener was built.
 */
package com.example.pubalibank.adapters;

import android.view.View;

import com.example.pubalibank.model.Offer;

/**
 * Kind 0 runs handleOfferClick and any other value runs handleViewDetailsClick, both with the
 * holder and offer captured at creation.
 */
public final class OfferClickListener implements View.OnClickListener {
    public final int kind;

    public final OfferAdapter.OfferViewHolder holder;

    public final Offer offer;

    /**
     * The holder and offer are stored as given, so if the holder is rebound to another offer, this
     * listener still reports the old one until it is replaced.
     */
    public OfferClickListener(OfferAdapter.OfferViewHolder offerViewHolder, Offer offer, int kind) {
        this.kind = kind;
        this.holder = offerViewHolder;
        this.offer = offer;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                OfferAdapter.OfferViewHolder.handleOfferClick(this.holder, this.offer, view);
                break;
            default:
                OfferAdapter.OfferViewHolder.handleViewDetailsClick(this.holder, this.offer, view);
                break;
        }
    }
}
