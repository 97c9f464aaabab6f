// Stand-in for com.bigkoo.svprogresshud (not served by any registry): a small dialog, built in
// code, that shows a spinner or an icon with a status text; the info/success/error forms close
// themselves after a short delay.
package com.bigkoo.svprogresshud;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A Dialog holding a spinner, an icon and a status line, where each show call replaces the content
 * and the status forms queue a self-dismiss on a main-thread Handler; of the library's several
 * mask types only Black exists here, and it dims the window by half.
 */
public class SVProgressHUD {

    public enum SVProgressHUDMaskType {
        Black
    }

    private static final long STATUS_DURATION = 1500;

    private final Context context;
    private final Dialog dialog;
    private final ProgressBar progressBar;
    private final ImageView ivIcon;
    private final TextView tvStatus;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public SVProgressHUD(Context context) {
        this.context = context;
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);
        content.setMinimumWidth((int) (100 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        content.setBackground(background);

        progressBar = new ProgressBar(context);
        content.addView(progressBar);
        ivIcon = new ImageView(context);
        content.addView(ivIcon, new LinearLayout.LayoutParams((int) (32 * density), (int) (32 * density)));
        tvStatus = new TextView(context);
        tvStatus.setTextColor(Color.WHITE);
        tvStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvStatus.setGravity(Gravity.CENTER);
        tvStatus.setPadding(0, padding / 2, 0, 0);
        content.addView(tvStatus);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void showWithProgress(String status, SVProgressHUDMaskType maskType) {
        show(status, 0, maskType == SVProgressHUDMaskType.Black ? 0.5f : 0f);
    }

    public void showInfoWithStatus(String status) {
        showStatus(status, android.R.drawable.ic_dialog_info);
    }

    public void showSuccessWithStatus(String status) {
        showStatus(status, android.R.drawable.checkbox_on_background);
    }

    public void showErrorWithStatus(String status) {
        showStatus(status, android.R.drawable.ic_dialog_alert);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        handler.removeCallbacks(dismissRunnable);
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * This stub has no fade-out, so this is the same as dismiss, whereas the library's
     * dismissImmediately skips the dismiss animation.
     */
    public void dismissImmediately() {
        dismiss();
    }

    private void showStatus(String status, int iconId) {
        show(status, iconId, 0f);
        handler.postDelayed(dismissRunnable, STATUS_DURATION);
    }

    /**
     * An icon id of 0 shows the spinner instead. A new call replaces what is shown and cancels a
     * pending self-dismiss.
     */
    private void show(String status, int iconId, float dimAmount) {
        handler.removeCallbacks(dismissRunnable);
        progressBar.setVisibility(iconId == 0 ? View.VISIBLE : View.GONE);
        ivIcon.setVisibility(iconId == 0 ? View.GONE : View.VISIBLE);
        if (iconId != 0) {
            ivIcon.setImageResource(iconId);
        }
        tvStatus.setText(status);
        tvStatus.setVisibility(status == null || status.length() == 0 ? View.GONE : View.VISIBLE);
        dialog.getWindow().setDimAmount(dimAmount);
        // A closing activity has no window left to show on.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
