/*
 * Shows a blocking wait dialog with a message from dialog_progress_layout. The constructor
 * inflates and binds the view into a non-cancelable Dialog, show sets the text and opens it, and
 * dismiss closes it.
 */
package com.galriro.shangpai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galriro.shangpai.R;

/**
 * 等待框,带进度条和提示文字
 */
public class ProgressDialog {
    private Dialog dialog;
    private Context context;
    private View view;

    @Bind(R.id.tv_msg)
    protected TextView mTvMsg;

    public ProgressDialog(Context context) {
        this.context = context;

        view = LayoutInflater.from(context).inflate(R.layout.dialog_progress_layout, null);
        ButterKnife.bind(this, view);
        dialog = new Dialog(context, R.style.progress_dialog_style);
        dialog.setCancelable(false);
        dialog.setContentView(view);
    }

    public void show(String tip) {
        // A null tip keeps the text from the previous show, or the layout's own text on the first
        // show.
        if (tip != null) {
            mTvMsg.setText(tip);
        }

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
