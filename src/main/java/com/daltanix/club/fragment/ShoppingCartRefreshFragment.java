/*
 * Shows the shopping cart as an expandable list of cart groups, each holding its commodity lines,
 * and keeps selection, quantities, specs and the checkout total in step with the server. The cart
 * list is fetched through ShoppingCartController when the view is created, on every resume and on
 * pull-to-refresh. Each fetch goes through getCartsSucc, which wraps the models in BO objects and
 * rebuilds the adapter. The adapter calls back into this fragment through CheckInterface and
 * ModifyShoppingCartInterface. Every change in selection, quantity or deletion ends in calculate,
 * which recomputes the total price and selected count from cartBOList and gates the pay button.
 */
package com.daltanix.club.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.collect.Lists;
import com.daltanix.club.R;
import com.daltanix.club.activity.ConfirmOrderActivity;
import com.daltanix.club.activity.ImageActivity;
import com.daltanix.club.activity.MainTabActivity;
import com.daltanix.club.activity.ShoppingCartActivity;
import com.daltanix.club.adapter.shopcart.ShopCartAdapter;
import com.daltanix.club.bo.CartBO;
import com.daltanix.club.bo.ShoppingcartCommodityBO;
import com.daltanix.club.model.Cart;
import com.daltanix.club.model.Commodity;
import com.daltanix.club.model.ListData;
import com.daltanix.club.model.ShoppingcartCommodity;
import com.daltanix.club.model.Specs;
import com.daltanix.club.model.requestbody.ModifyQuantityRequestBody;
import com.daltanix.club.model.requestbody.ModifySpecRequestBody;
import com.daltanix.club.net.controller.CommodityController;
import com.daltanix.club.net.controller.ShoppingCartController;
import com.daltanix.club.util.ActivityJumper;
import com.daltanix.club.util.BusinessUtil;
import com.daltanix.club.util.RequestBodyUtil;
import com.daltanix.club.util.SessionUtils;
import com.daltanix.club.util.ViewUtils;
import com.daltanix.club.view.ChooseSpecificationDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Acts as both callback interfaces of ShopCartAdapter, so every checkbox, count, spec and delete
 * action in a row lands on the methods below.
 */
public class ShoppingCartRefreshFragment extends BaseRefreshFragment implements View.OnClickListener, ShopCartAdapter.CheckInterface, ShopCartAdapter.ModifyShoppingCartInterface {

