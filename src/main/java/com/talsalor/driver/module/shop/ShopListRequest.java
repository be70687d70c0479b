package com.talsalor.driver.module.shop;

/**
 * 商城商品列表请求
 */
public class ShopListRequest {
	/**
	 * 商品类型ID
	 */
	public String categoryId = "";
	/**
	 * 品牌
	 */
	public String brandName = "";
	/**
	 * 规格
	 */
	public String attributeValue1 = "";
	/**
	 * 售后
	 */
	public String attributeValue0 = "";
	/**
	 * 排序
	 */
	public String ascPx = "";
	/**
	 * 页码
	 */
	public String pageNumber = "";
	/**
	 * 页宽
	 */
	public String pageSize = "20";
	/**
	 * 是否积分产品
	 */
	public int promotionId = 0;
}
