/*
 * Shows a paged, filterable product grid. A three-column drop-down menu picks category, sort order
 * and price range, a pull-to-refresh frame reloads page 1, and scrolling to the end appends the
 * next page. onCreateView binds the views, then sets up the menu, the grid and the pull-down, in
 * that order, and the pull-down's automatic refresh runs reloadProduct through the PtrHandler.
 * Menu picks are stored as indices that getFilterCondition combines with the shared pageNum, and a
 * load-more reply is dropped when a refresh changed pageNum while it was in flight.
 */
package com.galriro.shangpai.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galriro.shangpai.R;
import com.galriro.shangpai.ShangPaiApplication;
import com.galriro.shangpai.activity.ProductDetailActivity;
import com.galriro.shangpai.activity.SearchActivity;
import com.galriro.shangpai.adapter.ProductRecyclerViewAdapter;
import com.galriro.shangpai.component.IDataService;
import com.galriro.shangpai.net.JsonObjectListener;
import com.galriro.shangpai.net.OpteratorResponseImpl;
import com.galriro.shangpai.net.PageInfo;
import com.galriro.shangpai.net.model.ProductionCatalog;
import com.galriro.shangpai.net.model.ProductionInfo;
import com.galriro.shangpai.net.model.ProductionSearchCondition;
import com.galriro.shangpai.utils.ToastUtil;
import com.galriro.shangpai.view.OnRecyclerViewScrollListener;
import com.galriro.shangpai.view.RecyclerViewItemDecoration;
import com.jayfang.dropdownmenu.DropDownMenu;
import com.jayfang.dropdownmenu.OnMenuSelectedListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class ProductFragment extends Fragment {

    @Bind(R.id.ddm_filter)
    DropDownMenu ddmFilter;
    @Bind(R.id.pfl_pull_down)
    PtrClassicFrameLayout pflPullDown;
    @Bind(R.id.gv_product)
    RecyclerView gvProduct;

    ProductRecyclerViewAdapter productAdatper;

    /**
     * Labels for menu column 0. A successful catalog load replaces this array, putting the
     * all-types entry at index 0 and catalog i at index i+1.
     */
    String[] catalogs = {"全部分类"};
    String[] sorts = {"默认排序", "价格", "销量"};
    String[] priceFilter = {"价格区间", "1-5", "5-10", "10+"};
    /**
     * Null until the catalog request succeeds. getFilterCondition reads it only when catalogIndex
     * is non-zero.
     */
    List<ProductionCatalog> productionCatalogs;

    /**
     * Selected row in each menu column. Row 0 in every column means no category, default order and
     * no price bounds.
     */
    private int catalogIndex = 0;
    private int sortIndex = 0;
    private int priceFilterIndex = 0;


    OnRecyclerViewScrollListener onRecyclerViewScrollListener;

    /**
     * A refresh, whether from a drag or from autoRefresh, runs reloadProduct. A drag may start one
     * only while the grid can be pulled down.
     */
    PtrHandler ptrHandler = new PtrHandler() {
        @Override
        public void onRefreshBegin(final PtrFrameLayout frame) {
            reloadProduct();
        }

        @Override
        public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }
    };

    /**
     * initProductView replaces this list. Both reloadProduct and load-more change it and then
     * notify the adapter, and productItemClick indexes it by grid position.
     */
    List<ProductionInfo> products = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product, container, false);
        ButterKnife.bind(this, view);

        settingDropDownMenu();
        initProductView();
        // This call runs last because its automatic refresh calls reloadProduct, which uses the
        // adapter and scroll listener that initProductView builds.
        settingPullDown();

        return view;
    }

    private void settingDropDownMenu() {
        int textColor = getResources().getColor(R.color.menu_text_bg);
        int selectedTextColor = getResources().getColor(R.color.menu_text_selected_bg);
        ddmFilter.setmMenuCount(3);
        ddmFilter.setmShowCount(6);
        ddmFilter.setShowCheck(true);
        ddmFilter.setmMenuTitleTextColor(textColor);
        ddmFilter.setmMenuPressedTitleTextColor(selectedTextColor);
        ddmFilter.setmMenuBackColor(Color.WHITE);
        ddmFilter.setmDownArrow(R.drawable.icon_select);
        ddmFilter.setmUpArrow(R.drawable.icon_select_on);
        ddmFilter.setDefaultMenuTitle(new String[]{"全部分类", "默认排序", "价格区间"});

        ddmFilter.setMenuSelectedListener(new OnMenuSelectedListener() {
            @Override
            public void onSelected(View listview, int RowIndex, int ColumnIndex) {
                if (ColumnIndex == 0) {
                    catalogIndex = RowIndex;
                }
                if (ColumnIndex == 1) {
                    sortIndex = RowIndex;
                }
                if (ColumnIndex == 2) {
                    priceFilterIndex = RowIndex;
                }
                pflPullDown.autoRefresh();
            }
        });

        // Menu items are set once the catalogs load successfully, and after an error with the
        // default catalog entry alone; on an unsuccessful response the menu gets no items.
        dataService.getProductionCatalogList(new JsonObjectListener<List<ProductionCatalog>>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<List<ProductionCatalog>> data) {
                if (data.getRespSuccess()) {

                    productionCatalogs = data.getResult();
                    // The array holds one label more than there are catalogs. For example, 4
                    // catalogs give 5 labels, and getFilterCondition subtracts 1 to map a row back
                    // to its catalog.
                    catalogs = new String[productionCatalogs.size() + 1];
                    catalogs[0] = "全部类型";
                    for (int index = 0; index < productionCatalogs.size(); index++) {
                        catalogs[index + 1] = productionCatalogs.get(index).getTitle();
                    }

                    settingDropDownMenuData();
                }
            }

            @Override
            public void OnError(String error) {
                // The toast needs getActivity(), so a reply that arrives after the fragment is
                // detached does nothing.
                if (!isAdded()) {
                    return;
                }
                settingDropDownMenuData();
                ToastUtil.showText(getActivity(), error);
            }
        });
    }


    /**
     * The list order gives column indices 0, 1 and 2, which must match the ColumnIndex checks in
     * onSelected.
     */
    private void settingDropDownMenuData() {

        List<String[]> items = new ArrayList<>();
        items.add(catalogs);
        items.add(sorts);
        items.add(priceFilter);
        ddmFilter.setmMenuItems(items);
    }

    /**
     * Builds a two-column vertical staggered grid with spacing taken from the
     * default_margin_middle dimension. Its scroll listener's onLoadMore fetches the next page.
     */
    private void initProductView() {


        products = new ArrayList<>();
        productAdatper = new ProductRecyclerViewAdapter(getActivity(), products);
        int spanCount = 2;
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(spanCount, OrientationHelper.VERTICAL);
        int itemPadding = getResources().getDimensionPixelSize(R.dimen.default_margin_middle);
        gvProduct.addItemDecoration(new RecyclerViewItemDecoration(itemPadding));
        gvProduct.setLayoutManager(mLayoutManager);
        gvProduct.setAdapter(productAdatper);

        productAdatper.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                productItemClick(position);
            }
        });
        productAdatper.setShowProductionId(false);
        onRecyclerViewScrollListener = new OnRecyclerViewScrollListener() {

            @Override
            public void onLoadMore() {
                productAdatper.setFooterView(R.layout.loading_view);
                gvProduct.smoothScrollToPosition(productAdatper.getItemCount());
                pageNum++;
                final int page = pageNum;

                dataService.getProductionList(getFilterCondition(), new JsonObjectListener<List<ProductionInfo>>() {
                    @Override
                    public void OnReceive(OpteratorResponseImpl<List<ProductionInfo>> data) {
                        if (page != pageNum) {
                            // A refresh went back to page 1 while this page loaded: it is dropped.
                            productAdatper.setFooterView(0);
                            setIsLoadingMore(false);
                        } else if (data.getRespSuccess()) {

                            products.addAll(data.getResult());
                            productAdatper.notifyDataSetChanged();
                            productAdatper.setFooterView(0);
                            setIsLoadingMore(false);
                            PageInfo pageInfo = data.getPageInfo();
                            // For example, with 5 pages in total, page 3 sets hasMore to true and
                            // page 5 sets it to false.
                            boolean hasMore = (pageInfo.getPageTotal()) > pageNum;
                            setHasMore(hasMore);
                        } else {

                            ToastUtil.showText(getActivity(), data.getRespDesc());

                            productAdatper.setFooterView(0);
                            // Rolls pageNum back so the next load-more asks for the same page
                            // again.
                            pageNum--;
                            setIsLoadingMore(false);
                        }
                    }

                    @Override
                    public void OnError(String error) {
                        if (!isAdded()) {
                            return;
                        }

                        ToastUtil.showText(getActivity(), error);

                        productAdatper.setFooterView(0);
                        // Rolls back only if no refresh moved pageNum, so a reset to 1 never drops
                        // to 0.
                        if (page == pageNum) {
                            pageNum--;
                        }
                        setIsLoadingMore(false);
                    }
                });


            }
        };

        gvProduct.addOnScrollListener(onRecyclerViewScrollListener);
    }

    /**
     * pageNum is reset before the condition is built, so page 1 is requested and any load-more
     * still in flight sees a changed pageNum. On success the list is replaced rather than appended
     * to. Every outcome ends the pull-down refresh, except an error that arrives after the
     * fragment is detached.
     */
    private void reloadProduct() {
        pageNum = 1;
        dataService.getProductionList(getFilterCondition(), new JsonObjectListener<List<ProductionInfo>>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<List<ProductionInfo>> data) {
                if (data.getRespSuccess()) {
                    products.clear();
                    products.addAll(data.getResult());
                    productAdatper.notifyDataSetChanged();
                    pflPullDown.refreshComplete();

                    PageInfo pageInfo = data.getPageInfo();

                    // For example, a pageTotal of 1 sets hasMore to false, because page 1 is
                    // already the last page.
                    onRecyclerViewScrollListener.setHasMore(pageInfo.getPageTotal() > pageNum);
                } else {
                    ToastUtil.showText(getActivity(), data.getRespDesc());
                    pflPullDown.refreshComplete();
                }
            }

            @Override
            public void OnError(String error) {
                if (!isAdded()) {
                    return;
                }
                ToastUtil.showText(getActivity(), error);
                pflPullDown.refreshComplete();
            }
        });
    }

    /**
     * This initialiser runs when the fragment object is constructed, so
     * ShangPaiApplication.instance must already be set.
     */
    IDataService dataService = ShangPaiApplication.instance.getDataService();

    int pageNum = 1;

    /**
     * Builds one request from the three menu indices and pageNum, with 20 items per page. Category
     * row 0 adds no category id, and any other row r uses catalog r-1.
     */
    private ProductionSearchCondition getFilterCondition() {

        ProductionSearchCondition condition = new ProductionSearchCondition();

        if (catalogIndex != 0) {
            int catalogId = productionCatalogs.get(catalogIndex - 1).getId();
            condition.setCategoryId(catalogId);
        }

        // The order codes are the search screen's: "0" default, "1" price, "3" sales (its "2" is likes).
        condition.setOrderBy(Integer.toString(sortIndex == 2 ? 3 : sortIndex));

        // Row 0 adds no price bounds, and row 3 sets only a lower bound of 10. For example,
        // priceFilterIndex 2 searches from 5.0 to 10.0.
        switch (priceFilterIndex) {
            case 1:
                condition.setStartPrice(1.0);
                condition.setEndPrice(5.0);
                break;
            case 2:
                condition.setStartPrice(5.0);
                condition.setEndPrice(10.0);
                break;
            case 3:
                condition.setStartPrice(10.0);
                break;
        }

        condition.setPageNum(pageNum);
        condition.setPageSize(20);

        return condition;
    }

    /**
     * Attaches ptrHandler and tunes the pull: with pull-to-refresh off, the refresh fires on
     * release, and the header stays visible while loading. autoRefresh is posted so it runs on a
     * later pass of the main loop rather than inside onCreateView.
     */
    private void settingPullDown() {
        pflPullDown.setLastUpdateTimeRelateObject(this);
        pflPullDown.setPtrHandler(ptrHandler);
        pflPullDown.setResistance(1.7f);
        pflPullDown.setRatioOfHeaderHeightToRefresh(1.2f);
        pflPullDown.setDurationToClose(200);
        pflPullDown.setDurationToCloseHeader(1000);
        pflPullDown.setPullToRefresh(false);
        pflPullDown.setKeepHeaderWhenRefresh(true);
        pflPullDown.postDelayed(new Runnable() {
            @Override
            public void run() {
                pflPullDown.autoRefresh();
            }
        }, 0);
    }

    /**
     * position is used directly as an index into products, and the ProductionInfo at that index
     * goes to the detail screen as an extra.
     */
    void productItemClick(int position) {

        Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
        intent.putExtra(ProductDetailActivity.INTENT_PARAM_PRODUCTION_INFO,products.get(position));
        startActivity(intent);
    }

    @OnClick(R.id.iv_search)
    void showSearchActivity(){

        Intent intent = new Intent(getActivity(),SearchActivity.class);
        startActivity(intent);
    }
}