    /**
     * Holds the groups currently shown. getCartsSucc replaces it on each fetch, and the adapter is
     * built on the same list, so removals made here (childDelete) show after notifyDataSetChanged.
     */
    private List<CartBO> cartBOList;
    private Context mContext;
    private ShopCartAdapter adapter;
    /**
     * Derived state only: calculate resets both fields to zero and rebuilds them, so they hold the
     * result of the last calculate call.
     */
    private double totalPrice = 0.00;
    /**
     * Counts checked commodity lines, not units. A line with quantity 3 adds 1 here, while its
     * quantity still scales the price.
     */
    private int totalCount = 0;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.list_view)
    ExpandableListView listView;
    @BindView(R.id.all_checkBox)
    CheckBox allCheckBox;
    @BindView(R.id.total_price)
    TextView totalPriceView;
    @BindView(R.id.go_pay)
    TextView goPay;
    @BindView(R.id.ll_cart)
    LinearLayout llCart;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_shop_cart, container, false);
        // Binding must happen before requestShoppingcartList and setRefreshListener, because both
        // reach the bound views (the list view, via loadData, and refreshLayout).
        ButterKnife.bind(this, rootView);
        mContext = getActivity();
        cartBOList = new ArrayList<>();
        requestShoppingcartList();
        setRefreshListener();
        // The back arrow is shown only when the fragment sits in the standalone
        // ShoppingCartActivity. Under any other host it is hidden.
        if (getActivity() instanceof ShoppingCartActivity) {
            back.setVisibility(View.VISIBLE);
        } else {
            back.setVisibility(View.GONE);
        }
        return rootView;
    }

    private void requestShoppingcartList() {
        ShoppingCartController.requestShoppingCartList(getCartsSucc);
    }

    private void setRefreshListener() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // finishRefresh runs right after the request is issued, not inside getCartsSucc,
                // so the refresh header closes without waiting for the new list.
                requestShoppingcartList();
                refreshLayout.finishRefresh();
            }
        });
    }

    @OnClick(R.id.back)
    public void back() {
        getActivity().finish();
    }

    /**
     * Success path of every cart fetch. It converts each Cart into a CartBO and each cart's
     * commodity list into ShoppingcartCommodityBOs. Then loadData replaces the adapter, so any
     * selection made before the fetch is not carried over.
     */
    Consumer<ListData<Cart>> getCartsSucc = new Consumer<ListData<Cart>>() {
        @Override
        public void accept(ListData<Cart> cartListData) throws Exception {
            // Assigned through the outer-class reference because the field is replaced with a new
            // list, not filled in place.
            ShoppingCartRefreshFragment.this.cartBOList = BusinessUtil.getBOList(CartBO.class, cartListData.getItems());
            for (CartBO cartBO : cartBOList) {
                cartBO.setShoppingcartCommodityBOList(BusinessUtil.getBOList(ShoppingcartCommodityBO.class, cartBO.getModel().getShoppingcartCommodityList()));
            }
            loadData();
        }
    };

    private void loadData() {
        // reset clears the select-all box and puts the initial total text back before the new
        // adapter is attached. The pay button text is not touched here and keeps its last value
        // until calculate runs again.
        reset();
        adapter = new ShopCartAdapter(mContext, cartBOList);
        adapter.setCheckInterface(this);// 设置复选框的接口
        adapter.setModifyShoppingCartInterface(this);// 设置数据变化的接口
        listView.setGroupIndicator(null);
        listView.setAdapter(adapter);
        // Every group is expanded right after the adapter is set, so the user sees all commodity
        // lines without tapping group headers.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }

    }

    /**
     * Called only from loadData. It restores the header controls to their no-selection state for a
     * freshly loaded list.
     */
    private void reset() {
        allCheckBox.setChecked(false);
        totalPriceView.setText(getString(R.string.shopping_cart_total_price_init));
    }

    /**
     * 获取每个商家的商品列表
     *
     * @param groupPosition 商家组的id
     * @return 每个商家组内的商品List
     */
    private List<ShoppingcartCommodityBO> getCommodityBOList(int groupPosition) {
        // groupPosition indexes cartBOList directly, so it must be a valid adapter group index for
        // the current list.
        CartBO cartBO = cartBOList.get(groupPosition);
        return getCommodityBOList(cartBO);
    }

    private List<ShoppingcartCommodityBO> getCommodityBOList(CartBO cartBO) {
        return cartBO.getShoppingcartCommodityBOList();
    }

    /**
     * 商家全选checkBox点击事件的回调
     *
     * @param groupPosition 组的id
     */
    @Override
    public void checkGroup(int groupPosition) {

        //找出要修改的Group
        List<ShoppingcartCommodityBO> commodityBOList = getCommodityBOList(groupPosition);
        //修改子item
        for (ShoppingcartCommodityBO shoppingcartCommodityBO : commodityBOList) {
            // Only SELLING items follow the group's box, as in doCheckAll.
            shoppingcartCommodityBO.setChecked(cartBOList.get(groupPosition).isChecked() && "SELLING".equals(shoppingcartCommodityBO.getModel().getStatus()));
        }
        // The select-all box follows the group flags. It turns on only when every group in
        // cartBOList reports isChecked.
        allCheckBox.setChecked(isCheckAll());
        adapter.notifyDataSetChanged();
        calculate();
    }

    /**
     * 判断是否全选
     *
     * @return 是否全选
     */
    private boolean isCheckAll() {
        // With an empty cartBOList the loop does not run and the method returns true.
        for (CartBO cartBO : cartBOList) {
            if (!cartBO.isChecked()) {
                return false;
            }
        }
        return true;
    }


    /**
     * 子商品的checkBox点击事件的回调
     *
     * @param groupPosition    父标题
     * @param childPosition    商品的position
     */
    @Override
    public void checkChild(int groupPosition, int childPosition) {
        // Recomputes two group flags from the children after one child was toggled. For a group of
        // three lines with two checked: hasChosenCommodity becomes true and allChildrenChecked
        // becomes false. The group box is cleared, but the group still counts as having a chosen
        // commodity.
        boolean allChildrenChecked = true;// 判断该组下面的所有子元素是否都已选中
        boolean hasChosenCommodity = false;

        CartBO cartBO = cartBOList.get(groupPosition);
        List<ShoppingcartCommodityBO> shoppingcartCommodityBOList = getCommodityBOList(cartBO);
        for (ShoppingcartCommodityBO shoppingcartCommodityBO : shoppingcartCommodityBOList) {
            if (shoppingcartCommodityBO.isChecked()) {
                hasChosenCommodity = true;
                break;
            }
        }

        // A second pass over the same list. It stops at the first unchecked line, so one unchecked
        // item is enough to clear the group box.
        for (ShoppingcartCommodityBO shoppingcartCommodityBO : shoppingcartCommodityBOList) {
            if (!shoppingcartCommodityBO.isChecked()) {
                allChildrenChecked = false;
                break;
            }
        }
        cartBO.setChosenCommodity(hasChosenCommodity);
        cartBO.setChecked(allChildrenChecked);

        allCheckBox.setChecked(isCheckAll());// 全选按钮的状态
        adapter.notifyDataSetChanged();
        calculate();
    }

    /**
     * 修改数量
     */
    private void updateQuantity(int count, int groupPosition, int childPosition, View showCountView) {
        // Writes the new count into the model first, so the calculate call that follows in
        // changeCount uses it. The server is told afterwards, and no reply handler is passed.
        ShoppingcartCommodityBO shoppingcartCommodityBO = adapter.getChild(groupPosition, childPosition);
        ShoppingcartCommodity shoppingcartCommodity = shoppingcartCommodityBO.getModel();
        shoppingcartCommodity.setQuantity(count);
        ((TextView) showCountView).setText(String.valueOf(count));
        adapter.notifyDataSetChanged();
        // The request carries the line uid, the new count and the line total. For example, a
        // strike price of 12.5 and count 3 gives 37.5, passed through
        // BusinessUtil.getDecimalPrice.
        ShoppingCartController.modifyShoppingCartQuantity(new ModifyQuantityRequestBody(shoppingcartCommodity.getUid(), count, BusinessUtil.getDecimalPrice(shoppingcartCommodity.getStrikePrice() * count)));
    }

    @Override
    public void changeSpec(int groupPosition, int childPosition, View specView, boolean isChecked) {
        // The model is captured as final so the nested dialog callbacks can still update it after
        // the commodity request returns.
        final ShoppingcartCommodity currentShoppingCartCommodity = adapter.getChild(groupPosition, childPosition).getModel();

        // The progress dialog opened here is hidden only in commoditySuccess. No failure handler
        // is passed to requestCommodity.
        showProgressDialog();
        Consumer<Commodity> commoditySuccess = new Consumer<Commodity>() {
            @Override
            public void accept(Commodity commodity) throws Exception {
                hideProgressDialog();
                ChooseSpecificationDialog chooseSpecificationDialog = new ChooseSpecificationDialog(getContext(), commodity, new ChooseSpecificationDialog.ChooseSpecInterface() {
                    @Override
                    public void confirm(int count, Specs chosenSpec) {
                        // The chosen color and barcode are set on the local model at once. The
                        // full list is then reloaded after the server accepts the spec change, and
                        // that reload replaces this object anyway.
                        currentShoppingCartCommodity.setChosenColor(chosenSpec.getColor());
                        currentShoppingCartCommodity.setChosenBarcode(chosenSpec.getBarcode());
                        ShoppingCartController.modifyShoppingCartSpec(new ModifySpecRequestBody
                                (chosenSpec.getUid(), currentShoppingCartCommodity.getUid(), BusinessUtil.getPriceByProfile(chosenSpec.getPrices()), chosenSpec.getColor(), chosenSpec.getSize()), new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                // A spec change can alter price and variant, so the whole cart is
                                // fetched again rather than patched locally. This rebuilds the
                                // adapter and clears the current selection.
                                requestShoppingcartList();
                            }
                        });
                    }

                    @Override
                    public void clickSpecImage(List<String> detailImageUrlList, int position, List<String> detailColorList) {
                        // Opens the image viewer on the tapped spec image. The list arguments are
                        // copied into new ArrayLists before they are added to the jumper.
                        new ActivityJumper(getContext()).to(ImageActivity.class)
                                .add("image_list", Lists.newArrayList(detailImageUrlList))
                                .add("current_position", position)
                                .add("spec_name_list", new ArrayList<>(detailColorList))
                                .jump();
                    }
                });
                chooseSpecificationDialog.show();
            }
        };
        // Fetches the commodity's full details by its detail uid, because the spec dialog needs
        // the commodity, not the cart line.
        CommodityController.requestCommodity(currentShoppingCartCommodity.getCommodityDetailUid(), commoditySuccess);
    }

    @Override
    public void changeCount(int count, int groupPosition, int childPosition, View showCountView) {
        // The quantity is updated before calculate so the total reflects the new count.
        updateQuantity(count, groupPosition, childPosition, showCountView);
        calculate();
    }

    /**
     * 删除购物车商品
     */
    @Override
    public void childDelete(final int groupPosition, final int childPosition) {
        // The list is captured as final so the delete callback removes from the same group list
        // that was read when the delete began.
        final List<ShoppingcartCommodityBO> commodityBOList = getCommodityBOList(groupPosition);
        ShoppingCartController.delete(commodityBOList.get(childPosition).getModel().getUid(), new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                commodityBOList.remove(childPosition);
                if (commodityBOList.size() == 0) {
                    // A group left with no lines is dropped from cartBOList. This shifts the
                    // positions of all later groups.
                    cartBOList.remove(groupPosition);
                }
                adapter.notifyDataSetChanged();
                calculate();
            }
        });

    }

    /**
     * 全选和结算
     */
    @Override
    @OnClick({R.id.all_checkBox, R.id.go_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.all_checkBox:
                doCheckAll();
                break;
            case R.id.go_pay:
                // Normal accounts never reach checkout. They get the upgrade card, using the host
                // activity's upgradeMembershipView. Any host other than MainTabActivity is cast to
                // ShoppingCartActivity.
                if (SessionUtils.isNormalAccount()) {
                    if (getActivity() instanceof MainTabActivity) {
                        ViewUtils.showUpgradeCard(getActivity(), ((MainTabActivity) getActivity()).upgradeMembershipView);
                    } else {
                        ViewUtils.showUpgradeCard(getActivity(), ((ShoppingCartActivity) getActivity()).upgradeMembershipView);
                    }
                } else {

                    // With no checked line the click does nothing. Otherwise the whole cartBOList
                    // is turned into order request bodies by RequestBodyUtil and handed to
                    // ConfirmOrderActivity.
                    if (totalCount == 0) return;
                    new ActivityJumper(mContext).to(ConfirmOrderActivity.class)
                            .add("order_request_body_list", (Serializable) RequestBodyUtil.getOrderRequestBodyList(cartBOList))
                            .jump();
                }
                break;
        }
    }

    private void doCheckAll() {
        // Applies the select-all box to every group and to each of its lines. The group flags
        // follow the box directly, but a line whose status is not SELLING is always unchecked.
        for (int i = 0; i < cartBOList.size(); i++) {
            //找出商家并设置商家选择状态
            CartBO cartBO = cartBOList.get(i);
            cartBO.setChecked(allCheckBox.isChecked());
            cartBO.setChosenCommodity(allCheckBox.isChecked());

            //找出商品并设置买家所有商品的选择状态
            List<ShoppingcartCommodityBO> commodityBOList = getCommodityBOList(cartBO);
            for (int j = 0; j < commodityBOList.size(); j++) {
                ShoppingcartCommodity shoppingcartCommodity = commodityBOList.get(j).getModel();
                if ("SELLING".equals(shoppingcartCommodity.getStatus())) {
                    commodityBOList.get(j).setChecked(allCheckBox.isChecked());
                } else {
                    commodityBOList.get(j).setChecked(false);
                }

            }
        }
        adapter.notifyDataSetChanged();
        calculate();
    }

    /**
     * 计算商品总价
     */
    private void calculate() {
        // Sums strike price times quantity over checked lines only. For example, lines of 10.5 × 2
        // and 3.0 × 1 give totalCount 2 and totalPrice 24.0.
        totalPrice = 0;
        totalCount = 0;
        for (int i = 0; i < cartBOList.size(); i++) {
            List<ShoppingcartCommodityBO> shoppingcartCommodityBOS = getCommodityBOList(i);
            for (int j = 0; j < shoppingcartCommodityBOS.size(); j++) {
                ShoppingcartCommodityBO shoppingcartCommodityBO = shoppingcartCommodityBOS.get(j);
                if (shoppingcartCommodityBO.isChecked()) {
                    totalCount++;
                    ShoppingcartCommodity shoppingcartCommodity = shoppingcartCommodityBO.getModel();
                    totalPrice += shoppingcartCommodity.getStrikePrice() * shoppingcartCommodity.getQuantity();
                }
            }
        }

        totalPriceView.setText(getString(R.string.shopping_cart_total_price_x, totalPrice));
        goPay.setText(getString(R.string.settle, totalCount));
        // The pay button is enabled only while at least one line is checked, matching the
        // totalCount guard in onClick.
        if (totalCount == 0) {
            goPay.setEnabled(false);
        } else {
            goPay.setEnabled(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the list and drops the adapter so the data is released with the fragment. The
        // totals go back to zero.
        if (CollectionUtils.isNotEmpty(cartBOList)) {
            cartBOList.clear();
        }
        adapter = null;
        totalPrice = 0;
        totalCount = 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cart is fetched again on every resume, so changes made elsewhere appear when the
        // user returns. Each fetch also resets the selection through loadData.
        requestShoppingcartList();
    }
}
