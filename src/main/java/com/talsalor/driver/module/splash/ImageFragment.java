/*
 * Shows one guide image whose drawable id and last-page flag arrive in the fragment arguments.
 * Only on the last page does tapping the image record that the guide was seen, open MainActivity
 * and close the hosting activity.
 */
package com.talsalor.driver.module.splash;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talsalor.driver.R;
import com.talsalor.driver.db.SPHelper;
import com.talsalor.driver.module.MainActivity;

/**
 * 引导页中显示一张图像的Fragment
 */
public class ImageFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root layout parameters are not applied
        // against the container.
        return inflater.inflate(R.layout.splash_itemview, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 用于显示图像的ImageView控件
        ImageView img_back = (ImageView) getView().findViewById(
                R.id.splash_itemview_img_back);
        // 获取所有传递过来的的参数
        Bundle bundle = getArguments();
        // 获取int类型的背景图像的ID
        int id = bundle.getInt("intent_id");
        // 显示背景图像
        img_back.setImageResource(id);
        // 是否是最后一页，只有最后一页才响应点击
        boolean isLastPage = bundle.getBoolean("intent_key", false);
        if (isLastPage) {
            // 点击图像进入主界面
            img_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //修改已经介绍过的标记
                    SPHelper.getInstance().setFirstEnter();
                    // 从当前Fragment跳转到主界面所在的Activity
                    startActivity(new Intent(getActivity(), MainActivity.class));
                    // Finishing the host activity keeps Back from returning to the guide.
                    getActivity().finish();
                }
            });
        }


    }
}
