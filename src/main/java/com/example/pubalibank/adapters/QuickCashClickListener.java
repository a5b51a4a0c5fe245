/*
 * Connects a quick cash row's clicks to static OffersAdapter handlers, passing along the adapter,
 * the row's OffersModel and its QuickCashViewHolder.
 */
package com.example.pubalibank.adapters;

import android.view.View;

import com.example.pubalibank.model.OffersModel;

/**
 * Kind 0 runs handleApplyClick and any other value runs toggleDetails. The adapter, model and
 * holder are fixed when the listener is created.
 */
public final class QuickCashClickListener implements View.OnClickListener {
    public final int kind;

    public final OffersAdapter adapter;

    public final OffersModel model;

    /**
     * Kept so the handler can work on the exact views of the row that was tapped, without looking
     * the row up by position.
     */
    public final OffersAdapter.QuickCashViewHolder holder;

    /**
     * Kind comes after the three objects; it only chooses the handler and is never passed on.
     */
    public QuickCashClickListener(OffersAdapter offersAdapter, OffersModel offersModel, OffersAdapter.QuickCashViewHolder quickCashViewHolder, int kind) {
        this.kind = kind;
        this.adapter = offersAdapter;
        this.model = offersModel;
        this.holder = quickCashViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                OffersAdapter.handleApplyClick(this.adapter, this.model, this.holder, view);
                break;
            default:
                OffersAdapter.toggleDetails(this.adapter, this.model, this.holder, view);
                break;
        }
    }
}
