/*
 * Shows a list of BaseSelectedBO rows using view_check_list_item and delegates row text and
 * actions to a LoadDataWithJumpEvent callback. Each row gets an edit icon that calls jump, and a
 * long press that calls delete after a confirmation dialog. When the adapter is checkable, tapping
 * a row makes it the only checked item, redraws the list and reports the item through finish.
 */
package com.daltanix.club.adapter.my;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltanix.club.R;
import com.daltanix.club.adapter.CommonAdapter;
import com.daltanix.club.adapter.ViewHolder;
import com.daltanix.club.bo.BaseSelectedBO;
import com.daltanix.club.util.RFDialogUtil;

import java.util.List;

public class BaseCheckListAdapter<T extends BaseSelectedBO> extends CommonAdapter<T> {

    /**
     * This is fixed at construction, so either every row gets the tap-to-select listener or none
     * does.
     */
    private boolean checkable;

    public interface LoadDataWithJumpEvent<T extends BaseSelectedBO>{
        /**
         * The callback fills the four text views for item t; the adapter sets no text itself.
         */
        void loadItem(TextView defaultView, TextView topView, TextView middleTextView, TextView bottomTextView, T t);
        void jump(T t);
        void delete(T t);
        void finish(T t);
    }

    private LoadDataWithJumpEvent loadDataWithJumpEvent;

    public BaseCheckListAdapter(Context mContext, List<T> dataList, LoadDataWithJumpEvent loadDataWithJumpEvent, boolean checkable) {
        super(mContext, dataList, R.layout.view_check_list_item);
        this.loadDataWithJumpEvent = loadDataWithJumpEvent;
        this.checkable = checkable;
    }

    @Override
    public void convert(ViewHolder holder, final T t, int position) {
        CheckBox checkBox = holder.getView(R.id.checkbox);
        TextView defaultView = holder.getView(R.id.default_view);
        TextView topView = holder.getView(R.id.top_text);
        TextView middleTextView = holder.getView(R.id.middle_text);
        TextView bottomTextView = holder.getView(R.id.bottom_text);
        ImageView icon = holder.getView(R.id.right_icon);
        // Every row shows the edit icon, whatever the item.
        icon.setBackgroundResource(R.mipmap.edit_icon);
        loadDataWithJumpEvent.loadItem(defaultView, topView, middleTextView, bottomTextView, t);
        // The checkbox is always hidden. Selection is kept only in each item's checked flag, which
        // loadItem can read to style the row.
        checkBox.setVisibility(View.GONE);
        setLongClickListener(holder,t);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadDataWithJumpEvent.jump(t);
            }
        });
        if (checkable) {
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Every flag is cleared and then one is set, so exactly one item ends up
                    // checked. For example, with three items, tapping index 1 leaves false, true,
                    // false.
                    for (BaseSelectedBO dto : dataList) {
                        dto.setChecked(false);
                    }
                    // position is the index this row was bound with, captured when convert ran.
                    dataList.get(position).setChecked(true);
                    notifyDataSetChanged();
                    // The callback runs after the flags are updated, so the item it receives is
                    // already marked as checked.
                    loadDataWithJumpEvent.finish(dataList.get(position));
                }
            });
        }
    }

    private void setLongClickListener(ViewHolder holder, T t) {
        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // delete is called only from the dialog's confirm callback.
                RFDialogUtil.showTextWithTwoBtn(mContext, mContext.getString(R.string.confirm_to_delete),
                        mContext.getString(R.string.confirm), mContext.getString(R.string.cancel), new RFDialogUtil.ConfirmClickListener() {
                            @Override
                            public void confirm() {
                                loadDataWithJumpEvent.delete(t);
                            }
                        });
                // Consumes the long press so the click listener does not also fire on release.
                return true;
            }
        });
    }
}
