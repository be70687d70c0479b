/*
 * Supplies one ImageFragment per drawable id in the list given to setData, passing the id and a
 * last-page flag in the fragment arguments.
 */
package com.talsalor.driver.module.splash;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class SplashFragmentAdapter extends FragmentPagerAdapter {
    List<Integer> imageList;

    public SplashFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(List<Integer> imageList) {
        this.imageList = imageList;
    }

    @Override
    public Fragment getItem(int position) {
        // 生成ImageFragment对象
        ImageFragment fragment = new ImageFragment();
        Bundle bundle = new Bundle();
        // 将图片的ID值传递于该对象
        bundle.putInt("intent_id", imageList.get(position));
        // With four images only position 3 gets the flag; earlier pages omit the key and read it
        // as false.
        if (position == imageList.size() - 1) {
            // 如果是最后一页，则传递Boolean变量true
            bundle.putBoolean("intent_key", true);
        }
        // 将数据传递给ImageFragment
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        // Reports no pages until setData has been called.
        return imageList != null ? imageList.size() : 0;
    }
}
