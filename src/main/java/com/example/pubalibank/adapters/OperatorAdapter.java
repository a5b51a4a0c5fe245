/*
 * Shows recharge operators with a logo and name. A single index, selectedPosition, is the only
 * selection state. Each bind compares its position against it to choose the card outline and the
 * name colour. A tap goes through handleOperatorClick, which moves the index, asks for both the
 * old and the new row to be rebound, and only then tells the listener.
 */
package com.example.pubalibank.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.pubalibank.R;
import com.example.pubalibank.model.Operator;
import com.google.android.material.card.MaterialCardView;

import java.util.List;

/**
 * Mobile operators to recharge. A tap (BillOrOperatorClickListener kind 1) outlines the operator
 * and hands it to the listener.
 */
public class OperatorAdapter extends RecyclerView.Adapter<OperatorAdapter.OperatorViewHolder> {

    public interface OnOperatorSelectedListener {
        void onOperatorSelected(Operator operator);
    }

    private final List<Operator> operators;
    private final OnOperatorSelectedListener listener;
    /** -1 means no operator is selected. */
    private int selectedPosition = -1;

    public OperatorAdapter(List<Operator> operators, OnOperatorSelectedListener listener) {
        this.operators = operators;
        this.listener = listener;
    }

    public static class OperatorViewHolder extends RecyclerView.ViewHolder {
        final MaterialCardView cardView;
        final ImageView logoIv;
        final TextView nameTv;

        public OperatorViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.operatorCardView);
            logoIv = itemView.findViewById(R.id.operatorLogoIv);
            nameTv = itemView.findViewById(R.id.operatorNameTv);
        }
    }

    @Override
    public OperatorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_operator, parent, false);
        return new OperatorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OperatorViewHolder holder, int position) {
        Operator operator = operators.get(position);
        holder.logoIv.setImageResource(operator.getLogoResId());
        holder.nameTv.setText(operator.getName());
        // Outline and colour are set in both states, since a recycled holder may show another row's.
        boolean selected = position == selectedPosition;
        holder.cardView.setStrokeColor(ContextCompat.getColor(holder.itemView.getContext(),
                selected ? R.color.colorAccent : android.R.color.transparent));
        holder.nameTv.setTextColor(ContextCompat.getColor(holder.itemView.getContext(),
                selected ? R.color.colorAccent : R.color.colorPrimary));
        // The position is the one at bind time, so any change to the operators list needs a notify
        // call before taps report current positions.
        holder.itemView.setOnClickListener(new BillOrOperatorClickListener(OperatorAdapter.this, position, operator, 1));
    }

    // Entry point used by the shared item click listener.
    public static void handleOperatorClick(OperatorAdapter adapter, int position, Operator operator, View view) {
        // Kept before overwriting so the previously outlined row can be redrawn without its
        // outline.
        int previous = adapter.selectedPosition;
        adapter.selectedPosition = position;
        // Both rows are rebound through onBindViewHolder, which reads the new selectedPosition;
        // tapping the selected row again notifies the same row twice and leaves it selected.
        adapter.notifyItemChanged(previous);
        adapter.notifyItemChanged(position);
        // Called after the selection moves, without a null check, so the listener must be
        // non-null.
        adapter.listener.onOperatorSelected(operator);
    }

    @Override
    public int getItemCount() {
        return operators.size();
    }
}
