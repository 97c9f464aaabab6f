/*
 * Feeds a grid with new users, one avatar and nickname per cell. Each cell's views are looked up
 * once, kept in a ViewHolder and stored as the cell's tag. getView then fills the holder from the
 * user at that position. Avatars load through the data service of the shared application instance.
 */
package com.galriro.shangpai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galriro.shangpai.R;
import com.galriro.shangpai.ShangPaiApplication;
import com.galriro.shangpai.net.model.UserInfoWithPdtCount;
import com.galriro.shangpai.view.NetworkCircularImageView;

import java.util.List;

/**
 * GridView adapter for new users: each cell shows the avatar and the nickname.
 */
public class NewUserAdatper extends BaseAdapter {

    /**
     * Kept so ViewHolder.setData can read the avatar size from the resources.
     */
    private Context context;
    private List<UserInfoWithPdtCount> users;
    private LayoutInflater inflater;

    public NewUserAdatper(Context context, List<UserInfoWithPdtCount> users) {
        this.context = context;
        this.users = users;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled cell already carries its holder in the tag, set when the cell was first
        // inflated below.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_new_user, parent, false);
            holder = new ViewHolder(convertView);
            // Storing the holder as the tag lets the branch above skip the view lookups when a
            // cell is reused.
            convertView.setTag(holder);
        }
        holder.setData(users.get(position));
        return convertView;
    }

    class ViewHolder {
        NetworkCircularImageView ivUserImg;
        TextView tvNickName;

        public ViewHolder(View view) {
            ivUserImg = (NetworkCircularImageView) view.findViewById(R.id.iv_user_img);
            tvNickName = (TextView) view.findViewById(R.id.tv_nick_name);
        }

        public void setData(UserInfoWithPdtCount user) {
            // One dimension gives both width and height, so the avatar is requested as a square of
            // person_height_image pixels.
            int diameter = context.getResources().getDimensionPixelSize(R.dimen.person_height_image);
            // The default avatar drawable is passed for both drawable arguments.
            ShangPaiApplication.instance.getDataService().loadingImage(ivUserImg, user.getHeadImg(),
                    R.drawable.img_uservi_default, R.drawable.img_uservi_default, diameter, diameter);
            tvNickName.setText(user.getNickname());
        }
    }
}
