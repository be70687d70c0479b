/*
 * Shows a launch image for two seconds, then decides where to go. On first entry, as SPHelper
 * reports it, the image is hidden and a ViewPager is filled with four guide images through
 * SplashFragmentAdapter, leaving the exit to the last ImageFragment; otherwise MainActivity opens
 * and this activity finishes.
 */
package com.talsalor.driver.module.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.talsalor.driver.R;
import com.talsalor.driver.db.SPHelper;
import com.talsalor.driver.module.MainActivity;

import java.util.ArrayList;

public class SplashActivity extends FragmentActivity {
    private ViewPager viewPager;
    private ImageView img_main;
    /**
     * Created with the activity on the main thread, so posted runnables run there and may touch
     * views.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_act);
        findViews();

        // The 2000 ms delay keeps the launch image visible before the decision.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isGoSplash();
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending delayed runnable so it cannot start MainActivity or touch views after
        // the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void findViews() {
        img_main = (ImageView) findViewById(R.id.splash_main_layout);
    }

    private void isGoSplash() {
        if (SPHelper.getInstance().isFirstEnter()) {
            img_main.setVisibility(View.GONE);
            initImageResources();
            //初始化适配器
            SplashFragmentAdapter adapter = new SplashFragmentAdapter(getSupportFragmentManager());
            adapter.setData(initImageResources());

            //初始化ViewPager组件
            viewPager = (ViewPager) findViewById(R.id.splash_viewpager);
            viewPager.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }else {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
        }
    }

    // 初始化图片资源
    private ArrayList<Integer> initImageResources() {
        ArrayList<Integer> list = new ArrayList<Integer>();
        // List order is page order; the last drawable becomes the page that accepts the tap.
        list.add(R.drawable.splash_1);
        list.add(R.drawable.splash_2);
        list.add(R.drawable.splash_3);
        list.add(R.drawable.splash_4);
        return list;
    }
}
