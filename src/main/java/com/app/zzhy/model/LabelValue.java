/*
 * Pairs a label with its value as two strings, set once by the constructor and read through
 * getters.
 */
package com.app.zzhy.model;

public class LabelValue {
    private String label;             // 标签
    private String value;             //每项内容
    public LabelValue(String label,String value){
        this.label=label;
        this.value=value;
    }

    public String getLabel(){return label;}
    public String getValue(){return value;}


}
