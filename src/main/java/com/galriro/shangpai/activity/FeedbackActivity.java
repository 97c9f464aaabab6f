/*
 * Collects user feedback. onCreate shows the cached nickname. submitFeedback checks the contact
 * field and the feedback text, sends both with the nickname through dataService and, on success,
 * asks whether to continue or quit. A progress HUD covers the request and is replaced by a status
 * message on failure.
 */
package com.galriro.shangpai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.galriro.shangpai.BaseActivity;
import com.galriro.shangpai.R;
import com.galriro.shangpai.dialog.CustomAlertDialog;
import com.galriro.shangpai.net.JsonObjectListener;
import com.galriro.shangpai.net.OpteratorResponseImpl;
import com.galriro.shangpai.utils.StringUtil;

public class FeedbackActivity extends BaseActivity {


    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.tv_nick_name)
    TextView tvNickname;

    @Bind(R.id.et_contact_way)
    EditText etContactWay;

    @Bind(R.id.et_feedback)
    EditText etFeedback;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        ButterKnife.bind(this);

        tvTitle.setText(R.string.user_feedback);

        // getCacheUserEntity is dereferenced directly, so this screen needs a cached user entity
        // when it opens.
        tvNickname.setText(accountManager.getCacheUserEntity().getNickname());

    }


    @OnClick(R.id.btn_confirm)
    void submitFeedback() {

        // Both inputs are trimmed, so entries of only whitespace count as empty. The contact field
        // is checked first, so an empty contact is reported even when the feedback text is also
        // missing.
        final String contactWay = etContactWay.getText().toString().trim();
        String feedbackContent = etFeedback.getText().toString().trim();

        if (StringUtil.isEmpty(contactWay)) {
            progressHUD.showInfoWithStatus(getString(R.string.please_input_valid_contact_way));
        } else if (StringUtil.isEmpty(feedbackContent)) {
            progressHUD.showInfoWithStatus(getString(R.string.please_input_feedback_content));
        } else {
            progressHUD.showWithProgress("", SVProgressHUD.SVProgressHUDMaskType.Black);
            // The nickname sent is the text shown in tvNickname, not a fresh read from the account
            // manager.
            dataService.submitFeedback(tvNickname.getText().toString(), contactWay, feedbackContent, new JsonObjectListener<Object>() {
                @Override
                public void OnReceive(OpteratorResponseImpl<Object> data) {
                    if (data.getRespSuccess()) {
                        // The HUD is dismissed only on success; on failure showInfoWithStatus
                        // replaces the spinner with the message.
                        progressHUD.dismiss();
                        sumbmitFeedbackSuccess();
                    } else {
                        progressHUD.showInfoWithStatus(data.getRespDesc());
                    }
                }

                @Override
                public void OnError(String error) {
                    progressHUD.showInfoWithStatus(getString(R.string.error_network));
                }
            });
        }
    }

    void sumbmitFeedbackSuccess() {
        CustomAlertDialog alertDialog = new CustomAlertDialog(this);
        alertDialog.setRightOptOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This option keeps the screen open and clears only the feedback text, so the
                // contact entry stays for the next submission.
                etFeedback.setText("");
            }
        });
        alertDialog.setLeftOptOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        alertDialog.show(R.string.alert, R.string.continue_feedback, R.string.quit, R.string.go_on);
    }


    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

}
