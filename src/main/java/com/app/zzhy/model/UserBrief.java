/*
 * Holds one checkout line as strings: product id, name, quantity, price, fax and thumbnail, set
 * once by the constructor. It implements Serializable, and every field is a String, so instances
 * can be written through Java serialization.
 */
package com.app.zzhy.model;

import java.io.Serializable;

// 结算商品
public class UserBrief implements Serializable {
  private String goodsId; // 商品id
  private String goodsName; // 商品名称

  /**
   * Quantity is text; nothing here checks that it is a positive number.
   */
  private String goodsNumber; //购买数量

  private String goodsPrice; // 商品价格
  private String fax; // 电话
  private String goodsThumb; // 商品图片


  /**
   * goodsId and fax are stored but have no getters.
   */
  public UserBrief(String goodsId,
                   String goodsName,

                   String goodsNumber,

                   String goodsPrice,
                   String fax,
                   String goodsThumb

  ) {
    this.goodsId = goodsId;
    this.goodsName = goodsName;
    this.goodsNumber = goodsNumber;
    this.goodsPrice = goodsPrice;
    this.fax = fax;
    this.goodsThumb = goodsThumb;
  }


  public String getGoodsPrice() {
    return goodsPrice;
  }

  public String getGoodsThumb() {
    return goodsThumb;
  }

  public String getGoodsName(){return goodsName;}
  public String getGoodsNumber(){return goodsNumber;}

}
