/*
 * Wraps an Android Dialog built from dialog_custom_alert, with a title, content text and two
 * option buttons. The constructor inflates the layout and binds the views through ButterKnife,
 * which routes button taps to cancel and confirm. It then places the view in a cancelable Dialog.
 * Callers register optional listeners and then call one of the show overloads. Either button
 * closes the dialog first and then runs its listener.
 */
package com.galriro.shangpai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galriro.shangpai.R;

/**
 * Description:自定义alertDialog
 */
public class CustomAlertDialog {
    private Context context;
    private Dialog dialog;
    private View view;

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.tv_content)
    TextView tvContent;

    @Bind(R.id.tv_opt_left)
    TextView tvOptLeft;

    @Bind(R.id.tv_opt_right)
    TextView tvOptRight;


    View.OnClickListener rightOptOnClickListener;

    View.OnClickListener leftOptOnClickListener;


    public CustomAlertDialog(Context context) {
        this.context = context;

        // Inflated with no parent, because the Dialog becomes its container in setContentView
        // below.
        view = LayoutInflater.from(context).inflate(R.layout.dialog_custom_alert, null);
        ButterKnife.bind(this, view);

        //定义Dialog布局和参数
        dialog = new Dialog(context, R.style.default_dialog);
        dialog.setCancelable(true);
        dialog.setContentView(view);
    }


    public void show(String title, String content, String optLeftText, String optRightText) {
        dialog.setCanceledOnTouchOutside(true);

        tvTitle.setText(title);
        tvContent.setText(content);
        tvOptLeft.setText(optLeftText);
        tvOptRight.setText(optRightText);

        dialog.show();
    }

    /**
     * The int arguments go to TextView.setText(int), so they must be string resource ids, not
     * numbers to display.
     */
    public void show(int title, int content, int optLeftText, int optRightText) {
        dialog.setCanceledOnTouchOutside(true);

        tvTitle.setText(title);
        tvContent.setText(content);
        tvOptLeft.setText(optLeftText);
        tvOptRight.setText(optRightText);

        dialog.show();
    }

    public void setRightOptOnClickListener(View.OnClickListener listener) {
        this.rightOptOnClickListener = listener;
    }

    public void setLeftOptOnClickListener(View.OnClickListener listener) {
        this.leftOptOnClickListener = listener;
    }


    @OnClick(R.id.tv_opt_left)
    void cancel() {
        dialog.cancel();

        if (leftOptOnClickListener != null) {
            // The listener receives null instead of the tapped view, so it must not rely on its
            // argument.
            leftOptOnClickListener.onClick(null);
        }
    }


    @OnClick(R.id.tv_opt_right)
    void confirm() {
        dialog.cancel();

        if (rightOptOnClickListener != null) {
            rightOptOnClickListener.onClick(null);
        }
    }
}
