/*
 * Robolectric tests drive the shopping screens end to end (product detail, cart, order
 * confirmation, payment choice, payment success, delivery addresses and collections) against the
 * server and app objects from AppTestBase. Each test opens activities and clicks views, then waits
 * with waitUntil for the asynchronous server work before checking view text, the hud message or
 * the next started intent. Data-service calls made by the test itself push their results into the
 * shared replies queue, which reply() drains oldest first. The payment result is steered through a
 * static paidForTests flag on PayTask and WXAPIFactory, and the @After method clears it again.
 */
package com.galriro.shangpai.jobs;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.galriro.shangpai.AppTestBase;
import com.galriro.shangpai.R;
import com.galriro.shangpai.activity.AddressInfoEditActivity;
import com.galriro.shangpai.activity.ChoosePayWayActivity;
import com.galriro.shangpai.activity.CollectManagementActivity;
import com.galriro.shangpai.activity.ConfirmOrderActivity;
import com.galriro.shangpai.activity.DeliveryAddressManagementActivity;
import com.galriro.shangpai.activity.LoginActivity;
import com.galriro.shangpai.activity.PaySuccessActivity;
import com.galriro.shangpai.activity.ProductDetailActivity;
import com.galriro.shangpai.activity.RewardDetailActivity;
import com.galriro.shangpai.activity.ShoppingCartActivity;
import com.galriro.shangpai.net.JsonObjectListener;
import com.galriro.shangpai.net.OpteratorResponseImpl;
import com.galriro.shangpai.net.model.CreateOrderResultInfo;
import com.galriro.shangpai.net.model.OrderInfo;
import com.galriro.shangpai.net.model.ProductionDetailInfo;
import com.galriro.shangpai.net.model.ProductionInfo;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ShoppingJobsTest extends AppTestBase {

    /**
     * Holds the latest intent caught inside a waitUntil lambda. It has to be a field because a
     * lambda cannot assign a local variable.
     */
    private Intent started;
    /**
     * Listener callbacks append here and reply() removes the head, so each direct service call
     * must be awaited before the next one, or results pair with the wrong caller.
     */
    private final List<Object> replies = new ArrayList<>();

    @After
    public void unpaid() throws Exception {
        // Both flags are static, so clearing them after every test makes the next test start with
        // unpaid answers whatever this one set.
        setPaid(PayTask.class, false);
        setPaid(WXAPIFactory.class, false);
    }

    @Test
    public void cartHoldsItemsAddedFromDetailsBySellerAndSettlesTheSelectedOnes() throws Exception {
        // This first add happens before any login, so the cart button must send the user to
        // LoginActivity instead of adding.
        ProductDetailActivity detail = open(ProductDetailActivity.class, detailIntent(production(2)));
        click(detail, R.id.btn_add_shopping_cart);
        assertEquals(LoginActivity.class.getName(), nextStarted(detail).getComponent().getClassName());

        login();
        // Once logged in, each add must show the success hud and disable the button so the same
        // detail page cannot add twice.
        for (int id : new int[]{2, 5, 4}) {
            detail = open(ProductDetailActivity.class, detailIntent(production(id)));
            click(detail, R.id.btn_add_shopping_cart);
            assertTrue(hud().contains(detail.getString(R.string.add_shopping_cart_success)));
            assertFalse(view(detail, R.id.btn_add_shopping_cart).isEnabled());
        }

        ShoppingCartActivity cart = open(ShoppingCartActivity.class);
        waitUntil(() -> "test@example.com".equals(text(cart, R.id.tv_delivery_address)));
        ListView catalogs = view(cart, R.id.lv_production_catalog);
        // Three products give only two catalog rows because the cart groups items by seller.
        assertEquals(2, catalogs.getCount());
        for (String seen : new String[]{"摄影师小王", "街头肖像", "家常红烧肉"}) {
            assertTrue(seen, texts(catalogs).contains(seen));
        }
        // Scrolling to the second group makes its rows laid out, so their texts can be found.
        catalogs.setSelection(1);
        waitUntil(() -> texts(catalogs).contains("风景爱好者") && texts(catalogs).contains("森林小鹿"));
        // The sum covers every item at first, since all start selected.
        assertEquals("￥34.50元", text(cart, R.id.tv_total_price));

        // Unchecking this item removes its 7.50, the same price the confirm-order test reads for
        // it: 34.50 − 7.50 = 27.00. The select-all box then clears because not every item is
        // selected.
        click(row(cart, "森林小鹿").findViewById(R.id.cb_selected));
        assertEquals("￥27.00元", text(cart, R.id.tv_total_price));
        assertFalse(((CheckBox) view(cart, R.id.rb_select_all)).isChecked());
        ((BaseAdapter) catalogs.getAdapter()).notifyDataSetChanged();
        settle();                               // bound again, the seller's box keeps its state
        // find matches the seller's CheckBox by its own label, since a CheckBox is a TextView.
        assertFalse(((CheckBox) find(cart.getWindow().getDecorView(), "风景爱好者")).isChecked());

        View deer = row(cart, "森林小鹿");
        ((ListView) deer.getParent()).performItemClick(deer, 0, 0);
        waitUntil(() -> (started = nextStarted(cart)) != null);
        assertEquals(ProductDetailActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Settling sends only the selected items, so the payment intent carries 27.0 and the
        // server lists three bought orders.
        click(cart, R.id.btn_confirm);
        waitUntil(() -> (started = nextStarted(cart)) != null);
        assertEquals(27.0, started.getDoubleExtra(ChoosePayWayActivity.INTENT_PARAMS_TOTAL_PRICE, 0), 0.001);
        List<String> bought = boughtTitles();
        assertEquals(3, bought.size());
        assertEquals(2, Collections.frequency(bought, "街头肖像"));
        assertTrue(bought.contains("家常红烧肉"));

        // With the Alipay flag set, the default pay way succeeds. After the success screen the
        // cart reloads and keeps only the unselected item.
        setPaid(PayTask.class, true);
        ChoosePayWayActivity pay = open(ChoosePayWayActivity.class, started);
        click(pay, R.id.btn_immediate_pay);
        waitUntil(() -> (started = nextStarted(pay)) != null);
        assertEquals(PaySuccessActivity.class.getName(), started.getComponent().getClassName());
        open(PaySuccessActivity.class, started);
        settle();
        assertEquals(1, catalogs.getCount());
        assertTrue(texts(catalogs).contains("森林小鹿"));

        // tv_opt switches the cart to edit mode, where the confirm button reads remove. Removing
        // the last item empties both the list and the cached cart.
        click(cart, R.id.tv_opt);
        click(row(cart, "森林小鹿").findViewById(R.id.cb_selected));
        assertEquals(cart.getString(R.string.remove), text(cart, R.id.btn_confirm));
        click(cart, R.id.btn_confirm);
        assertEquals(0, catalogs.getCount());
        assertTrue(app.getCacheManager().getShoppingCartList().isEmpty());
    }

    @Test
    public void confirmOrderSendsTheDefaultAddressAndOpensPaymentButNeedsAnAddress() throws Exception {
        // This account has no delivery address, so confirming must stop with the empty-address
        // hud.
        login("13800000002", PASSWORD);
        ProductDetailActivity detail = open(ProductDetailActivity.class, detailIntent(production(4)));
        click(detail, R.id.btn_buy);
        Intent confirmIntent = nextStarted(detail);
        ConfirmOrderActivity noAddress = open(ConfirmOrderActivity.class, confirmIntent);
        settle();
        click(noAddress, R.id.btn_confirm);
        assertTrue(hud().contains(noAddress.getString(R.string.alert_delivery_address_cant_be_empty)));

        login();
        ConfirmOrderActivity confirm = open(ConfirmOrderActivity.class, confirmIntent);
        waitUntil(() -> "test@example.com".equals(text(confirm, R.id.tv_delivery_address)));
        assertEquals("森林小鹿", text(confirm, R.id.tv_product_name));
        assertEquals("￥7.50元", text(confirm, R.id.tv_total_price));
        click(confirm, R.id.btn_confirm);
        waitUntil(() -> (started = nextStarted(confirm)) != null);
        assertEquals(ChoosePayWayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(7.5, started.getDoubleExtra(ChoosePayWayActivity.INTENT_PARAMS_TOTAL_PRICE, 0), 0.001);
        // The created order's pay number is expected to start with "P".
        assertTrue(started.getStringExtra(ChoosePayWayActivity.INTENT_PARAMS_PAY_NO).startsWith("P"));
        // The order list comes back newest first, so index 0 is the order just made.
        assertEquals("森林小鹿", boughtTitles().get(0));
    }

    @Test
    public void payRefusesAPaidOrderAndTheBillingStandInsAnswerUnpaidUntilPaid() throws Exception {
        login();
        // This pay number belongs to an order the server already holds as paid, so paying must be
        // refused with a hud message.
        ChoosePayWayActivity paidBefore = open(ChoosePayWayActivity.class, payIntent("P20261102100000001", 12));
        click(paidBefore, R.id.btn_immediate_pay);
        waitUntil(() -> hud() != null && hud().contains("订单已支付"));

        // The controller is kept so that newIntent can hand the pay screen the intents it starts,
        // as the WeChat return path needs.
        ActivityController<ChoosePayWayActivity> controller =
                Robolectric.buildActivity(ChoosePayWayActivity.class, payIntent(createOrder(5), 15)).setup();
        ChoosePayWayActivity pay = controller.get();
        assertEquals("￥15.00元", text(pay, R.id.tv_total_price));
        click(pay, R.id.btn_immediate_pay);
        // With the flag clear, Alipay answers with a cancel, and no activity may start.
        waitUntil(() -> hud() != null && hud().contains("用户取消"));
        assertNull(nextStarted(pay));

        // The WeChat path first starts an intent and shows the loading hud. Feeding that intent
        // back while unpaid must neither open the success page nor finish the screen.
        click(pay, R.id.rb_weixin);
        click(pay, R.id.btn_immediate_pay);
        waitUntil(() -> (started = nextStarted(pay)) != null);
        assertTrue(hud().contains(pay.getString(R.string.loading_weixin_component)));
        controller.newIntent(started);
        assertNull(nextStarted(pay));
        assertFalse(pay.isFinishing());

        // Once the WeChat flag is set, the returned intent leads to PaySuccessActivity and the pay
        // screen finishes.
        setPaid(WXAPIFactory.class, true);
        click(pay, R.id.btn_immediate_pay);
        waitUntil(() -> (started = nextStarted(pay)) != null);
        controller.newIntent(started);
        assertEquals(PaySuccessActivity.class.getName(), nextStarted(pay).getComponent().getClassName());
        assertTrue(pay.isFinishing());

        PaySuccessActivity success = open(PaySuccessActivity.class);
        assertEquals(success.getString(R.string.pay_success), text(success, R.id.tv_title));
        click(success, R.id.btn_back);
        assertTrue(success.isFinishing());
    }

    @Test
    public void addressesAreListedAddedEditedMadeDefaultAndDeletedAndAWrongEmailIsRefused() throws Exception {
        login();
        ActivityController<DeliveryAddressManagementActivity> controller =
                Robolectric.buildActivity(DeliveryAddressManagementActivity.class).setup();
        DeliveryAddressManagementActivity list = controller.get();
        // Waits for the second address so the list has fully loaded before the default flags are
        // read.
        waitUntil(() -> texts(view(list, R.id.lv_address)).contains("backup@example.com"));
        assertTrue(isDefault(list, "test@example.com"));
        assertFalse(isDefault(list, "backup@example.com"));

        click(list, R.id.tv_opt);
        AddressInfoEditActivity add = open(AddressInfoEditActivity.class, nextStarted(list));
        ((EditText) view(add, R.id.et_address)).setText("new-example.com");
        click(add, R.id.tv_opt);
        assertTrue(hud().contains(add.getString(R.string.please_input_valid_email_address)));
        assertFalse(add.isFinishing());
        ((EditText) view(add, R.id.et_address)).setText("new@example.com");
        click(add, R.id.cb_default);
        click(add, R.id.tv_opt);
        waitUntil(add::isFinishing);
        // Pausing and resuming the list makes it load again, so the saved address shows up.
        controller.pause().resume();
        waitUntil(() -> texts(view(list, R.id.lv_address)).contains("new@example.com"));
        assertTrue(isDefault(list, "new@example.com"));
        assertFalse(isDefault(list, "test@example.com"));

        click(row(list, "backup@example.com").findViewById(R.id.tv_edit));
        AddressInfoEditActivity edit = open(AddressInfoEditActivity.class, nextStarted(list));
        assertEquals("backup@example.com", text(edit, R.id.et_address));
        ((EditText) view(edit, R.id.et_address)).setText("office@example.com");
        click(edit, R.id.tv_opt);
        waitUntil(edit::isFinishing);

        // Deleting asks first, and the dialog's right button confirms. Two addresses remain: the
        // new default and the edited one.
        click(row(list, "test@example.com").findViewById(R.id.tv_del));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_opt_right));
        waitUntil(() -> !texts(view(list, R.id.lv_address)).contains("test@example.com"));
        controller.pause().resume();
        waitUntil(() -> texts(view(list, R.id.lv_address)).contains("office@example.com"));
        assertEquals(2, ((ListView) view(list, R.id.lv_address)).getCount());
        assertTrue(isDefault(list, "new@example.com"));
    }

    @Test
    public void collectionsListTheCollectedPicturesAndRewardsAndOpenThem() throws Exception {
        login();
        CollectManagementActivity collect = open(CollectManagementActivity.class);
        ListView pictures = view(collect, R.id.lv_production);
        waitUntil(() -> texts(pictures).contains("街头肖像"));
        assertTrue(texts(pictures).contains("摄影师小王"));
        // The first collected picture row opens the detail page for product 2.
        pictures.performItemClick(pictures.getChildAt(0), 0, 0);
        started = nextStarted(collect);
        assertEquals(ProductDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, ((ProductionInfo) started.getParcelableExtra(ProductDetailActivity.INTENT_PARAM_PRODUCTION_INFO)).getId());
        server.stop();                          // a failed reload shows no rows it no longer holds
        pullDown((View) pictures.getParent());
        waitUntil(() -> hud() != null && hud().contains(collect.getString(R.string.error_network)));
        settle();
        // After the failed reload, the list must be empty rather than still showing the old rows.
        assertEquals(0, pictures.getChildCount());
        // restart returns the server to use from now on, so the field is reassigned.
        server = server.restart();

        click(collect, R.id.rb_reward);
        // The reward radio button moves the pager to its second page.
        assertEquals(1, ((ViewPager) view(collect, R.id.view_pager)).getCurrentItem());
        ListView rewards = view(collect, R.id.lv_reward_collection);
        waitUntil(() -> texts(rewards).contains("城市夜景摄影征集"));
        rewards.performItemClick(rewards.getChildAt(0), 0, 0);
        waitUntil(() -> (started = nextStarted(collect)) != null);
        assertEquals(RewardDetailActivity.class.getName(), started.getComponent().getClassName());
    }

    private static String text(Activity activity, int id) {
        // The view must be a TextView, or the cast throws.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The innermost list row under the view that shows the text. */
    private static View row(Activity activity, String text) {
        // The text must be on screen and inside a ListView. If find returns null, the loop
        // dereferences it.
        View view = find(activity.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof ListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Searches depth first in child order and returns the first view whose whole text equals the
     * given one, or null if none does.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // The instanceof test in the loop condition makes non-group views end the search at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static boolean isDefault(Activity activity, String email) {
        // Reads the default box in the row that shows this email.
        return ((CheckBox) row(activity, email).findViewById(R.id.cb_default)).isChecked();
    }

    private Intent detailIntent(ProductionInfo info) {
        return new Intent(app, ProductDetailActivity.class).putExtra(ProductDetailActivity.INTENT_PARAM_PRODUCTION_INFO, info);
    }

    private Intent payIntent(String payNo, double total) {
        return new Intent(app, ChoosePayWayActivity.class).putExtra(ChoosePayWayActivity.INTENT_PARAMS_PAY_NO, payNo)
                .putExtra(ChoosePayWayActivity.INTENT_PARAMS_TOTAL_PRICE, total);
    }

    private ProductionInfo production(int id) throws Exception {
        // Fetches the product detail from the server and returns the queued result as a
        // ProductionInfo.
        app.getDataService().getProductionDetail(id, 0, 0, new JsonObjectListener<ProductionDetailInfo>() {
            public void OnReceive(OpteratorResponseImpl<ProductionDetailInfo> data) {
                replies.add(data.getResult());
            }
        });
        return (ProductionInfo) reply();
    }

    private String createOrder(int pdtId) throws Exception {
        app.getDataService().createOrder(Collections.singletonList(pdtId), "test@example.com", new JsonObjectListener<CreateOrderResultInfo>() {
            public void OnReceive(OpteratorResponseImpl<CreateOrderResultInfo> data) {
                replies.add(data.getResult().getPayNo());
            }
        });
        return (String) reply();
    }

    /** The titles of the logged-in user's bought orders, newest first, as the server keeps them. */
    private List<String> boughtTitles() throws Exception {
        app.getDataService().getOrderList(0, "", 20, 1, new JsonObjectListener<List<OrderInfo>>() {
            public void OnReceive(OpteratorResponseImpl<List<OrderInfo>> data) {
                // Titles are mapped inside the callback, so the queue holds the finished list.
                List<String> titles = new ArrayList<>();
                for (OrderInfo order : data.getResult()) {
                    titles.add(order.getPdtTitle());
                }
                replies.add(titles);
            }
        });
        return (List<String>) reply();
    }

    private Object reply() throws Exception {
        // Blocks until some callback has queued a result, then returns the oldest one.
        waitUntil(() -> !replies.isEmpty());
        return replies.remove(0);
    }

    /** Switches a billing stand-in to answer paid: test code alone does this. */
    private static void setPaid(Class<?> standIn, boolean paid) throws Exception {
        // The field is static, so null is passed as the target. setAccessible allows access to a
        // non-public field, and a missing field throws NoSuchFieldException.
        java.lang.reflect.Field field = standIn.getDeclaredField("paidForTests");
        field.setAccessible(true);
        field.setBoolean(null, paid);
    }
}
