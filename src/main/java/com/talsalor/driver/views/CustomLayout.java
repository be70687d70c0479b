/*
 * A compound view that inflates an address row layout into itself and lets callers set its name
 * text, its image resource and a click listener.
 */
package com.talsalor.driver.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talsalor.driver.R;

public class CustomLayout extends LinearLayout {
    private TextView mapview_name;
    private ImageView mapview_daohang;
    LinearLayout mapview_layout;

    public CustomLayout(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.act_mapview_address, this);
        mapview_name = (TextView) findViewById(R.id.act_mapview_name);
        mapview_daohang = (ImageView) findViewById(R.id.act_mapview_img);
        mapview_layout = (LinearLayout) findViewById(R.id.act_mapview_layout);

    }

    public void setListener(View.OnClickListener listener) {
        // The listener goes on the inner layout found by id, not on this view, so only clicks
        // inside that child reach it.
        mapview_layout.setOnClickListener(listener);
    }

    public void setName(String name) {
        mapview_name.setText(name);
    }

    public void setImage(int id) {
        mapview_daohang.setImageResource(id);
    }

}
