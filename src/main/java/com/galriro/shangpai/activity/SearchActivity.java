/*
 * Searches products by keyword with three filter menus (catalog, sort order, price range), shows
 * past keywords while the search box is empty, and loads results page by page. search and a
 * history tap set searchKey and call searchCore, which resets pageNum to 1, caches the key and
 * requests the first page. The scroll listener's onLoadMore advances pageNum and appends later
 * pages, and pull-down refresh reruns searchCore. getSearchCondition reads pageNum, searchKey and
 * the three menu indexes each time it builds a request, so menu choices apply to first and later
 * pages alike.
 */
package com.galriro.shangpai.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnItemClick;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.galriro.shangpai.BaseActivity;
import com.galriro.shangpai.R;
import com.galriro.shangpai.adapter.SearchResultAdatper;
import com.galriro.shangpai.net.JsonObjectListener;
import com.galriro.shangpai.net.OpteratorResponseImpl;
import com.galriro.shangpai.net.PageInfo;
import com.galriro.shangpai.net.model.ProductionCatalog;
import com.galriro.shangpai.net.model.ProductionInfo;
import com.galriro.shangpai.net.model.ProductionSearchCondition;
import com.galriro.shangpai.utils.KeyboradUtil;
import com.galriro.shangpai.utils.StringUtil;
import com.galriro.shangpai.view.DividerItemDecoration;
import com.galriro.shangpai.view.OnRecyclerViewScrollListener;
import com.jayfang.dropdownmenu.DropDownMenu;
import com.jayfang.dropdownmenu.OnMenuSelectedListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {
    @Bind(R.id.ddm_filter)
    DropDownMenu ddmFilter;
    @Bind(R.id.ll_search_history)
    View llSearchHistory;
    @Bind(R.id.lv_search_history)
    ListView lvSearchHistory;
    @Bind(R.id.ll_search_result)
    View llSearchResult;
    @Bind(R.id.lv_search_result)
    RecyclerView lvSearchResult;
    @Bind(R.id.pfl_pull_down)
    PtrClassicFrameLayout pflPullDown;
    @Bind(R.id.et_search)
    EditText etSearch;

    SearchResultAdatper searchResultAdatper;
    ArrayAdapter itemAdapter;
    /**
     * Replaced once the catalog list arrives; entry 0 means no catalog filter, so entry i stands
     * for productionCatalogs entry i-1.
     */
    String[] catalogs = {"全部分类"};
    /**
     * The chosen row index is sent unchanged as the order-by value, so reordering these labels
     * changes what is requested.
     */
    String[] sorts = {"默认排序","价格","点赞数量","销量"};
    /**
     * Rows 1 to 3 map to fixed price bounds in getSearchCondition; row 0 sets no bounds.
     */
    String[] priceFilter = {"价格区间","1-5", "5-10", "10+"};
    private int catalogIndex = 0;
    private int sortIndex = 0;
    private int priceFilterIndex = 0;
    List<ProductionCatalog> productionCatalogs;
    /**
     * Only changed in place (clear, addAll) and followed by notifyDataSetChanged on
     * searchResultAdatper, which was given this list; searchResultItemOnClick also indexes it by
     * position.
     */
    List<ProductionInfo> searchResults = new ArrayList<>();
    /**
     * A pull-down reruns the first-page search for the current searchKey; checkCanDoRefresh leaves
     * it to the library's default test of whether the content can be pulled.
     */
    PtrHandler ptrHandler = new PtrHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            searchCore();
        }

        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }
    };

    OnRecyclerViewScrollListener onRecyclerViewScrollListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Must run before the setting calls below, which all use the bound view fields.
        ButterKnife.bind(this);
        settingDropDownMenu();
        progressHUD = new SVProgressHUD(this);
        // Created before loadingSearchHistory, which fills it from the cache.
        itemAdapter = new ArrayAdapter<String>(this, R.layout.item_search_key);
        lvSearchHistory.setAdapter(itemAdapter);
        settingSearchResultView();
        loadingSearchHistory();
        // Deleting the last character with backspace brings back the history panel, since
        // clearSearchResult acts only on an empty box; returning false leaves the key event to the
        // EditText.
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    clearSearchResult();
                }
                return false;
            }
        });
        settingPullDown();
    }

    private void settingSearchResultView() {
        lvSearchResult.setLayoutManager(new LinearLayoutManager(this));
        lvSearchResult.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        searchResultAdatper = new SearchResultAdatper(this, searchResults);
        searchResultAdatper.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                searchResultItemOnClick(position);
            }
        });
        lvSearchResult.setAdapter(searchResultAdatper);

        onRecyclerViewScrollListener = new OnRecyclerViewScrollListener() {
            @Override
            public void onLoadMore() {
                searchResultAdatper.setFooterView(R.layout.loading_view);// loading显示
                lvSearchResult.smoothScrollToPosition(searchResultAdatper.getItemCount());
                // page records the page this request asks for; the callbacks compare it with
                // pageNum to see whether searchCore has since reset pageNum to 1.
                pageNum++;
                final int page = pageNum;
                // 从服务器端加载数据
                ProductionSearchCondition searchCondition = getSearchCondition(searchKey);
                dataService.getProductionList(searchCondition, new JsonObjectListener<List<ProductionInfo>>() {
                    @Override
                    public void OnReceive(OpteratorResponseImpl<List<ProductionInfo>> data) {
                        llSearchResult.setVisibility(View.VISIBLE);
                        llSearchHistory.setVisibility(View.GONE);
                        if (page != pageNum) {
                            // A new search went back to page 1 while this page loaded: it is dropped.
                            searchResultAdatper.setFooterView(0);
                            setIsLoadingMore(false);
                        } else if (data.getRespSuccess()) {
                            searchResults.addAll(data.getResult());
                            searchResultAdatper.notifyDataSetChanged();
                            searchResultAdatper.setFooterView(0); // 移除footerview
                            PageInfo pageInfo = data.getPageInfo();
                            // For example, pageTotal 4 with pageNum 4 gives false, and the
                            // listener stops asking for more.
                            boolean hasMore = pageInfo.getPageTotal() > pageNum;
                            setHasMore(hasMore);
                            setIsLoadingMore(false);// 该方法是调用父类的方法
                        } else {
                            searchResultAdatper.setFooterView(0);
                            setIsLoadingMore(false);// 该方法是调用父类的方法
                            // Rolls back the increment so the next scroll asks for the same page
                            // again.
                            pageNum--;
                        }
                    }

                    @Override
                    public void OnError(String error) {
                        searchResultAdatper.setFooterView(0);
                        setIsLoadingMore(false);// 该方法是调用父类的方法
                        // Rolled back only if no new search reset pageNum meanwhile; otherwise a
                        // reset value of 1 would drop to 0.
                        if (page == pageNum) {
                            pageNum--;
                        }
                        progressHUD.showInfoWithStatus(getString(R.string.error_network));
                    }
                });
            }
        };
        // 为lvSearchResult添加滚动监听器
        lvSearchResult.addOnScrollListener(onRecyclerViewScrollListener);
    }

    private void settingPullDown() {
        pflPullDown.setLastUpdateTimeRelateObject(this);
        pflPullDown.setPtrHandler(ptrHandler);
        pflPullDown.setResistance(1.7f);
        // With pull-to-refresh off, refresh starts on release once the pull passes 1.2 times the
        // header height.
        pflPullDown.setRatioOfHeaderHeightToRefresh(1.2f);
        pflPullDown.setDurationToClose(200);
        pflPullDown.setDurationToCloseHeader(1000);
        pflPullDown.setPullToRefresh(false);
        pflPullDown.setKeepHeaderWhenRefresh(true);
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
        ddmFilter.setDefaultMenuTitle(new String[]{"全部分类", "默认排序","价格区间"});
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
                search();
            }
        });

        // Menu items are set only in these callbacks, so the menus stay empty until this request
        // answers.
        dataService.getProductionCatalogList(new JsonObjectListener<List<ProductionCatalog>>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<List<ProductionCatalog>> data) {
                if (data.getRespSuccess()) {
                    productionCatalogs = data.getResult();
                    // One slot longer than the server list: 3 catalogs give 4 entries, with server
                    // item i at slot i+1, matching the catalogIndex - 1 lookup in
                    // getSearchCondition.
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
                // Sort and price still work, with the default catalog entry alone.
                settingDropDownMenuData();
                progressHUD.showInfoWithStatus(getString(R.string.error_network));
            }
        });
    }

    private void settingDropDownMenuData() {
        //设置下拉菜单数据
        List<String[]> items = new ArrayList<>();
        items.add(catalogs);
        items.add(sorts);
        items.add(priceFilter);

        ddmFilter.setmMenuItems(items);
    }

    private void loadingSearchHistory() {
        itemAdapter.clear();
        itemAdapter.addAll(cacheManager.getSearchInfo());
        itemAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.tv_clear_search_key)
    void clearSearchKey() {
        cacheManager.clearSearchInfo();
        itemAdapter.clear();
        itemAdapter.notifyDataSetChanged();
    }

    @OnEditorAction(R.id.et_search)
    boolean searchKeyChanged(TextView v, int actionId, KeyEvent event) {
        // A non-null event that is not ACTION_DOWN returns false, so a hardware key's up event
        // does not search a second time; a null event still goes on. Other actions are marked
        // handled without a search.
        if (event != null && !(event.getAction() == KeyEvent.ACTION_DOWN)) {
            return false;
        }
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search();
        }

        return true;
    }

    void clearSearchResult() {
        // Does nothing while text remains, so the result panel stays up during editing.
        if (StringUtil.isEmpty(etSearch.getText().toString())) {
            loadingSearchHistory();
            llSearchHistory.setVisibility(View.VISIBLE);
            llSearchResult.setVisibility(View.GONE);
        }
    }

    private String searchKey;

    @OnItemClick(R.id.lv_search_history)
    void searchItemOnClick(int position) {
        // A tapped history entry is used as stored, without the trim and empty check that search()
        // applies.
        searchKey = (String) itemAdapter.getItem(position);
        etSearch.setText(searchKey);
        searchCore();
    }

    void searchResultItemOnClick(int position) {
        // The adapter position is used directly as an index into searchResults.
        ProductionInfo productionInfo = searchResults.get(position);
        Intent intent = new Intent(this, ProductDetailActivity.class);
        intent.putExtra(ProductDetailActivity.INTENT_PARAM_PRODUCTION_INFO, productionInfo);
        startActivity(intent);
    }

    @OnClick(R.id.tv_cancel)
    void cancel() {
        KeyboradUtil.closeInputKeyBoard(this, etSearch);
        finish();
    }

    @OnClick(R.id.rl_search)
    void search() {
        searchKey = etSearch.getText().toString().trim();
        if (StringUtil.isEmpty(searchKey)) {
            return;
        }
        searchCore();
    }

    /**
     * One-based number of the last page requested: reset by searchCore, advanced by onLoadMore and
     * rolled back when that fails.
     */
    int pageNum = 1;

    /**
     * Builds the request from shared state plus the given key, with page size fixed at 10. For
     * example, priceFilterIndex 2 gives 5 to 10, 3 gives only a lower bound of 10, and 0 sets
     * neither; catalogIndex 0 sends no category.
     */
    ProductionSearchCondition getSearchCondition(String searchKey) {
        ProductionSearchCondition searchCondition = new ProductionSearchCondition();
        searchCondition.setTitle(searchKey);
        searchCondition.setPageSize(10);
        if (catalogIndex != 0) {
            // A non-zero catalogIndex can only come from a menu built from productionCatalogs,
            // because the fallback list holds just one entry.
            int catalogId = productionCatalogs.get(catalogIndex - 1).getId();
            searchCondition.setCategoryId(catalogId);
        }
        searchCondition.setOrderBy(Integer.toString(sortIndex));
        switch (priceFilterIndex) {
            case 1:
                searchCondition.setStartPrice(1D);
                searchCondition.setEndPrice(5D);
                break;
            case 2:
                searchCondition.setStartPrice(5D);
                searchCondition.setEndPrice(10D);
                break;
            case 3:
                searchCondition.setStartPrice(10D);
                break;
        }
        searchCondition.setPageNum(pageNum);
        return searchCondition;
    }

    void searchCore() {
        // The reset must come before getSearchCondition, which copies pageNum into the request,
        // and it lets onLoadMore callbacks still in flight see that their page is out of date.
        pageNum = 1;
        KeyboradUtil.closeInputKeyBoard(this, etSearch);
        // The key is added to history when the request is sent, whether or not it succeeds.
        cacheManager.cacheSearchInfo(searchKey);
        ProductionSearchCondition searchCondition = getSearchCondition(searchKey);
        dataService.getProductionList(searchCondition, new JsonObjectListener<List<ProductionInfo>>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<List<ProductionInfo>> data) {
                llSearchResult.setVisibility(View.VISIBLE);
                llSearchHistory.setVisibility(View.GONE);
                // Cleared before the success check, so a failed response leaves an empty result
                // list on screen.
                searchResults.clear();
                if (data.getRespSuccess()) {
                    searchResults.addAll(data.getResult());
                    searchResultAdatper.notifyDataSetChanged();
                    PageInfo pageInfo = data.getPageInfo();
                    // Reads pageNum after the reset, so more pages are offered only when pageTotal
                    // is above 1.
                    onRecyclerViewScrollListener.setHasMore(pageInfo.getPageTotal() > pageNum);
                    // Also closes the pull-down header when the search did not start from a pull.
                    pflPullDown.refreshComplete();
                } else {
                    searchResultAdatper.notifyDataSetChanged();
                    pflPullDown.refreshComplete();
                }
            }

            @Override
            public void OnError(String error) {
                // Old results are kept on a network error; only the header closes and a message is
                // shown.
                pflPullDown.refreshComplete();
                progressHUD.showInfoWithStatus(getString(R.string.error_network));
            }
        });
    }
}
