/*
 * Shows the personal-center screen and keeps it in step with the logged-in user. Once the view
 * exists, it sets up the title bar, looks up its views and registers an InitUser listener that
 * switches between the logged-in and logged-out panels whenever the user changes. The listener is
 * kept in a field so onDestroyView can remove that same instance. MineClick sends each menu click
 * through InitUser.checkUserLoginStatus and then opens another activity, starts online chat or
 * logs out, depending on the view id.
 */
package com.talsalor.driver.module.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talsalor.driver.BaseFragment;
import com.talsalor.driver.InitUser;
import com.talsalor.driver.InitVolley;
import com.talsalor.driver.R;
import com.talsalor.driver.db.SPHelper;
import com.talsalor.driver.entities.CityIdName;
import com.talsalor.driver.entities.User;
import com.talsalor.driver.module.home.HomeFragment;
import com.talsalor.driver.module.login.LoginActivity;
import com.talsalor.driver.module.shop.ShopListPopTitle;
import com.talsalor.driver.module.shop.util.ShopCartActivity;
import com.talsalor.driver.module.shop.util.ShopCartUtils;
import com.talsalor.driver.module.user.SettingActivity;
import com.talsalor.driver.utils.IntentUtils;
import com.talsalor.driver.views.ActionTitlebar;
import com.talsalor.driver.views.CustomNetWorkImageView;

public class MineFragment extends BaseFragment {
	public String service_url;
	ShopListPopTitle poptitle_sheng;
	ShopListPopTitle poptitle_shi;
	ShopListPopTitle poptitle_xian;
	CityIdName currentLocation;

	ActionTitlebar actionTitlebar;
	private ImageButton mine_login_btn;
	private LinearLayout  mine_login,mine_unlogin;
	private CustomNetWorkImageView mine_head_image;
	private TextView mine_tel_number;
	private TextView mine_vip;
	private Button btn_loginout;
	private View rootView;
	private InitUser.UserInfoChangedListener loginListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With a null parent, the root's layout_* attributes from mine_fragment are not applied;
		// the inflated view is returned as this fragment's view.
		rootView = inflater.inflate(R.layout.mine_fragment, null);
		return rootView;
		
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// initTitle and findView both look views up through getView(), which returns the view only
		// after onCreateView has returned it, so they run here rather than in onCreateView.
		super.onViewCreated(view, savedInstanceState);
		initTitle();
		findView();

	}

	private void initTitle() {
		actionTitlebar = (ActionTitlebar) getView().findViewById(R.id.actionTitlebar);
		actionTitlebar.setTitle("个人中心");
		actionTitlebar.hideBackBtn();
	}
	
	public void findView(){
		mine_login_btn = (ImageButton) getView().findViewById(R.id.mine_login_btn);
		mine_login = (LinearLayout) getView().findViewById(R.id.mine_login);
		mine_unlogin = (LinearLayout) getView().findViewById(R.id.mine_unlogin);
		mine_head_image = (CustomNetWorkImageView) getView().findViewById(R.id.mine_head_image);
		mine_tel_number = (TextView) getView().findViewById(R.id.mine_tel_number);
		mine_vip = (TextView) getView().findViewById(R.id.mine_vip);
		btn_loginout = (Button) getView().findViewById(R.id.btn_logout);
		currentLocation = SPHelper.getInstance().getCurrentLocation();
		//添加用户改变listener监听
		addLoginListener();
	}

	public void addLoginListener() {
		// The assignment inside the call keeps the exact instance that was registered, so
		// removeUserInfoChangedListener gets the same object; each new view registers a fresh
		// listener and overwrites the field.
		InitUser.getInstance().addUserInfoChangedListener(loginListener = new InitUser.UserInfoChangedListener() {
			@Override
			public void changed(User user) {
				// A null user means logged out: the logged-out panel shows, and the logout button
				// hides.
				if (user == null) {
					mine_login.setVisibility(View.GONE);
					mine_unlogin.setVisibility(View.VISIBLE);
					btn_loginout.setVisibility(View.GONE);
					
				} else {
					mine_login.setVisibility(View.VISIBLE);
					mine_unlogin.setVisibility(View.GONE);
					mine_tel_number.setText(user.mobile);
					// A null or empty image URL clears the head image, so the picture of an
					// earlier user does not stay on screen.
					if(!TextUtils.isEmpty(user.img)){
					mine_head_image.setImageUrl(user.img, InitVolley.getInstance().getImageLoader());
					}else{
						mine_head_image.setImageBitmap(null);
					}
					btn_loginout.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@Override
	public void onDestroyView() {
		// The listener added in findView goes with the views it updates.
		InitUser.getInstance().removeUserInfoChangedListener(loginListener);
		super.onDestroyView();
	}
	
	/**
	 * Nothing happens for any click unless checkUserLoginStatus returns true; after that the view
	 * id picks the target, and ids not listed fall to default and do nothing.
	 */
	public void MineClick(View view){
		if (InitUser.checkUserLoginStatus(getActivity())) {
		switch (view.getId()) {
		case R.id.mine_login_btn:
			startActivity(new Intent(getActivity(), LoginActivity.class));
			break;
		case R.id.mine_order:
			startActivity(new Intent(getActivity(), MineOrderListActivity.class));
			break;
		case R.id.mine_shopcar:
			startActivity(new Intent(getActivity(), ShopCartActivity.class));
			break;
		case R.id.mine_discount:
			startActivity(new Intent(getActivity(), MineDiscountActivity.class));
			break;
		case R.id.mine_dollar:
			startActivity(new Intent(getActivity(), MineDollarActivity.class));
			break;
		case R.id.mine_exchange:
			startActivity(new Intent(getActivity(), MineExchangeActivity.class));
			break;
		case R.id.mine_message:
			startActivity(new Intent(getActivity(), MineMessageActivity.class));
			break;
		case R.id.mine_customer:
			chatOnline();
			break;
		case R.id.mine_setting:
			startActivity(new Intent(getActivity(), SettingActivity.class));
			break;
		case R.id.btn_logout:
			Logout();
			break;
		default:
			break;
		}
	}
	}
	
	/**
	 * Logging out empties the local shop cart and then clears the stored user info through
	 * InitUser.
	 */
	private void Logout() {
		ShopCartUtils.clearShopCart();
		InitUser.getInstance().clearUserInfo();
	}
	
	private void chatOnline() {
		// The URL is read from HomeFragment's static service_url, not from this class's own field;
		// a null or empty value shows a toast instead of opening the web page.
		if (TextUtils.isEmpty(HomeFragment.service_url)) {
			toast("在线咨询暂不可用，请选择其他方式");
		} else {
			 IntentUtils.intent2WebShow(getActivity(),
						"在线咨询", HomeFragment.service_url);
		}
	}
}
