/*
 * Shows a user's nickname, birthday and sex, and lets the user change and save them when the
 * screen is editable. onCreate builds a date picker and a sex picker, picks which UserInfo to
 * show, and then initViews fills the form and enables or locks it. Touching the birthday or sex
 * field opens the matching picker, whose choice is written back into the field as text.
 * confirmModify reads the three fields into a new UserInfo and sends it through dataService; on
 * success it copies the values into accountManager's cached user, posts a UserInfoChangedEvent and
 * closes. Sex and birthday travel as displayed text, so they must round-trip through Sex.nameOf
 * and DateUtil.
 */
package com.galriro.shangpai.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.galriro.shangpai.BaseActivity;
import com.galriro.shangpai.R;
import com.galriro.shangpai.appevent.UserInfoChangedEvent;
import com.galriro.shangpai.net.JsonObjectListener;
import com.galriro.shangpai.net.OpteratorResponseImpl;
import com.galriro.shangpai.net.constant.Sex;
import com.galriro.shangpai.net.model.UserInfo;
import com.galriro.shangpai.utils.DateUtil;
import com.galriro.shangpai.utils.KeyboradUtil;
import com.galriro.shangpai.utils.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.simple.eventbus.EventBus;

public class PersonalInfoEditActivity extends BaseActivity {

