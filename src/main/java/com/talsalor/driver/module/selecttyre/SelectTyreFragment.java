/*
 * Shows the tyre type list as a category screen, one row per type with an image chosen from its
 * id. After the view is created it fetches the category data. On success it puts a placeholder at
 * the head of each of the four lists, saves the result through SPHelper, and only then builds the
 * list, so nothing is shown until that request succeeds. The adapter hides the placeholder by
 * shifting positions by one. The click handler reads the type list read back from SPHelper with
 * its first entry removed, so its index n matches adapter row n when that list holds the saved
 * entries. Tapping a row opens the shop list with that type as the only filter set.
 */
package com.talsalor.driver.module.selecttyre;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talsalor.driver.BaseFragment;
import com.talsalor.driver.R;
import com.talsalor.driver.db.SPHelper;
import com.talsalor.driver.entities.IDName;
import com.talsalor.driver.entities.ShopCategory;
import com.talsalor.driver.module.shop.ShopListActivity;
import com.talsalor.driver.network.NetInterface;
import com.talsalor.driver.network.NetWorkCallBack;
import com.talsalor.driver.network.NetWorkUtils;
import com.talsalor.driver.utils.IntentUtils;
import com.talsalor.driver.views.ActionTitlebar;

import java.util.ArrayList;
import java.util.List;

public class SelectTyreFragment extends BaseFragment {

	ActionTitlebar actionTitlebar;
	private ListView listView;
	ClassifyAdapter adapter;
	private ImageView img;
	private TextView textView_net;
	/**
	 * Puts each argument into the intent under its own key (leixing, guige, pinpai, shouhou,
	 * promotionId, title) and starts ShopListActivity from the given activity.
	 */
	public static void intent2ShopList(Activity context,
			IDName leixingIDName, IDName guigeIDName,
			IDName pinpaiIDName, IDName shouhouIDName, int promotionId, String title) {
		Intent intent = new Intent(context, ShopListActivity.class);
		intent.putExtra("leixing", leixingIDName);
		intent.putExtra("guige", guigeIDName);
		intent.putExtra("pinpai", pinpaiIDName);
		intent.putExtra("shouhou", shouhouIDName);
		intent.putExtra("promotionId", promotionId);
		intent.putExtra("title", title);
		context.startActivity(intent);
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Delegates inflation to BaseFragment with this screen's layout id.
		return super.onCreateCustomerView(inflater, container, savedInstanceState, R.layout.layout_fragment_classify);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initTitle();
		findViews();
		// updateTgCategory runs last because its callback uses listView, which findViews sets.
		updateTgCategory();
	}
	
	private void initTitle() {
		actionTitlebar = (ActionTitlebar) getView().findViewById(R.id.actionTitlebar);
		actionTitlebar.hideBackBtn();
		actionTitlebar.setTitle("轮胎分类");
	}
	
	private void findViews() {
		listView = (ListView) getView().findViewById(R.id.listview);
	}
	
	private void initView(ShopCategory shopCategory) {
		adapter = new ClassifyAdapter(shopCategory);
		// The click list comes from the stored category rather than from shopCategory. remove(0)
		// drops the placeholder saved at index 0, so index n here lines up with adapter row n,
		// which reads lxList at n + 1.
		ShopCategory savedCategory = SPHelper.getInstance().getCategory();
		final ArrayList<IDName> productCategories = savedCategory.getLeixingList();
		productCategories.remove(0);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Row 0 shows lxList entry 1 and a click on it reads productCategories entry 0,
				// which is the same type once the placeholder is gone.
				IDName productCategory = productCategories.get(position);
				// Only the type filter is passed; the other three go as null.
				IntentUtils.intent2ShopList(getActivity(), productCategory, null, null, null);	
			}
		});
	}
	
	private void updateTgCategory(){
		NetWorkUtils.getInstance().work(NetInterface.getInstance().getCategory(), new NetWorkCallBack<ShopCategory>() {

			@Override
			public void onComplete(ShopCategory response) {
				// Nothing is built on failure, so the list stays empty until a later successful
				// load.
				if (response.success()) {
					ShopCategory shopCategory = response.data;
					// Each list gets a placeholder with an empty id at index 0 before saving, so
					// the stored lists carry it too and every real entry moves up by one.
					shopCategory.getLeixingList().add(0, new IDName("", "类型"));
					shopCategory.getGuiGeList().add(0, new IDName("", "规格"));
					shopCategory.getPinpaiList().add(0, new IDName("", "品牌"));
					shopCategory.getShouhouList().add(0, new IDName("", "售后"));
					// Saving must come before initView, because initView reads the category back
					// from SPHelper.
					SPHelper.getInstance().saveCategory(shopCategory);
					initView(shopCategory);
				}	
			}
		});
	}

	/**
	 * getCount and getView both skip index 0 of lxList, so a list of n entries shows n - 1 rows.
	 */
	class ClassifyAdapter extends BaseAdapter {

		List<IDName> lxList = new ArrayList<IDName>();
		public ClassifyAdapter(ShopCategory shopCategory) {
			lxList = shopCategory.getLeixingList();
			Log.d("classify","列表"+lxList.toString() );
			Log.d("classify", "大小"+lxList.size());
		}
		// the first entry is the "类型" placeholder and is not shown
		@Override
		public int getCount() {
			// For example, the placeholder plus 8 types gives size 9 and 8 rows; a list holding
			// only the placeholder gives 0 rows.
			return lxList.size() -1;
		}

		@Override
		public Object getItem(int position) {
			return lxList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (null == convertView) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_classify, null);
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			}else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// position + 1 skips the placeholder, so row 0 shows the first real type.
			IDName idName = lxList.get(position + 1);
			// Ids are compared as strings; an id not listed here shows the default image.
			if(idName.id.equals("9")){
				viewHolder.img.setImageResource(R.drawable.kuangshan);
			}else if(idName.id.equals("6")) {
				viewHolder.img.setImageResource(R.drawable.zhongchangtu);
			}else if(idName.id.equals("8")) {
				viewHolder.img.setImageResource(R.drawable.zhongduantu);
			}else if(idName.id.equals("7")) {
				viewHolder.img.setImageResource(R.drawable.zhenkong);
			}else if(idName.id.equals("12")) {
				viewHolder.img.setImageResource(R.drawable.gongcheng);
			}else if(idName.id.equals("14")) {
				viewHolder.img.setImageResource(R.drawable.suidao);
			}else if(idName.id.equals("15")) {
				viewHolder.img.setImageResource(R.drawable.neitai);
			}else if(idName.id.equals("16")) {
				viewHolder.img.setImageResource(R.drawable.diandai);
			}else {
				viewHolder.img.setImageResource(R.drawable.default_background_small);
			}
			// Every branch above sets an image and the name is set on each call, so a recycled row
			// never keeps the previous type's image or label.
			viewHolder.leixing.setText(idName.name);
			return convertView;
		}
		class ViewHolder{
			ImageView img;
			TextView leixing;
			public ViewHolder(View convertView) {
				img = (ImageView) convertView.findViewById(R.id.classify_itemview_img);
				leixing = (TextView) convertView.findViewById(R.id.classify_itemview_tv_name);
			}
		}
	}
}
