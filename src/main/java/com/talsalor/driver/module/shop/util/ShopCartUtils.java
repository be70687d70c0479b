/*
 * Keeps the shopping cart stored through SPHelper and offers static operations on it. Nearly every
 * operation starts from getShopCart, which uses an empty cart when the helper returns null, then
 * reads or edits the entries in its list. Methods that change entries write the whole cart back
 * with saveShopCart, while getNormalShopCart, the counters, getTotalPrice and getShopList only
 * read. addShopCart matches entries by productId, whereas the modify, delete and lookup methods
 * rely on ShopList.equals or List.removeAll.
 */
package com.talsalor.driver.module.shop.util;

import com.talsalor.driver.db.SPHelper;
import com.talsalor.driver.entities.ShopCart;
import com.talsalor.driver.entities.ShopList;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：购物车封装工具类
 * 方法说明：1.获取当前购物车信息
 * 2.将传来的参数作为初始化的购物车参数
 * 3.获取用于页面显示的正常购物车
 * 4.判断购物车是否有商品
 * 5.添加商品至购物车
 * 6.获取购物车商品的数量
 * 7.修改购物车商品的数量
 * 8.修改购物车商品的状态
 * 9.获取当前勾选商品的总价格
 * 10.删除购物车中勾选的商品
 * 11.删除已提交的商品
 * 12.清空购物信息
 * 13.获取商品数据
 * 14.勾选/取消勾选全部商品
 */
public class ShopCartUtils {

    /**
     * 1.获取当前购物车信息
     */
    public static ShopCart getShopCart() {
        ShopCart shopCart = SPHelper.getInstance().getShopCart();
        // A null result means no cart is stored; the fresh cart gets an empty list so callers can
        // iterate without a null check, and it is not saved here.
        if (shopCart == null) {
            shopCart = new ShopCart();
            shopCart.list = new ArrayList<>();
        }
        return shopCart;
    }

    //2.将传来的参数作为初始化的购物车参数
    public static ShopCart initShopCart(List<ShopList> list) {
        ShopCart shopCart = SPHelper.getInstance().getShopCart();
        // Keeps the stored cart object when one exists and only replaces its list, so other
        // ShopCart fields survive.
        if (shopCart == null) {
            shopCart = new ShopCart();
        }
        shopCart.list = list;
        SPHelper.getInstance().saveShopCart(shopCart);
        return shopCart;
    }

    /**
     * 3.获取用于页面显示的正常购物车（去掉赠品）
     */
    public static ShopCart getNormalShopCart() {
        ShopCart shopCart = getShopCart();
        ArrayList<ShopList> listSubRemove = new ArrayList<>();
        // Gift entries are collected first and removed after the loop, because removing from the
        // list inside a for-each would throw ConcurrentModificationException.
        for (ShopList sList : shopCart.list) {
            if (sList.isGift) {
                listSubRemove.add(sList);
            }
        }
        // The trimmed cart is returned without being saved back here.
        shopCart.list.removeAll(listSubRemove);
        return shopCart;
    }

    //4.判断购物车是否有商品
    public static boolean isNull() {
        ShopCart shopCart = getShopCart();
        return shopCart.list.size() == 0;
    }

    /**
     * 5.添加商品至购物车
     */
    public static boolean addShopCart(ShopList shopList) {
        // A productId of 0 is treated as no product and rejected with false.
        if (shopList == null || shopList.productId == 0) {
            return false;
        }
        ShopCart shopCart = getShopCart();
        boolean isHaving = false;
        int addId = shopList.productId;
        // Same productId merges into the existing entry: a stored quantity of 2 plus an added
        // quantity of 3 becomes 5, and only the first match is updated.
        for (ShopList sList : shopCart.list) {
            if (sList.productId == addId) {
                sList.quantity = sList.quantity + shopList.quantity;
                isHaving = true;
                break;
            }
        }
        if (!isHaving) {
            shopCart.list.add(shopList);
        }
        // Saved whether the product was merged or appended; true is returned once the input passes
        // the check.
        SPHelper.getInstance().saveShopCart(shopCart);
        return true;
    }

