/*
 * Builds the Discover tab: a pull-to-refresh article list whose header holds a banner image and
 * five shortcut entries, each of which opens its own screen. onViewCreated sets up the title bar,
 * then findViews creates the header, attaches it and the adapter and starts the paged article
 * load, and finally the banner image is requested separately. getNetWorkData fetches a page and
 * hands the articles, or null on failure, to initListViewState in the base fragment. Tapping a row
 * or the banner opens the article detail screen with an entity in the "intent_entity" extra.
 */
package com.talsalor.driver.module.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talsalor.driver.InitVolley;
import com.talsalor.driver.R;
import com.talsalor.driver.base.BaseListFragment;
import com.talsalor.driver.entities.ImageEntity;
import com.talsalor.driver.entities.TaiDongTaiList;
import com.talsalor.driver.network.NetInterface;
import com.talsalor.driver.network.NetWorkCallBack;
import com.talsalor.driver.network.NetWorkUtils;
import com.talsalor.driver.utils.DialogUtils;
import com.talsalor.driver.views.ActionTitlebar;
import com.talsalor.driver.views.CarouselView;
import com.talsalor.driver.views.CustomNetWorkImageView;

/**
 * 发现Fragment
 * 
 */
public class FindFragment extends BaseListFragment<TaiDongTaiList> {
	private ActionTitlebar actionTitlebar;
	private PullToRefreshListView base_listview;
	private CarouselView faxian_CarouselView;
	private LinearLayout zixun;
	private LinearLayout weizhang;
	private LinearLayout youjia;
	private LinearLayout xiezhen;
	private LinearLayout youxi;
	/**
	 * Inflated without a parent in findViews and added to the list as a header. The five shortcut
	 * layouts and the banner image are looked up inside it, not in the fragment root.
	 */
	private View headerView;
	private CustomNetWorkImageView image;
	TaiDongTaiList taiDongTaiList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Uses the base class helper with this fragment's layout instead of inflating directly.
		return super.onCreateCustomerView(inflater, container,
				savedInstanceState, R.layout.layout_commodity_classification);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initTitle();
		findViews();
		// The banner request comes after findViews because its callback looks up the image inside
		// the header view that findViews creates.
		network2GetFindImages();
	}

	@Override
	protected String setNullHintString() {
		return "没有更多数据";
	}

	@Override
	protected void getNetWorkData(int page) {
		// Shows a progress dialog that the callback dismisses whatever the outcome.
		DialogUtils.show(getActivity());
		NetWorkUtils.getInstance().work(
				NetInterface.getInstance().getTaiDongTaiList(page),
				new NetWorkCallBack<TaiDongTaiList>() {

					@Override
					public void onComplete(TaiDongTaiList response) {
						DialogUtils.dismiss();
						if (response.success()) {
							initListViewState(response,
									response.data.getArticleArray());
						} else {
							initListViewState(response, null);
						}
					}
				});
	}

	/**
	 * 界面标题组件
	 * 
	 */
	private void initTitle() {
		// getView() returns the inflated root here because this runs from onViewCreated.
		actionTitlebar = (ActionTitlebar) getView().findViewById(
				R.id.actionTitlebar);
		actionTitlebar.setTitle("发现");
		actionTitlebar.hideBackBtn();
	}

	/**
	 * Find组件
	 * 
	 */
	public void findViews() {
		pullToRefreshListView = (PullToRefreshListView) getView().findViewById(
				R.id.base_listview);
		headerView = View.inflate(getActivity(), R.layout.commodity_classification_headview,
				null);
		zixun = (LinearLayout) headerView.findViewById(R.id.zixun);
		weizhang = (LinearLayout) headerView.findViewById(R.id.weizhang);
		youjia = (LinearLayout) headerView.findViewById(R.id.youjia);
		xiezhen = (LinearLayout) headerView.findViewById(R.id.xiezhen);
		youxi = (LinearLayout) headerView.findViewById(R.id.youxi);
		// Each shortcut opens its screen with an explicit intent and no extras. The targets are
		// ArticleListActivity, IllegalActivity, OilPriceActivity, PortraitActivity and
		// GameActivity, in that order.
		zixun.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), ArticleListActivity.class);
				startActivity(intent);
			}
		});
		weizhang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), IllegalActivity.class);
				startActivity(intent);
			}
		});
		youjia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), OilPriceActivity.class);
				startActivity(intent);
			}
		});
		xiezhen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), PortraitActivity.class);
				startActivity(intent);
			}
		});
		youxi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), GameActivity.class);
				startActivity(intent);
			}
		});
		// The header sits inside a ListView, so it needs AbsListView layout params. WRAP_CONTENT
		// keeps its height to its content.
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT);
		headerView.setLayoutParams(layoutParams);
		ListView lv = pullToRefreshListView.getRefreshableView();
		// The header is added before setAdapter because on older Android versions addHeaderView
		// throws once an adapter is set.
		lv.addHeaderView(headerView);
		pullToRefreshListView.setAdapter(new ArticleAdapter());
		pullToRefreshListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						Intent intent = new Intent();
						// The raw click position, which in the ListView also counts the header
						// row, goes through getRightPosition before it indexes mList.
						TaiDongTaiList article = mList
								.get(getRightPosition(position));
						intent.putExtra("intent_entity", article);
						intent.setClass(getActivity(),
								ArticleDetailsActivity.class);
						startActivity(intent);
					}
				});
		// Starts loading the article pages once the header and the adapter are attached.
		network(true);
	}

	/**
	 * Fetches the banner advert once per view creation. On a failed response the header image is
	 * left as it was.
	 */
	private void network2GetFindImages() {
		NetWorkUtils.getInstance().work(NetInterface.getInstance().getFindImage(),
				new NetWorkCallBack<ImageEntity>() {

					@Override
					public void onComplete(final ImageEntity response) {

						if (response.success()) {
							// The banner image is part of the list header, so it is looked up in
							// headerView, not in the fragment root.
							image = (CustomNetWorkImageView) headerView
									.findViewById(R.id.image);
							// The image URL is the fixed host string followed by the adimg path
							// from the response.
							image.setImageUrl("http://www.app-host.example"
									+ response.data.adimg, InitVolley
									.getInstance().getImageLoader());
							// The click handler keeps the response, and on each tap it parses
							// adurl as an integer article id. The detail screen receives a new
							// TaiDongTaiList carrying that id.
							image.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									 Intent intent = new Intent();
									    TaiDongTaiList article = new TaiDongTaiList();
									    article.id=Integer.parseInt(response.data.getAdurl()); 
									    intent.putExtra("intent_entity", article);
									    intent.setClass(getActivity(), ArticleDetailsActivity.class);
									    startActivity(intent);
								}
							});
						}
					}
				});
	}

	public void FindFragmentClick(View view) {

		switch (view.getId()) {
		case R.id.zixun:
			break;
		default:
			break;
		}
	}
}
