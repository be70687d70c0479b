/*
 * Builds RestEntity request descriptors, one for each server endpoint. Each carries an HTTP method
 * from Volley's Request.Method and a URL, and the POST builders (login, modifyPsd, register) also
 * carry a parameter map; nothing here sends a request. A single shared instance is handed out by
 * getInstance. Most builders assemble the query string by concatenation, while the getMethod
 * helpers turn a map into "?k=v&k=v" form with values passed through getUTF8String. Builders
 * scoped to a member read the id from InitUser's current user info, so that info must be set
 * before they are called.
 */
package com.talsalor.driver.network;

import android.text.TextUtils;

import com.android.volley.Request;
import com.talsalor.driver.InitUser;
import com.talsalor.driver.db.AppConfig;
import com.talsalor.driver.entities.OrderContact;
import com.talsalor.driver.entities.RestEntity;
import com.talsalor.driver.entities.ShopList;
import com.talsalor.driver.module.login.RegisterRequest;
import com.talsalor.driver.module.shop.ShopListRequest;
import com.talsalor.driver.module.shop.submit.OrderSubmitRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NetInterface {
	/**
	 * The shared instance is created lazily and is the class's only state, so each builder's
	 * output depends only on its arguments and InitUser.
	 */
	private static NetInterface netService;

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static NetInterface getInstance(){
		if(netService == null){
			netService = new NetInterface();
		}
		return netService;
	}

	/**
	 * Prefixes a server-relative picture path with the shop host without adding a separator, so
	 * picPath is expected to start with "/", e.g. "/a.jpg" lands right after the host.
	 */
	public static String getPicPath(String picPath){
		return "http://www.shop.example" + picPath;
	}

	/**
	 * Returns subPath unchanged, so every URL below is exactly the string its builder assembles,
	 * whether an absolute address or a path starting with "/".
	 */
	public String getURL(String subPath) {
        return subPath;
    }

	/**
	 * Turns params into a query string appended to subPath: the first pair gets "?" because the
	 * buffer is still empty, and each later pair gets "&". Pair order follows HashMap iteration,
	 * not insertion order. Keys go in as given and values are encoded, so {"q": "a b"} yields
	 * subPath + "?q=a+b". With null or empty params the URL is subPath alone.
	 */
	public RestEntity getMethod(String subPath, HashMap<String, String> params) {
		final StringBuffer buffString = new StringBuffer();
		if (params != null) {
			Set<String> set = params.keySet();

			for (Iterator<String> iterator = set.iterator(); iterator
					.hasNext();) {
				String key = iterator.next();

				// Null or empty values become "", so such a key still appears in the query as
				// "key=".
				String value = getUTF8String(params.get(key));

				// Checking whether the buffer is still empty is what decides between opening the
				// query and continuing it; subPath is expected to carry no "?" of its own.
				buffString
						.append(TextUtils.isEmpty(buffString.toString().trim()) ? "?"
								: "&");

				buffString.append(key + "=" + value);
			}
		}

		String url = getURL(subPath
				+ buffString.toString().trim());
		return new RestEntity(Request.Method.GET, url);
	}

	/**
	 * Builds the query exactly like the other getMethod, then appends three indexed fields for
	 * each cart entry: cart item id, product id and quantity. For one entry with id 7, productId
	 * 12 and quantity 3 the tail is
	 * "&cartItems[0].id=7&cartItems[0].product.id=12&cartItems[0].quantity=3". The cart part
	 * starts with "&", so params must be non-empty for a "?" to precede it, and list must be
	 * non-null.
	 */
	public RestEntity getMethod(String subPath, HashMap<String, String> params, List<ShopList> list) {
		final StringBuffer buffString = new StringBuffer();
		if (params != null) {
			Set<String> set = params.keySet();

			for (Iterator<String> iterator = set.iterator(); iterator
					.hasNext();) {
				String key = iterator.next();

				String value = getUTF8String(params.get(key));

				buffString
						.append(TextUtils.isEmpty(buffString.toString().trim()) ? "?"
								: "&");

				buffString.append(key + "=" + value);
			}
		}

		StringBuffer paramBuffer = new StringBuffer();

		// Index i keeps the three fields of one entry under the same cartItems[i] prefix; these
		// values are appended without encoding.
		for (int i=0;i<list.size();i++){
			paramBuffer.append("&cartItems[" + i + "].id=" + list.get(i).id
					+ "&cartItems[" + i + "].product.id=" + list.get(i).productId
			+ "&cartItems[" + i + "].quantity=" + list.get(i).quantity);
		}

		String url = getURL(subPath + buffString.toString().trim() + paramBuffer.toString().trim());
		return new RestEntity(Request.Method.GET, url);
	}





	/**
	 * URL-encodes as UTF-8, so spaces become "+" and non-ASCII characters become %XX byte escapes,
	 * while null or empty input returns "". If encoding threw, the original string would be
	 * returned unchanged, but UTF-8 is a charset every Java platform must support.
	 */
	public String getUTF8String(String string) {
		try {
			string = !TextUtils.isEmpty(string) ? URLEncoder.encode(string,
					"UTF-8") : "";
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return string;
	}

	/**
	 * 登录
	 */
	public RestEntity login(String username, String psd) {
		// Credentials go into a POST parameter map handed to RestEntity rather than into the URL.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		params.put("password", psd);
		String url = getURL("http://www.shop.example/rpc/memberLogin.jhtml");
		return new RestEntity(Request.Method.POST, url, params);
	}

	/**
	 * The mobile number is appended as given, without going through getUTF8String.
	 */
	public RestEntity findpsd(String mobile) {
		String url = getURL("http://www.shop.example/rpc/memberFindPassword.jhtml?mobile=" + mobile);
		return new RestEntity(Request.Method.GET, url);
	}

	public RestEntity modifyPsd(String currentPassword, String password) {
		HashMap<String, String> params = new HashMap<String, String>();
		// memberId is read from InitUser's current user, so user info must be loaded before this
		// is called.
		params.put("memberId", InitUser.getInstance().getUserInfo().id);
		params.put("oldPassword", currentPassword);
		params.put("newPassword", password);
		String url = getURL("http://www.shop.example/rpc/updatePassword.jhtml");
		return new RestEntity(Request.Method.POST, url, params);
	}

	public RestEntity logout(){
		String url = getURL("/app_logout.jhtml");
		return new RestEntity(Request.Method.GET, url);

	}

	public RestEntity register(RegisterRequest registerRequest) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mobile", registerRequest.mobile);
		params.put("captcha", registerRequest.captcha);
		// The password parameter is taken from the request's enPassword field.
		params.put("password", registerRequest.enPassword);
		params.put("inviteCode", registerRequest.inviteCode);
		String url = getURL("http://www.shop.example/rpc/memberRegister.jhtml");
		return new RestEntity(Request.Method.POST, url, params);
	}

	public RestEntity sendCaptcha(String mobile) {
		String url = getURL("http://www.shop.example/rpc/memberSendSMS.jhtml?mobile=" + mobile);
		return new RestEntity(Request.Method.GET, url);
	}

	public RestEntity getCategory() {
		String url = getURL("http://www.shop.example/rpc/memberProductCategory/1.jhtml");
		return new RestEntity(Request.Method.GET, url);
	}

	public RestEntity getShopList(ShopListRequest shopListRequest) {
		// Every filter field is concatenated as given; Java string concatenation turns a null
		// field into the literal text "null" in the URL, and this applies to all eight fields.
		String url = getURL("http://www.shop.example/rpc/memberProductList/1.jhtml?categoryId=" + shopListRequest.categoryId
				+ "&brandName=" + shopListRequest.brandName + "&attributeValue1=" + shopListRequest.attributeValue1
				+ "&attributeValue0=" + shopListRequest.attributeValue0
				+ "&ascPx=" + shopListRequest.ascPx
				+ "&pageNumber=" + shopListRequest.pageNumber
				+ "&pageSize=" + shopListRequest.pageSize
				+ "&promotionId=" + shopListRequest.promotionId);
		return new RestEntity(Request.Method.GET, url);
	}

	public RestEntity getHomeImages() {
		String url = getURL("http://www.shop.example/rpc/memberIndexAdImage.jhtml");
		return new RestEntity(Request.Method.GET, url);
	}

	public RestEntity getFindImage() {
		String url = getURL("http://www.shop.example/rpc/memberMyAd.jhtml");
		return new RestEntity(Request.Method.GET, url);
	}

	public RestEntity getSearchShopList(String keyword, String pageNumber) {
		// Only the keyword is encoded; the page size is fixed at 20.
		String url = getURL("http://www.shop.example/rpc/productSearch.jhtml?keyword=" + getUTF8String(keyword)
				+ "&pageNumber=" + pageNumber + "&pageSize=20");
		return new RestEntity(Request.Method.GET, url);
	}

	public RestEntity getTShopList() {
		String url = getURL("http://www.shop.example/rpc/memberProductTList.jhtml");
		return new RestEntity(Request.Method.GET, url);
	}

	public RestEntity getShopDetail(int productId) {
		String url = getURL("http://www.shop.example/rpc/productDetail.jhtml?productId=" + productId);
		return new RestEntity(Request.Method.GET, url);
	}

	public RestEntity getPromotionList() {
		String url = getURL("/product/app_product_list/1.jhtml?tagIds=5");
		return new RestEntity(Request.Method.GET, url);
	}



	public RestEntity getShopComments(int productId, int pageNumber) {
		String url = getURL("http://www.shop.example/rpc/memberReviewList.jhtml?productId=" + productId
		+ "&pageNumber=" + pageNumber);
		return new RestEntity(Request.Method.GET, url);
	}

	public RestEntity shopComment(int id, int score, String content) {
		// The free-text content is encoded, while the member id, item id and score are appended
		// directly.
		String url = getURL("http://www.shop.example/rpc/memberReviewAdd.jhtml?memberId=" + InitUser.getInstance().getUserInfo().id
		+ "&id=" + id
				+ "&score=" + score
				+ "&content=" + getUTF8String(content));
		return new RestEntity(Request.Method.GET, url);
	}

	public RestEntity getAreaSheng() {
		// The three area lookups form a chain: all provinces, then the cities of a province id,
		// then the counties of a city id; getCityList(int, int) reaches the same three endpoints.
		String url = getURL("http://www.shop.example/rpc/memberGetAllProvince.jhtml");
		return new RestEntity(Request.Method.GET, url);
	}

	public RestEntity getAreaShi(int id) {
		String url = getURL("http://www.shop.example/rpc/memberGetCitysByProvinceId.jhtml?id=" + id);
		return new RestEntity(Request.Method.GET, url);
	}

	public RestEntity getAreaXian(int id) {
		String url = getURL("http://www.shop.example/rpc/memberGetCountysByCityId.jhtml?id=" + id);
		return new RestEntity(Request.Method.GET, url);
	}

	public RestEntity getContactList(int pageNumber, String memberId) {
		String url = getURL("http://www.shop.example/rpc/memberReceiverList.jhtml?memberId=" + memberId
				+ "&pageNumber=" + pageNumber);
		return new RestEntity(Request.Method.GET, url);
	}

	public RestEntity removeContact(int id) {
		String url = getURL("http://www.shop.example/rpc/memberReceiverDelete.jhtml?memberId=" + InitUser.getInstance().getUserInfo().id
		+ "&id=" + id);
		return new RestEntity(Request.Method.GET, url);
	}

	/**
	 * Chooses create or update by orderContact.id: 0 means a new receiver and goes to the save
	 * endpoint, while any other id goes to the update endpoint with "&id=" added. Text fields are
	 * encoded, while area and isDefault are appended as they are.
	 */
	public RestEntity addEditContact(OrderContact orderContact) {
		String url;
		// subString begins with "?" and is appended after getURL's result, so neither endpoint
		// string may carry a query of its own.
		String subString = "?memberId=" + InitUser.getInstance().getUserInfo().id
				+ "&areaId=" + orderContact.area
				+ "&consignee=" + getUTF8String(orderContact.consignee)
				+ "&address=" + getUTF8String(orderContact.address)
				+ "&zipcode=" + getUTF8String(orderContact.zipcode)
				+ "&phone=" + getUTF8String(orderContact.phone)
				+ "&isdefault=" + orderContact.isDefault;
		if (orderContact.id == 0){
			url = getURL("http://www.shop.example/rpc/memberReceiverSave.jhtml") + subString;
		}else{
			url = getURL("http://www.shop.example/rpc/memberReceiverUpdate.jhtml") + subString + "&id=" + orderContact.id;
		}
		return new RestEntity(Request.Method.GET, url);
	}

	public RestEntity getOrderList(int pageNumber) {
		String url = getURL("http://www.shop.example/rpc/memberOrderList.jhtml?memberId=" + InitUser.getInstance().getUserInfo().id
		+ "&pageNumber=" + pageNumber);
		return new RestEntity(Request.Method.GET, url);
	}

	public RestEntity getOrderDetail(String sn) {
		String url = getURL("http://www.shop.example/rpc/memberOrderDetail.jhtml?memberId=" + InitUser.getInstance().getUserInfo().id
		+ "&sn=" + sn);
		return new RestEntity(Request.Method.GET, url);
	}

	public RestEntity getZddList(int parentId) {
		String url;
		// A parentId of 0 requests the list without an areaId filter; any other value filters by
		// that area.
		if (parentId != 0){
			url = getURL("http://www.shop.example/rpc/memberGetZdd.jhtml?areaId=" + parentId);
		}else{
			url = getURL("http://www.shop.example/rpc/memberGetZdd.jhtml");
		}

		return new RestEntity(Request.Method.GET, url);
	}

	public RestEntity addDakehu(String enterpressName, String enterpressType, String enterpressAddress, String connectPeople, String connectPhone) {
		// All five fields are appended as given, without encoding.
		String url = getURL("/shop/customer/app_add.jhtml?enterpressName=" + enterpressName
		+ "&enterpressType=" + enterpressType
		+ "&enterpressAddress=" + enterpressAddress
		+ "&connectPeople=" + connectPeople
		+ "&connectPhone=" + connectPhone);
		return new RestEntity(Request.Method.GET, url);
	}

	public RestEntity addSirendingzhi(String personName, String personPhone, String personAddress, String personRemark) {
		// All four fields are appended as given, without encoding.
		String url = getURL("/shop/personal/app_add.jhtml?personName=" + personName
				+ "&personPhone=" + personPhone
		+ "&personAddress=" + personAddress
		+ "&personRemark=" + personRemark);
		return new RestEntity(Request.Method.GET, url);
	}

	public RestEntity getHotProduct(int page, int tagId) {
		String url = getURL("http://www.shop.example/rpc/memberHotProductList/1.jhtml?tagId=" + tagId + "&pageNumber=" + page);
		return new RestEntity(Request.Method.GET, url);
	}

	/**
	 * Joins the map into "key=value" pairs separated by "&", in the map's iteration order and
	 * without encoding, then appends them after memberId with one more "&". For {productId=5,
	 * quantity=2}, iterated in that order, the tail reads "memberId=<id>&productId=5&quantity=2".
	 * The buffer is created only inside the loop, so the map needs at least one entry.
	 */
	public RestEntity addCart(Map<String, String> params) {
		StringBuffer paramBuffer = null;
		Set<String> keySet = params.keySet();
		for (String key : keySet) {
			// The first pass creates the buffer with no separator and later passes prepend "&", so
			// the joined string has no leading or trailing "&".
			if (paramBuffer == null) {
				paramBuffer = new StringBuffer();
			} else {
				paramBuffer.append("&");
			}
			paramBuffer.append(key + "=" + params.get(key));
		}

		String url = getURL("http://www.shop.example/rpc/memberCarAdd.jhtml?memberId=" + InitUser.getInstance().getUserInfo().id)
		 + "&" + paramBuffer.toString();
		return new RestEntity(Request.Method.GET, url);
	}

	/**
	 * Builds its query exactly as addCart does, only against the cart edit endpoint.
	 */
	public RestEntity modifyCart(Map<String, String> params) {
		StringBuffer paramBuffer = null;
		Set<String> keySet = params.keySet();
		for (String key : keySet) {
			if (paramBuffer == null) {
				paramBuffer = new StringBuffer();
			} else {
				paramBuffer.append("&");
			}
			paramBuffer.append(key + "=" + params.get(key));
		}

		String url = getURL("http://www.shop.example/rpc/memberCarEdit.jhtml?memberId=" + InitUser.getInstance().getUserInfo().id)
				+ "&" + paramBuffer.toString();
		return new RestEntity(Request.Method.GET, url);
	}

	/**
	 * All three getRpcCart overloads hit the same submit endpoint: this one sends only the member
	 * id, the next adds listed items, and the last can also mark the request as an edit.
	 */
	public RestEntity getRpcCart(){
		String url = getURL("http://www.shop.example/rpc/memberCarSubmit.jhtml?memberId=" + InitUser.getInstance().getUserInfo().id);
		return new RestEntity(Request.Method.GET, url);
	}

	public RestEntity getRpcCart(List<ShopList> list){
		StringBuffer paramBuffer = new StringBuffer();
		// Each entry contributes product id and quantity under cartItems[i]; unlike getMethod's
		// list overload, no cart item id is sent. An empty list leaves only the member id.
		for (int i=0;i<list.size();i++){
			paramBuffer.append("&cartItems[" + i + "].product.id=" + list.get(i).productId
					+ "&cartItems[" + i + "].quantity=" + list.get(i).quantity);
		}
		String url = getURL("http://www.shop.example/rpc/memberCarSubmit.jhtml?memberId=" + InitUser.getInstance().getUserInfo().id) + paramBuffer.toString();
		return new RestEntity(Request.Method.GET, url);
	}

	public RestEntity getRpcCart(List<ShopList> list, boolean isEdit){
		StringBuffer paramBuffer = new StringBuffer();
		for (int i=0;i<list.size();i++){
			paramBuffer.append("&cartItems[" + i + "].product.id=" + list.get(i).productId
					+ "&cartItems[" + i + "].quantity=" + list.get(i).quantity);
		}
		String url;
		// "&isEdit=true" goes right after memberId and before the item fields; with isEdit false
		// the URL matches getRpcCart(List).
		if(isEdit){
			url = getURL("http://www.shop.example/rpc/memberCarSubmit.jhtml?memberId=" + InitUser.getInstance().getUserInfo().id
			+ "&isEdit=true") + paramBuffer.toString();
		}else{
			url = getURL("http://www.shop.example/rpc/memberCarSubmit.jhtml?memberId=" + InitUser.getInstance().getUserInfo().id) + paramBuffer.toString();
		}
		return new RestEntity(Request.Method.GET, url);
	}

	public RestEntity orderInfo(String shippingMethodId, String code, boolean isInvoice, String invoiceTitle, String invoiceAddress, String receiverId, String zdd) {
        // Values pass through getMethod, so they are UTF-8 encoded and null ones become empty;
        // paymentMethodId is fixed to "3" instead of coming from an argument.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("paymentMethodId", "3");
        params.put("shippingMethodId", shippingMethodId);
        params.put("code", code);
        params.put("isInvoice", String.valueOf(isInvoice));
        params.put("invoiceTitle", invoiceTitle);
        params.put("invoiceAddress", invoiceAddress);
        params.put("receiverId", receiverId);
        params.put("zdd", zdd);
        return getMethod("/member/order/app_info.jhtml", params);

	}

	public RestEntity orderSubmit(OrderSubmitRequest orderSubmitRequest) {
        // Single-product form: productId and quantity go in as plain parameters next to the
        // delivery, invoice and memo fields, all encoded by getMethod.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("memberId", InitUser.getInstance().getUserInfo().id);
        params.put("paymentMethodId", String.valueOf(orderSubmitRequest.paymentMethodId));
        params.put("shippingMethodId", orderSubmitRequest.shippingMethodId);
        params.put("code", orderSubmitRequest.code);
        params.put("receiverId", orderSubmitRequest.receiverId);
        params.put("isInvoice", String.valueOf(orderSubmitRequest.isInvoice));
        params.put("invoiceTitle", orderSubmitRequest.invoiceTitle);
        params.put("invoiceAddress", orderSubmitRequest.invoiceAddress);
        params.put("memo", orderSubmitRequest.memo);
		params.put("zdd", orderSubmitRequest.zdd);
        params.put("consignee", orderSubmitRequest.consignee);
		params.put("phone", orderSubmitRequest.phone);
		params.put("productId", orderSubmitRequest.productId);
		params.put("quantity", orderSubmitRequest.quantity);
        return getMethod("http://www.shop.example/rpc/memberOrderCreate.jhtml", params);
		
	}

	public RestEntity orderSubmit(OrderSubmitRequest orderSubmitRequest, List<ShopList> list) {
		// Cart form: the same fields without productId and quantity, with the items appended as
		// cartItems[i] fields by getMethod's list overload. Because this params map is never
		// empty, the "&" that opens the cart part follows a query already started with "?".
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("memberId", InitUser.getInstance().getUserInfo().id);
		params.put("paymentMethodId", String.valueOf(orderSubmitRequest.paymentMethodId));
		params.put("shippingMethodId", orderSubmitRequest.shippingMethodId);
		params.put("code", orderSubmitRequest.code);
		params.put("receiverId", orderSubmitRequest.receiverId);
		params.put("isInvoice", String.valueOf(orderSubmitRequest.isInvoice));
		params.put("invoiceTitle", orderSubmitRequest.invoiceTitle);
		params.put("invoiceAddress", orderSubmitRequest.invoiceAddress);
		params.put("memo", orderSubmitRequest.memo);
		params.put("zdd", orderSubmitRequest.zdd);
		params.put("consignee", orderSubmitRequest.consignee);
		params.put("phone", orderSubmitRequest.phone);
		return getMethod("http://www.shop.example/rpc/memberOrderCreate.jhtml", params, list);
	}

	public RestEntity getMessageList(int pageNumber) {
		// The member id is read from InitUser when the builder is called, so the list follows
		// whichever user is current at that moment.
		String url = getURL("http://www.shop.example/rpc/memberMessageList.jhtml?memberId=" + InitUser.getInstance().getUserInfo().id
				+ "&pageNumber=" + pageNumber);
		return new RestEntity(Request.Method.GET, url);
	}

	public RestEntity getMessageNumber() {
		String url = getURL("http://www.shop.example/rpc/memberMessageCount.jhtml");
		return new RestEntity(Request.Method.GET, url);
	}

	public RestEntity getImageMessage() {
		String url = getURL("/common/app_myad.jhtml");
		return new RestEntity(Request.Method.GET, url);
	}

	public RestEntity getExchangeList(int pageNumber) {
		String url = getURL("/member/coupon_code/app_exchange.jhtml?pageNumber=" + pageNumber);
		return new RestEntity(Request.Method.GET, url);
	}

	public RestEntity exchange(int id) {
		String url = getURL("/member/coupon_code/app_do_exchange.jhtml?id=" + id);
		return new RestEntity(Request.Method.GET, url);
	}

	public RestEntity getExchangeHistoryList(int pageNumber) {
		String url = getURL("/member/coupon_code/app_list.jhtml?pageNumber=" + pageNumber);
		return new RestEntity(Request.Method.GET, url);
	}

	public RestEntity checkVersion(String version) {
		// The OS parameter is fixed to Android, and version is appended as given.
		String url = getURL("http://www.shop.example/rpc/memberAppUpdate.jhtml?os=Android&vs=" + version);
		return new RestEntity(Request.Method.GET, url);
	}

	public RestEntity getProductId() {
		String url = getURL("http://www.shop.example/rpc/memberOnePromotionProduct.jhtml");
		return new RestEntity(Request.Method.GET, url);
	}

	public RestEntity getArtical() {
		String url = getURL("http://www.shop.example/rpc/memberHomeArticle.jhtml");
		return new RestEntity(Request.Method.GET, url);
	}

	public RestEntity tShi() {
		String url = getURL("http://www.shop.example/rpc/memberT.jhtml");
		return new RestEntity(Request.Method.GET, url);
	}

	public RestEntity getServiceUrl(String localtion) {
		String url = getURL("http://www.shop.example/rpc/memberChat.jhtml?localtion=" + localtion);
		return new RestEntity(Request.Method.GET, url);
	}

	public RestEntity getKoubei(int pageNumber, String categoryId, String attribute_2, String attribute_34) {
		String url = getURL("/review/app_review/1.jhtml?pageNumber=" + pageNumber + "&categoryId=" + categoryId + "&attribute_2=" + attribute_2 + "&attribute_34=" + attribute_34);
		return new RestEntity(Request.Method.GET, url);
	}

	public RestEntity getTaiDongTaiList(int pageNumber) {
		// The page size is fixed at 10, while the search list uses 20.
		String url = getURL("http://www.shop.example/rpc/articleList.jhtml?pageNumber=" + pageNumber + "&pageSize=10");
		return new RestEntity(Request.Method.GET, url);
	}

	/**
	 * Picks one of the three area endpoints by type: TYPE_SHENG lists all provinces and ignores
	 * id, TYPE_SHI lists the cities of province id, and any other value lists the counties of city
	 * id.
	 */
	public RestEntity getCityList(int type, int id) {
		String url;
		RestEntity re;
		if (type == AppConfig.TYPE_SHENG){
			url = getURL("http://www.shop.example/rpc/memberGetAllProvince.jhtml");
			re = new RestEntity(Request.Method.GET, url);
		}else if (type == AppConfig.TYPE_SHI){
			url = getURL("http://www.shop.example/rpc/memberGetCitysByProvinceId.jhtml?id=" + id);
			re = new RestEntity(Request.Method.GET, url);
		}else{
			url = getURL("http://www.shop.example/rpc/memberGetCountysByCityId.jhtml?id=" + id);
			re = new RestEntity(Request.Method.GET, url);
		}

		return re;
	}

	public RestEntity getMenDianList(int pageNumber, int parentId) {
		String url;
		// Same endpoint and parentId rule as getZddList, with the two branches in the opposite
		// order.
		if (parentId == 0){
			url = getURL("http://www.shop.example/rpc/memberGetZdd.jhtml");
		}else{
			url = getURL("http://www.shop.example/rpc/memberGetZdd.jhtml?areaId=" + parentId);
		}
		return new RestEntity(Request.Method.GET, url);
	}

	public RestEntity getCityNameByLocation(String name) {
		// Targets an outside host directly instead of the shop server, with name appended
		// unencoded.
		return new RestEntity(Request.Method.GET, "http://www.citylookup.example/location/get_city_id.r?name=" + name);
	}

	public RestEntity getCityList() {
		String url = getURL("http://www.shop.example/rpc/memberGetAllAreaForAndroid.jhtml");
		return new RestEntity(Request.Method.GET, url);
	}

	public RestEntity getTianqiList(String countyNames) {

		String url = getURL("/common/app_weather_local_url.jhtml?countyNames=" + countyNames);
		return new RestEntity(Request.Method.GET, url);
	}

	public RestEntity getNetWorkTianqi(String city) {
		String url = getURL("/common/getWeather.jhtml?city=" + city);
		return new RestEntity(Request.Method.GET, url);
	}

	public RestEntity getNetWorkYoujia(String city) {
		// Builds a full outside address directly, bypassing getURL, with city appended as given.
		String url = "http://apis.juhe.cn/oil/region?key=YOUR_JUHE_APP_KEY&format=2&city=" + city;
		return new RestEntity(Request.Method.GET, url);
	}

	public RestEntity cancelOrder(String sn) {
		// Cancellation sends the member id along with sn, while confirmOrder and deleteOrder send
		// sn alone.
		String url = getURL("http://www.shop.example/rpc/memberOrderCancel.jhtml?memberId=" + InitUser.getInstance().getUserInfo().id
				+ "&sn=" + sn);
		return new RestEntity(Request.Method.GET, url);
	}

	public RestEntity confirmOrder(String sn) {
		String url = getURL("/member/order/app_over.jhtml?sn=" + sn);
		return new RestEntity(Request.Method.GET, url);
	}

	public RestEntity deleteOrder(String sn) {
		String url = getURL("http://www.shop.example/member/order/app_deleteper.jhtml?sn=" + sn);
		return new RestEntity(Request.Method.GET, url);
	}

	public RestEntity getFaxianInfo() {
		String url = getURL("/common/app_info.jhtml");
		return new RestEntity(Request.Method.GET, url);
	}

	public RestEntity getTServiceImage() {
		String url = getURL("http://www.shop.example/rpc/memberT.jhtml");
		return new RestEntity(Request.Method.GET, url);
	}

	public RestEntity getPayOrderData(String sn, String payAmount,String memberId) {
        // Goes through getMethod with a fixed payment plugin id, and memberId comes from the
        // caller here instead of from InitUser.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("paymentPluginId", "yeepayPhonePlugin");
        params.put("sn", sn);
        params.put("payAmount", payAmount);
		params.put("memberId", memberId);
        return getMethod("http://www.shop.example/rpc/memberGetYeePayUrl.jhtml", params);
	}





}
