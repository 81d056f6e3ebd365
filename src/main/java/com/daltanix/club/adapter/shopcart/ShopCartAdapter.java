/*
 * Feeds an expandable list from a shopping cart: each CartBO is a group header showing its
 * supplier, and each ShoppingcartCommodityBO in its list is a child row. Views are recycled
 * through holders kept in the row view's tag, and every bind attaches new listeners so they
 * capture the current positions. Checkbox clicks first write the new state into the BO, then tell
 * CheckInterface which group or child changed. Quantity edits, spec taps and confirmed long-press
 * deletes go to ModifyShoppingCartInterface with the positions. Both callbacks are read without
 * null checks, so they must be set before the user can touch the list.
 */
package com.daltanix.club.adapter.shopcart;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltanix.club.Constant;
import com.daltanix.club.R;
import com.daltanix.club.activity.CommodityDetailActivity;
import com.daltanix.club.bo.CartBO;
import com.daltanix.club.bo.ShoppingcartCommodityBO;
import com.daltanix.club.model.Cart;
import com.daltanix.club.model.ShoppingcartCommodity;
import com.daltanix.club.util.ActivityJumper;
import com.daltanix.club.util.ImageUtil;
import com.daltanix.club.util.RFDialogUtil;
import com.daltanix.club.view.IncreaseDeincreaseView;

import java.util.ArrayList;
import java.util.List;

