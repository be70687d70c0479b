/*
 * Shows the tyre shop product list, narrowed by four dropdown filters and a sort grid. All filter
 * choices are written into one shared ShopListRequest, and getNetWorkData sends that object with
 * the requested page each time the list loads. Intent extras can preselect filters. Otherwise each
 * title shows the first entry of the cached category lists while its request field stays an empty
 * string. onCreate must run findViews before initIntent, which writes into the title views, and
 * initIntent before initViews, which starts the first load with the filled request. ShopListClick
 * dispatches taps by view id: it opens a filter popup or toggles the sort panel.
 */
package com.talsalor.driver.module.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talsalor.driver.R;
import com.talsalor.driver.base.BaseListActivity;
import com.talsalor.driver.db.SPHelper;
import com.talsalor.driver.entities.IDName;
import com.talsalor.driver.entities.ShopCategory;
import com.talsalor.driver.entities.ShopList;
import com.talsalor.driver.network.NetInterface;
import com.talsalor.driver.network.NetWorkCallBack;
import com.talsalor.driver.network.NetWorkUtils;
import com.talsalor.driver.utils.DialogUtils;
import com.talsalor.driver.utils.PopupUtils;

import java.util.ArrayList;

public class ShopListActivity extends BaseListActivity<ShopList> {

	
	/**
	 * One dropdown header per filter; each label mirrors the choice held in the matching
	 * shopListRequest field.
	 */
	ShopListPopTitle poptitle_leixing, poptitle_guige, poptitle_pinpai, poptitle_shouhou;
	
	ShopCategory shopCategory;
	/**
	 * Single request reused for every page and every filter change, so earlier choices persist
	 * until replaced.
	 */
	ShopListRequest shopListRequest = new ShopListRequest();
	GridView gridView_sort;
	View view_sort_mask;
	FrameLayout layout_sort;
	
	ArrayList<IDName> listIdNameSort;
	ShopListSortAdapter shopListSortAdapter;
	
