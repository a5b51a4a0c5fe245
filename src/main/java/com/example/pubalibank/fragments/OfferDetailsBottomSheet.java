/*
 * Shows one offer's details in a bottom sheet. newInstance stores the offer as a serializable
 * argument, onCreate reads it back, and onViewCreated fills the views. Each optional piece is
 * hidden when its text is null, empty or the word "null", and a missing offer or context dismisses
 * the sheet at once. The package card appears only when the offer carries a package, and its price
 * line prefers a real discount over the selling price.
 */
package com.example.pubalibank.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.pubalibank.R;
import com.example.pubalibank.model.Offer;
import com.example.pubalibank.utils.Helper;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;

public class OfferDetailsBottomSheet extends BottomSheetDialogFragment {

    /**
     * Read from the arguments in onCreate; it stays null when the offer argument is absent.
     */
    private Offer mOffer;

    public static OfferDetailsBottomSheet newInstance(Offer offer) {
        OfferDetailsBottomSheet fragment = new OfferDetailsBottomSheet();
        Bundle args = new Bundle();
        // Because the offer is kept in the arguments bundle, the framework can hand it back when
        // it recreates the fragment.
        args.putSerializable("offer", offer);
        fragment.setArguments(args);
        return fragment;
    }

    private boolean isStringValid(String str) {
        // The text "null", in any letter case, counts as missing, the same as null or empty.
        return !(str == null || str.isEmpty() || str.equalsIgnoreCase("null"));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mOffer = (Offer) getArguments().getSerializable("offer");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_offer_details, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This check comes before any view work, so the rest of the method can use mOffer
        // directly; dismiss closes the sheet with nothing shown.
        if (mOffer == null || getContext() == null) {
            dismiss();
            return;
        }

        ImageView ivImage = view.findViewById(R.id.ivOfferImage);
        TextView tvTitle = view.findViewById(R.id.tvOfferTitle);
        Chip chipTag = view.findViewById(R.id.chipOfferTag);
        TextView tvDesc = view.findViewById(R.id.tvOfferDescription);
        TextView tvValidity = view.findViewById(R.id.tvOfferValidity);

        MaterialCardView imageCard = view.findViewById(R.id.imageCard);
        MaterialCardView packageCard = view.findViewById(R.id.packageCard);
        TextView tvPkgHeader = view.findViewById(R.id.tvPackageHeader);
        TextView tvPkgName = view.findViewById(R.id.tvPackageName);
        TextView tvPkgPrice = view.findViewById(R.id.tvPackagePrice);
        TextView tvPkgValidity = view.findViewById(R.id.tvPackageValidity);

        Log.e("@@@", mOffer.getImageUrl());
        //  IMAGE
        if (isStringValid(mOffer.getImageUrl())) {
            imageCard.setVisibility(View.VISIBLE);
            com.bumptech.glide.Glide.with(getContext())
                    .load(mOffer.getImageUrl())
                    .into(ivImage);
        } else {
            imageCard.setVisibility(View.GONE);
        }

        //  TITLE
        if (isStringValid(mOffer.getTitle())) {
            // An invalid title leaves the layout's own text in place instead of hiding the view.
            tvTitle.setText(mOffer.getTitle());
        }

        // TAG
        if (isStringValid(mOffer.getTag())) {
            chipTag.setVisibility(View.VISIBLE);
            chipTag.setText(mOffer.getTag());
        } else {
            chipTag.setVisibility(View.GONE);
        }

        // DESCRIPTION
        if (isStringValid(mOffer.getDescription())) {
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(mOffer.getDescription());
        } else {
            tvDesc.setVisibility(View.GONE);
        }

        // VALIDITY
        if (isStringValid(mOffer.getValidity())) {
            tvValidity.setVisibility(View.VISIBLE);
            tvValidity.setText(mOffer.getValidity());
        } else {
            tvValidity.setVisibility(View.GONE);
        }

        // PACKAGE DETAILS
        com.example.pubalibank.model.Package pkg = mOffer.getPackage();

        if (pkg != null) {
            packageCard.setVisibility(View.VISIBLE);

            // Unlike the fields above, the package name and validity are only ever made visible,
            // never hidden, so they keep their layout visibility when missing.
            if (isStringValid(pkg.getName())) {
                tvPkgName.setVisibility(View.VISIBLE);
                tvPkgName.setText(pkg.getName());
            }

            if (isStringValid(pkg.getValidity())) {
                tvPkgValidity.setVisibility(View.VISIBLE);
                tvPkgValidity.setText(pkg.getValidity());
            }

            // Price Formatting Logic
            int selling = pkg.getSelling_price();
            int discount = pkg.getDiscount_price();

            String finalPrice = "";

            // A discount counts only when it is positive and below the selling price. For example,
            // selling 500 with discount 450 shows 450 followed by "(Original: 500)", both
            // formatted by Helper.formatCurrency. A discount of 0 or 600 shows 500 alone. A
            // selling price of 0 with no valid discount leaves the string empty, and the price
            // line is hidden.
            if (discount > 0 && discount < selling) {
                finalPrice = Helper.formatCurrency(discount) + " (Original: " + Helper.formatCurrency(selling) + ")";
            } else if (selling > 0) {
                finalPrice = Helper.formatCurrency(selling);
            }

            if (!finalPrice.isEmpty()) {
                tvPkgPrice.setVisibility(View.VISIBLE);
                tvPkgPrice.setText(finalPrice);
            } else {
                tvPkgPrice.setVisibility(View.GONE);
            }

        } else {
            packageCard.setVisibility(View.GONE);
        }
    }
}
