/*
 * Shows a list of comments, each row holding the author's avatar, nickname, time and text, with a
 * nested ListView of that comment's replies underneath. getView takes a recycled row's holder from
 * the view tag, or inflates item_message_group and attaches a new one, then calls setData. Each
 * holder owns its own reply list and FeedbackMessageAdapter. They are created once and refilled on
 * every bind, so a recycled row keeps its nested adapter instead of getting a new one.
 */
package com.galriro.shangpai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.android.volley.ui.NetworkImageView;
import com.galriro.shangpai.R;
import com.galriro.shangpai.ShangPaiApplication;
import com.galriro.shangpai.component.IDataService;
import com.galriro.shangpai.net.model.CommentInfo;

import java.util.ArrayList;
import java.util.List;

public class MessageAdatper extends BaseAdapter {

    Context context;
    List<CommentInfo> messages;
    LayoutInflater inflater;

    public MessageAdatper(Context context, List<CommentInfo> messages) {
        this.context = context;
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
        // Ids are positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView != null){
            viewHolder = (ViewHolder) convertView.getTag();
        }else {
            convertView = inflater.inflate(R.layout.item_message_group, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        viewHolder.setData(messages.get(position));

        return convertView;
    }

    class ViewHolder{
        @Bind(R.id.lv_reply)
        ListView lvReply;
        @Bind(R.id.iv_user_img)
        NetworkImageView ivUserImg;
        @Bind(R.id.tv_nick_name)
        TextView tvNickName;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_message_content)
        TextView tvMessageContent;

        /**
         * Bound to replies for the holder's whole life; setData changes that list's contents,
         * never the reference.
         */
        FeedbackMessageAdapter feedbackMessageAdapter;
        List<CommentInfo> replies = new ArrayList<>();
        IDataService dataService;
        public ViewHolder(View view){
            dataService = ShangPaiApplication.instance.getDataService();
            ButterKnife.bind(this, view);

            // Must come after ButterKnife.bind, because lvReply stays null until the bind has run.
            feedbackMessageAdapter = new FeedbackMessageAdapter(context, replies);
            lvReply.setAdapter(feedbackMessageAdapter);
        }

        @OnItemClick(R.id.lv_reply)
        void replyItemClick(int position, long id){

        }

        public void setData(CommentInfo commentInfo) {
            int userImageDiameter = context.getResources().getDimensionPixelSize(R.dimen.message_user_head_img_diameter);
            dataService.loadingImage(
                    ivUserImg,
                    commentInfo.getHeadImg(),
                    R.drawable.img_uservi_default,
                    R.drawable.img_uservi_default,
                    userImageDiameter,
                    userImageDiameter);
            tvNickName.setText(commentInfo.getNickname());
            tvTime.setText(commentInfo.getAddTime());
            tvMessageContent.setText(commentInfo.getContent());
            // Null and empty reply lists are treated alike and hide the nested list. replies keeps
            // its previous contents in that case, but they are not visible while the list is gone.
            if (commentInfo.getReply() == null || commentInfo.getReply().size() == 0){
                lvReply.setVisibility(View.GONE);
            }else{
                lvReply.setVisibility(View.VISIBLE);
                // Clearing and then adding drops the previous comment's replies when a recycled
                // row is rebound: a row that showed three replies and is rebound to a comment with
                // one lists only that one.
                replies.clear();
                replies.addAll(commentInfo.getReply());
                // Replies are labelled with the parent comment's author. The name is set before
                // the refresh so the rebuilt rows read the new value.
                feedbackMessageAdapter.setOwnerNickName(commentInfo.getNickname());
                feedbackMessageAdapter.notifyDataSetChanged();
            }
        }
    }
}
