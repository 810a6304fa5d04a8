package com.app.zzhy.model;

import java.io.Serializable;

// 订单商品
public class Ticket implements Serializable {
  private String goodsNumber; //商品数量
  private String goodsImage; // 商品图片
  private String goodsId; // 商品id
  private String goodsShortName;   //商品简称
  private String goodsPrice;   //商品价格
  private String goodsName; //商品名称
  private String goodsPriceFormat;   //商品价格(带格式)

  /**
   * Seven String parameters in a fixed order. goodsPrice and goodsPriceFormat are kept as given, with no
   * format check.
   */
  public Ticket(
                       String goodsNumber, //商品数量
                       String goodsImage, // 商品图片
                       String goodsId, // 商品id
                       String goodsShortName,   //商品简称
                       String goodsPrice,   //商品价格
                       String goodsName, //商品名称
                       String goodsPriceFormat  //商品价格(带格式)
  ){
    this.goodsNumber=      goodsNumber;
    this.goodsImage=   goodsImage;
    this.goodsId=    goodsId;
    this.goodsShortName=      goodsShortName;
    this.goodsPrice=       goodsPrice;
    this.goodsName=    goodsName;
    this.goodsPriceFormat=     goodsPriceFormat;
  }

  public String getGoodsNumber(){return goodsNumber;}
  public String getGoodsImage(){return goodsImage;}
  public String getGoodsId(){return goodsId;}
  public String getGoodsPrice(){return goodsPrice;}
  public String getGoodsName(){return goodsName;}
}