	/**
	 * Tags passed to createPopTitleView so that one shared popup callback knows which request
	 * field a selection belongs to.
	 */
	private final int TYPE_LEIXING = 101,TYPE_GUIGE = 102,TYPE_PINPAI = 103 ,TYPE_SHOUHOU = 104;
	                                                 
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shoplist_act);
        initTitle();
        findViews();
        initIntent();
        initViews();
    }
	
	private void initTitle() {
		getTitleBar().setTitle("轮胎商城");
	}

	private void findViews(){
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.base_listview);
		poptitle_leixing = (ShopListPopTitle) findViewById(R.id.shoplist_title_leixing);
		poptitle_guige = (ShopListPopTitle) findViewById(R.id.shoplist_title_guige);
		poptitle_pinpai = (ShopListPopTitle) findViewById(R.id.shoplist_title_pinpai);
		poptitle_shouhou = (ShopListPopTitle) findViewById(R.id.shoplist_title_shouhou);
		
		gridView_sort = (GridView) findViewById(R.id.shoplist_sort_gridview);
		view_sort_mask = (View) findViewById(R.id.shoplist_sort_mask_view);
		layout_sort  = (FrameLayout) findViewById(R.id.shoplist_sort_parent);
	}
	
	private void initIntent(){
		// The else branches below read get(0) from these cached lists, so each list must be
		// non-empty when no extra is given.
		shopCategory = SPHelper.getInstance().getCategory();
		
		Intent intent = getIntent();
		IDName idName_leixing = (IDName) intent.getSerializableExtra("leixing");
		if( idName_leixing != null ){
			poptitle_leixing.setCurrent(idName_leixing);
			shopListRequest.categoryId = idName_leixing.id;
		}
		else{
			// Only the label is set here; categoryId keeps its default empty string, so the first
			// load is not filtered by this entry.
			poptitle_leixing.setCurrent(shopCategory.getLeixingList().get(0));
		}
		
		IDName idName_guige = (IDName) intent.getSerializableExtra("guige");
		if( idName_guige != null ){
			poptitle_guige.setCurrent(idName_guige);
			shopListRequest.attributeValue1 = idName_guige.id;
		}
		else{
			poptitle_guige.setCurrent(shopCategory.getGuiGeList().get(0));
		}
		
		IDName idName_pinpai = (IDName) intent.getSerializableExtra("pinpai");
		if( idName_pinpai != null ){
			poptitle_pinpai.setCurrent(idName_pinpai);
			shopListRequest.brandName = idName_pinpai.id;
		}
		else{
			poptitle_pinpai.setCurrent(shopCategory.getPinpaiList().get(0));
		}
		
		IDName idName_shouhou = (IDName) intent.getSerializableExtra("shouhou");
		if( idName_shouhou != null ){
			poptitle_shouhou.setCurrent(idName_shouhou);
			shopListRequest.attributeValue0 = idName_shouhou.id;
		}
		else{
			poptitle_shouhou.setCurrent(shopCategory.getShouhouList().get(0));
		}
		// Defaults to 0 when the extra is absent.
		shopListRequest.promotionId = intent.getIntExtra("promotionId", 0);
	}
	
	private void initViews(){
		pullToRefreshListView.setAdapter(new ShopListAdapter());
		pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ShopListActivity.this, ShopDetailActivity.class);
				ShopList shopList = mList.get(getRightPosition(position));
				intent.putExtra("intent_entity", shopList);
				startActivity(intent);
			}
		});
		
		createSortData();
		shopListSortAdapter = new ShopListSortAdapter(this, listIdNameSort);
        gridView_sort.setAdapter(shopListSortAdapter);
        gridView_sort.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The panel is open when one of its items is tapped, so toggling here closes it
				// before the reload.
				toggleSortView();
				IDName idName = listIdNameSort.get(position);
				shopListSortAdapter.setCurrent(idName);
				// The option's id, such as "priceAsc", is what the server receives as the sort
				// key; its name is only displayed.
				shopListRequest.ascPx = idName.id;
				network(true);
			}
		});
		
		network(true);
	}
	
	
	@Override
	protected void getNetWorkData(int page) {
		// Overwritten on every call, so the request carries the current filters plus the page
		// being asked for.
		shopListRequest.pageNumber = String.valueOf(page);
		DialogUtils.show(this);
		NetWorkUtils.getInstance().work( NetInterface.getInstance().getShopList(shopListRequest)
				,new NetWorkCallBack<ShopList>() {
					@Override
					public void onComplete(ShopList response) {
						DialogUtils.dismiss();
						// On failure, null is passed in place of the product array.
						if( response.success() ){
							initListViewState(response, response.data.getProductArray());
						}
						else{
							initListViewState(response, null);
						}
					}
		});
		
	}

	@Override
	protected String setNullHintString() {
		return "暂无此类商品，请稍后再试";
	}
	
	
	
	
	
	public void ShopListClick(View view){
		
		switch (view.getId()) {
		case R.id.shoplist_title_leixing:
			// The dismiss listener restores the title's closed look, which createPopTitleView
			// switched to open.
			PopupUtils.showPopWithMask(createPopTitleView(poptitle_leixing, shopCategory.getLeixingList(), TYPE_LEIXING),
					poptitle_leixing, new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					poptitle_leixing.close();
				}
			});
			break;
		case R.id.shoplist_title_guige:
			PopupUtils.showPopWithMask(createPopTitleView(poptitle_guige, shopCategory.getGuiGeList(), TYPE_GUIGE),
					poptitle_guige, new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					poptitle_guige.close();
				}
			});
			break;
		case R.id.shoplist_title_pinpai:
			PopupUtils.showPopWithMask(createPopTitleView(poptitle_pinpai, shopCategory.getPinpaiList(), TYPE_PINPAI),
					poptitle_pinpai, new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					poptitle_pinpai.close();
				}
			});
			break;
		case R.id.shoplist_title_shouhou:
			PopupUtils.showPopWithMask(createPopTitleView(poptitle_shouhou, shopCategory.getShouhouList(), TYPE_SHOUHOU),
					poptitle_shouhou, new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					poptitle_shouhou.close();
				}
			});
			break;
		// The mask and the sort button both toggle, so tapping outside the open panel closes it
		// again.
		case R.id.shoplist_sort_mask_view:
			toggleSortView();
			break;
		case R.id.shoplist_sort_btn:
			toggleSortView();
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * 创建pop中的view
	 */
	private View createPopTitleView(final ShopListPopTitle popTitle, final ArrayList<IDName> listIdName, final int type){
		// The title is switched to its open look while the popup is built; close() is called from
		// either dismiss path.
		popTitle.open();
		ArrayList<String> array = new ArrayList<String>();
		for(IDName idName : listIdName){
			array.add(idName.name);
		}
		// The names are passed in the same order as listIdName, so a tapped position indexes
		// straight back into it; for example, picking the third name stores listIdName.get(2).id.
		return PopupUtils.getPopScrollView(this, array.toArray(new String[array.size()]), popTitle.getText(),
				new DialogUtils.OnPopupCallbackListener() {
			@Override
			public void itemClick(int position, String text) {
				if( type == TYPE_LEIXING ){
					shopListRequest.categoryId = listIdName.get(position).id;
				}
				else if( type == TYPE_GUIGE ){
					shopListRequest.attributeValue1 = listIdName.get(position).id;
				}
				else if( type == TYPE_PINPAI ){
					shopListRequest.brandName = listIdName.get(position).id;
				}
				else if( type == TYPE_SHOUHOU ){
					shopListRequest.attributeValue0 = listIdName.get(position).id;
				}
				// The label takes the tapped text, but the request stores the entry's id, not the
				// text.
				popTitle.setText(text);
				network(true);
			}
			@Override
			public void dismiss() {
				popTitle.close();
			}
		});
	}
	
	
	/**
	 * Fixed sort options. None is highlighted until the user taps one, and ascPx stays empty until
	 * then.
	 */
	private void createSortData(){
		listIdNameSort = new ArrayList<IDName>();
		listIdNameSort.add(new IDName("topDesc","置顶降序"));
		listIdNameSort.add(new IDName("priceAsc","价格升序"));
		listIdNameSort.add(new IDName("priceDesc","价格降序"));
		listIdNameSort.add(new IDName("salesDesc","销量降序"));
		listIdNameSort.add(new IDName("scoreDesc","评价降序"));
		listIdNameSort.add(new IDName("dateDesc","日期降序"));
	}
	
	/**
	 * The mask's visibility alone decides the state, and the mask and panel are always shown or
	 * hidden together.
	 */
	private void toggleSortView(){
		if( view_sort_mask.getVisibility() == View.VISIBLE ){
			view_sort_mask.setVisibility(View.GONE);
			layout_sort.setVisibility(View.GONE);
		}
		else{
			view_sort_mask.setVisibility(View.VISIBLE);
			layout_sort.setVisibility(View.VISIBLE);
		}
	}
	
	
}
