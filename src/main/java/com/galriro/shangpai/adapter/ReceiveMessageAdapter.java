/*
 * Shows MessageInfoOpt messages in a RecyclerView, where each row has an unread dot, an icon, a
 * title, a description, a time and an image. The RecyclerViewAdapter base calls onCreateHolder and
 * onBindItemView, and the row content is filled by ViewHolder.setData, which hands each widget to
 * the message so it can draw itself. Clicks take three paths. A tap on the whole row reports its
 * position, read from the row's tag, to the AdapterView listener. A tap on the icon or the image
 * marks the message read, tells its own listener, and redraws every row. The adapter and its base
 * share the same list object.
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
import butterknife.OnClick;

import com.android.volley.ui.NetworkImageView;
import com.galriro.shangpai.R;
import com.galriro.shangpai.ShangPaiApplication;
import com.galriro.shangpai.cache.MessageInfoOpt;
import com.galriro.shangpai.component.IDataService;
import com.galriro.shangpai.view.NetworkCircularImageView;
import com.galriro.shangpai.view.RecyclerViewAdapter;

import java.util.List;

public class ReceiveMessageAdapter
        extends RecyclerViewAdapter<MessageInfoOpt>
        implements View.OnClickListener {

    private Context context;
    /**
     * This is the same list given to super, and rows read their data from it by position.
     */
    private List<MessageInfoOpt> messages;
    private LayoutInflater inflater;

    private OnItemImgClickListener onItemImgClickListener;
    private OnItemHeaderClickListener onItemHeaderClickListener;
    /**
     * The AdapterView listener type is reused here, and the parent argument is always passed as
     * null.
     */
    private AdapterView.OnItemClickListener onItemClickListener;

    public ReceiveMessageAdapter(Context context, List<MessageInfoOpt> messages) {
        super(messages);

        this.context = context;
        this.messages = messages;
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemImgClickListener(OnItemImgClickListener onItemImgClickListener) {
        this.onItemImgClickListener = onItemImgClickListener;
    }

    public void setOnItemHeaderClickListener(OnItemHeaderClickListener onItemHeaderClickListener) {
        this.onItemHeaderClickListener = onItemHeaderClickListener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * This relies on setData having replaced the holder tag with the Integer position. That
     * position is passed as both the position and the id.
     */
    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(null, v, (int) v.getTag(), (int) v.getTag());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.item_receive_message, parent, false);
        ReceiveMessageAdapter.ViewHolder viewHolder = new ReceiveMessageAdapter.ViewHolder(view);
        view.setOnClickListener(this);
        // setData overwrites this tag with the position, so once a row is bound, onClick reads an
        // Integer here.
        view.setTag(viewHolder);
        return viewHolder;
    }

    @Override
    protected void onBindHeaderView(View vHeaderView) {

    }

    @Override
    protected void onBindFooterView(View vFooterView) {

    }

    @Override
    protected void onBindItemView(RecyclerView.ViewHolder viewHolder, MessageInfoOpt messageInfoOpt, int position) {
        // The data comes from messages.get(position), not from the messageInfoOpt argument.
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.setData(messages.get(position), position);
    }

    /**
     * The class is not static, so it can reach context, the adapter's listeners and
     * notifyDataSetChanged.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.rl_new_message_dot)
        View rlNewMessageDot;
        @Bind(R.id.iv_icon)
        NetworkCircularImageView ivIcon;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_desc)
        TextView tvDesc;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.iv_img)
        NetworkImageView ivImg;

        /**
         * Holds the last message bound to this row, and setData compares against it by identity to
         * skip a full rebind.
         */
        MessageInfoOpt messageInfoOpt;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Example: after an icon tap, notifyDataSetChanged rebinds the same object. The identity
         * check passes, so only the dot changes to INVISIBLE, and the icon and image are not
         * loaded again.
         */
        public void setData(Object item, int position) {

            // The row position is stored for onClick, and it is refreshed on every call, including
            // the shortcut path.
            itemView.setTag(position);
            // same item already bound: only refresh the unread dot
            if (item == messageInfoOpt) {
                rlNewMessageDot.setVisibility(messageInfoOpt.isRead() ? View.INVISIBLE : View.VISIBLE);
                return;
            }
            messageInfoOpt = (MessageInfoOpt) item;

            rlNewMessageDot.setVisibility(messageInfoOpt.isRead() ? View.INVISIBLE : View.VISIBLE);

            // These are pixel sizes that are passed as the target size for the network images. The
            // icon is requested as a square of iconDiameter by iconDiameter.
            int iconDiameter = context.getResources()
                    .getDimensionPixelSize(R.dimen.receive_message_item_user_header_circle_diameter);
            int imgWidth = context.getResources()
                    .getDimensionPixelSize(R.dimen.receive_message_item_production_width);
            int imgHeight = context.getResources()
                    .getDimensionPixelSize(R.dimen.receive_message_item_height);

            // Set back to visible on every full bind, before setTime runs on this recycled row.
            tvTime.setVisibility(View.VISIBLE);

            // Reads the data service through the static application instance, which must already
            // be set.
            IDataService dataService = ShangPaiApplication.instance.getDataService();

            messageInfoOpt.setIcon(dataService, ivIcon, iconDiameter, iconDiameter);
            messageInfoOpt.setTitle(tvTitle);
            messageInfoOpt.setDesc(tvDesc);
            messageInfoOpt.setTime(tvTime);
            messageInfoOpt.setImg(dataService, ivImg, imgWidth, imgHeight);
        }

        /**
         * 手动将这个消息标位已读
         */
        @OnClick(R.id.iv_icon)
        void iconClick() {
            messageInfoOpt.setIsRead(true);
            if (onItemHeaderClickListener != null) {
                // The read flag is set before the listener runs, so the listener sees the message
                // as read.
                onItemHeaderClickListener.onClick(messageInfoOpt);
            }
            // Every row is redrawn. This row takes the shortcut in setData, which hides its dot.
            notifyDataSetChanged();
        }

        /**
         * 手动将这个消息标位已读
         */
        @OnClick(R.id.iv_img)
        void imgClick() {
            messageInfoOpt.setIsRead(true);
            if (onItemImgClickListener != null) {
                // The listener is called with this row's MessageInfoOpt, after the read flag is
                // set.
                onItemImgClickListener.onClick(messageInfoOpt);
            }
            notifyDataSetChanged();
        }

    }

    /**
     * data is the MessageInfoOpt of the row whose icon was tapped.
     */
    public interface OnItemHeaderClickListener {
        void onClick(Object data);
    }

    /**
     * data is the MessageInfoOpt of the row whose image was tapped.
     */
    public interface OnItemImgClickListener {
        void onClick(Object data);
    }
}