    /**
     * 6.获取购物车商品的数量（不含赠品）
     */
    public static int getShopCartAmount() {
        int amount = 0;
        ShopCart shopCart = getShopCart();
        // Quantities of non-gift entries are summed rather than entries counted: quantities 2 and
        // 3 plus a gift of 1 give 5.
        for (ShopList sList : shopCart.list) {
            if (!sList.isGift) {
                amount = amount + sList.quantity;
            }
        }
        return amount;
    }

    /**
     * 7.修改购物车商品的数量
     */
    public static void modifyShopCart(ShopList shopList) {
        ShopCart shopCart = getShopCart();
        // Matching uses ShopList.equals, not productId; only the first equal entry takes the new
        // quantity, and the cart is saved even when nothing matched.
        for (ShopList sList : shopCart.list) {
            if (shopList.equals(sList)) {
                sList.quantity = shopList.quantity;
                break;
            }
        }
        SPHelper.getInstance().saveShopCart(shopCart);
    }

    /**
     * 8.修改购物车商品的状态
     */
    public static void modifyShopCart(ShopList shopList, boolean isChecked) {
        ShopCart shopCart = getShopCart();
        // Same matching as the quantity overload, but copies the given check flag onto the first
        // equal entry.
        for (ShopList sList : shopCart.list) {
            if (shopList.equals(sList)) {
                sList.isChecked = isChecked;
                break;
            }
        }
        SPHelper.getInstance().saveShopCart(shopCart);
    }

    /**
     * 9.获取当前勾选商品的总价格
     */
    public static double getTotalPrice() {
        ShopCart shopCart = getShopCart();
        List<ShopList> list = shopCart.list;
        double totalprice = 0;
        // Checked entries add price times quantity, gifts included: price 12.5 with quantity 2
        // adds 25, an unchecked entry adds nothing, and an empty cart yields 0.
        for (ShopList shopList : list) {
            if (shopList.isChecked) {
                totalprice = totalprice + shopList.price * shopList.quantity;
            }
        }
        return totalprice;
    }

    /**
     * 10.删除购物车中勾选的商品
     */
    public static ShopCart deleteAllChecked() {
        ShopCart shopCart = getShopCart();
        List<ShopList> list = shopCart.list;
        List<ShopList> tempList = new ArrayList<>();
        // Checked entries are collected before removal for the same reason as the gift filter; the
        // reduced cart is saved and returned.
        for (ShopList sl : list) {
            if (sl.isChecked) {
                tempList.add(sl);
            }
        }
        list.removeAll(tempList);
        SPHelper.getInstance().saveShopCart(shopCart);
        return shopCart;
    }

    /**
     * 11.删除已提交的商品
     */
    public static void deleteAllSubmit(List<ShopList> list) {
        ShopCart shopCart = getShopCart();
        // removeAll drops each stored entry equal to some element of the given list; elements not
        // in the cart are ignored.
        shopCart.list.removeAll(list);
        SPHelper.getInstance().saveShopCart(shopCart);
    }

    /**
     * 12.清空购物信息
     */
    public static void clearShopCart() {
        // Stores null rather than an empty cart; getShopCart builds an empty cart whenever the
        // helper reads back null.
        SPHelper.getInstance().saveShopCart(null);
    }

    /***
     * 13.获取商品数据
     */
    public static ShopList getShopList(ShopList sl) {
        ShopList shoplist = null;
        // Returns the stored entry equal to the argument, with its saved quantity and check state,
        // or null when none matches.
        for (ShopList list : getShopCart().list) {
            if (list.equals(sl)) {
                shoplist = list;
                break;
            }
        }
        return shoplist;
    }

    /***
     * 14.勾选/取消勾选全部商品
     */
    public static void selectAll(boolean state) {
        ShopCart shopCart = getShopCart();
        // Every entry, gifts included, gets the same check state, saved once after the loop.
        for (ShopList sl : shopCart.list) {
            sl.isChecked = state;
        }
        SPHelper.getInstance().saveShopCart(shopCart);
    }
}
