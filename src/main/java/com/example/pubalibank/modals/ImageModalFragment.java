/*
 * Full-screen dialog that shows one image from the address in its arguments, built in code with no
 * layout file. newInstance stores the address, and onCreate picks a black full-screen theme.
 * onCreateView places a fitted ImageView and a close button in a FrameLayout. The button is added
 * second, so it draws above the image in the top end corner. Glide loads the image into the view
 * and shows the placeholder drawable until it arrives.
 */
package com.example.pubalibank.modals;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.example.pubalibank.AppResources;

/**
 * Full-screen view of one image (the profile photo), loaded from the address passed in, with a
 * close button.
 */
public class ImageModalFragment extends DialogFragment {
    private static final String ARG_URL = "url";

    public static ImageModalFragment newInstance(String url) {
        ImageModalFragment fragment = new ImageModalFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called in onCreate, before the dialog is built, because DialogFragment applies the style
        // when it creates the dialog.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(requireContext());
        root.setBackgroundColor(Color.BLACK);

        ImageView image = new ImageView(requireContext());
        // FIT_CENTER keeps the whole image visible at its own aspect ratio, and the black root
        // background fills the space it leaves.
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Glide.with(this) ties the load to this fragment's lifecycle, so the request stops when
        // the dialog goes away.
        Glide.with(this).load(requireArguments().getString(ARG_URL)).placeholder(AppResources.drawable.man).into(image);

        ImageButton close = new ImageButton(requireContext());
        close.setId(AppResources.id.close_button);
        close.setImageResource(AppResources.drawable.ic_close);
        close.setBackgroundColor(Color.TRANSPARENT);
        // Kind 2 is the kind given to this button.
        close.setOnClickListener(new ModalClickListener(this, 2));
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return root;
    }

    public static void handleClick(ImageModalFragment fragment, View view) {
        fragment.dismiss();
    }
}
