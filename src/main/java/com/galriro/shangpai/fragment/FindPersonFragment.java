/*
 * Offers a user search screen. It shows the first page of a user search in a grid and lets the
 * user pick a sex and an age range from two option pickers. It then sends the nickname and the
 * chosen texts to SearchPersonActivity. onCreateView binds the views, starts the user request and
 * builds both pickers. The touch handlers open the pickers, whose select and dismiss listeners
 * write the choice into the text field and reset the arrow icon. Tapping a grid item opens
 * PersonalCenterActivity for that user.
 */
package com.galriro.shangpai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnTouch;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.galriro.shangpai.R;
import com.galriro.shangpai.ShangPaiApplication;
import com.galriro.shangpai.activity.PersonalCenterActivity;
import com.galriro.shangpai.activity.SearchPersonActivity;
import com.galriro.shangpai.adapter.NewUserAdatper;
import com.galriro.shangpai.component.IDataService;
import com.galriro.shangpai.net.JsonObjectListener;
import com.galriro.shangpai.net.OpteratorResponseImpl;
import com.galriro.shangpai.net.constant.Sex;
import com.galriro.shangpai.net.model.UserInfoWithPdtCount;
import com.galriro.shangpai.net.model.UserSearchCondition;
import com.galriro.shangpai.utils.KeyboradUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 找用户
 */
public class FindPersonFragment extends Fragment {
    @Bind(R.id.tv_user_title)
    TextView tvUserTitle;

    @Bind(R.id.et_nick_name)
    EditText etNickName;

    @Bind(R.id.iv_sex)
    ImageView ivSex;

    @Bind(R.id.et_sex)
    EditText etSex;

    @Bind(R.id.iv_age)
    ImageView ivAge;

    @Bind(R.id.et_age)
    EditText etAge;


    @Bind(R.id.gv_new_user)
    GridView gvNewUser;

    /**
     * users is the list the adapter shows. It is shared by the grid, loadingActiveUser and
     * showUserDetailInfo, so grid positions index into it.
     */
    NewUserAdatper userAdapter;
    List<UserInfoWithPdtCount> users = new ArrayList<>();

    /**
     * Read when the fragment object is created, so ShangPaiApplication.instance must be set before
     * any FindPersonFragment is constructed.
     */
    IDataService dataService = ShangPaiApplication.instance.getDataService();
    OptionsPickerView sexPickerView;
    OptionsPickerView agePickerView;

