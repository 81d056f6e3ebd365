/*
 * Shows a dialog whose grid offers three share choices: copy countersign text, WeChat URL card and
 * WeChat image. Each choice is drawn as an icon above a label. initView takes the layout root
 * `view` and `context` from BaseDialog, finds the grid and fills it from getPlatformList. Tapping
 * a cell passes that cell's PlatformInfo to the Share callback given to the constructor, then
 * closes the dialog.
 */
package com.daltanix.club.view;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

import com.google.common.collect.Lists;
import com.daltanix.club.R;
import com.daltanix.club.adapter.CommonAdapter;
import com.daltanix.club.adapter.ViewHolder;
import com.daltanix.club.enumpkg.ShareTypeEnum;
import com.daltanix.club.model.PlatformInfo;

import java.util.List;

public class ShareCommodityDialog extends BaseDialog {
    /**
     * Callback that carries out the chosen share; it is read only inside the click handlers, never
     * while the grid is being built.
     */
    private Share share;
    private GridView gridView;

    public ShareCommodityDialog(Context context, Share share) {
        super(context, R.layout.layout_share);
        this.share = share;
    }

    @Override
    protected void initView(Context context, int resLayout) {
        super.initView(context, resLayout);
        // The grid lives inside the layout that super.initView inflates into `view`, so this
        // lookup has to come after the super call.
        gridView = view.findViewById(R.id.grid_view);
        // Each cell inflates share_item and is filled from one PlatformInfo; the grid shows the
        // list in the order getPlatformList returns it.
        gridView.setAdapter(new CommonAdapter<PlatformInfo>(context, getPlatformList(), R.layout.share_item) {
            @Override
            public void convert(ViewHolder holder, final PlatformInfo platformInfo, int position) {
                TextBelowImageView textBelowImageView = holder.getView(R.id.platform);
                // Forces a square space_50 icon, replacing the size the cell layout would
                // otherwise give it.
                textBelowImageView.changeIconSize(R.dimen.space_50,R.dimen.space_50);
                textBelowImageView.setIcon(platformInfo.getIconRes());
                textBelowImageView.setText(platformInfo.getName());
                textBelowImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The callback runs before dismiss; if it throws, dismiss is not reached
                        // and the dialog stays open.
                        share.share(platformInfo);
                        dismiss();
                    }
                });
            }
        });
    }

    /**
     * Builds a fresh three-element list on each call, with labels resolved from the context at
     * call time; reordering these arguments reorders the grid.
     */
    private List<PlatformInfo> getPlatformList() {
        PlatformInfo countersign = new PlatformInfo(R.mipmap.icon_countersign, context.getString(R.string.copy_countersign), ShareTypeEnum.WE_CHAT_TEXT);
        PlatformInfo weChatUrlCard = new PlatformInfo(R.mipmap.icon_web_card, context.getString(R.string.we_chat_friend), ShareTypeEnum.WE_CHAT_URL_CARD);
        PlatformInfo weChatImage = new PlatformInfo(R.mipmap.icon_share_image, context.getString(R.string.share_we_chat_image), ShareTypeEnum.WE_CHAT_IMAGE);
        List<PlatformInfo> platformInfoList = Lists.newArrayList(countersign, weChatUrlCard, weChatImage);
        return platformInfoList;
    }

    public interface Share {
        void share(PlatformInfo platformInfo);
    }
}
