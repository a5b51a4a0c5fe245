/*
 * Binds a list of SoModel items into the pending row layout. Each row loads the item's logo into
 * the bank icon through Glide. It then writes a sentence built from the item's status and shows
 * the item's reason. The context given to the constructor is used both for inflating rows and for
 * Glide, and the list is indexed directly by position.
 */
package com.example.pubalibank.adapters;

import android.annotation.SuppressLint;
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
import com.example.pubalibank.model.SoModel;
import com.example.pubalibank.utils.I18nSanitizer;

import java.util.ArrayList;

/**
 * Every row uses the pending layout. Its message is built from the item's status, and its detail
 * line from the item's reason.
 */
public class CancelledAdapter extends RecyclerView.Adapter<CancelledAdapter.ViewHolder> {
    private ArrayList<SoModel> list;
    private Context context;

    /**
     * The list is kept by reference, so changes to it appear only after a notify.
     */
    public CancelledAdapter(Context context, ArrayList<SoModel> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated with the constructor's context, not the parent's context.
        View view = LayoutInflater.from(context)
                .inflate(AppResources.layout.running_pending_item_layout, parent, false);
        return new ViewHolder(view);
    }

    /**
     * SetTextI18n is suppressed for the concatenated sentence below.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SoModel item = list.get(position);
        // Glide is tied to the constructor's context, so its loads follow that context's
        // lifecycle.
        Glide
                .with(context)
                .load(item.getLogo())
                .into(holder.bankIcon);

        // The status is capitalised in the app's locale. For example, "processing" gives "Request
        // is being Processing ." in the first line.
        String readableStatus = I18nSanitizer.capitalizeFirst(item.getStatus(), I18nSanitizer.appLocale(context));

        holder.pendingMsgTv.setText("Request is being " + readableStatus + " .");
        // The reason is shown exactly as the item holds it.
        holder.pendingDetailsTv.setText(item.getReason());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Private fields, which the outer adapter can still read because the holder is nested.
         */
        private TextView pendingMsgTv, pendingDetailsTv;
        private ImageView bankIcon;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

                pendingMsgTv = itemView.findViewById(AppResources.id.pendingMsgTv);
                pendingDetailsTv = itemView.findViewById(AppResources.id.pendingDetailsTv);


            // The pending layout must contain bankIcon as well as both text views, since all three
            // are bound without null checks.
            bankIcon = itemView.findViewById(AppResources.id.bankIcon);
        }
    }
}
