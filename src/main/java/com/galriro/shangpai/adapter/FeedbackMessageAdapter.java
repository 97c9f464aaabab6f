/*
 * Lists the replies to one comment in a ListView, one CommentInfo per row with avatar, author
 * nickname, time and content. getView takes a recycled row's holder from its tag, or inflates a
 * new row and attaches a holder, then fills it through setData. Every row also shows the one
 * ownerNickName, which the message list sets to the parent comment's author.
 */
package com.galriro.shangpai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.ui.NetworkImageView;
import com.galriro.shangpai.R;
import com.galriro.shangpai.ShangPaiApplication;
import com.galriro.shangpai.component.IDataService;
import com.galriro.shangpai.net.model.CommentInfo;

import java.util.List;

public class FeedbackMessageAdapter extends BaseAdapter {

    Context context;
    List<CommentInfo> messages;
    LayoutInflater inflater;

    public FeedbackMessageAdapter(Context context, List<CommentInfo> messages) {
        this.context = context;
        // The caller's list is kept by reference. The message list changes its contents and then
        // calls notifyDataSetChanged.
        this.messages = messages;

        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever the list is reordered.
        return position;
    }

    /**
     * Shared by every row and read at bind time, so it must be set before notifyDataSetChanged; a
     * null value leaves the label empty.
     */
    private String ownerNickName;


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // A recycled row already carries the holder that was attached to it below.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        }else{
            convertView = inflater.inflate(R.layout.item_message_feedback, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        viewHolder.setData(messages.get(position));
        return convertView;
    }

    public String getOwnerNickName() {
        return ownerNickName;
    }

    public void setOwnerNickName(String ownerNickName) {
        this.ownerNickName = ownerNickName;
    }

    class ViewHolder{
        @Bind(R.id.iv_feedback_user_img)
        NetworkImageView ivUserImg;
        @Bind(R.id.tv_feedback_nick_name)
        TextView tvNickName;
        @Bind(R.id.tv_pre_nick_name)
        TextView tvPreNickname;
        @Bind(R.id.tv_feedback_time)
        TextView tvTime;

        @Bind(R.id.tv_reply_content)
        TextView tvMessageContent;

        IDataService dataService;
        public ViewHolder(View view){
            dataService = ShangPaiApplication.instance.getDataService();
            ButterKnife.bind(this, view);
        }

        public void setData(CommentInfo commentInfo) {
            // The size is read on every bind, and the same pixel value is passed as width and
            // height.
            int userImageDiameter = context.getResources().getDimensionPixelSize(R.dimen.message_user_head_img_diameter);
            dataService.loadingImage(
                    ivUserImg,
                    commentInfo.getHeadImg(),
                    R.drawable.img_uservi_default,
                    R.drawable.img_uservi_default,
                    userImageDiameter,
                    userImageDiameter);
        tvNickName.setText(commentInfo.getNickname());
        // Each reply names the person it answers through the adapter-wide owner nickname.
        tvPreNickname.setText(ownerNickName);
        tvTime.setText(commentInfo.getAddTime());
        tvMessageContent.setText(commentInfo.getContent());
        }
    }
}
