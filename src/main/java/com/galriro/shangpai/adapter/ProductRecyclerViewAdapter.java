/*
 * Feeds ProductionInfo items to a two-column staggered grid. onCreateHolder inflates
 * item_home_product and makes the adapter the click listener of each item view. onBindItemView
 * hands the item and its position to ViewHolder.setData, which fills the texts, sizes the card and
 * starts the image load. setData stores the position as the item view's tag, so onClick can report
 * it to the listener from setOnItemClickListener. The showProductionId flag only affects items
 * bound after setShowProductionId is called.
 */
package com.galriro.shangpai.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galriro.shangpai.R;
import com.galriro.shangpai.ShangPaiApplication;
import com.galriro.shangpai.component.IDataService;
import com.galriro.shangpai.net.model.ProductionInfo;
import com.galriro.shangpai.utils.ScreenUtil;
import com.galriro.shangpai.utils.ShadowEffectUtil;
import com.galriro.shangpai.view.RoundImageView;
import com.galriro.shangpai.view.StaggeredGridLayoutAdapter;

import java.util.List;

/**
 * 瀑布流适配
 */
public class ProductRecyclerViewAdapter extends StaggeredGridLayoutAdapter<ProductionInfo> implements View.OnClickListener {

    private Context context;

    private List<ProductionInfo> products;
    private AdapterView.OnItemClickListener onItemClickListener;
    private boolean showProductionId;


    public ProductRecyclerViewAdapter(Context context, List<ProductionInfo> products) {
        super(products);
        this.context = context;
        this.products = products;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_product, parent, false);
        // One listener object serves every item; onClick tells items apart by the position tag
        // that setData puts on the view.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindHeaderView(View view) {


    }

    @Override
    protected void onBindFooterView(View view) {

    }

    @Override
    protected void onBindItemView(RecyclerView.ViewHolder holder, ProductionInfo item, int position) {
        ViewHolder viewHolder = ((ViewHolder) holder);
        viewHolder.setData(item, position);

    }

    @Override
    public void onClick(View v) {
        // The listener is optional. The AdapterView argument is null and the id is always 0, so
        // receivers must rely on the position, which is read from the view's tag.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(null, v, (Integer) v.getTag(), 0);
        }
    }


    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setShowProductionId(boolean showProductionId) {
        this.showProductionId = showProductionId;
    }

    class ViewHolder extends RecyclerView.ViewHolder {


        @Bind(R.id.tv_product_name)
        TextView tvProductName;
        @Bind(R.id.tv_user_name)
        TextView tvUserName;
        @Bind(R.id.tv_like_count)
        TextView tvLikeCount;
        @Bind(R.id.iv_list_like)
        ImageView ivListLike;
        @Bind(R.id.tv_production_id)
        TextView tvProductionId;
        @Bind(R.id.iv_product_img)
        RoundImageView ivProductionImg;
        @Bind(R.id.rl_production_item)
        View itemLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            ShadowEffectUtil.setTextViewShadow(tvLikeCount);
            ShadowEffectUtil.setImageViewShadow(context, ivListLike);
        }

        public void setData(ProductionInfo product, int position) {
            tvProductName.setText(product.getTitle());
            tvUserName.setText(product.getNickname());
            // The count shown is apv plus sales; for example, 12 and 3 give "15".
            tvLikeCount.setText(Integer.toString(product.getApv() + product.getSales()));

            IDataService dataService = ShangPaiApplication.instance.getDataService();

            int itemPadding = context.getResources().getDimensionPixelSize(R.dimen.default_margin_middle);
            // Two columns share the screen width after three paddings: left, between and right.
            // For example, a screen 1080 wide with 24 px padding gives (1080 - 72) / 2 = 504.
            int imageWidth = (ScreenUtil.getScreenWidth() - (3 * itemPadding)) / 2;
            // Keeps the picture's aspect ratio in integer math, multiplying before the truncating
            // division. A 1200 x 900 picture in a 504 column gives 504 * 900 / 1200 = 378.
            int imageHeight = imageWidth * product.getHeight() / product.getWidth();


            ViewGroup.LayoutParams layoutParams = itemLayout.getLayoutParams();

            layoutParams.width = imageWidth;
            layoutParams.height = imageHeight;
            itemLayout.setLayoutParams(layoutParams);


            // onClick reads this back as the position; it is set on every bind because holders are
            // reused for other rows.
            itemView.setTag(position);
            ivProductionImg.setTag(product.getPic());
            // Requests the picture at the column width computed above, with the list default
            // drawable in both drawable-resource arguments.
            dataService.loadingImage(ivProductionImg, product.getPic(), R.drawable.img_list_default, R.drawable.img_list_default, imageWidth, 0);

            if (showProductionId) {
                tvProductionId.setVisibility(View.VISIBLE);
                tvProductionId.setText(String.format("ID:%d", product.getActivityNo()));
            } else {
                // INVISIBLE rather than GONE keeps the label's space, so the card layout is the
                // same whether or not IDs are shown.
                tvProductionId.setVisibility(View.INVISIBLE);

            }

        }

    }
}
