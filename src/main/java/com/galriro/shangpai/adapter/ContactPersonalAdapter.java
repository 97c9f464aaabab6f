/*
 * Shows followed contacts in a RecyclerView, one FocusUserInfo per row with avatar, nickname,
 * picture count and an option strip that is visible only while editable is set. onCreateHolder
 * inflates a row and makes this adapter its click listener. ViewHolder.setData fills the row and
 * stores its position as the item view's tag, which onClick reports to the item listener. The
 * strip's buttons call the data service: top moves the user to the head of the list after a
 * successful request, and leaveMessage fetches the user's details and opens ChatActivity.
 */
package com.galriro.shangpai.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.ui.NetworkImageView;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.galriro.shangpai.R;
import com.galriro.shangpai.ShangPaiApplication;
import com.galriro.shangpai.activity.ChatActivity;
import com.galriro.shangpai.component.IDataService;
import com.galriro.shangpai.net.JsonObjectListener;
import com.galriro.shangpai.net.OpteratorResponseImpl;
import com.galriro.shangpai.net.model.FocusUserInfo;
import com.galriro.shangpai.net.model.UserDetailInfo;
import com.galriro.shangpai.view.RecyclerViewAdapter;

import java.util.List;

public class ContactPersonalAdapter extends RecyclerViewAdapter<FocusUserInfo> implements View.OnClickListener {

    private Context context;
    private List<FocusUserInfo> contacts;
    /**
     * Sent unchanged with every top request.
     */
    private int type;
    /**
     * Read in setData, so a change shows only on rows bound after it, for example after
     * notifyDataSetChanged.
     */
    private boolean editable;
    AdapterView.OnItemClickListener onItemClickListener;
    LayoutInflater inflater;
    public ContactPersonalAdapter(Context context, List<FocusUserInfo> contacts) {
        super(contacts);
        this.context = context;
        this.contacts = contacts;
        this.inflater = LayoutInflater.from(context);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer position from setData and is passed as both position and id; the
        // AdapterView argument is null, so listeners must not use it.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(null, v, (Integer) v.getTag(), (Integer) v.getTag());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.item_personal_info, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);
        // One adapter instance handles clicks for all rows, and the tag tells them apart.
        view.setOnClickListener(this);
        // setData replaces this holder tag with the Integer position that onClick casts, so a row
        // must be bound before it takes clicks.
        view.setTag(viewHolder);
        return viewHolder;
    }

    @Override
    protected void onBindHeaderView(View headerView) {

    }

    /**
     * The row is read from contacts by index rather than from item, so this list must keep the
     * same order as the one given to the base class.
     */
    @Override
    protected void onBindItemView(RecyclerView.ViewHolder holder, FocusUserInfo item, int index) {
        ((ViewHolder)holder).setData(contacts.get(index), index);
    }

    @Override
    protected void onBindFooterView(View footerView) {

    }

    /**
     * Holds one row's views and the user it last showed; top and leaveMessage act on that user.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_user_img)
        NetworkImageView ivUserImg;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_picture_number)
        TextView tvPictureNumber;

        @Bind(R.id.ll_opt)
        View llopt;
        FocusUserInfo userInfo;
        IDataService dataService;
        public ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder and reused for image loading and both option requests.
            dataService = ShangPaiApplication.instance.getDataService();
            ButterKnife.bind(this, itemView);
        }

        public void setData(FocusUserInfo item, int pos) {
            // Example: the third row gets tag 2, which onClick then passes as both position and
            // id.
            itemView.setTag(pos);
            userInfo = item;
            // The avatar is requested at this pixel size for both width and height, with the
            // default user drawable passed for both drawable arguments.
            int diameter = context.getResources().getDimensionPixelSize(R.dimen.personal_item_user_header_img_diameter);
            dataService.loadingImage(
                    ivUserImg,
                    item.getHeadImg(),
                    R.drawable.img_uservi_default,
                    R.drawable.img_uservi_default,
                    diameter,
                    diameter);

        tvName.setText(item.getNickname());
        // getPdtCount is inserted into the picture_number_formatter string through String.format.
        tvPictureNumber.setText(String.format(context.getString(R.string.picture_number_formatter), item.getPdtCount()));
            llopt.setVisibility(editable ? View.VISIBLE : View.GONE);
        }

        @OnClick(R.id.tv_opt_top)
        void top(){

            // This HUD only reports the outcome; nothing is shown while the request runs.
            final SVProgressHUD hud = new SVProgressHUD(context);
            // The local copy keeps the callback on the user this row showed when tapped, even if
            // the holder is rebound before the reply arrives.
            final FocusUserInfo userInfo = this.userInfo;
            dataService.topUser(userInfo.getUserId(), type, new JsonObjectListener<Object>() {
                                @Override
                                public void OnReceive(OpteratorResponseImpl<Object> data) {
                                    if (data.getRespSuccess()) {
                                        // Removing and then inserting at 0 moves the user to the
                                        // front: with [A, B, C], topping C gives [C, A, B].
                                        // remove(Object) matches by equals; if no entry matches,
                                        // nothing is removed and the user is still added at the
                                        // front.
                                        contacts.remove(userInfo);
                                        contacts.add(0, userInfo);
                                        // A full refresh is needed because every row from 0 to the
                                        // old index shifts and needs a new position tag.
                                        notifyDataSetChanged();
                                        hud.showInfoWithStatus(context.getString(R.string.top_success));
                                    }
                                    else
                                        hud.showInfoWithStatus(data.getRespDesc());
                                }

                                @Override
                                public void OnError(String error) {
                                    hud.showInfoWithStatus(context.getString(R.string.error_network));
                                }
                            });
        }

        @OnClick(R.id.tv_opt_message)
        void leaveMessage(){
            final SVProgressHUD hud = new SVProgressHUD(context);
            // The black mask covers the screen until the reply arrives. It is dismissed after the
            // chat starts; otherwise it is replaced by a status message.
            hud.showWithProgress("", SVProgressHUD.SVProgressHUDMaskType.Black);

            // The callback reads the holder's userInfo field when the reply arrives, not a copy
            // taken at tap time.
            dataService.getUserInfo(userInfo.getUserId(), new JsonObjectListener<UserDetailInfo>() {
                                @Override
                                public void OnReceive(OpteratorResponseImpl<UserDetailInfo> data) {
                                    if (data.getRespSuccess()){
                                        Intent intent = new Intent(context, ChatActivity.class);
                                        UserDetailInfo userDetailInfo = data.getResult();
                                        // The list entry's user id is set on the returned detail
                                        // before getResult() goes into the Intent as the chat
                                        // screen's user info.
                                        userDetailInfo.setId(userInfo.getUserId());
                                        intent.putExtra(ChatActivity.INTENT_PARAM_USER_INFO, data.getResult());
                                        context.startActivity(intent);
                                        hud.dismiss();
                                    }else{
                                        hud.showInfoWithStatus(data.getRespDesc());
                                    }
                                }

                                @Override
                                public void OnError(String error) {
                        hud.showInfoWithStatus(context.getString(R.string.error_network));
                                }
                            });
        }
    }
}
