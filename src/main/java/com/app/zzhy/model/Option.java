package com.app.zzhy.model;

public class Option {
    private String label;             // 属性类目
    private String value;             //属性值
    private String img;            //分类图片
    /**
     * Argument order is label, value, img; being all Strings, a swap still compiles.
     */
    public Option( String label,String value, String img){
        this.label=label;
        this.value=value;
        this.img=img;
    }

    public String getLabel(){return label;}
    public String getValue(){return value;}
    public String getImg(){return img;}


}
