/*
 * Binds each row of a list of ZhongXinKuList entries to a recycled item view that shows an image,
 * name, contact, phone and address, plus a call icon that dials the entry's phone number. getView
 * reuses convertView and its ViewHolder tag when the list supplies one, so every bound field has
 * to be reset on each call.
 */
package com.talsalor.driver.module.directstore;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsalor.driver.App;
import com.talsalor.driver.InitVolley;
import com.talsalor.driver.R;
import com.talsalor.driver.base.BaseListAdapter;
import com.talsalor.driver.entities.ZhongXinKuList;
import com.talsalor.driver.network.NetInterface;
import com.talsalor.driver.views.CustomNetWorkImageView;

public class ZhongXinKuListAdapter extends BaseListAdapter<ZhongXinKuList> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        // On first use a row's layout is inflated and its holder is stored as the view's tag.
        // Later reuse reads the tag back instead of repeating the findViewById lookups.
        if (convertView == null) {
            view = mInflater.inflate(R.layout.zhongxinku_itemview, null);// 用LayoutInflater或者直接inflate//
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        final ZhongXinKuList zhongXinKuList = mList.get(position);
        // With no image path, both the URL and the bitmap are cleared, so a recycled row does not
        // keep showing the previous entry's picture.
        if (!TextUtils.isEmpty(zhongXinKuList.img)) {
            viewHolder.img.setImageUrl(
                    NetInterface.getPicPath(zhongXinKuList.img),
                    InitVolley.getInstance().getImageLoader());
        } else {
            viewHolder.img.setImageUrl(null, InitVolley.getInstance().getImageLoader());
            viewHolder.img.setImageBitmap(null);
        }
        viewHolder.tv_name.setText(zhongXinKuList.name);
        viewHolder.tv_lianxiren.setText(zhongXinKuList.username);
        viewHolder.tv_lianxi_type.setText(zhongXinKuList.tel);
        viewHolder.tv_address.setText(zhongXinKuList.address);
        // A new listener is set on every bind, so the click dials the number of the item now shown
        // in this row, captured through the final local.
        viewHolder.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("android.intent.action.CALL",
                        Uri.parse("tel:" + zhongXinKuList.tel));
                // The call activity is started from the application object rather than from an
                // Activity, and that needs FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    App.getInstance().startActivity(intent);
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
        });
        return view;
    }

    /**
     * Holds the view references that are found once per inflated row.
     */
    class ViewHolder {
        CustomNetWorkImageView img;
        TextView tv_name, tv_lianxiren, tv_lianxi_type,tv_address;
        ImageView call;

        public ViewHolder(View view) {
            img = (CustomNetWorkImageView) view.findViewById(R.id.zxk_itemview_img);
            tv_name = (TextView) view.findViewById(R.id.zxk_itemview_tv_name);
            tv_lianxiren = (TextView) view.findViewById(R.id.zxk_itemview_tv_lianxiren);
            tv_lianxi_type = (TextView) view.findViewById(R.id.zxk_itemview_tv_lianxi_type);
            call = (ImageView) view.findViewById(R.id.call);
            tv_address= (TextView) view.findViewById(R.id.zxk_itemview_tv_address);
        }
    }
}
