package com.app.zzhy.model;

public class Attribute {
  private String name;             // 属性类目
  private String value;             //属性值
  private String unit;            //属性单位
  /**
   * Argument order is name, value, unit. Unit may be null; nothing here checks it.
   */
  public Attribute( String name,String value, String unit){
    this.name=name;
    this.value=value;
    this.unit=unit;
  }

  public String getName(){return name;}
  public String getValue(){return value;}
  public String getUnit(){return unit;}


}
