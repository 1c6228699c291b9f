/*
 * Plain data holder for one cart row. It carries server fields such as price, picture and names,
 * plus UI-only state: the row tick, the shop tick and the first-of-shop marker. ShopCartAdapter
 * reads and changes all of these in place.
 */
package com.imooc.tab02.shopcart;

/**
 * 购物车列表的一行（由QueryCart的结果转换而来）
 */
public class ShopCartBean {

    public static class CartlistBean {
        private int id;             // 商品id
        /**
         * Kept as a string; ShopCartAdapter converts it with Integer.valueOf when it reports edits
         * and deletes.
         */
        private String cartItemId;  // 购物车行id
        /**
         * Rows of one shop are grouped by comparing this value, and the shop tick is copied to
         * every row that carries it.
         */
        private int shopId;
        private String typeId;
        /**
         * Stored as text and displayed as is; this class does no arithmetic on it.
         */
        private String price;
        private String defaultPic;
        private String productName;
        private String shopName;
        private String color;
        private int count;
        /**
         * Per-row tick, set by the row's own button or by its shop's tick.
         */
        private boolean isSelect;
        /**
         * Repeated on every row of a shop rather than stored once per shop, so it must be set on
         * all of them together, as ShopCartAdapter.selectShop does.
         */
        private boolean isShopSelect;
        private int isFirst;        // 1为同一店铺的第一个，2为非第一个

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCartItemId() {
            return cartItemId;
        }

        public void setCartItemId(String cartItemId) {
            this.cartItemId = cartItemId;
        }

        public int getShopId() {
            return shopId;
        }

        public void setShopId(int shopId) {
            this.shopId = shopId;
        }

        public String getTypeId() {
            return typeId;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getDefaultPic() {
            return defaultPic;
        }

        public void setDefaultPic(String defaultPic) {
            this.defaultPic = defaultPic;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public boolean getIsSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public boolean isShopSelect() {
            return isShopSelect;
        }

        public void setShopSelect(boolean shopSelect) {
            isShopSelect = shopSelect;
        }

        public int getIsFirst() {
            return isFirst;
        }

        public void setIsFirst(int isFirst) {
            this.isFirst = isFirst;
        }
    }
}
