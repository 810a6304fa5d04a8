package com.app.zzhy.model;

import java.io.Serializable;

// 个人信息简要
public class UserBrief implements Serializable {
  private String avatarUrl; // 头像链接
  private String nickname; // 昵称

  private String gender; //性别

  private String phone; // 手机号
  private String fax; // 电话
  private String contactEmail; // 邮箱


  /**
   * avatarUrl and fax are stored but have no getters.
   */
  public UserBrief(String avatarUrl,
                   String nickname,

                   String gender,

                   String phone,
                   String fax,
                   String contactEmail

  ) {
    this.avatarUrl = avatarUrl;
    this.nickname = nickname;
    this.gender = gender;
    this.phone = phone;
    this.fax = fax;
    this.contactEmail = contactEmail;
  }


  public String getPhone() {
    return phone;
  }

  public String getContactEmail() {
    return contactEmail;
  }

  public String getNickname(){return nickname;}
  public String getGender(){return gender;}

}
