/*
 * Builds the home screen: a title bar with location, search and support buttons, above a
 * pull-to-refresh list whose only content is an inflated header. The header holds a carousel, a
 * headline, image shortcuts and a paged product strip. onViewCreated calls findViews before
 * findHeaderViews, because the header is inflated in the first and bound in the second, then
 * starts the carousel request and the location lookup. Location changes reach the fragment through
 * a listener that is registered here and removed in onDestroyView. Each change updates the title
 * and refetches the support chat URL into the static service_url.
 */
package com.talsalor.driver.module.home;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talsalor.driver.BaseFragment;
import com.talsalor.driver.InitLocation;
import com.talsalor.driver.InitVolley;
import com.talsalor.driver.R;
import com.talsalor.driver.base.ViewPagerAdapter;
import com.talsalor.driver.db.SPHelper;
import com.talsalor.driver.entities.CityIdName;
import com.talsalor.driver.entities.HomeImages;
import com.talsalor.driver.entities.ImageEntity;
import com.talsalor.driver.entities.ServiceEntity;
import com.talsalor.driver.entities.ShopList;
import com.talsalor.driver.entities.TaiDongTaiList;
import com.talsalor.driver.module.MainActivity;
import com.talsalor.driver.module.find.ArticleDetailsActivity;
import com.talsalor.driver.module.shop.ShopDetailActivity;
import com.talsalor.driver.network.NetInterface;
import com.talsalor.driver.network.NetWorkCallBack;
import com.talsalor.driver.network.NetWorkUtils;
import com.talsalor.driver.utils.DensityUtil;
import com.talsalor.driver.utils.DialogUtils;
import com.talsalor.driver.utils.IntentUtils;
import com.talsalor.driver.views.CarouselView;
import com.talsalor.driver.views.CustomNetWorkImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {

	private TextView tv_title_location, artical;
	private LinearLayout location, customer;
	private EditText edit_search;
	private ImageButton search_btn, ivDelete_text;

	private View headerView;
	private PullToRefreshListView home_listView;
	private CarouselView home_carouselView;

	private ImageView home_left, home_right;
	private ImageView large_image, long_image, short_image1, short_image2;
	private TextView home_class, home_selling;
	private ViewPager viewPager;

	private LinearLayout home_headlines;

	/**
	 * Headline loaded in findHeaderViews. It stays null until that reply succeeds, and the
	 * headline click passes whatever it holds at that moment.
	 */
	private TaiDongTaiList article;
	Context context;
	/**
	 * Saved location read from SPHelper in findViews. When it is null, neither the title nor the
	 * service URL is set there.
	 */
	CityIdName currentLocation;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateCustomerView(inflater, container, savedInstanceState, R.layout.home_fragment);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		findViews();
		findHeaderViews();
		network2GetHomeImages();
		refreshLoaction();
		initLocationChangeListener();
	}

	/**
	 * Registers a callback with the shared InitLocation and then starts its client. A null fix or
	 * an empty city shows the placeholder title. Otherwise the city name, with the pattern
	 * character removed, becomes a CityIdName with id "-1", which is shown and passed on as the
	 * changed location.
	 */
	private void refreshLoaction() {
		InitLocation.getInstance().setLocationCallBackLinstener(new InitLocation.LocationCallBackLinstener() {
			@Override
			public void callback(BDLocation location) {
				if (location == null || TextUtils.isEmpty(location.getCity())) {
					initLocation(null);
				} else {
					String location_string = location.getCity(); // 返回定位市
					location_string = replaceString(location_string);
					CityIdName idName = new CityIdName("-1", location_string);
					initLocation(idName);
					InitLocation.getInstance().setLocationChanged(idName);
				}
			}
		});
		InitLocation.getInstance().getLocationClient().start();
	}

	/**
	 * replaceAll removes every occurrence, not only a trailing one. The single-character pattern
	 * has no regex metacharacters, so it matches literally.
	 */
	private String replaceString(String string) {

		return string.replaceAll("市", "");
	}

	private void initLocation(CityIdName idName) {
		tv_title_location.setText(idName == null ? "定位" : idName.name);
	}

	private void initLocationChangeListener() {
		InitLocation.getInstance().addOnLocationChangedListener(listener);
	}

	/**
	 * Reached through the location-change listener. Besides updating the title it refetches
	 * service_url for the new city, unlike initLocation, which only sets text.
	 */
	private void initLocationView(String cityName) {
		tv_title_location.setText(cityName);
		getServiceUrl(cityName);
	}

	public void findViews() {
		tv_title_location = (TextView) getView().findViewById(R.id.home_fragment_titlebar_left_tv);
		location = (LinearLayout) getView().findViewById(R.id.home_fragment_titlebar_left_image);

		edit_search = (EditText) getView().findViewById(R.id.home_fragment_titlebar_search_edit);
		// Focus is requested while binding so that the search box holds focus when the screen
		// opens.
		edit_search.setFocusable(true);
		edit_search.setFocusableInTouchMode(true);
		edit_search.requestFocus();
		search_btn = (ImageButton) getView().findViewById(R.id.home_fragment_titlebar_search_btn);
		ivDelete_text = (ImageButton) getView().findViewById(R.id.ivDeleteText);
		ivDelete_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				edit_search.setText("");
			}
		});
		// The clear button is visible only while the box has text. afterTextChanged runs after
		// every edit, including the programmatic clear above, which hides the button again.
		edit_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() == 0) {
					ivDelete_text.setVisibility(View.GONE);
				} else {
					ivDelete_text.setVisibility(View.VISIBLE);
				}
			}
		});
		customer = (LinearLayout) getView().findViewById(R.id.home_fragment_titlebar_right_image);

		// The header is inflated with no parent, so its layout params are set explicitly before it
		// is added to the list.
		headerView = View.inflate(getActivity(), R.layout.home_fragment_header, null);

		home_listView = (PullToRefreshListView) getView().findViewById(R.id.home_listview);
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.MATCH_PARENT);
		headerView.setLayoutParams(layoutParams);
		ListView lv = home_listView.getRefreshableView();
		// The header is added before setAdapter, the order that older ListView versions require.
		// EmptyAdapter reports zero rows, so the list shows only the header, and pull-to-refresh
		// is disabled.
		lv.addHeaderView(headerView);
		home_listView.setMode(PullToRefreshBase.Mode.DISABLED);
		home_listView.setAdapter(new EmptyAdapter());

		// 设置当前定位
		currentLocation = SPHelper.getInstance().getCurrentLocation();
		if (currentLocation != null) {
			tv_title_location.setText(currentLocation.name);
			getServiceUrl(currentLocation.name);
		}

	}

	/**
	 * Builds one network image view per ImageEntity and hands the list to the carousel, which is
	 * filled and started only when the image array is non-null. Only entities with type 1 get a
	 * click that opens a web page built from a fixed base and the entity's url; the others are not
	 * clickable.
	 */
	private void initCarouseView(HomeImages homeImages) {
		ArrayList<ImageView> imgList = new ArrayList<ImageView>();
		final List<ImageEntity> imgUrls = homeImages.getImageArray();
		if (imgUrls != null) {
			for (int i = 0, size = imgUrls.size(); i < size; i++) {
				final ImageEntity imageEntity = imgUrls.get(i);
				String imageUrl = NetInterface.getPicPath(imageEntity.img);
				CustomNetWorkImageView img = new CustomNetWorkImageView(getActivity());
				img.setScaleType(ImageView.ScaleType.CENTER_CROP);
				img.setBackgroundColor(Color.WHITE);
				img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				img.setImageUrl(imageUrl, InitVolley.getInstance().getImageLoader());
				if (imageEntity.type == 1) {
					img.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							IntentUtils.intent2WebShow(getActivity(),"","http://www.tireshop.example" + File.separator + imageEntity.url);
						}
					});
				}
				imgList.add(img);
			}

			home_carouselView.setData(imgList, new ViewPagerAdapter(imgList));
			home_carouselView.startCarouse();
		}
	}

	@Override
	public void onDestroyView() {
		// The listener is removed before the view is torn down, so location changes no longer call
		// into views that are gone.
		InitLocation.getInstance().removeListener(listener);
		super.onDestroyView();
	}

	private void network2GetHomeImages() {
		NetWorkUtils.getInstance().work(NetInterface.getInstance().getHomeImages(),
				new NetWorkCallBack<HomeImages>() {
					@Override
					public void onComplete(HomeImages response) {
						// getView() is checked because the reply can arrive after onDestroyView,
						// in which case the carousel is not built.
						if (response.success() && getView() != null) {
							initCarouseView(response.data);
						}
					}
				});
	}

	/**
	 * Held in a field so the same instance can be added in initLocationChangeListener and removed
	 * in onDestroyView.
	 */
	InitLocation.OnLocationChangedListener listener = new InitLocation.OnLocationChangedListener() {
		@Override
		public void onchanged(CityIdName idName) {
			initLocationView(idName.name);
		}
	};

	/**
	 * Reports zero rows and builds no views. It exists only so the list has an adapter and renders
	 * its header.
	 */
	class EmptyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return 0;
		}

		@Override
		public Object getItem(int i) {
			return null;
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			return null;
		}
	}

	private ViewPagerAdapter pagerAdapter;

	/**
	 * Must run after findViews, which inflates headerView. Starts two requests: one for the
	 * headline article and one for the hot products that fill the pager and the grid.
	 */
	public void findHeaderViews() {
		home_carouselView = (CarouselView) headerView.findViewById(R.id.home_carouselView);

		artical = (TextView) headerView.findViewById(R.id.artical);
		NetWorkUtils.getInstance().work(NetInterface.getInstance().getArtical(),
				new NetWorkCallBack<TaiDongTaiList>() {
					@Override
					public void onComplete(TaiDongTaiList response) {
						DialogUtils.dismiss();
						// On failure the headline text and article keep their previous values.
						if (response.success()) {
							article = response.data;
							artical.setText(article.title);
						}
					}
				});

		home_headlines = (LinearLayout) headerView.findViewById(R.id.home_headlines);
		home_headlines.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),ArticleDetailsActivity.class);
				intent.putExtra("intent_entity",article);
				startActivity(intent);
			}
		});

		large_image = (ImageView) headerView.findViewById(R.id.large_image);
		long_image = (ImageView) headerView.findViewById(R.id.long_image);
		short_image1 = (ImageView) headerView.findViewById(R.id.short_image1);
		short_image2 = (ImageView) headerView.findViewById(R.id.short_image2);

		home_left = (ImageView) headerView.findViewById(R.id.home_left);
		home_right = (ImageView) headerView.findViewById(R.id.home_right);

		viewPager = (ViewPager) headerView.findViewById(R.id.horizontalList);

		home_class = (TextView) headerView.findViewById(R.id.home_class);
		home_selling = (TextView) headerView.findViewById(R.id.home_selling);

		home_selling.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				IntentUtils.intent2ShopList(getActivity());
			}
		});

		large_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getActivity().startActivity(new Intent(getActivity(), TSTireActivity.class));
			}
		});

		long_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getActivity().startActivity(new Intent(getActivity(), TimeUpActivity.class));
			}
		});

		short_image2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// A progress dialog covers the product-id request. The detail screen gets a fresh
				// ShopList carrying only the returned productId. Nothing opens if the reply fails
				// or the view is gone.
				DialogUtils.show(getActivity());
				NetWorkUtils.getInstance().work(NetInterface.getInstance().getProductId(),
						new NetWorkCallBack<ShopList>() {
							@Override
							public void onComplete(ShopList response) {
								DialogUtils.dismiss();
								if (response.success() && getView() != null) {

									Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
									ShopList shopList = new ShopList();
									shopList.productId = response.data.productId;
									intent.putExtra("intent_entity", shopList);

									startActivity(intent);
								}
							}
						});

			}
		});

		short_image1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getActivity().startActivity(new Intent(getActivity(), TServiceActivity.class));
			}
		});

		home_class.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Switches tabs by clicking MainActivity's radio button. The cast requires this
				// fragment to be hosted by MainActivity.
				RadioButton button = (RadioButton)((MainActivity)getActivity()).findViewById(R.id.tab_btn_xuantai);
				button.performClick();
			}
		});

		// 设置ViewPager缓存页数
		viewPager.setOffscreenPageLimit(3);

		// ViewPager两边的按钮的单击事件
		home_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Both arrows swap the arrow drawables and move the pager by one page without
				// animation. ViewPager clamps the target, so pressing left on page 0 stays on page
				// 0.
				home_left.setImageDrawable(getResources().getDrawable(R.drawable.left));
				home_right.setImageDrawable(getResources().getDrawable(R.drawable.right));
				viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, false);
			}
		});
		home_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The right arrow sets the other drawable pair. On the last page the clamped
				// target leaves the page unchanged.
				home_left.setImageDrawable(getResources().getDrawable(R.drawable.left_01));
				home_right.setImageDrawable(getResources().getDrawable(R.drawable.right_02));
				viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, false);
			}
		});

		// 读取数据，设置adapter
		int tagId = 5;
		DialogUtils.show(getActivity());
		// Page 1 with tag 5 is requested. The same product array feeds both the pager and the
		// grid. A reply that arrives after the view is gone, or that holds no products, is dropped.
		NetWorkUtils.getInstance().work(NetInterface.getInstance().getHotProduct(1,tagId),
				new NetWorkCallBack<ShopList>() {
					@Override
					public void onComplete(ShopList response) {
						// The dialog is dismissed before the checks, so it also closes when the
						// reply fails or is dropped.
						DialogUtils.dismiss();
						if (response.success() && getView() != null && !response.data.getProductArray().isEmpty()) {
							initPagerView(response.data.getProductArray());
							initProduct(response.data.getProductArray());
						}
					}
				});

		// 滑动时刷新ViewPager
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				// Invalidating on each scroll step redraws the pager while pages move.
				if (viewPager != null) {
					viewPager.invalidate();
				}
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	/**
	 * Builds a fixed grid of two rows of three tiles under R.id.root; each tile is an image with
	 * its short name overlaid at the bottom. index runs across both rows and wraps to 0, so six
	 * tiles always appear: with four products they show 0,1,2,3,0,1. Each tile opens the detail
	 * screen for the product at its index. The API level annotation covers the setBackground call.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void initProduct(List<ShopList> list) {
		LayoutInflater.from(getActivity());
		// 并列View
		LinearLayout root = (LinearLayout) getView().findViewById(R.id.root);

		int index = 0;
		// 第一个循环创建2个
		for (int i = 0; i < 2; i++) {
			// 第二个循环创建3个
			LinearLayout linearLayout = new LinearLayout(root.getContext());
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);
			linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			for (int j = 0; j < 3; j++) {

				// The wrap check comes before use. With one product, every tile shows item 0.
				if (index > list.size() - 1) {
					index = 0;
				}
				FrameLayout fl = new FrameLayout(linearLayout.getContext());
				// border
				LinearLayout.LayoutParams flLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						DensityUtil.dip2px(getActivity(), 100), 1.0f);
				// Margins and height are converted from dp. The image's 0.5 dp margin leaves the
				// grey tile background visible as a thin border.
				flLayoutParam.setMargins(DensityUtil.dip2px(getActivity(), 10),
						DensityUtil.dip2px(getActivity(), 10), DensityUtil.dip2px(getActivity(), 10),
						DensityUtil.dip2px(getActivity(), 10));

				fl.setLayoutParams(flLayoutParam);
				// background
				fl.setBackgroundColor(Color.parseColor("#d8d8d8"));
				// 创建一个图片
				CustomNetWorkImageView iv = new CustomNetWorkImageView(fl.getContext());
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				lp.setMargins(DensityUtil.dip2px(getActivity(), 0.5f), DensityUtil.dip2px(getActivity(), 0.5f),
						DensityUtil.dip2px(getActivity(), 0.5f), DensityUtil.dip2px(getActivity(), 0.5f));

				iv.setLayoutParams(lp);
				iv.setOnClickListener(new ProductClickListener<ShopList>(list, index));
				iv.setImageUrl(NetInterface.getPicPath(list.get(index).image), InitVolley.getInstance()
						.getImageLoader());
				iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
				// 边框背景
				iv.setBackground(getResources().getDrawable(R.drawable.bg_border));
				iv.setPadding(5, 5, 5, 5);
				// 创建一个TextView
				TextView tv = new TextView(fl.getContext());

				FrameLayout.LayoutParams tp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);

				// Bottom gravity in the FrameLayout params pins the caption to the tile's lower
				// edge. The translucent dark background keeps the white text readable over the
				// image.
				tp.gravity = Gravity.BOTTOM;

				tv.setGravity(Gravity.CENTER_HORIZONTAL);
				tv.setTextColor(Color.parseColor("#ffffff"));
				tv.setBackgroundColor(Color.parseColor("#55000000"));
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				tv.setText(getShortName(list.get(index).name));
				tv.setLayoutParams(tp);

				fl.addView(iv);
				fl.addView(tv);
				// 添加到linearlayout中
				linearLayout.addView(fl);
				index++;
			}
			// 添加到父容器中
			root.addView(linearLayout);

		}
	}

	/**
	 * The input is split on single spaces into tokens a, b, c. The result is a + c when the text
	 * contains "T" anywhere, and c + b otherwise. Input of fewer than three tokens is returned
	 * whole. Null or empty input returns null.
	 */
	private String getShortName(String in) {
		String shortName = null;
		if (in != null && !in.equals("")) {
			String[] strs = in.split(" ");
			if (strs.length < 3) {
				shortName = in;
			} else if (in.contains("T")) {
				shortName = strs[0] + strs[2];
			} else {
				shortName = strs[2] + strs[1];
			}

		}
		return shortName;
	}

	/**
	 * 初始化ViewPager显示
	 */
	private void initPagerView(List<ShopList> list) {
		// Each page is a horizontal row of three equally weighted images with 20 px side margins.
		// The new adapter replaces the pager's old one, so calling this again rebuilds every page.
		List<View> viewList = new ArrayList<View>();
		int count = list.size();

		// Each page shows three products. Seven products give 3 pages, and because the index wraps,
		// the last page fills up with items 0 and 1. Six products give 2 pages.
		int totalPage = (count + 2) / 3;
		int index = 0;
		for (int i = 0; i < totalPage; i++) { // Edit Pagers'Layout
			// viewPager里面的布局
			LinearLayout vl = new LinearLayout(viewPager.getContext());
			vl.setOrientation(LinearLayout.HORIZONTAL);
			vl.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			for (int j = 0; j < 3; j++) {

				if (index > count - 1) {
					index = 0;
				}

				CustomNetWorkImageView iv = new CustomNetWorkImageView(vl.getContext());

				iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
				lp.setMargins(20, 0, 20, 0);
				iv.setLayoutParams(lp);
				iv.setBackground(getResources().getDrawable(R.drawable.bg_border));
				iv.setOnClickListener(new ProductClickListener<ShopList>(list, index));
				iv.setImageUrl(NetInterface.getPicPath(list.get(index).image), InitVolley.getInstance()
						.getImageLoader());

				vl.addView(iv);
				// 拿出一张图片
				index++;
			}
			viewList.add(vl);
		}
		pagerAdapter = new ViewPagerAdapter(viewList);
		viewPager.setAdapter(pagerAdapter);
	}

	/**
	 * Dispatches clicks by view id. The location area opens LocationChoiceActivity, the search
	 * button runs search, and the right area opens the support menu; other ids are ignored.
	 */
	public void HomeFragmentClick(View view) {
		switch (view.getId()) {
		case R.id.home_fragment_titlebar_left_image:
			Intent intent = new Intent(getActivity(), LocationChoiceActivity.class);
			startActivity(intent);
			break;
		case R.id.home_fragment_titlebar_search_btn:

			search();
			break;
		case R.id.home_fragment_titlebar_right_image:
			startChat();
			break;

		}
	}

	// 客服
	private void startChat() {
		// Item 0 opens online chat. Item 1 fires ACTION_CALL, which dials at once and needs the
		// CALL_PHONE permission.
		new AlertDialog.Builder(getActivity()).setTitle("客服").setItems(new String[] { "在线咨询", "客服电话" },
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0:
							chatOnline();
							break;
						case 1:
							Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:400-555-0100"));
							startActivity(intent);
							break;
						}
					}
				}).create().show();
	}

	private void chatOnline() {
		// service_url is filled asynchronously by getServiceUrl. Until a reply succeeds, or if
		// none ever does, the user gets a toast instead.
		if (TextUtils.isEmpty(service_url)) {
			toast("在线咨询暂不可用，请选择其他方式");
		} else {
			IntentUtils.intent2WebShow(getActivity(), "在线咨询", service_url);
		}
	}

	/**
	 * Static, so it is shared by every instance and outlives the fragment. The last successful
	 * reply from any getServiceUrl call wins.
	 */
	public static String service_url;

	/**
	 * Called with the saved location in findViews and with each changed city. A failed reply keeps
	 * the previous URL.
	 */
	private void getServiceUrl(String localtion) {

		NetWorkUtils.getInstance().work(NetInterface.getInstance().getServiceUrl(localtion),
				new NetWorkCallBack<ServiceEntity>() {
					@Override
					public void onComplete(ServiceEntity response) {
						if (response.success()) {
							service_url = response.data.url;
						}
					}
				});
	}

	private void search() {
		// Whitespace is trimmed first, so input of only spaces counts as empty and shows a toast
		// instead of searching.
		final String edit_search_string = edit_search.getText().toString().trim();
		if (TextUtils.isEmpty(edit_search_string)) {
			toast("请输入搜索内容");
			return;
		}
		IntentUtils.intent2ShopListSearch(getActivity(), edit_search_string);
	}

	private final int REQUEST_CODE = 0;

	/**
	 * Carries the list and the position a view was built with. onClick casts the element to
	 * ShopList, so it only works for lists of ShopList, and it opens the detail screen with that
	 * element as the intent_entity extra.
	 */
	public class ProductClickListener<T> implements View.OnClickListener {

		private List<T> list;
		private int index;

		public List<T> getList() {
			return list;
		}

		public void setList(List<T> list) {
			this.list = list;
		}

		public int getIndex() {
			return index;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		ProductClickListener(List<T> list, int index) {
			this.list = list;
			this.index = index;
		}

		@Override
		public void onClick(View view) {

			// 传输对象
			Intent intent = new Intent(getActivity(), ShopDetailActivity.class);

			ShopList shopList = (ShopList) list.get(index);
			intent.putExtra("intent_entity", shopList);

			startActivity(intent);
		}
	}
}
