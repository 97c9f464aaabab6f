/*
 * Recycler adapter for a chat conversation, built on RecyclerViewAdapter with the message list.
 * onCreateHolder picks one of three row layouts from the view type, and onBindItemView passes each
 * item to its holder through BindChatItemInterface. Message rows store their index in the view tag
 * and use this adapter as their click listener, which forwards taps to an
 * AdapterView.OnItemClickListener. The other user's avatar comes from the URL given to the
 * constructor, while the current user's comes from each message.
 */
package com.galriro.shangpai.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.ui.NetworkImageView;
import com.galriro.shangpai.R;
import com.galriro.shangpai.ShangPaiApplication;
import com.galriro.shangpai.component.IDataService;
import com.galriro.shangpai.net.model.ChatMessage;
import com.galriro.shangpai.view.RecyclerViewAdapter;

import java.util.List;

public class ChatListAdapter extends RecyclerViewAdapter<ChatMessage> implements View.OnClickListener {

    Context context;
    List<ChatMessage> chatMessages;
    LayoutInflater inflater;
    private String otherUserImg;

    AdapterView.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ChatListAdapter(Context context, List<ChatMessage> chatMessages, String otherUserImg) {
        super(chatMessages);
        this.context = context;
        this.chatMessages = chatMessages;
        this.otherUserImg = otherUserImg;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onClick(View v) {
        // No AdapterView is passed, and the tagged index is used as both position and id; only
        // message rows have this listener, and their tag is set in setData.
        if (onItemClickListener != null)
            onItemClickListener.onItemClick(null, v, (Integer) v.getTag(), (Integer) v.getTag());
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        // 2: message from the other user, 3: message from this user, otherwise a time label
        if (viewType == 2) {
            View view = inflater.inflate(R.layout.item_chat_message_other, parent, false);
            viewHolder = new ChatItemViewHolder(view);
            // Time label rows get no click listener, so onClick never reads a tag from them.
            view.setOnClickListener(this);
        } else if (viewType == 3) {
            View view = inflater.inflate(R.layout.item_chat_message_self, parent, false);
            viewHolder = new ChatItemViewHolder(view);

            view.setOnClickListener(this);
        } else {
            View view = inflater.inflate(R.layout.item_chat_message_time, parent, false);
            viewHolder = new TimeViewHolder(view);
        }
        return viewHolder;
    }

    /**
     * The header is left as inflated; nothing is bound to it.
     */
    @Override
    protected void onBindHeaderView(View headerView) {

    }

    /**
     * The footer is likewise left unbound.
     */
    @Override
    protected void onBindFooterView(View footerView) {

    }

    @Override
    protected void onBindItemView(RecyclerView.ViewHolder viewHolder, ChatMessage item, int index) {
        // The cast holds for every holder created by onCreateHolder, since both holder classes
        // implement BindChatItemInterface.
        BindChatItemInterface bindChatItemInterface = (BindChatItemInterface) viewHolder;
        bindChatItemInterface.setData(item, index);
    }

    interface BindChatItemInterface {
        void setData(ChatMessage item, int index);
    }

    /**
     * Static because it needs nothing from the adapter, unlike ChatItemViewHolder, which reads
     * otherUserImg.
     */
    static class TimeViewHolder extends RecyclerView.ViewHolder implements BindChatItemInterface {

        @Bind(R.id.tv_time)
        TextView tvTime;

        public TimeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(ChatMessage item, final int index) {
            // The time text is shown exactly as the message supplies it.
            tvTime.setText(item.getAddTime());
        }
    }

    class ChatItemViewHolder extends RecyclerView.ViewHolder implements BindChatItemInterface {

        @Bind(R.id.iv_user_img)
        NetworkImageView ivUserImg;
        @Bind(R.id.tv_chat_message)
        TextView tvChatMessage;

        public ChatItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(ChatMessage item, final int index) {
            tvChatMessage.setText(item.getContent());
            // The index is stored on every bind so a recycled row reports its current position
            // when tapped.
            itemView.setTag(index);
            IDataService dataService = ShangPaiApplication.instance.getDataService();
            // The avatar source follows the message type: type 2 uses the other user's URL from
            // the constructor, type 3 the URL in the message, and any other type requests no
            // image.
            if (item.getType() == 2)
                dataService.loadingImage(ivUserImg, otherUserImg,
                        R.drawable.img_uservi_default, R.drawable.img_uservi_default);
            if (item.getType() == 3)
                dataService.loadingImage(ivUserImg, item.getUserHeadImg(),
                        R.drawable.img_uservi_default, R.drawable.img_uservi_default);
        }
    }
}
