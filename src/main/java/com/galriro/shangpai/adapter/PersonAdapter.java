/*
 * Lists users in a ListView, one UserInfoWithPdtCount per row showing avatar, nickname and product
 * count. getView takes a recycled row's holder from its tag, or inflates item_person and attaches
 * a new holder, then hands it the item. The holder remembers the item it shows. That lets it skip
 * rebinding the same object and gives the product-count tap the user to pass to
 * PersonalPictureListActivity.
 */
package com.galriro.shangpai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galriro.shangpai.R;
import com.galriro.shangpai.ShangPaiApplication;
import com.galriro.shangpai.activity.PersonalPictureListActivity;
import com.galriro.shangpai.component.IDataService;
import com.galriro.shangpai.net.model.UserInfoWithPdtCount;
import com.galriro.shangpai.view.NetworkCircularImageView;

import java.util.List;

public class PersonAdapter extends BaseAdapter{

    private Context context;
    private List<UserInfoWithPdtCount> items;
    private LayoutInflater inflater;

    public PersonAdapter(Context context, List<UserInfoWithPdtCount> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change if items is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        }else{
            convertView = inflater.inflate(R.layout.item_person, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        viewHolder.setData(items.get(position));
        return convertView;
    }

    class ViewHolder{
        @Bind(R.id.iv_user_img)
        NetworkCircularImageView ivUserImg;
        @Bind(R.id.tv_nick_name)
        TextView tvNickname;
        @Bind(R.id.tv_product_count)
        TextView tvProductCount;

        UserInfoWithPdtCount userInfo;

        /**
         * Unlike the other holders here, this one looks up the data service on each bind instead
         * of keeping it in a field.
         */
        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);

        }

        public void setData(UserInfoWithPdtCount item) {
            // The check is identity, not equals: binding the very same object again does nothing,
            // so edits made to that object after it was shown appear only once a different object
            // has been bound to the row.
            if (userInfo == item)
                return;
            userInfo = item;
            IDataService dataService = ShangPaiApplication.instance.getDataService();

            // One pixel size serves as both width and height for the circular avatar.
            int diameter = context.getResources().getDimensionPixelSize(R.dimen.person_height_image);
            dataService.loadingImage(
                    ivUserImg,
                    item.getHeadImg(),
                    R.drawable.img_uservi_default,
                    R.drawable.img_uservi_default,
                    diameter,
                    diameter);

            tvNickname.setText(item.getNickname());
            // Integer.toString is needed because setText with a plain int would be taken as a
            // string resource id.
            tvProductCount.setText(Integer.toString(item.getPdtCount()));
        }

        @OnClick(R.id.rl_product_count)
        void showUserPictureList(){
            Intent intent = new Intent(context, PersonalPictureListActivity.class);

            // Passes the item last bound by setData; it is null until the first bind.
            intent.putExtra(PersonalPictureListActivity.INTENT_PARAM_USER_INFO, userInfo);
            context.startActivity(intent);
        }
    }
}
