/*
 * Shows one reusable notice dialog with an icon, a title, a plain or HTML message and an optional
 * row of buttons, and tears it down without crashing when the host activity is finishing or
 * destroyed. Each show call first runs safeDismiss, so an instance holds at most one dialog and
 * one pending auto-close callback. With buttons, a click dismisses the dialog and then runs that
 * button's action. Without buttons, the dialog is informational and may close itself after a delay
 * posted on the main looper. The overloads taking an int tint map 0 to "no tint".
 */
package com.example.pubalibank.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.pubalibank.AppResources;
import com.google.android.material.button.MaterialButton;

import java.util.List;

public class AppNoticeDialog {

    public static class DialogButton {
        public final String text;
        /**
         * A non-null value gives a filled button in that color; null gives an outlined button in
         * the toolbar color. A lone button ignores this and is always filled.
         */
        public final Integer colorRes; // null => outlined
        public final ButtonAction action;

        public DialogButton(String text, Integer colorRes, ButtonAction action) {
            this.text = text;
            this.colorRes = colorRes;
            this.action = action;
        }
    }

    public interface ButtonAction {
        void onClick();
    }

    private final Context context;
    /**
     * Bound to the main looper, so the auto-close runnable runs on the UI thread whatever thread
     * called show.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Dialog dialog;
    /**
     * Kept so a pending auto-close can be cancelled before it fires on a later dialog.
     */
    private Runnable autoDismissRunnable;

