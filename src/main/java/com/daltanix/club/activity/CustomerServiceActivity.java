/*
 * Shows the customer-service screen: on creation it fetches the FAQ list and binds each entry's
 * question and answer into a list. The call button asks for the phone-call permission, and the
 * dial happens only in the permission callback. The click handler and onRequestPermissionsResult
 * must therefore use the same request code, 17.
 */
package com.daltanix.club.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltanix.club.Constant;
import com.daltanix.club.R;
import com.daltanix.club.activity.base.BaseTitleBarActivity;
import com.daltanix.club.adapter.CommonAdapter;
import com.daltanix.club.adapter.ViewHolder;
import com.daltanix.club.model.Faq;
import com.daltanix.club.model.ListData;
import com.daltanix.club.net.controller.FaqController;
import com.daltanix.club.util.RFDialogUtil;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Description:我的客服页面
 */
public class CustomerServiceActivity extends BaseTitleBarActivity {
    @BindView(R.id.question_list)
    ListView questionList;
    /**
     * Passed as the page argument of the FAQ request; nothing in this class assigns it, so it
     * keeps its default of 0.
     */
    private int pageNumber;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_service);
        ButterKnife.bind(this);
        setTitle(getString(R.string.contact_service));
        // Runs after ButterKnife.bind, so questionList is already set when the response callback
        // calls showUI.
        requestFaqList();
    }

    /**
     * 请求常见问题列表
     */
    private void requestFaqList() {
        FaqController.requestFaqList("", pageNumber, new Consumer<ListData<Faq>>() {
            @Override
            public void accept(ListData<Faq> faqListData) throws Exception {
                // Only the items of the response are shown; each response installs a new adapter
                // instead of appending rows.
                showUI(faqListData.getItems());
            }
        });
    }

    /**
     * UI 绑定
     * @param list 常见问题列表
     */
    private void showUI(List<Faq> list) {
        questionList.setAdapter(new CommonAdapter<Faq>(this, list, R.layout.customer_service_item) {
            @Override
            public void convert(ViewHolder viewHolder, Faq item, int position) {
                TextView question = viewHolder.getView(R.id.question);
                TextView answer = viewHolder.getView(R.id.answer);
                // Each text is built from a format resource with the item's value as its argument.
                question.setText(getString(R.string.question_x, item.getQuestion()));
                answer.setText(getString(R.string.answer_x, item.getAnswer()));
            }
        });
    }

    /**
     * 拨打客服电话
     */
    @OnClick(R.id.call_service)
    public void callService() {
        //动态权限申请
        ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CALL_PHONE},17);
    }

    /**
     * 事件回调
     * @param requestCode 回调编码方便区分请求
     * @param permissions 申请权限所对应得数组
     * @param grantResults 结果.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any other request code get only the super call.
        if (requestCode == 17) {
            // An empty result array counts as denied and shows the toast, the same as an explicit
            // refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                // ACTION_CALL places the call at once, which is why the CALL_PHONE grant is
                // checked first; the data is Constant.SERVICE_NUMBER parsed as a Uri.
                intent.setData(Uri.parse(Constant.SERVICE_NUMBER));
                startActivity(intent);
            } else {
                RFDialogUtil.errorMessageToast(getString(R.string.pls_open_phone_call_permission));
            }
        }
    }
}
