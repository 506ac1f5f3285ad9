/*
 * Tests the wish tab, the wish list detail screen, and the two ways of adding an H5 product to a
 * wish list: the dialogs of WebsiteActivity and the bottom sheets of UpToShowDetailActivity.
 * Set-up data goes in through the app's UserRepository with blocking calls, as a freshly signed-in
 * user. The UI steps are then taken through views, with tapInDialog() and typeAndConfirm() acting
 * on the dialog shown last and sheet() finding a showing bottom sheet by its class. Results are
 * checked both on screen and again through the repository with detail(). Because repository calls
 * use the stored sign-in, signInFresh() must run before newWish() and the other helpers.
 */
package com.obrinia.shengao.ui.wish;

import static com.obrinia.shengao.TestSupport.click;
import static com.obrinia.shengao.TestSupport.row;
import static com.obrinia.shengao.TestSupport.text;
import static com.obrinia.shengao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.zenvifen.httpclient.network.model.request.AddWishListRequest;
import cn.com.zenvifen.httpclient.network.model.request.LabelListRequest;
import cn.com.zenvifen.httpclient.network.model.request.PageRequest;
import cn.com.zenvifen.httpclient.network.model.request.WishForProductRequest;
import cn.com.zenvifen.httpclient.network.model.response.WishListDetailResponse;
import cn.com.zenvifen.repository.Injection;
import cn.com.zenvifen.repository.repository.UserRepository;

