/*
 * Banner that switches one image and one button label between a receive-gift state and an upgrade
 * state. It also has a close control that hides the whole banner. The caller chooses the state
 * with showReceiveGift or showUpgrade and supplies the button's click handler separately. The
 * handler is the same in both states, so the caller must tell them apart itself.
 */
package com.daltanix.club.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltanix.club.R;

public class UpgradeOrReceiveGiftView extends LinearLayout {

    @BindView(R.id.gift_image)
    ImageView giftImage;
    @BindView(R.id.upgrade_or_receive_gift)
    TextView upgradeOrReceiveGift;

    public UpgradeOrReceiveGiftView(Context context) {
        this(context,null);
    }

    public UpgradeOrReceiveGiftView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UpgradeOrReceiveGiftView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View view = LayoutInflater.from(context).inflate(R.layout.receive_gift_layout, this);
        ButterKnife.bind(view);
    }

    /**
     * Sets both the image and the label; the two show methods overwrite the same two views, so the
     * last call decides the state.
     */
    public void showReceiveGift() {
        giftImage.setBackgroundResource(R.mipmap.receive_gift);
        upgradeOrReceiveGift.setText(getContext().getString(R.string.get_now));
    }

    public void showUpgrade() {
        giftImage.setBackgroundResource(R.mipmap.upgrade_image);
        upgradeOrReceiveGift.setText(getContext().getString(R.string.upgrade_now));
    }

    /**
     * The listener goes on the label only, not the whole banner, and replaces any listener set
     * before.
     */
    public void setOnGiftOrUpgradeClickListener(OnClickListener onClickListener) {
        upgradeOrReceiveGift.setOnClickListener(onClickListener);
    }

    /**
     * GONE also removes the banner from layout; nothing in this class makes it visible again.
     */
    @OnClick(R.id.close_gift)
    public void closeGift() {
        this.setVisibility(GONE);
    }
}
