/*
 * Presents a user search screen filtered by nickname, sex and age range, and lists the matching
 * users. Launch, the search button, the keyboard search action and a sex or age choice each only
 * call pflPullDown.autoRefresh. The refresh handler then runs searchCore, which rebuilds the
 * condition from the current widget text and asks dataService for matches. Results replace the
 * contents of userInfos, the list the adapter displays. Tapping a row opens that user's personal
 * center.
 */
package com.galriro.shangpai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnItemClick;
import butterknife.OnTouch;

import com.bigkoo.pickerview.OptionsPickerView;
import com.galriro.shangpai.BaseActivity;
import com.galriro.shangpai.R;
import com.galriro.shangpai.adapter.PersonAdapter;
import com.galriro.shangpai.net.JsonObjectListener;
import com.galriro.shangpai.net.OpteratorResponseImpl;
import com.galriro.shangpai.net.constant.Sex;
import com.galriro.shangpai.net.model.UserInfo;
import com.galriro.shangpai.net.model.UserInfoWithPdtCount;
import com.galriro.shangpai.net.model.UserSearchCondition;
import com.galriro.shangpai.utils.KeyboradUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class SearchPersonActivity extends BaseActivity {
   @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.tv_age)
    TextView tvAge;
    OptionsPickerView pickerView;
    OptionsPickerView agePickerView;
    @Bind(R.id.pfl_pull_down)
    PtrClassicFrameLayout pflPullDown;
    @Bind(R.id.lv_person)
    ListView lvPerson;
    PersonAdapter personAdapter;
    /**
     * This list is shared with personAdapter, and searchCore changes it in place rather than
     * replacing it, so the adapter keeps seeing the same instance.
     */
    List<UserInfoWithPdtCount> userInfos =  new ArrayList<UserInfoWithPdtCount>();
    /**
     * Intent extra keys a caller can set to prefill the nickname, sex and age fields before the
     * first automatic search.
     */
    public static String INTENT_PARAM_NAME = "nick_name";
    public static String INTENT_PARAM_SEX = "sex";
    public static String INTENT_PARAM_AGE = "age";
    /**
     * Age labels are kept in picker order, and getUserSearchCondition maps a label back to a range
     * by its index here, so this order must match those index checks.
     */
    ArrayList<String> ageOptions = new ArrayList<String>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_person);
        ButterKnife.bind(this);
        personAdapter = new PersonAdapter(this, userInfos);
        lvPerson.setAdapter(personAdapter);

        // The intent values are written before settingPullDown, whose autoRefresh starts the first
        // search, so that search already uses them.
        settingIntentParam();
        settingChooiceSexOptions();
        settingChooiceAgeOptions();
        settingPullDown();
    }

    private void settingPullDown(){
        pflPullDown.setLastUpdateTimeRelateObject(this);
        pflPullDown.setPtrHandler(ptrHandler);
        pflPullDown.setResistance(1.7f);
        pflPullDown.setRatioOfHeaderHeightToRefresh(1.2f);
        pflPullDown.setDurationToClose(200);
        pflPullDown.setDurationToCloseHeader(1000);
        // With pull-to-refresh off, a pull starts refreshing only on release, and the header stays
        // visible until refreshComplete is called.
        pflPullDown.setPullToRefresh(false);
        pflPullDown.setKeepHeaderWhenRefresh(true);
        pflPullDown.autoRefresh();
    }
    private void settingChooiceAgeOptions(){
        agePickerView = new OptionsPickerView(this);
        ageOptions.add(getString(R.string.unlimit));
        ageOptions.add("0~12");
        ageOptions.add("12~18");
        ageOptions.add("18+");
        agePickerView.setPicker(ageOptions);
        agePickerView.setCyclic(false);
        // options1 is the chosen index into ageOptions; its label is shown, then read back by
        // getUserSearchCondition during the refresh.
        agePickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                tvAge.setText(ageOptions.get(options1));
                pflPullDown.autoRefresh();
            }
        });
    }
    private void settingChooiceSexOptions(){
        pickerView = new OptionsPickerView<>(this);
        final ArrayList<String> sexOptions = new ArrayList<String>();
        sexOptions.add(getString(R.string.unlimit));
        sexOptions.add(Sex.MAN.getName());
        sexOptions.add(Sex.WOMAN.getName());

        pickerView.setPicker(sexOptions);
        pickerView.setCyclic(false);
        pickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                tvSex.setText(sexOptions.get(options1));
                pflPullDown.autoRefresh();
            }
        });
    }
    private void settingIntentParam() {
        Intent intent = getIntent();
        String nickname = intent.getStringExtra(INTENT_PARAM_NAME);
        String sex =  intent.getStringExtra(INTENT_PARAM_SEX);
        String age = intent.getStringExtra(INTENT_PARAM_AGE);
        etSearch.setText(nickname);
        tvSex.setText(sex);
        tvAge.setText(age);
        }
    @OnTouch(R.id.tv_sex)
    boolean showChooiceSex(MotionEvent motionEvent){
        // Acting only on ACTION_DOWN opens the picker once per tap, and the keyboard is hidden
        // first so it does not cover the picker. Returning true for every event consumes the whole
        // gesture.
        if(motionEvent != null && motionEvent.getAction() == MotionEvent.ACTION_DOWN){
            KeyboradUtil.closeInputKeyBoard(this, etSearch);
            pickerView.show();
        }
        return  true;
    }
    @OnTouch(R.id.tv_age)
    boolean showChooiceAge(MotionEvent motionEvent){
        if(motionEvent != null && motionEvent.getAction() == MotionEvent.ACTION_DOWN){
            KeyboradUtil.closeInputKeyBoard(this, etSearch);
            agePickerView.show();
        }
        return  true;
    }
    UserSearchCondition getUserSearchCondition(){
        UserSearchCondition searchCondition = new UserSearchCondition();
        String name = etSearch.getText().toString().trim();
        searchCondition.setNickname(name);
        int sex =  Sex.nameOf(tvSex.getText().toString()).index();
        searchCondition.setSex(sex);
        // The search always asks for the first page of up to 100 users; no later pages are
        // fetched.
        searchCondition.setPageSize(100);
        searchCondition.setPageNum(1);
        String age = tvAge.getText().toString();
        // If the age text is the unlimited label at index 0, or is not in ageOptions (indexOf
        // gives -1), both bounds stay unset. Example: "12~18" is index 2, giving start 12 and end
        // 18, while "18+" gives 18 to Integer.MAX_VALUE.
        int ageIndex = ageOptions.indexOf(age);
        if (ageIndex == 1) {
            searchCondition.setStartAge(0);
            searchCondition.setEndAge(12);
        }
        if (ageIndex == 2) {
            searchCondition.setStartAge(12);
            searchCondition.setEndAge(18);
        }
        if (ageIndex == 3) {
            searchCondition.setStartAge(18);
            searchCondition.setEndAge(Integer.MAX_VALUE);
        }
        return searchCondition;
    }
    @OnClick(R.id.rl_search)
    void search(){
        pflPullDown.autoRefresh();
    }

    void searchCore(){
        UserSearchCondition searchCondition = getUserSearchCondition();
        dataService.searchUser(searchCondition, new JsonObjectListener<List<UserInfoWithPdtCount>>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<List<UserInfoWithPdtCount>> data) {
                // The header is closed first on both outcomes. The list is cleared before the
                // success check, so a failed or empty response leaves the list empty.
                pflPullDown.refreshComplete();
                userInfos.clear();
                if(data.getRespSuccess() && data.getResult().size() != 0){
                    userInfos.addAll(data.getResult());
                }
                personAdapter.notifyDataSetChanged();
            }

            @Override
            public void OnError(String error) {
                // Unlike OnReceive, a network error keeps the previous results in userInfos.
                pflPullDown.refreshComplete();
                progressHUD.showInfoWithStatus(getString(R.string.error_network));
            }
        });
    }
    @OnEditorAction(R.id.et_search)
    boolean searchKeyChanged(TextView v, int actionId, KeyEvent event) {
        // A key event that is not ACTION_DOWN, such as the release half of a key press, is
        // rejected so one press does not search twice.
        if(event != null && event.getAction() != KeyEvent.ACTION_DOWN){
            return false;
        }
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            pflPullDown.autoRefresh();
        }
        return true;
    }
    /**
     * The handler is created along with the activity instance, before onCreate runs, so it exists
     * when settingPullDown registers it. checkCanDoRefresh allows a pull only when the list
     * content is scrolled to its top.
     */
    private PtrHandler ptrHandler = new PtrHandler() {

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            searchCore();
        }

        @Override
        public boolean  checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }
    };
    @OnItemClick(R.id.lv_person)
    void personalClick(int position){
        // The adapter item at the clicked position is cast to UserInfo and sent under the key
        // userInfo to PersonalCenterActivity.
        UserInfo userInfo =  (UserInfo) personAdapter.getItem(position);
        Intent intent = new Intent(SearchPersonActivity.this, PersonalCenterActivity.class);
        intent.putExtra("userInfo", userInfo);
        startActivity(intent);
    }
    @OnClick(R.id.tv_cancel)
    void cacnel(){
        // The soft keyboard is hidden from etSearch before finishing so it does not stay open over
        // the previous screen.
        KeyboradUtil.closeInputKeyBoard(SearchPersonActivity.this, etSearch);
        this.finish();
    }
}
