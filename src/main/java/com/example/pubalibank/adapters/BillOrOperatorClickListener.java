/*
 * Forwards a click on a bill category or operator row to its adapter's static handler, passing the
 * row position and item stored when the listener was made. Kind 0 selects the category handler and
 * any other value the operator handler, and the adapter must be the matching subclass for the cast
 * to succeed.
 */
package com.example.pubalibank.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.pubalibank.model.BillCategory;
import com.example.pubalibank.model.Operator;

public final class BillOrOperatorClickListener implements View.OnClickListener {
    public final int kind;

    public final RecyclerView.Adapter<?> adapter;

    /**
     * Position at creation time; this final field is not refreshed if rows move later.
     */
    public final int position;

    public final Object item;

    public BillOrOperatorClickListener(RecyclerView.Adapter<?> adapter, int position, Object item, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                BillCategoryAdapter.handleCategoryClick((BillCategoryAdapter) this.adapter, this.position, (BillCategory) this.item, view);
                break;
            default:
                OperatorAdapter.handleOperatorClick((OperatorAdapter) this.adapter, this.position, (Operator) this.item, view);
                break;
        }
    }
}
