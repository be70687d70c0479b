/*
 * Lists stores for a region picked through three pop-up title controls for province, city and
 * county. parentId is the one region id sent with every list request. shengId and shiId remember
 * the chosen province and city, so the next level's region list is fetched for the right parent.
 * Picking an entry updates these ids and the labels, then reloads through the base class's
 * network(true). Tapping a store that has coordinates opens MapActivity with the store passed as a
 * serializable extra. The hosting activity calls ZxkListClick for clicks on the title controls.
 */
package com.talsalor.driver.module.directstore;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talsalor.driver.R;
import com.talsalor.driver.base.BaseListFragment;
import com.talsalor.driver.db.AppConfig;
import com.talsalor.driver.entities.CityName;
import com.talsalor.driver.entities.ZhongXinKuList;
import com.talsalor.driver.module.shop.ShopListPopTitle;
import com.talsalor.driver.network.NetInterface;
import com.talsalor.driver.network.NetWorkCallBack;
import com.talsalor.driver.network.NetWorkUtils;
import com.talsalor.driver.utils.DialogUtils;
import com.talsalor.driver.utils.PopupUtils;
import com.talsalor.driver.views.ActionTitlebar;

import java.util.ArrayList;
import java.util.List;

public class DirectStoreFragment extends BaseListFragment<ZhongXinKuList>{
	/**
	 * 0 stands for the whole country: the synthetic national province entry carries id 0, and
	 * picking it sets parentId back to 0.
	 */
	private int parentId=0;
	ActionTitlebar actionTitlebar;
	ShopListPopTitle poptitle_sheng,poptitle_shi,poptitle_xian;
	private int shengId,shiId,xianId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateCustomerView(inflater, container, savedInstanceState, R.layout.zhongxinku_act);
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initTitle();
		findViews();
		initPopTitles();
		initViews();
		// The first page loads as soon as the view exists, using parentId 0, which matches the
		// national label set in initPopTitles.
		getNetWorkData(1);
	}

	private void initTitle() {
		actionTitlebar = (ActionTitlebar)getView().findViewById(R.id.actionTitlebar);
		actionTitlebar.setTitle("示例连锁店");
		actionTitlebar.hideBackBtn();
	}
	private void findViews() {
		pullToRefreshListView = (PullToRefreshListView) getView().findViewById(R.id.base_listview);
		// Pull gestures are turned off, so the list reloads only when a region is picked.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		poptitle_sheng=(ShopListPopTitle)getView().findViewById(R.id.zxk_title_sheng);
		poptitle_shi=(ShopListPopTitle)getView().findViewById(R.id.zxk_title_shi);
		poptitle_xian=(ShopListPopTitle)getView().findViewById(R.id.zxk_title_xian);
	}
	private void initPopTitles() {
		//默认为全国选择
		poptitle_sheng.setText("全国");
		poptitle_shi.setText("请选择市区");
		poptitle_xian.setText("请选择县区");
	}
	private void initViews() {
		pullToRefreshListView.setAdapter(new ZhongXinKuListAdapter());
		//列表的点击事件
		pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // The raw list position is converted with the base class's getRightPosition before
                // it indexes mList.
                ZhongXinKuList zhongXinKuList = mList.get(getRightPosition(position));

				// Only null is checked here; MapActivity itself rejects coordinates that do not
				// parse as numbers.
				String lat=zhongXinKuList.lat;
				String lng=zhongXinKuList.lng;
				//判断是否有坐标
				if (lat!=null&&lng!=null) {
					Intent intent =new Intent(getActivity(), MapActivity.class);
					intent.putExtra("intent_entity",zhongXinKuList);
					getActivity().startActivity(intent);
				}else {
					toast("未获取该店的坐标位置");
				}

			}
		});
	}
	@Override
	protected void getNetWorkData(int page) {
		// The progress dialog is dismissed in the callback on both outcomes. A failed response
		// passes null data, so the base class decides how an unsuccessful load is shown.
		DialogUtils.show(getActivity());
		NetWorkUtils.getInstance().work(NetInterface.getInstance().getMenDianList(page,parentId), new NetWorkCallBack<ZhongXinKuList>() {

			@Override
			public void onComplete(ZhongXinKuList response) {
				DialogUtils.dismiss();
				if (response.success()) {
					initListViewState(response,response.data.getZddArray());
				}else {
					initListViewState(response,null);
				}
			}
		});
	}

	@Override
	protected String setNullHintString() {
		// Hint text the base list fragment shows when a region has no stores.
		return "该地区暂无安装门店";
	}




	/**
	 * Each title fetches its children: the province list with parent 0, cities for shengId and
	 * counties for shiId. An "all" entry is inserted at index 0, so pop-up positions line up with
	 * the list that createPopTitleView receives. An empty city or county list is reported as no
	 * parent level chosen yet, and no pop-up opens.
	 */
	public void ZxkListClick(View view) {
		switch (view.getId()) {
		case R.id.zxk_title_sheng:
			NetWorkUtils.getInstance().work(NetInterface.getInstance().getCityList(AppConfig.TYPE_SHENG,0),new NetWorkCallBack<CityName>() {

				@Override
				public void onComplete(CityName response) {
					if (response.success()) {

						// Id 0 makes picking "national" reset parentId to the whole country.
						CityName cityName=new CityName(0, "全国", "全国");
						List<CityName> shengList=response.data.getProvinceAarray();
						shengList.add(0, cityName);
						PopupUtils.showPopWithMask(createPopTitleView(poptitle_sheng,shengList,AppConfig.TYPE_SHENG), poptitle_sheng,new PopupWindow.OnDismissListener() {

							@Override
							public void onDismiss() {
								poptitle_sheng.close();
							}
						});
					}
				}
			});
			break;
		case R.id.zxk_title_shi:
			NetWorkUtils.getInstance().work(NetInterface.getInstance().getCityList(AppConfig.TYPE_SHI,shengId),new NetWorkCallBack<CityName>() {

				@Override
				public void onComplete(CityName response) {
					if (response.success()) {
						CityName cityName=new CityName(0, "全部市区", "全部市区");
						List<CityName> shiList=response.data.getCityArray();
						// A city list comes back empty when no province has been chosen; in that
						// case the user is asked to choose the upper level first.
						if (shiList.size()==0) {
							toast("请先选择上级目录");
						}else {
							shiList.add(0, cityName);
							PopupUtils.showPopWithMask(createPopTitleView(poptitle_shi,shiList,AppConfig.TYPE_SHI), poptitle_shi, new PopupWindow.OnDismissListener() {

								@Override
								public void onDismiss() {
									poptitle_shi.close();
								}
							});
						}
					}
				}
			});
			break;
		case R.id.zxk_title_xian:
			NetWorkUtils.getInstance().work(NetInterface.getInstance().getCityList(AppConfig.TYPE_XIAN,shiId),new NetWorkCallBack<CityName>() {

				@Override
				public void onComplete(CityName response) {
					if (response.success()) {
						CityName cityName=new CityName(0, "全部县区", "全部县区");
						List<CityName> xianList=response.data.getCountyArray();
						if (xianList.size()==0) {
							toast("请先选择上级目录");
						}else {
							xianList.add(0, cityName);
							PopupUtils.showPopWithMask(createPopTitleView(poptitle_xian,xianList,AppConfig.TYPE_XIAN), poptitle_xian, new PopupWindow.OnDismissListener() {

								@Override
								public void onDismiss() {
									poptitle_xian.close();
								}
							});
						}
					}
				}
			});
			break;
		default:
			break;
		}
	}

	/**
	 *  @param type 101  102 103
	 * @param listIdName
	 * @param popTitle
	 */
	private View createPopTitleView(final ShopListPopTitle popTitle,final List<CityName> listIdName,final int type){
		// The names are copied in list order, so the position a pop-up click reports indexes
		// listIdName directly. The title is opened here and closed again by the pop-up's dismiss
		// callback.
		popTitle.open();
		ArrayList<String> array = new ArrayList<String>();
		for (CityName idName : listIdName) {
			array.add(idName.name);
		}

		return PopupUtils.getPopScrollView(getActivity(), array.toArray(new String[array.size()]), popTitle.getText(), new DialogUtils.OnPopupCallbackListener() {
			@Override
			public void itemClick(int position, String text) {
				// Example: picking province id 5 sets shengId and parentId to 5, resets shiId to 0
				// and resets both lower labels. Picking "all cities" then keeps parentId at 5,
				// while picking city id 12 sets parentId to 12. After that, "all counties" sets
				// parentId back to shiId, which is 12.
				if (type==AppConfig.TYPE_SHENG) {
					shengId=listIdName.get(position).id;
					parentId=shengId;
					shiId=0;
					poptitle_shi.setText("全部市区");
					poptitle_xian.setText("全部县区");
				}else if (type==AppConfig.TYPE_SHI) {
					// The synthetic "all" entries all carry id 0, so they are recognised by name
					// rather than by id.
					if ("全部市区".equals(listIdName.get(position).name)) {
						parentId=shengId;
						shiId=0;
					}else {
						shiId=listIdName.get(position).id;
						parentId=shiId;
					}
					poptitle_xian.setText("全部县区");
				}else if (type==AppConfig.TYPE_XIAN) {
					if ("全部县区".equals(listIdName.get(position).name)) {
						parentId=shiId;
					}else {
						xianId=listIdName.get(position).id;
						parentId=xianId;
					}
				}
				// The label takes the picked text, and network(true) reloads the list for the new
				// parentId.
				popTitle.setText(text);
				network(true);
			}
			@Override
			public void dismiss() {
				popTitle.close();
			}
		});
	}


}