import com.obrinia.common.util.SpEditor;
import com.obrinia.shengao.MainActivity;
import com.obrinia.shengao.R;
import com.obrinia.shengao.TestSupport;
import com.obrinia.shengao.WebsiteActivity;
import com.obrinia.shengao.bottomdialog.AddLabelBottomSheetDialog;
import com.obrinia.shengao.bottomdialog.AddWishBottomSheetDialog;
import com.obrinia.shengao.ui.UpToShowDetailActivity;
import com.obrinia.shengao.ui.login.LoginActivity;
import com.obrinia.shengao.ui.wish.adapter.WishListAdapter;
import com.obrinia.shengao.widget.FlowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * The wish tab, wish list detail and the add-to-wish dialogs against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class WishJobsTest {

    /** What the H5 page hands to android.addAList. */
    private static final String PRODUCT = "{\"num\":2,\"productName\":\"云朵沙发\",\"productImgUrl\":\"http://127.0.0.1:1/s.jpg\",\"productPro\":\"三人位\"}";

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, so views and the first
        // loads are in place on return.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void signInFresh() {
        // Tests that sign in this way expect an account with no wish lists. The tab then shows
        // only its add row.
        TestSupport.signIn(TestSupport.newPhone());
    }

    private static UserRepository repo() {
        return Injection.provideUserRepository(RuntimeEnvironment.getApplication());
    }

    /** Creates a wish list through the app's repository and returns its id. */
    private static int newWish(String name, String label) {
        // Creating the list does not return its id, so the id is read back as the newest list.
        // This assumes nobody else adds a list in between.
        AddWishListRequest request = new AddWishListRequest();
        request.setWishName(name);
        request.setWishLabel(label);
        repo().addNewWishList(request).toBlocking().first();
        return newestWishId();
    }

    private static int newestWishId() {
        // Page 1 of size 1 gives the newest list only, since the listing puts the newest first.
        // The tab confirms this order by showing 书房, the last list created, at row 1.
        PageRequest page = new PageRequest();
        page.setPageNum(1);
        page.setPageSize(1);
        return repo().wishIndexList(page).toBlocking().first().getData().getData().get(0).getId();
    }

    private static int firstLabelId(int wishId) {
        // The first label of a new list is the one named at its creation, so this returns that
        // label's id.
        LabelListRequest labels = new LabelListRequest();
        labels.setId(wishId);
        labels.setPageNum(1);
        labels.setPageSize(20);
        return repo().getLabelList(labels).toBlocking().first().getData().getData().get(0).getId();
    }

    private static void addProducts(int wishId, int count) {
        // Every product goes into the list's first label; rebelId carries the label id. Product i
        // is named "单品i" and has amount 1.
        int labelId = firstLabelId(wishId);
        for (int i = 0; i < count; i++) {
            WishForProductRequest request = new WishForProductRequest();
            request.setWishId(wishId);
            request.setRebelId(labelId);
            request.setProductName("单品" + i);
            request.setProductImgUrl("http://127.0.0.1:1/p" + i + ".jpg");
            request.setNum(1);
            repo().addWishProduct(request).toBlocking().first();
        }
    }

    private MainActivity openWishTab() {
        // A null intent is enough, since MainActivity needs no extras. rb_my_center is the button
        // for the wish tab.
        MainActivity main = start(MainActivity.class, null);
        click(main.findViewById(R.id.rb_my_center));
        return main;
    }

    /** The wish tab's own view (the other tabs use the same ids). */
    private static View wishTab(MainActivity main) {
        // The wish tab's fragment is registered under the tag "HomeSecurity".
        return main.getSupportFragmentManager().findFragmentByTag("HomeSecurity").getView();
    }

    /** Clicks the view of this id in the dialog shown last. */
    private static void tapInDialog(int id) {
        click(ShadowDialog.getLatestDialog().findViewById(id));
    }

    /** Types into the edit field of the dialog shown last and confirms. */
    private static void typeAndConfirm(int fieldId, String text) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(fieldId)).setText(text);
        // Both fields of the create dialog are confirmed through the same button, so each call
        // fills one field and confirms again.
        tapInDialog(R.id.tv_confirm);
    }

    private static WishListDetailResponse.DataBean detail(int wishId) {
        // This fetches the list straight from the repository, so the checks see saved data rather
        // than views.
        return repo().getWishListDetail(wishId).toBlocking().first().getData();
    }

    private static WebsiteActivity.JsIntegration websiteBridge(WebsiteActivity activity) {
        // The object that the page would call as "android.addAList" and the like.
        WebView webView = activity.findViewById(R.id.webview);
        return (WebsiteActivity.JsIntegration) shadowOf(webView).getJavascriptInterface("android");
    }

    private UpToShowDetailActivity openUpToShow() {
        // The screen reads id and type as string extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpToShowDetailActivity.class);
        intent.putExtra("id", "101");
        intent.putExtra("type", "0");
        return start(UpToShowDetailActivity.class, intent);
    }

    /** Has the H5 page of UpToShowDetailActivity call android.addAList with the product. */
    private static void addAList(UpToShowDetailActivity activity) {
        WebView webView = activity.findViewById(R.id.webview);
        ((UpToShowDetailActivity.JsIntegration) shadowOf(webView).getJavascriptInterface("android")).addAList(PRODUCT);
    }

    /** The dialog of the shown bottom sheet of this type, or null. */
    private static Dialog sheet(FragmentActivity activity, Class<?> type) {
        // Only a dialog that is showing counts, so a sheet that is dismissed or not yet shown
        // gives null. The first matching fragment wins.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return ((DialogFragment) f).getDialog();
            }
        }
        return null;
    }

    private static int count(Dialog dialog, int listId) {
        return ((RecyclerView) dialog.findViewById(listId)).getAdapter().getItemCount();
    }

    private static WishListDetailResponse.DataBean.WishLabelListBean.WishProductListBean onlyProduct(int wishId, int label) {
        // Fails unless the label at this index holds exactly one product.
        List<WishListDetailResponse.DataBean.WishLabelListBean.WishProductListBean> products = detail(wishId).getWishLabelList().get(label).getWishProductList();
        assertEquals(1, products.size());
        return products.get(0);
    }

    @Test
    public void wishTabOpensLoginSignedOutAndListsTheUsersWishListsSignedIn() {
        // Signed out, tapping the wish tab starts the login screen instead of listing.
        TestSupport.signOut();
        MainActivity main = openWishTab();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        signInFresh();
        // Three lists with 1, 2 and 3 products give 4 rows including the add row at position 0
        // (view type 0). The newest list comes first, and the view types 3, 2 and 1 match the
        // product counts 3, 2 and 1.
        addProducts(newWish("客厅", "沙发区"), 1);
        addProducts(newWish("卧室", "床"), 2);
        addProducts(newWish("书房", "书桌"), 3);
        main = openWishTab();
        RecyclerView list = wishTab(main).findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals(0, list.getAdapter().getItemViewType(0));
        assertEquals("书房", text(row(list, 1), R.id.tv_title));
        assertEquals("3", text(row(list, 1), R.id.tv_num));
        assertEquals(3, list.getAdapter().getItemViewType(1));
        assertEquals(2, list.getAdapter().getItemViewType(2));
        assertEquals(1, list.getAdapter().getItemViewType(3));

        // A list created behind the tab's back appears only after a pull to refresh. It lands at
        // row 1 as the newest.
        newWish("厨房", "橱柜");
        SmartRefreshLayout refresh = wishTab(main).findViewById(R.id.smartRefreshLayout);
        assertTrue(refresh.autoRefresh());
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        assertEquals("厨房", text(row(list, 1), R.id.tv_title));

        // A stale token makes the refresh fail with the login-expired toast. autoRefresh returns
        // true again only once the failed refresh has stopped.
        SpEditor.getInstance(RuntimeEnvironment.getApplication()).saveStringInfo("AUTHORIZATION", "stale");
        assertTrue(refresh.autoRefresh());
        waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue("a failed refresh stops its spinner", refresh.autoRefresh());
    }

    @Test
    public void wishListIsCreatedRenamedRemarkedAndDeletedFromTheTab() {
        signInFresh();
        MainActivity main = openWishTab();
        RecyclerView list = wishTab(main).findViewById(R.id.recyclerView);
        // A new account shows only the add row.
        waitFor(() -> list.getAdapter().getItemCount() == 1);

        // The add row opens the create dialog. It checks the name first and the space label
        // second, giving one toast for each missing field.
        row(list, 0).performClick();
        tapInDialog(R.id.tv_confirm);
        assertEquals("请输入心愿单名称", ShadowToast.getTextOfLatestToast());
        typeAndConfirm(R.id.et_wish_name, "餐厅");
        assertEquals("请输入空间标签", ShadowToast.getTextOfLatestToast());
        typeAndConfirm(R.id.et_space_label, "餐桌");
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("添加心愿成功", ShadowToast.getTextOfLatestToast());
        assertEquals("餐厅", text(row(list, 1), R.id.tv_title));

        // In the edit menu, ll_one renames the list, and its dialog opens filled with the current
        // name.
        row(list, 1).findViewById(R.id.tv_edit).performClick();
        tapInDialog(R.id.ll_one);
        assertEquals("餐厅", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_wish_name)).getText().toString());
        typeAndConfirm(R.id.et_wish_name, "餐厅改");
        waitFor(() -> "餐厅改".equals(text(row(list, 1), R.id.tv_title)));

        row(list, 1).findViewById(R.id.tv_edit).performClick();
        // ll_two sets the list's description, which shows only in the adapter item, so the test
        // reads it there.
        tapInDialog(R.id.ll_two);
        typeAndConfirm(R.id.et_wish_name, "周末去买");
        WishListAdapter adapter = (WishListAdapter) list.getAdapter();
        waitFor(() -> "周末去买".equals(adapter.getItem(1).getDescription()));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        row(list, 1).findViewById(R.id.tv_edit).performClick();
        // ll_three deletes the list after a confirm, leaving only the add row.
        tapInDialog(R.id.ll_three);
        tapInDialog(R.id.tv_confirm);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("删除心愿成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wishListDetailEditsLabelsProductsAndTheListAndTheTabReloads() {
        signInFresh();
        // One list whose single label holds two products, so the detail screen shows one label
        // row.
        int wishId = newWish("客厅", "沙发区");
        addProducts(wishId, 2);
        MainActivity main = openWishTab();
        RecyclerView tab = wishTab(main).findViewById(R.id.recyclerView);
        waitFor(() -> tab.getAdapter().getItemCount() == 2);
        row(tab, 1).performClick();
        // The tab starts the detail screen for a result. The test builds it from that intent and
        // hands the result back itself further down.
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        WishListActivity activity = start(WishListActivity.class, open);
        RecyclerView labels = activity.findViewById(R.id.recyclerView);
        waitFor(() -> labels.getAdapter().getItemCount() == 1);
        assertEquals("客厅", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        View label = row(labels, 0);
        assertEquals("沙发区", text(label, R.id.tv_label_name));
        RecyclerView products = label.findViewById(R.id.rv_product);
        // A label's products stay hidden until its expand control is tapped.
        assertEquals(View.GONE, products.getVisibility());
        label.findViewById(R.id.tv_expand_total).performClick();
        assertEquals(View.VISIBLE, products.getVisibility());
        assertEquals(2, products.getAdapter().getItemCount());

        ViewGroup amount = row(products, 0).findViewById(R.id.amountView);
        // Child 2 of the amount view raises the amount from 1 to 2. The check reads the saved
        // amount through the repository.
        amount.getChildAt(2).performClick();
        waitFor(() -> detail(wishId).getWishLabelList().get(0).getWishProductList().get(0).getProductNum() == 2);
        // ll_right removes the second product, both on screen and on the server.
        row(products, 1).findViewById(R.id.ll_right).performClick();
        waitFor(() -> products.getAdapter().getItemCount() == 1);
        assertEquals(1, detail(wishId).getWishLabelList().get(0).getWishProductList().size());
        // The row is looked up again, and the first product still shows amount 2 after the other
        // product was removed.
        ViewGroup shownAmount = row(row(labels, 0).findViewById(R.id.rv_product), 0).findViewById(R.id.amountView);
        assertEquals("the changed amount stays after a removal", "2", ((TextView) shownAmount.getChildAt(1)).getText().toString());
        label.findViewById(R.id.iv_expand).performClick();
        assertEquals(View.GONE, products.getVisibility());

        // On this screen the add button adds a label to the list. A new label has no products, so
        // it shows its no-data view and no expand arrow.
        activity.findViewById(R.id.iv_add_wish).performClick();
        typeAndConfirm(R.id.et_wish_name, "灯具");
        waitFor(() -> labels.getAdapter().getItemCount() == 2);
        assertEquals("灯具", text(row(labels, 1), R.id.tv_label_name));
        assertEquals(View.VISIBLE, row(labels, 1).findViewById(R.id.ll_nodata).getVisibility());
        assertEquals(View.GONE, row(labels, 1).findViewById(R.id.iv_expand).getVisibility());
        // A second label with a name already in use is rejected with a toast, and the label count
        // stays at 2.
        activity.findViewById(R.id.iv_add_wish).performClick();
        typeAndConfirm(R.id.et_wish_name, "灯具");
        waitFor(() -> "该空间标签已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, labels.getAdapter().getItemCount());
        // In the label menu, ll_one renames the label and ll_two deletes it after a confirm.
        row(labels, 1).findViewById(R.id.iv_edit_label).performClick();
        tapInDialog(R.id.ll_one);
        typeAndConfirm(R.id.et_wish_name, "灯饰");
        waitFor(() -> "灯饰".equals(text(row(labels, 1), R.id.tv_label_name)));
        row(labels, 1).findViewById(R.id.iv_edit_label).performClick();
        tapInDialog(R.id.ll_two);
        tapInDialog(R.id.tv_confirm);
        waitFor(() -> labels.getAdapter().getItemCount() == 1);

        // The same two menu entries on the list itself change its name and its description. The
        // new name is saved to the server.
        activity.findViewById(R.id.iv_edit_wish).performClick();
        tapInDialog(R.id.ll_one);
        typeAndConfirm(R.id.et_wish_name, "大客厅");
        waitFor(() -> "大客厅".equals(((TextView) activity.findViewById(R.id.tv_name)).getText().toString()));
        activity.findViewById(R.id.iv_edit_wish).performClick();
        tapInDialog(R.id.ll_two);
        typeAndConfirm(R.id.et_wish_name, "朝南");
        waitFor(() -> "朝南".equals(((TextView) activity.findViewById(R.id.tv_dec)).getText().toString()));
        assertEquals("大客厅", detail(wishId).getWishName());

        // Back finishes the screen with a result. Passing that result to MainActivity makes the
        // tab reload and show the new name.
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
        shadowOf(main).receiveResult(open, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        waitFor(() -> "大客厅".equals(text(row(tab, 1), R.id.tv_title)));
    }

    @Test
    public void h5PageAddsAProductThroughWebsiteDialogsToANewListAndLabel() {
        // Signed out, the page's addAList opens login instead of a dialog.
        TestSupport.signOut();
        Bundle bundle = new Bundle();
        bundle.putInt("flag", 2);
        bundle.putString("seriesId", "101");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebsiteActivity.class).putExtra("bundle", bundle);
        WebsiteActivity web = start(WebsiteActivity.class, intent);
        websiteBridge(web).addAList(PRODUCT);
        waitFor(() -> true);
        assertEquals(LoginActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());

        signInFresh();
        websiteBridge(web).addAList(PRODUCT);
        // After signing in, the same call opens the list dialog. Its views are looked for only
        // once it is the latest dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView_wish) != null);
        Dialog lists = ShadowDialog.getLatestDialog();
        // With no lists, the history tags are hidden and the no-data view is shown.
        assertEquals(View.GONE, lists.findViewById(R.id.ll_history_tag).getVisibility());
        assertEquals(View.VISIBLE, lists.findViewById(R.id.rl_no_data_view).getVisibility());
        // A list created from inside the dialog appears in the dialog's list.
        lists.findViewById(R.id.btn_add_wish).performClick();
        typeAndConfirm(R.id.et_wish_name, "客厅");
        typeAndConfirm(R.id.et_space_label, "沙发区");
        waitFor(() -> count(lists, R.id.recyclerView_wish) == 1);
        assertEquals("客厅", text(row(lists.findViewById(R.id.recyclerView_wish), 0), R.id.tv_select_tittle));

        // Picking a list opens the label dialog, which starts with that list's single label.
        row(lists.findViewById(R.id.recyclerView_wish), 0).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView_tag) != null);
        Dialog labels = ShadowDialog.getLatestDialog();
        waitFor(() -> count(labels, R.id.recyclerView_tag) == 1);
        // A label added here becomes row 1. Selecting it and confirming adds the product and
        // finishes the page.
        labels.findViewById(R.id.img_add_tag).performClick();
        typeAndConfirm(R.id.et_wish_name, "灯具");
        waitFor(() -> count(labels, R.id.recyclerView_tag) == 2);
        row(labels.findViewById(R.id.recyclerView_tag), 1).performClick();
        labels.findViewById(R.id.rl_add_wish_dialog).performClick();
        waitFor(web::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        int wishId = newestWishId();
        // The product sits in label 1, the label just added, with the amount 2 that came in the
        // PRODUCT JSON.
        assertEquals("云朵沙发", onlyProduct(wishId, 1).getProductName());
        assertEquals(2, onlyProduct(wishId, 1).getProductNum());
    }

    @Test
    public void websiteLabelDialogShowsOnlyTheChosenListsLabels() {
        signInFresh();
        newWish("客厅", "沙发区");
        int bedroom = newWish("卧室", "床");
        // The bedroom list loses its only label, so picking it should show an empty label list.
        repo().deleteWishLabel(bedroom, firstLabelId(bedroom)).toBlocking().first();
        Bundle bundle = new Bundle();
        bundle.putInt("flag", 2);
        bundle.putString("seriesId", "101");
        WebsiteActivity web = start(WebsiteActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebsiteActivity.class).putExtra("bundle", bundle));
        websiteBridge(web).addAList(PRODUCT);
        // Newest first: row 0 is 卧室 and row 1 is 客厅.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView_wish) != null
                && count(ShadowDialog.getLatestDialog(), R.id.recyclerView_wish) == 2);
        RecyclerView wishes = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView_wish);
        assertEquals("客厅", text(row(wishes, 1), R.id.tv_select_tittle));
        row(wishes, 1).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView_tag) != null
                && count(ShadowDialog.getLatestDialog(), R.id.recyclerView_tag) == 1);
        // Going back and picking the bedroom list must show 0 labels, not the labels of the list
        // chosen before.
        tapInDialog(R.id.rl_back);
        row(wishes, 0).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView_tag) != null
                && count(ShadowDialog.getLatestDialog(), R.id.recyclerView_tag) == 0);
    }

    @Test
    public void bottomSheetsAddAProductToANewListAndLabel() {
        signInFresh();
        UpToShowDetailActivity activity = openUpToShow();
        addAList(activity);
        // close(true) is called on the sheet, and the looper is idled for a second so it can
        // finish closing. After that, no showing sheet of that class may be left.
        waitFor(() -> sheet(activity, AddWishBottomSheetDialog.class) != null);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AddWishBottomSheetDialog) {
                ((AddWishBottomSheetDialog) f).close(true);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull("the sheet slid away and its dialog went with it", sheet(activity, AddWishBottomSheetDialog.class));
        addAList(activity);
        waitFor(() -> sheet(activity, AddWishBottomSheetDialog.class) != null);
        Dialog lists = sheet(activity, AddWishBottomSheetDialog.class);
        // In the sheet, img_add_wish starts creating a list; the website dialog uses btn_add_wish
        // for this.
        lists.findViewById(R.id.img_add_wish).performClick();
        typeAndConfirm(R.id.et_wish_name, "书房");
        typeAndConfirm(R.id.et_space_label, "书桌");
        waitFor(() -> count(lists, R.id.recyclerView_wish) == 1);

        row(lists.findViewById(R.id.recyclerView_wish), 0).performClick();
        waitFor(() -> sheet(activity, AddLabelBottomSheetDialog.class) != null);
        Dialog labels = sheet(activity, AddLabelBottomSheetDialog.class);
        waitFor(() -> count(labels, R.id.recyclerView_tag) == 1);
        labels.findViewById(R.id.img_add_tag).performClick();
        typeAndConfirm(R.id.et_wish_name, "书柜");
        waitFor(() -> count(labels, R.id.recyclerView_tag) == 2);
        // Row 1 is the label 书柜 just added. Confirming adds the product there and finishes the
        // screen.
        row(labels.findViewById(R.id.recyclerView_tag), 1).performClick();
        labels.findViewById(R.id.rl_add_wish_dialog).performClick();
        waitFor(activity::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        int wishId = newestWishId();
        assertEquals("云朵沙发", onlyProduct(wishId, 1).getProductName());
    }

    @Test
    public void reusedLabelSheetFollowsTheChosenListAndHistoryTagsUseTheirOwnList() {
        signInFresh();
        int livingRoom = newWish("客厅", "沙发区");
        // Only 客厅 gets a product, and the history flow shows one tag. Tapping that tag adds to 客厅,
        // as the end of the test checks.
        addProducts(livingRoom, 1);
        int bedroom = newWish("卧室", "床");
        UpToShowDetailActivity activity = openUpToShow();
        addAList(activity);
        waitFor(() -> sheet(activity, AddWishBottomSheetDialog.class) != null);
        Dialog lists = sheet(activity, AddWishBottomSheetDialog.class);
        waitFor(() -> count(lists, R.id.recyclerView_wish) == 2);
        FlowLayout history = lists.findViewById(R.id.search_history_flow_layout);
        waitFor(() -> history.getChildCount() == 1);

        // Row 1 is 客厅, whose only label is 沙发区. The label is selected, then the sheet is closed
        // with back.
        row(lists.findViewById(R.id.recyclerView_wish), 1).performClick();
        waitFor(() -> sheet(activity, AddLabelBottomSheetDialog.class) != null);
        Dialog labels = sheet(activity, AddLabelBottomSheetDialog.class);
        waitFor(() -> count(labels, R.id.recyclerView_tag) == 1);
        assertEquals("沙发区", text(row(labels.findViewById(R.id.recyclerView_tag), 0), R.id.tv_wish_tag_title_item));
        row(labels.findViewById(R.id.recyclerView_tag), 0).performClick();
        labels.findViewById(R.id.rl_back).performClick();
        waitFor(() -> sheet(activity, AddLabelBottomSheetDialog.class) == null);

        // Picking 卧室 reuses the label sheet, which must now list only 床. The earlier selection
        // does not carry over, so confirming gives the "请选择标签" toast.
        row(lists.findViewById(R.id.recyclerView_wish), 0).performClick();
        waitFor(() -> sheet(activity, AddLabelBottomSheetDialog.class) != null
                && count(sheet(activity, AddLabelBottomSheetDialog.class), R.id.recyclerView_tag) == 1
                && "床".equals(text(row(sheet(activity, AddLabelBottomSheetDialog.class).findViewById(R.id.recyclerView_tag), 0), R.id.tv_wish_tag_title_item)));
        sheet(activity, AddLabelBottomSheetDialog.class).findViewById(R.id.rl_add_wish_dialog).performClick();
        assertEquals("请选择标签", ShadowToast.getTextOfLatestToast());
        sheet(activity, AddLabelBottomSheetDialog.class).findViewById(R.id.rl_back).performClick();
        waitFor(() -> sheet(activity, AddLabelBottomSheetDialog.class) == null);

        // The history tag adds the product to its own list, 客厅, without a label sheet and finishes
        // the screen. 卧室 stays empty.
        history.getChildAt(0).performClick();
        waitFor(activity::isFinishing);
        assertTrue(detail(livingRoom).getWishLabelList().get(0).getWishProductList().size() > 1);
        assertTrue(detail(bedroom).getWishLabelList().get(0).getWishProductList().isEmpty());
    }
}