    /**
     * Intent extra key for a Parcelable UserInfo; when it is present the screen shows that user
     * read-only.
     */
    public static String INTENT_PARAM_USER_INFO = "user_info";

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.et_nick_name)
    EditText etNickName;

    @Bind(R.id.et_birth_day)
    EditText etBirthDay;

    @Bind(R.id.et_sex)
    EditText etSex;

    @Bind(R.id.iv_birth_day)
    ImageView ivBirthDay;

    @Bind(R.id.iv_sex)
    ImageView ivSex;

    @Bind(R.id.btn_confirm_modify)
    Button btnConfirmModify;

    TimePickerView timePickerView;
    OptionsPickerView pickerView;

    /**
     * True only when no UserInfo came with the intent; it decides whether the fields are enabled
     * and whether the confirm button and arrow icons are shown.
     */
    boolean editMode;

    UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info_edit);
        ButterKnife.bind(this);

        tvTitle.setText(R.string.personal_info);

        timePickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        // Selectable years run from 1916 up to the current year, so a birth year in the future
        // cannot be picked.
        timePickerView.setRange(1916, (new GregorianCalendar()).get(Calendar.YEAR));
        timePickerView.setCyclic(false);
        timePickerView.setCancelable(true);
        timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                // The chosen date is stored as a short date string, and showChooiceDate parses the
                // same text back with DateUtil.strToShortDate, so the two helpers must use one
                // format.
                etBirthDay.setText(DateUtil.getShortDateStr(date));
            }
        });
        timePickerView.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(Object o) {
                // Resets the arrow to down on any dismissal; showChooiceDate turns it up when the
                // picker opens.
                ivBirthDay.setImageResource(R.drawable.ic_arrow_down);
            }
        });

        pickerView = new OptionsPickerView<>(this);
        // The list order fixes each option's index (0 UNKNOWN, 1 MAN, 2 WOMAN), and the select
        // listener turns that index back into a Sex with Sex.valueOf, so this order must match
        // Sex's int mapping.
        ArrayList<String> sexList = new ArrayList<>();
        sexList.add(Sex.UNKNOWN.getName());
        sexList.add(Sex.MAN.getName());
        sexList.add(Sex.WOMAN.getName());
        pickerView.setPicker(sexList);
        pickerView.setCyclic(false);
        pickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                Sex sex = Sex.valueOf(options1);
                etSex.setText(sex.getName());
            }
        });
        pickerView.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                ivSex.setImageResource(R.drawable.ic_arrow_down);
            }
        });

        // A UserInfo passed in is shown read-only; without one, the cached account user is shown
        // and can be edited. initViews needs userInfo to be non-null by this point.
        userInfo = getIntent().getParcelableExtra(INTENT_PARAM_USER_INFO);
        if (userInfo != null) {
            editMode = false;
        } else {
            userInfo = accountManager.getCacheUserEntity();
            editMode = true;
        }
        initViews();
    }

    private void initViews() {

        etNickName.setText(userInfo.getNickname());
        etSex.setText(Sex.valueOf(userInfo.getSex()).getName());
        etBirthDay.setText(userInfo.getBirthday());

        etNickName.setEnabled(editMode);
        etSex.setEnabled(editMode);
        etBirthDay.setEnabled(editMode);

        // INVISIBLE rather than GONE keeps the layout space of the hidden button and icons.
        int showFlag = editMode ? View.VISIBLE : View.INVISIBLE;
        btnConfirmModify.setVisibility(showFlag);
        ivSex.setVisibility(showFlag);
        ivBirthDay.setVisibility(showFlag);
    }

    @OnTouch({R.id.et_birth_day, R.id.iv_birth_day})
    boolean showChooiceDate(MotionEvent e) {
        // Only ACTION_DOWN opens the picker, so one tap opens it once and not again on the move
        // and up events. Returning true for every event consumes the touch, so the field never
        // takes focus or shows the keyboard.
        if (e != null && (e.getAction() == MotionEvent.ACTION_DOWN)) {
            KeyboradUtil.closeInputKeyBoard(this, etNickName);

            Date date = DateUtil.strToShortDate(etBirthDay.getText()
                    .toString());
            // When the field does not parse (for example, when it is empty), the picker starts on
            // today's month and day twelve years earlier.
            if (date == null) {
                date = new Date();
                date.setYear(date.getYear() - 12);
            }
            timePickerView.setTime(date);
            timePickerView.show();
            ivBirthDay.setImageResource(R.drawable.ic_arrow_up);
        }
        return true;
    }

    @OnTouch({R.id.et_sex, R.id.iv_sex})
    boolean showChooiceSex(MotionEvent e) {
        if (e != null && (e.getAction() == MotionEvent.ACTION_DOWN)) {
            KeyboradUtil.closeInputKeyBoard(this, etNickName);
            pickerView.show();
            ivSex.setImageResource(R.drawable.ic_arrow_up);
        }
        return true;
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @OnClick(R.id.btn_confirm_modify)
    void confirmModify() {

        // A fresh UserInfo carries only the fields sent to the server; the head image is copied
        // from the shown user so that it is sent unchanged.
        final UserInfo modifyUserInfo = new UserInfo();
        modifyUserInfo.setNickname(etNickName.getText()
                .toString());
        modifyUserInfo.setBirthday(etBirthDay.getText()
                .toString());
        // Turns the displayed sex name back into its index; this depends on the field text
        // matching a Sex name, and the field is only ever filled from Sex.getName.
        modifyUserInfo.setSex(Sex.nameOf(etSex.getText().toString())
                .index());
        modifyUserInfo.setHeadImg(userInfo.getHeadImg());

        // The check runs before the progress HUD appears, so an empty nickname shows a message and
        // nothing is sent.
        if (StringUtil.isEmpty(modifyUserInfo.getNickname())) {
            progressHUD.showInfoWithStatus(getString(R.string.error_nickname_cant_be_empty));
            return;
        }

        progressHUD.showWithProgress("", SVProgressHUD.SVProgressHUDMaskType.Black);
        dataService.modifyUserInfo(modifyUserInfo, new JsonObjectListener<Object>() {

            @Override
            public void OnReceive(OpteratorResponseImpl<Object> data) {
                if (data.getRespSuccess()) {
                    KeyboradUtil.closeInputKeyBoard(PersonalInfoEditActivity.this, etNickName);

                    // The cache is updated only after the server accepts the change, and only for
                    // nickname, birthday and sex; the cached head image is left as it is.
                    accountManager.getCacheUserEntity()
                            .setNickname(modifyUserInfo.getNickname());
                    accountManager.getCacheUserEntity()
                            .setBirthday(modifyUserInfo.getBirthday());
                    accountManager.getCacheUserEntity()
                            .setSex(modifyUserInfo.getSex());

                    progressHUD.showSuccessWithStatus(getString(R.string.modify_success));

                    // The event is posted after the cache is updated, so a subscriber that reads
                    // the cache sees the new values.
                    EventBus.getDefault()
                            .post(new UserInfoChangedEvent());

                    finish();
                } else {
                    // When the request is rejected, the server's description is shown and the
                    // screen stays open so the user can try again.
                    progressHUD.showInfoWithStatus(data.getRespDesc());
                }
            }

            @Override
            public void OnError(String cause) {
                // The cause string is not shown; every transport failure gives the same network
                // error message.
                progressHUD.showInfoWithStatus(getString(R.string.error_network));
            }
        });
    }
}