public class ShopCartAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * The constructor replaces this with the caller's list itself, so the count and get methods
     * read whatever the caller later puts in it.
     */
    private List<CartBO> cartBOList = new ArrayList<>();
    private CheckInterface checkInterface;
    private ModifyShoppingCartInterface modifyShoppingCartInterface;

    public ShopCartAdapter(Context context, List<CartBO> shopcartBOList) {
        this.cartBOList = shopcartBOList;
        this.mContext = context;
    }

    @Override
    public int getGroupCount() {
        return cartBOList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Calling size() throws if the group's commodity list is null. An empty list gives a
        // header with no rows.
        return cartBOList.get(groupPosition).getShoppingcartCommodityBOList().size();
    }

    @Override
    public CartBO getGroup(int groupPosition) {
        return cartBOList.get(groupPosition);
    }

    @Override
    public ShoppingcartCommodityBO getChild(int groupPosition, int childPosition) {
        return cartBOList.get(groupPosition).getShoppingcartCommodityBOList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The group id is its position, so the header at position 2 has id 2.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // getCombinedChildId packs both positions into one long, so child ids do not collide with
        // group ids.
        return getCombinedChildId(groupPosition, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        // A new header is inflated only when there is no view to recycle. The holder is stored in
        // the tag so later binds skip the id lookups.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_shopcart_group, null);
            groupViewHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();

        }
        final CartBO cartBO = getGroup(groupPosition);
        Cart cart = cartBO.getModel();
        groupViewHolder.applierName.setText(cart.getSupplier());
        // The listener is replaced on every bind so a recycled header reports its current
        // groupPosition. The BO is updated before checkGroup, so the callback sees the new state,
        // and setChosenCommodity receives the same value.
        groupViewHolder.applierCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cartBO.setChecked(((CheckBox) view).isChecked());
                cartBO.setChosenCommodity(((CheckBox) view).isChecked());
                checkInterface.checkGroup(groupPosition);
            }
        });
        // setChecked restores the BO's state on a recycled view without firing the click listener,
        // so binding alone never calls checkGroup.
        groupViewHolder.applierCheckBox.setChecked(cartBO.isChecked());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_shopcart_commodity, null);
            childViewHolder = new ChildViewHolder(convertView);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();

        }

        final ShoppingcartCommodityBO commodityBO = getChild(groupPosition, childPosition);
        final ShoppingcartCommodity commodity = commodityBO.getModel();
        // A child without a model is returned as it is, with no text, image or listeners set for
        // it.
        if (commodity == null) {
            return convertView;
        }
        childViewHolder.commodityName.setText(commodity.getTitle());
        ImageUtil.loadImage(commodity.getCoverUrl(), childViewHolder.commodityImage);
        // Only the status SELLING shows the row as buyable. Any other status, null included, takes
        // the sold-out layout, because equals is called on the literal.
        if ("SELLING".equals(commodity.getStatus())) {
            onSale(childViewHolder, groupPosition, childPosition, commodityBO, commodity);
        } else {
            soldOut(childViewHolder, convertView);
        }
        itemClickEvent(convertView, groupPosition, childPosition, commodityBO.getModel());
        // As with the header, the click writes the new state into the BO before checkChild runs.
        childViewHolder.singleCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commodityBO.setChecked(((CheckBox) view).isChecked());
                checkInterface.checkChild(groupPosition, childPosition);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // With false here, the list's own child click handling is off, and rows react only through
        // the listeners set on convertView.
        return false;
    }

    private void onSale(ChildViewHolder childViewHolder, int groupPosition, int childPosition, ShoppingcartCommodityBO commodityBO, ShoppingcartCommodity commodity) {
        childViewHolder.commodityName.setTextColor(ContextCompat.getColor(mContext, R.color.text_dark_gray));
        childViewHolder.singleCheckBox.setEnabled(true);
        childViewHolder.commoditySpec.setVisibility(View.VISIBLE);
        childViewHolder.increaseDeincreaseView.setVisibility(View.VISIBLE);
        // The price fills price_symbol with the strike price, and the spec line fills
        // color_x_size_y with the chosen color and size.
        childViewHolder.commodityPrice.setText(mContext.getString(R.string.price_symbol, commodity.getStrikePrice()));
        childViewHolder.commoditySpec.setText(mContext.getString(R.string.color_x_size_y, commodity.getChosenColor(), commodity.getChosenSize()));
        // The quantity is reset from the model on every bind, which overwrites any count left in a
        // recycled row's field.
        childViewHolder.increaseDeincreaseView.setEditNum(commodity.getQuantity());
        childViewHolder.singleCheckBox.setChecked(commodityBO.isChecked());
        // Quantity and spec listeners are attached only to selling items.
        increaseDecreaseEvent(childViewHolder, groupPosition, childPosition);
        modifySpecs(childViewHolder, groupPosition, childPosition);
    }


    private void soldOut(ChildViewHolder childViewHolder, View convertView) {
        childViewHolder.commodityName.setTextColor(ContextCompat.getColor(mContext, R.color.text_light_gray));
        childViewHolder.singleCheckBox.setEnabled(false);
        childViewHolder.singleCheckBox.setChecked(false);
        // The row stays enabled, so a sold-out item can still open its detail page or be
        // long-pressed for removal, while its checkbox is disabled and unchecked.
        convertView.setEnabled(true);
        // INVISIBLE rather than GONE keeps the space of the spec and quantity views in the row.
        childViewHolder.commoditySpec.setVisibility(View.INVISIBLE);
        childViewHolder.increaseDeincreaseView.setVisibility(View.INVISIBLE);
        childViewHolder.commodityPrice.setText(mContext.getString(R.string.commodity_sold_out));
    }

    /**
     * modify specs
     */
    private void modifySpecs(ChildViewHolder childViewHolder, final int groupPosition, final int childPosition) {
        childViewHolder.commoditySpec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checkbox state is read when the spec is tapped, not when the row was bound.
                modifyShoppingCartInterface.changeSpec(groupPosition, childPosition, childViewHolder.commoditySpec, childViewHolder.singleCheckBox.isChecked());
            }
        });
    }

    /**
     * increase and decrease event
     */
    private void increaseDecreaseEvent(ChildViewHolder childViewHolder, final int groupPosition,
                                       final int childPosition) {

        childViewHolder.increaseDeincreaseView.getIncreaseNum().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view's own count is stepped first, so changeCount reports the value after
                // the step.
                childViewHolder.increaseDeincreaseView.setIncreaseNum();
                changeCount(childViewHolder, groupPosition, childPosition);
            }
        });
        childViewHolder.increaseDeincreaseView.getDeincreasenum().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                childViewHolder.increaseDeincreaseView.setDeincreasenum();
                changeCount(childViewHolder, groupPosition, childPosition);
            }
        });
        // edit number
        childViewHolder.increaseDeincreaseView.getEditNum().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Next, Done, or an Enter key-down commits the typed number. An Enter key-up fails
                // this test, so one press is not reported twice.
                if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE || (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {

                    // A count above LIMIT_COUNT is not reported. The keyboard is still hidden either way.
                    if (childViewHolder.increaseDeincreaseView.getCount() <= Constant.LIMIT_COUNT) {
                        changeCount(childViewHolder, groupPosition, childPosition);
                    }

                    InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // mContext must be an Activity, or this cast throws. The keyboard is closed
                    // using the window token of the decor view.
                    inputMethodManager.hideSoftInputFromWindow(((Activity) mContext).getWindow().getDecorView().getWindowToken(), 0);

                }
                // Returning false leaves the action unconsumed, so the field's default editor
                // handling still runs.
                return false;
            }
        });

    }

    private void changeCount(ChildViewHolder childViewHolder, int groupPosition, int childPosition) {
        // Sends the view's current count, both positions and the edit field itself.
        modifyShoppingCartInterface.changeCount(childViewHolder.increaseDeincreaseView.getCount(), groupPosition,
                childPosition, childViewHolder.increaseDeincreaseView.getEditNum());

    }

    private void itemClickEvent(View childView, final int groupPosition, final int childPosition, final ShoppingcartCommodity shoppingcartCommodity) {
        childView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap opens CommodityDetailActivity, passing the commodity's detail uid under
                // key_commodity_id.
                new ActivityJumper(mContext).to(CommodityDetailActivity.class)
                        .add("key_commodity_id", shoppingcartCommodity.getCommodityDetailUid()).jump();
            }
        });
        childView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                RFDialogUtil.showTextWithTwoBtn(mContext
                        , mContext.getString(R.string.confirm_remove)
                        , mContext.getString(R.string.confirm)
                        , mContext.getString(R.string.cancel)
                        , new RFDialogUtil.ConfirmClickListener() {
                    @Override
                    public void confirm() {
                        // Only the dialog's confirm action calls childDelete. The listener handles
                        // no other button.
                        modifyShoppingCartInterface.childDelete(groupPosition, childPosition);
                    }
                });
                // Returning true consumes the long press, so the tap listener does not fire as
                // well.
                return true;
            }
        });
    }

    public CheckInterface getCheckInterface() {
        return checkInterface;
    }

    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }

    public ModifyShoppingCartInterface getModifyShoppingCartInterface() {
        return modifyShoppingCartInterface;
    }

    public void setModifyShoppingCartInterface(ModifyShoppingCartInterface modifyShoppingCartInterface) {
        this.modifyShoppingCartInterface = modifyShoppingCartInterface;
    }

    class GroupViewHolder {

        @BindView(R.id.store_checkBox)
        CheckBox applierCheckBox;
        @BindView(R.id.store_name)
        TextView applierName;

        public GroupViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    class ChildViewHolder {

        @BindView(R.id.single_checkBox)
        CheckBox singleCheckBox;
        @BindView(R.id.commodity_image)
        ImageView commodityImage;
        @BindView(R.id.commodity_name)
        TextView commodityName;
        @BindView(R.id.commodity_size)
        TextView commoditySpec;
        @BindView(R.id.commodity_price)
        TextView commodityPrice;
        @BindView(R.id.commodity_data)
        LinearLayout goodsData;
        @BindView(R.id.increase_decrease_view)
        IncreaseDeincreaseView increaseDeincreaseView;

        public ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Both callbacks run after the clicked BO's checked state has been updated. They receive the
     * positions captured when the row was last bound.
     */
    public interface CheckInterface {

        /**
         * Called when a group checkbox is clicked
         *
         * @param groupPosition group
         */
        void checkGroup(int groupPosition);

        /**
         * Called when a child checkbox is clicked
         *
         * @param groupPosition group
         * @param childPosition child
         */
        void checkChild(int groupPosition, int childPosition);
    }

    /**
     * changeCount gets the new quantity and the edit field. childDelete runs only after the remove
     * dialog is confirmed. changeSpec gets the spec text view and the row checkbox state at the
     * time of the tap.
     */
    public interface ModifyShoppingCartInterface {

        void changeCount(int count, int groupPosition, int childPosition, View editText);

        void childDelete(int groupPosition, int childPosition);

        void changeSpec(int groupPosition, int childPosition, View commodityTextView, boolean isChecked);

    }
}
