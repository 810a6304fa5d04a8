package com.app.zzhy.model;

/**
 * Numeric-looking values such as stock, sales, rating, reviewCount and shippingFee are Strings.
 * Callers must parse them, and handle null or non-numeric text, before any arithmetic.
 */
public class ProductDetail {
    private String orderId;
    private String skuId;
    private String skuName;
    private String packaging;
    private String unit;
    private String skuSpec;
    private String color;
    private String shopName;
    private String brand;
    private String material;
    private String originPlace;
    private String stock;
    private String sales;
    private String coverImage;

    private String detailHtml; //商详页面链接
    private String thumbnail;   //图片链接
    private String reviewCount;
    private String rating;
    private String shippingFee;

  /**
   * Nineteen String parameters; the order here is the only guard against mixing up fields. orderId
   * comes first and shippingFee last.
   */
  public ProductDetail(
                       String orderId,
                       String skuId,
                       String skuName,
                       String packaging,
                       String unit,
                       String skuSpec,
                       String color,
                       String shopName,
                       String brand,
                       String material,
                       String originPlace,
                       String stock,
                       String sales,
                       String coverImage,

                       String detailHtml, //商详页面链接
                       String thumbnail,   //图片链接
                       String reviewCount,
                       String rating,
                       String shippingFee
  ) {


    this.orderId = orderId;
    this.skuId = skuId;
    this.skuName = skuName;
    this.packaging = packaging;
    this.unit = unit;
    this.skuSpec = skuSpec;
    this.color = color;
    this.shopName = shopName;
    this.brand = brand;
    this.material = material;
    this.originPlace = originPlace;
    this.stock = stock;
    this.sales = sales;
    this.coverImage = coverImage;
    this.detailHtml = detailHtml;
    this.thumbnail = thumbnail;
    this.reviewCount = reviewCount;
    this.rating = rating;
    this.shippingFee = shippingFee;
  }

  /**
   * packaging and unit are set by the constructor but have no getters.
   */
  public String getOrderId(){return orderId;}
  public String getSkuId(){return skuId;}
  public String getShopName(){return shopName;}
  public String getCoverImage() {return coverImage;}

  public String getBrand(){return brand;}
  public String getStock(){return stock;}
  public String getSales(){return sales;}
  public String getDetailHtml(){return detailHtml;}
  public String getThumbnail(){return thumbnail;}
  public String getReviewCount(){return reviewCount;}
  public String getRating(){return rating;}
  public String getShippingFee(){return shippingFee;}

  public String getSkuName() {
    return skuName;
  }
  public String getSkuSpec() {
    return skuSpec;
  }
  public String getColor() {
    return color;
  }
  public String getMaterial() {
    return material;
  }
  public String getOriginPlace() {
    return originPlace;
  }
}
