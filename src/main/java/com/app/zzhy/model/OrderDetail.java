/*
 * Bundles a ProductInfo with lists of Attribute and Option entries, kept by reference; the class
 * has no getters.
 */
package com.app.zzhy.model;

import java.util.List;

public class OrderDetail {
  private ProductInfo product;
  private List<Attribute> attributes;        //热门品牌列表
  private List<Option> options;
  public OrderDetail(ProductInfo product, List<Attribute>  attributes,  List<Option>  options){
    this.product=product;
    this.attributes=attributes;
    this.options=options;
  }

}
