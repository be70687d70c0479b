/*
 * Shows one product's detail page and lets the user pick a quantity, add it to the cart or go
 * straight to order submission. The product id comes from the ShopList passed in the intent. The
 * layout is set only after the detail request succeeds; then the service rows, views, image
 * carousel and two web pages for parameters and description are built. The intent's ShopList also
 * holds the chosen quantity: the minus and plus buttons and the typed text all write it, and both
 * the cart and submit actions read it. Logged-in users add to the cart through the server; others
 * add to the local cart.
 */
package com.talsalor.driver.module.shop;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talsalor.driver.BaseActivity;
import com.talsalor.driver.InitUser;
import com.talsalor.driver.InitVolley;
import com.talsalor.driver.R;
import com.talsalor.driver.base.ViewPagerAdapter;
import com.talsalor.driver.entities.ImageEntity;
import com.talsalor.driver.entities.ShopDetail;
import com.talsalor.driver.entities.ShopList;
import com.talsalor.driver.module.shop.car.ShopCartActivity;
import com.talsalor.driver.module.shop.submit.OrderSubmitActivity;
import com.talsalor.driver.module.shop.util.ShopCartUtils;
import com.talsalor.driver.network.NetInterface;
import com.talsalor.driver.network.NetWorkCallBack;
import com.talsalor.driver.network.NetWorkUtils;
import com.talsalor.driver.utils.DialogUtils;
import com.talsalor.driver.utils.IntentUtils;
import com.talsalor.driver.views.CarouselView;
import com.talsalor.driver.views.CustomNetWorkImageView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopDetailActivity extends BaseActivity {
    private TextView shopdetail_hint_string, mall_price;
    private ImageButton reduce, add;
    private EditText number;
    private TextView shopcart_amount, shopdetail_name;
    /**
     * Entity from the intent; its quantity field tracks the currently chosen amount and is sent
     * with cart adds.
     */
    ShopList shopList;
    /**
     * Filled by a successful detail request; initViews and both click actions read it, so they
     * assume it is set.
     */
    ShopDetail shopDetail;
    WebView xiangqing_webview, canshu_webview;
    CarouselView carouselView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle();
        shopList = (ShopList) getIntent().getSerializableExtra("intent_entity");
        // A missing entity or an id of -1 closes the screen without sending a request.
        if (shopList == null || shopList.productId == -1) {
            toast("数据获取失败，请稍后重试");
            finish();
        } else {
            networkGetInfo(shopList.productId);
        }
    }

    private void initTitle() {
        getTitleBar().setTitle("商品详情");
    }

    private void networkGetInfo(int productId) {
        DialogUtils.show(this);
        NetWorkUtils.getInstance().work(NetInterface.getInstance().getShopDetail(productId), new NetWorkCallBack<ShopDetail>() {

            @Override
            public void onComplete(ShopDetail response) {
                // On failure only the message is shown and no layout is set, so none of the detail
                // views exist.
                if (response.success()) {
                    shopDetail = response.data;
                    reCreate(response.data);
                } else {
                    toast(response.message());
                }
                // The loading dialog closes on both outcomes.
                DialogUtils.dismiss();
            }
        });

    }

    private void reCreate(ShopDetail sd) {
        // The layout is set here rather than in onCreate, so findViews and initViews must run
        // after this call.
        setContentView(R.layout.mall_header);
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout layout = (LinearLayout) findViewById(R.id.service);
        LinearLayout childLayout;
        TextView tv;
        int childCount;
        // Each service string gets its own inflated row, and the string is written into every
        // TextView child of that row.
        for (String str : sd.getServiceArray()) {
            childLayout = (LinearLayout) inflater.inflate(
                    R.layout.product_detail_service, null);
            childCount = childLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                if (childLayout.getChildAt(i) instanceof TextView) {
                    tv = (TextView) childLayout.getChildAt(i);
                    tv.setText(str);
                }
            }
            layout.addView(childLayout);
        }
        findViews();
        initViews();
    }

    @Override
    public void restartLoad() {
        Intent intent = getIntent();
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The cart label exists only after a successful detail load; when it does, returning to
        // this screen refreshes the cart count.
        if (shopcart_amount != null) {
            shopcart_amount.setText("购物车(" + ShopCartUtils.getShopCartAmount()
                    + ")");
        }
    }

    private void findViews() {
        // The scroll view is moved back to the top 500 ms later, after the content just inflated
        // has had a layout pass.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.scrollview).scrollTo(0, 0);
            }
        }, 500);
        shopcart_amount = (TextView) findViewById(R.id.shopdetail_cart);
        carouselView = (CarouselView) findViewById(R.id.shopdetail_carouseview);
        shopdetail_name = (TextView) findViewById(R.id.shopdetail_name);
        shopdetail_hint_string = (TextView) findViewById(R.id.shopdetail_hint_string);
        mall_price = (TextView) findViewById(R.id.mall_price);
        number = (EditText) findViewById(R.id.number);
        reduce = (ImageButton) findViewById(R.id.reduce);
        add = (ImageButton) findViewById(R.id.add);
        canshu_webview = (WebView) findViewById(R.id.shopdetail_canshu_webview);
        xiangqing_webview = (WebView) findViewById(R.id.shopdetail_xiangqing_webview);
    }

    private void initViews() {
        shopdetail_name.setText(shopDetail.name);
        shopdetail_hint_string.setText(shopDetail.profile);
        mall_price.setText(String.valueOf(shopDetail.price));
        shopcart_amount.setText("购物车(" + ShopCartUtils.getShopCartAmount() + ")");
        initCarouseView(shopDetail.getImageArray());
        reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The minus button stops at 1 and the plus button at 999; for example, at 1 a
                // press only shows a toast.
                if (shopList.quantity > 1) {
                    shopList.quantity--;
                    number.setText(String.valueOf(shopList.quantity));
                    // Setting the text also fires afterTextChanged, which parses the same value
                    // again; the cursor is then moved to the end.
                    number.setSelection(number.getText().toString().length());
                } else {
                    toast("数量最少为1");
                }
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shopList.quantity < 999) {
                    shopList.quantity++;
                    number.setText(String.valueOf(shopList.quantity));
                    number.setSelection(number.getText().toString().length());
                } else {
                    toast("数量最大999");
                }
            }
        });
        // The product id is substituted into the URL template for the parameters page, and the
        // description page below uses the same scheme.
        String canshuUrl = "http://www.driver-shop.example/rpc/memberProductParameter/{id}.jhtml".replace("{id}", shopList.productId + "");//product detail canShu
        initWeb(canshu_webview, canshuUrl); //商品参数
        String xiangqingUrl = "http://www.driver-shop.example/rpc/memberProductImage/{id}.jhtml".replace("{id}", shopList.productId + "");//product detail
        initWeb(xiangqing_webview, xiangqingUrl);//详情

        number.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typed values bypass the 1 to 999 button range. Empty or non-numeric text sets
                // quantity to 0, which both the cart and submit actions reject.
                try {
                    shopList.quantity = Integer.parseInt(number.getText().toString().trim());
                } catch (NumberFormatException e) {
                    shopList.quantity = 0;
                    e.printStackTrace();
                }
            }
        });
    }

    private void initCarouseView(List<ImageEntity> list) {
        CustomNetWorkImageView img;
        String imageUrl;
        ArrayList<ImageView> imgList = new ArrayList<ImageView>();
        List<ImageEntity> imgUrls = list;
        // A null image list leaves the carousel unfilled and not started.
        if (imgUrls != null) {
            int size = imgUrls.size();
            for (int i = 0; i < size; i++) {
                final ImageEntity imageEntity = imgUrls.get(i);
                // Each stored image path is turned into a full URL by NetInterface.getPicPath and
                // loaded through Volley's image loader.
                imageUrl = NetInterface.getPicPath(imageEntity.img);
                img = new CustomNetWorkImageView(
                        this);
                img.setScaleType(ImageView.ScaleType.FIT_CENTER);
                img.setBackgroundColor(Color.WHITE);
                img.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                img.setImageUrl(imageUrl, InitVolley.getInstance()
                        .getImageLoader());
                // Only images of type 1 are clickable; a click opens, through
                // IntentUtils.intent2WebShow, the site base joined to the image path.
                if (imageEntity.type == 1) {
                    img.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            IntentUtils.intent2WebShow(ShopDetailActivity.this, "", "http://www.driver-shop.example" + File.separator + imageEntity.img);
                        }
                    });
                }

                imgList.add(img);
            }
            // The carousel gets the built views plus an adapter over the same list, then starts
            // cycling.
            carouselView.setData(imgList, new ViewPagerAdapter(imgList));
            carouselView.startCarouse();
        }
    }

    public void ShopDetailClick(View view) {
        switch (view.getId()) {
            case R.id.shopdetail_cart:
                startActivity(new Intent(this, ShopCartActivity.class));
                break;
            case R.id.shopdetail_add_cart:
                // The 10000 limit is checked against the cart's existing entry for this product
                // when there is one, otherwise against the chosen quantity; for example, with no
                // cart entry and 20000 typed in, the add is refused.
                if (shopList.quantity <= 0) {
                    toast("请选择合适的商品数量");
                    break;
                } else {
                    if (ShopCartUtils.getShopList(shopList) == null) {
                        if (shopList.quantity > 10000) {
                            toast("商品数量不允许超过10000");
                            break;
                        }
                    } else {
                        if (ShopCartUtils.getShopList(shopList).quantity > 10000) {
                            toast("商品数量不允许超过10000");
                            break;
                        }
                    }
                }

                // Logged-in path: the server adds the item and returns the whole cart, which
                // replaces the local cart before the count label is refreshed.
                if (InitUser.canUse()) {// 在线加入购物车
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("id", "" + shopList.productId);
                    params.put("quantity", "" + shopList.quantity);
                    NetWorkUtils.getInstance().work(
                            NetInterface.getInstance().addCart(params),
                            new NetWorkCallBack<ShopList>() {

                                @Override
                                public void onComplete(ShopList response) {
                                    if (response.success()) {
                                        ShopCartUtils
                                                .initShopCart(response.data.getCartItemArray());
                                        shopcart_amount.setText("购物车("
                                                + ShopCartUtils
                                                .getShopCartAmount() + ")");
                                    } else {
                                        // Both the server's message and a generic failure toast
                                        // are shown.
                                        toast(response.getMsg());
                                        toast("添加失败");
                                    }
                                }
                            });
                } else {
                    // Offline path: a missing image, price or name is filled from the loaded
                    // detail so the local cart entry carries them. The image comes from the first
                    // gallery entry, so at least one image is assumed.
                    if (shopList.image == null) {
                        shopList.image = shopDetail.getImageArray().get(0).img;
                    }
                    if (shopList.price == 0) {
                        shopList.price = shopDetail.price;
                    }
                    if (shopList.name == null) {
                        shopList.name = shopDetail.name;
                    }
                    // The label is refreshed only when the local add reports success.
                    if (ShopCartUtils.addShopCart(shopList)) {
                        shopcart_amount.setText("购物车("
                                + ShopCartUtils.getShopCartAmount() + ")");
                    } else {
                        toast("添加失败");
                    }
                }
                break;
            case R.id.shopdetail_btn_submit:
                if (shopList.quantity <= 0) {
                    toast("请选择合适的商品数量");
                    break;
                }
                // Submit builds a fresh one-item list from the detail's name, price and first
                // image rather than reusing the intent entity; subtotal is quantity times price,
                // so 3 at 20 gives 60.
                List<ShopList> list = new ArrayList<ShopList>();
                ShopList shopList_new = new ShopList();
                shopList_new.quantity = shopList.quantity;
                shopList_new.name = shopDetail.name;
                shopList_new.price = shopDetail.price;
                shopList_new.subtotal = shopList.quantity * shopDetail.price;
                shopList_new.productId = shopList.productId;
                shopList_new.image = shopDetail.getImageArray().get(0).img;
                list.add(shopList_new);

                // Order submission opens only when the login check passes.
                if (InitUser.checkUserLoginStatus(this)) {
                    network2Submit(list);
                }

                break;
        }
    }

    private void network2Submit(List<ShopList> list) {
        Intent intent = new Intent(this, OrderSubmitActivity.class);
        // The list is passed as Serializable, so its elements must be serializable too.
        intent.putExtra("intent_list", (Serializable) list);
        startActivity(intent);
    }

    public void initWeb(WebView mWebview, String linkUrl) {
        // 首先是设置内容的展示
        mWebview.loadUrl(linkUrl);
        // 其次是设置查看网页，防止直接跳转到浏览器查看网页
        mWebview.setWebViewClient(new WebViewClient());
        // 设置支持javaScript
        mWebview.getSettings().setJavaScriptEnabled(true);
        // A wide viewport combined with overview mode makes pages scale to the view's width.
        mWebview.getSettings().setLoadWithOverviewMode(true);
        mWebview.getSettings().setUseWideViewPort(true);
        mWebview.getSettings().setAllowFileAccess(true);
    }
}
