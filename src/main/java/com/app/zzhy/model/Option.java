package com.app.zzhy.model;

public class Option {
    private String label;             // 属性类目
    private String value;             //属性值
    private String code;            //属性编码
    /**
     * Argument order is label, value, code; being all Strings, a swap still compiles.
     */
    public Option( String label,String value, String code){
        this.label=label;
        this.value=value;
        this.code=code;
    }

    public String getLabel(){return label;}
    public String getValue(){return value;}
    public String getCode(){return code;}


}
