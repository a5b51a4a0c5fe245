/*
 * Progress dialog shown by showLoading and removed by hide, both keyed on TAG in the given
 * FragmentManager. showLoading puts the message in the arguments and shows a dialog that cannot be
 * cancelled, and onCreateView copies the message into the layout's text view. hide posts a
 * DialogRunnable of kind 1 that holds a HideLoadingTask, which does the removal.
 */
package com.example.pubalibank.modals;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.example.pubalibank.AppResources;

/**
 * Blocking progress dialog with one message, shown and hidden through the static calls under one
 * tag, so at most one is on screen per FragmentManager. It cannot be cancelled by the user.
 */
public class LoadingDialog extends DialogFragment {
    /**
     * Package-private so that HideLoadingTask looks for the dialog under the same tag.
     */
    static final String TAG = "LoadingDialog";
    private static final String ARG_MESSAGE = "message";

    /**
     * Does nothing while a dialog is already shown under the tag; the first message stays.
     */
    public static void showLoading(FragmentManager fragmentManager, String message) {
        Fragment existing = fragmentManager.findFragmentByTag(TAG);
        // Only a LoadingDialog under the tag blocks a new one; a fragment of another type under
        // that tag does not.
        if (existing instanceof LoadingDialog) return;

        LoadingDialog dialog = new LoadingDialog();
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        dialog.setArguments(args);
        // With cancelable off, neither the back button nor a touch outside closes it, so only hide
        // removes it.
        dialog.setCancelable(false);
        dialog.show(fragmentManager, TAG);
    }

    /**
     * Posted to the main thread, so a hide that follows showLoading at once runs after the show
     * transaction has been committed and the dialog can be found by its tag.
     */
    public static void hide(FragmentManager fragmentManager) {
        new Handler(Looper.getMainLooper()).post(new DialogRunnable(1, new HideLoadingTask(fragmentManager)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.layout.dialog_loading, container, false);
        TextView messageTv = view.findViewById(AppResources.id.tvLoadingMessage);
        // The arguments are checked for null because a dialog created without showLoading has
        // none.
        if (getArguments() != null) {
            messageTv.setText(getArguments().getString(ARG_MESSAGE));
        }
        return view;
    }
}
