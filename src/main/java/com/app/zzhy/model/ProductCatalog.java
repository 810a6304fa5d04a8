/*
 * Holds one order for display: its id, number, time, delivery style, status fields and amounts as
 * strings, plus seven lists that describe the goods in the order. Every value is set once by the
 * constructor, and the class has no setters. Nothing here checks that the seven goods lists have
 * the same length, so code that reads several lists at one index must check their sizes first. The
 * lists are kept and returned by reference, so a change made through one getter shows up in every
 * later read.
 */
package com.app.zzhy.model;

import java.util.List;

// 订单
public class ProductCatalog {
  private String orderId; //订单id
  private String orderSn;   //订单号
  private String addTime;   //下单时间
  private String orderStatus;   //订单状态
  private String payStatus; //支付状态
  private String orderAmountFormat; //订单金额(带格式)
  private String commentStatus; //评价状态
  private String afterSaleStatus; //售后状态

  private String allowCustomerService; // 可否申请售后
  private String backStatus; // 退货状态

  private String psStyle; //配送方式
  private String psName; // 配送方式名称
  private String orderAmount;   //订单金额
  /**
   * Quantities are text, one entry per goods item; nothing here parses them or checks that they
   * are positive.
   */
  private List<String> goodsNumbers;             // 商品数量列表

  private List<String> goodsThumbs;             //商品图片列表
  private List<String> goodsIds;                             // 商品id列表

  private List<String> goodsShortNames;             // 商品简称列表
  private List<String> goodsPrices;             //商品价格列表
  private List<String> goodsNames;                             // 商品名称列表

  private List<String> goodsPriceFormats;                                 // 商品价格(带格式)列表
  /**
   * Parameter order differs from field declaration order: psStyle, psName, orderStatus, payStatus
   * and orderAmount come before orderAmountFormat. All of the first thirteen are Strings, so misplaced
   * arguments compile.
   */
  public ProductCatalog(
                        String orderId, //订单id
                        String orderSn,   //订单号
                        String addTime,   //下单时间
                        String psStyle, //配送方式
                        String psName, // 配送方式名称
                        String orderStatus,   //订单状态
                        String payStatus, //支付状态
                        String orderAmount,   //订单金额
                        String orderAmountFormat, //订单金额(带格式)
                        String commentStatus, //评价状态
                        String afterSaleStatus, //售后状态
                        String allowCustomerService, // 可否申请售后
                        String backStatus, // 退货状态
                        List<String> goodsNumbers,             // 商品数量列表

                        List<String> goodsThumbs,             //商品图片列表
                        List<String> goodsIds,                             // 商品id列表

                        List<String> goodsShortNames,             // 商品简称列表
                        List<String> goodsPrices,             //商品价格列表
                        List<String> goodsNames,                             // 商品名称列表

                        List<String> goodsPriceFormats                                 // 商品价格(带格式)列表
  ){
    // Each field takes the parameter of the same name, so the differing parameter order does not
    // change which field receives which value.
    this.orderId=        orderId;
    this.orderSn=      orderSn;
    this.addTime=           addTime;
    this.psStyle=        psStyle;
    this.psName=            psName;
    this.orderStatus=          orderStatus;
    this.payStatus=         payStatus;
    this.orderAmount=            orderAmount;
    this.orderAmountFormat=         orderAmountFormat;
    this.commentStatus=       commentStatus;
    this.afterSaleStatus=         afterSaleStatus;
    this.allowCustomerService=           allowCustomerService;
    this.backStatus=            backStatus;
    // The seven lists are stored as passed, not copied; a caller that later changes its list also
    // changes what the getters return.
    this.goodsNumbers=            goodsNumbers;
    this.goodsThumbs=            goodsThumbs;
    this.goodsIds=       goodsIds;
    this.goodsShortNames=          goodsShortNames;
    this.goodsPrices=           goodsPrices;
    this.goodsNames=                                                    goodsNames;
    this.goodsPriceFormats=               goodsPriceFormats;
  }

  public String getOrderId(){return orderId;};
  public String getOrderSn(){return orderSn;};
  public String getAddTime(){return addTime;};
  /**
   * orderStatus and payStatus come back as the raw strings passed in; nothing here maps them to
   * states.
   */
  public String getOrderStatus(){return orderStatus;};
  public String getPayStatus(){return payStatus;};
  public String getOrderAmount(){return orderAmount;};
  /**
   * Returns the stored list itself, so callers can modify it in place.
   */
  public List<String> getGoodsNumbers(){return goodsNumbers;};
  public String getPsName(){return psName;};

  public List<String> getGoodsThumbs(){return goodsThumbs;};
  public List<String> getGoodsIds(){return goodsIds;};
  public List<String> getGoodsShortNames(){return goodsShortNames;};
  public List<String> getGoodsPrices(){return goodsPrices;};
  public List<String> getGoodsNames(){return goodsNames;};
  public List<String> getGoodsPriceFormats(){return goodsPriceFormats;};
  /**
   * psStyle, orderAmountFormat and afterSaleStatus are stored but have no getters.
   */
  public String getCommentStatus(){return commentStatus;};
  public String getAllowCustomerService(){return allowCustomerService;}
  public String getBackStatus(){return backStatus;}
}
