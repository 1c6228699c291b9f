/*
 * An order line built on the client. It supplies the line amount and the cart_info fragment that
 * the order request needs.
 */
package com.imooc.tab02.domain;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 提交订单中的一件商品（商品id、材质id、数量、单价及显示用的名称和图片），以Serializable放入Intent
 */
public class CreateOrderGoodItem implements Serializable {

    /** 商品id */
    private String id;
    /** 材质(私人订制)id，即attr_id */
    private String typeId;
    private String personName;
    private String name;
    /** 材质名 */
    private String type;
    private int num;
    private String img;
    /**
     * Unit price in yuan as a double; getItemMoney passes it through BigDecimal.
     */
    private double price;

    /**
     * 本项金额 = 单价 × 数量，按十进制计算，如 9.9 × 3 = 29.7
     */
    public double getItemMoney() {
        // BigDecimal.valueOf uses the double's shortest decimal form, so 9.9 counts as exactly
        // 9.9; plain 9.9 * 3 would give 29.700000000000003.
        return BigDecimal.valueOf(price).multiply(BigDecimal.valueOf(num)).doubleValue();
    }

    /**
     * 订单接口cart_info中的一项：商品id,材质id,数量，如 "12,3,2"；多项之间用"-"连接
     */
    public String getCreateCartItem() {
        // A null id or typeId is concatenated as the text "null", as in "null,3,2", because the
        // setters do no checking.
        return id + "," + typeId + "," + num;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