    public AppNoticeDialog(Context context) {
        this.context = context;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Cancels any pending auto-close first, so it cannot close a dialog shown afterwards. If the
     * activity is finishing or destroyed, dismiss is skipped and only the reference is dropped.
     * Exceptions thrown by dismiss are swallowed, and every path leaves dialog null.
     */
    public void safeDismiss() {
        try {
            if (autoDismissRunnable != null) {
                handler.removeCallbacks(autoDismissRunnable);
                autoDismissRunnable = null;
            }
            if (dialog != null) {
                if (dialog.isShowing()) {
                    if (context instanceof Activity) {
                        Activity activity = (Activity) context;
                        if (activity.isFinishing()) {
                            dialog = null;
                            return;
                        }
                        if (activity.isDestroyed()) {
                            dialog = null;
                            return;
                        }
                    }
                    dialog.dismiss();
                }
                dialog = null;
            }
        } catch (IllegalArgumentException | IllegalStateException ignored) {
            dialog = null;
        }
    }

    public void show(String title, String message, int iconRes, Integer iconTintColorRes,
                     boolean cancelable, List<DialogButton> buttons) {
        // An autoCloseMillis of 0 disables auto-close.
        show(title, message, iconRes, iconTintColorRes, cancelable, buttons, 0);
    }

    public void show(String title, String message, int iconRes, Integer iconTintColorRes,
                     boolean cancelable, List<DialogButton> buttons, long autoCloseMillis) {

        // Activity ready check
        if (context instanceof Activity) {
            // Returns silently without showing anything when the activity is gone, because a
            // window cannot be attached to it.
            Activity activity = (Activity) context;
            if (activity.isFinishing()) return;
            if (activity.isDestroyed()) return;
        }

        // Replaces any dialog this instance is still showing.
        safeDismiss();

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Inflated with a null parent, so the layout's root size attributes are ignored; the
        // window layout set below decides the size.
        View view = LayoutInflater.from(context).inflate(AppResources.layout.dialog_notice, null);
        dialog.setContentView(view);

        // Window Styling
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().getAttributes().windowAnimations = AppResources.style.DialogAnimation;
            
            // Horizontal window padding
            int margin = (int) (20 * context.getResources().getDisplayMetrics().density);
            // 20 dp converted to pixels; at a density of 2.0 this is 40 px on each side.
            dialog.getWindow().getDecorView().setPadding(margin, 0, margin, 0);
        }

        dialog.setCancelable(cancelable);

        // Views from dialog_notice.xml
        ImageView icon = view.findViewById(AppResources.id.noticeIcon);
        TextView noticeTitle = view.findViewById(AppResources.id.noticeTitle);
        TextView noticeMessage = view.findViewById(AppResources.id.noticeMessage);
        LinearLayout btnContainer = view.findViewById(AppResources.id.buttonContainer);
        View divider = view.findViewById(AppResources.id.divider);

        // Set content
        icon.setImageResource(iconRes);
        if (iconTintColorRes != null) {
            icon.setColorFilter(ContextCompat.getColor(context, iconTintColorRes));
        } else {
            icon.clearColorFilter();
        }
        noticeTitle.setText(title);
        
        // Messages that look like markup are rendered as HTML, all others as literal text.
        if (isHtml(message)) {
            noticeMessage.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_COMPACT));
        } else {
            noticeMessage.setText(message);
        }

        // Build buttons
        btnContainer.removeAllViews();
        if (buttons != null && !buttons.isEmpty()) {
            btnContainer.setVisibility(View.VISIBLE);
            if (divider != null) divider.setVisibility(View.VISIBLE);
            
            for (DialogButton b : buttons) {
                MaterialButton btn = new MaterialButton(context, null, 
                        com.google.android.material.R.attr.materialButtonStyle);
                btn.setText(b.text);
                btn.setAllCaps(false);
                btn.setTextColor(Color.WHITE);
                btn.setIconGravity(com.google.android.material.button.MaterialButton.ICON_GRAVITY_TEXT_START);
                // Raw pixel padding, not scaled by density like the other sizes.
                btn.setPadding(0, 12, 0, 12);
                btn.setIconPadding((int) (8 * context.getResources().getDisplayMetrics().density));

                int accentColor = ContextCompat.getColor(context, AppResources.color.toolbar_color);
                int whiteColor = ContextCompat.getColor(context, android.R.color.white);

                if (b.colorRes != null) {
                    // filled button
                    btn.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, b.colorRes)));
                    btn.setTextColor(whiteColor);
                    btn.setStrokeWidth(0);
                } else {
                    // outlined button
                    btn.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, android.R.color.transparent)));
                    btn.setStrokeColor(ColorStateList.valueOf(accentColor));
                    btn.setStrokeWidth((int) (1 * context.getResources().getDisplayMetrics().density));
                    btn.setTextColor(accentColor);
                }
                
                // A missing setCornerRadius is tolerated, and the button keeps its default
                // corners.
                try {
                    btn.setCornerRadius((int) (8 * context.getResources().getDisplayMetrics().density));
                } catch (NoSuchMethodError ignored) {}
                btn.setElevation((int) (2 * context.getResources().getDisplayMetrics().density));

                // Width 0 with weight 1 splits the row equally; with two buttons, each gets half
                // the row minus its 8 dp side margins.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
                lp.setMargins((int) (8 * context.getResources().getDisplayMetrics().density), 0, (int) (8 * context.getResources().getDisplayMetrics().density), 0);
                btn.setLayoutParams(lp);

                // A single button overrides its colorRes: it is filled with the accent color and
                // stretched to the full width.
                if (buttons.size() == 1) {
                    // Force full width if only 1 button
                    btn.setBackgroundTintList(ColorStateList.valueOf(accentColor));
                    btn.setTextColor(whiteColor);
                    btn.setStrokeWidth(0);
                    lp.setMargins(0, 0, 0, 0);
                    btn.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }

                // The listener captures b, so each button runs its own action.
                btn.setOnClickListener(v -> onButtonClick(b, v));
                btnContainer.addView(btn);
            }
        } else {
            // No buttons: Info mode
            btnContainer.setVisibility(View.GONE);
            if (divider != null) divider.setVisibility(View.GONE);
            // Auto-close applies only when there are no buttons; a value of 0 or less leaves the
            // dialog open until the user cancels it.
            if (autoCloseMillis > 0) {
                // Rechecks the activity state when it fires, because the activity may have
                // finished during the delay. finally clears the reference on every path.
                autoDismissRunnable = () -> {
                    try {
                        if (dialog != null && dialog.isShowing()) {
                            if (context instanceof Activity) {
                                Activity activity = (Activity) context;
                                if (activity.isFinishing()) return;
                                if (activity.isDestroyed()) return;
                            }
                            dialog.dismiss();
                        }
                    } catch (IllegalArgumentException | IllegalStateException ignored) {
                    } finally {
                        autoDismissRunnable = null;
                    }
                };
                handler.postDelayed(autoDismissRunnable, autoCloseMillis);
            }
        }

        try {
            // show can throw BadTokenException when the activity window is no longer valid; the
            // catch then resets all state through safeDismiss.
            dialog.show();
        } catch (WindowManager.BadTokenException | IllegalStateException | IllegalArgumentException ignored) {
            safeDismiss();
        }
    }

    /**
     * Uses a whole-string match in which "." does not cross line breaks, so a message containing a
     * newline is always treated as plain text. "Hi <b>you</b>" matches, but "a < b" does not,
     * because no ">" follows.
     */
    private boolean isHtml(String text) {
        if (text == null) return false;
        return text.matches(".*<[^>]+>.*");
    }

    private void onButtonClick(DialogButton b, View v) {
        // Dismisses before running the action, so the action can call show on this same instance.
        // Any exception thrown by the action is swallowed.
        safeDismiss();
        if (b.action != null) {
            try {
                b.action.onClick();
            } catch (Exception ignored) {}
        }
    }

    public void show(String title, String message, int iconRes, int iconTintColorRes,
                     boolean cancelable, List<DialogButton> buttons) {
        // A resource id of 0 is treated as no tint, so the icon keeps its own colors.
        Integer tint = (iconTintColorRes == 0) ? null : iconTintColorRes;
        show(title, message, iconRes, tint, cancelable, buttons, 0);
    }

    public void show(String title, String message, int iconRes, int iconTintColorRes,
                     boolean cancelable, List<DialogButton> buttons, long autoCloseMillis) {
        Integer tint = (iconTintColorRes == 0) ? null : iconTintColorRes;
        show(title, message, iconRes, tint, cancelable, buttons, autoCloseMillis);
    }
}