    SVProgressHUD progressHUD;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_find_person, container, false);
        ButterKnife.bind(this, view);

        progressHUD = new SVProgressHUD(getActivity());

        tvUserTitle.setText(R.string.activity_user);
        userAdapter = new NewUserAdatper(getActivity(), users);
        gvNewUser.setAdapter(userAdapter);
        loadingActiveUser();

        // 动态初始化选择信息框信息
        settingChooiceSexOptions();
        // Both pickers must exist before the view is returned, because showChooiceSex and
        // showChooiceAge call show on them without a null check.
        settingChooiceAgeOptions();

        return view;
    }

    private void settingChooiceAgeOptions() {
        //选项选择器
        agePickerView = new OptionsPickerView(getActivity());
        final ArrayList<String> ageOptions = new ArrayList<>();
        // Index 0 holds the unlimit string and indexes 1 to 3 hold the three range labels;
        // options1 from the picker indexes this same list.
        ageOptions.add(getString(R.string.unlimit));

        ageOptions.add("0~12");
        ageOptions.add("12~18");
        ageOptions.add("18+");

        agePickerView.setPicker(ageOptions);
        agePickerView.setCyclic(false);

        //监听确定选择按钮
        agePickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The picker reports the chosen index in options1; the other two are unused
                // because only one column is set. Example: choosing 12~18 gives options1 = 2, and
                // etAge shows 12~18.
                etAge.setText(ageOptions.get(options1));
            }
        });

        agePickerView.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                // Runs when the picker closes, restoring the arrow that showChooiceAge turned up.
                ivAge.setImageResource(R.drawable.ic_arrow_down);
            }
        });
    }

    private void settingChooiceSexOptions() {
        //选项选择器
        sexPickerView = new OptionsPickerView(getActivity());
        final ArrayList<String> sexOptions = new ArrayList<>();
        sexOptions.add(getString(R.string.unlimit));
        sexOptions.add(Sex.MAN.getName());
        sexOptions.add(Sex.WOMAN.getName());

        sexPickerView.setPicker(sexOptions);
        sexPickerView.setCyclic(false);

        //监听确定选择按钮
        sexPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The label text itself, not an index or a Sex value, becomes the field's content,
                // and search later sends it unchanged.
                etSex.setText(sexOptions.get(options1));
            }
        });

        sexPickerView.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                ivSex.setImageResource(R.drawable.ic_arrow_down);
            }
        });
    }


    private void loadingActiveUser() {
        UserSearchCondition searchCondition = new UserSearchCondition();
        // Only page 1 with 10 entries is requested, and this grid has no further paging.
        searchCondition.setPageNum(1);
        searchCondition.setPageSize(10);

        dataService.searchUser(searchCondition, new JsonObjectListener<List<UserInfoWithPdtCount>>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<List<UserInfoWithPdtCount>> data) {
                if (data.getRespSuccess()) {
                    // Results replace what users held, so a recreated view lists each user once.
                    users.clear();
                    users.addAll(data.getResult());
                    userAdapter.notifyDataSetChanged();
                } else {
                    progressHUD.showInfoWithStatus(data.getRespDesc());
                }
            }

            @Override
            public void OnError(String error) {
                if (!isAdded()) {
                    return;
                }
                progressHUD.showInfoWithStatus(getString(R.string.error_network));
            }
        });
    }


    @OnItemClick(R.id.gv_new_user)
    void showUserDetailInfo(int position) {
        Intent intent = new Intent(getActivity(), PersonalCenterActivity.class);
        // The intent carries the whole UserInfoWithPdtCount under the key userInfo, so that class
        // must implement Serializable or Parcelable for this call to compile.
        intent.putExtra("userInfo", users.get(position));
        startActivity(intent);
    }

    @OnTouch({R.id.iv_sex, R.id.et_sex})
    boolean showChooiceSex(MotionEvent event) {
        // Acts only on ACTION_DOWN, so one tap opens the picker once rather than again on
        // ACTION_UP; null events are ignored.
        if (event != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            KeyboradUtil.closeInputKeyBoard(getActivity(), etNickName);
            sexPickerView.show();
            ivSex.setImageResource(R.drawable.ic_arrow_up);
        }

        // Returning true for every event consumes the touch, so the sex views never take focus or
        // show a keyboard from it.
        return true;
    }

    @OnTouch({R.id.iv_age, R.id.et_age})
    boolean showChooiceAge(MotionEvent event) {
        if (event != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            KeyboradUtil.closeInputKeyBoard(getActivity(), etNickName);
            agePickerView.show();
            ivAge.setImageResource(R.drawable.ic_arrow_up);
        }

        return true;
    }

    @OnClick(R.id.btn_search)
    void search() {
        // Only the nickname is trimmed; sex and age are passed exactly as the pickers wrote them
        // into the fields.
        String nickName = etNickName.getText().toString().trim();
        String sex = etSex.getText().toString();
        String age = etAge.getText().toString();

        Intent intent = new Intent(getActivity(), SearchPersonActivity.class);
        intent.putExtra(SearchPersonActivity.INTENT_PARAM_NAME, nickName);
        intent.putExtra(SearchPersonActivity.INTENT_PARAM_SEX, sex);
        intent.putExtra(SearchPersonActivity.INTENT_PARAM_AGE, age);
        startActivity(intent);
    }
}
