package com.app.zzhy.model;

/**
 * Every profile value, including height, weight and income, is plain text. No units or number
 * formats are enforced here.
 */
public class UserProfile{

  private String avatarUrl; // 头像
  private String nickname; // 昵称
  private String gender; // 性别
  private String birthday; // 生日

  private String email; // 邮箱
  private String mobile; // 手机号

  private String city; // 市
  private String address; // 详细地址

  private String company; // 公司
  private String department; // 部门
  private String jobTitle; // 职位
  private String hobby; // 爱好
  private String education; // 学历

  private String height; // 身高
  private String weight; // 体重
  private String income; // 年收入
  private String remark; // 备注

  /**
   * Seventeen String parameters, so positional mistakes compile silently. Order: avatar, nickname,
   * gender, birthday, email, mobile, city, address, company, department, jobTitle, hobby,
   * education, height, weight, income, remark.
   */
  public UserProfile(String avatarUrl,
                     String nickname,
                     String gender,
                     String birthday,
                     String email,
                     String mobile,
                     String city,
                     String address,
                     String company,
                     String department,
                     String jobTitle,
                     String hobby,
                     String education,
                     String height,
                     String weight,
                     String income,
                     String remark
  ) {
    this.avatarUrl = avatarUrl;
    this.nickname = nickname;
    this.gender = gender;
    this.birthday = birthday;
    this.email = email;
    this.mobile = mobile;
    this.city = city;
    this.address = address;
    this.company = company;
    this.department = department;
    this.jobTitle = jobTitle;
    this.hobby = hobby;
    this.education = education;
    this.height = height;
    this.weight = weight;
    this.income = income;
    this.remark = remark;
  }


  /**
   * department, hobby and height are stored but have no getters, so they cannot be read back
   * through this class.
   */
  public String getAvatarUrl(){return avatarUrl;}
  public String getNickname(){return nickname;}
  public String getGender(){return gender;}
  public String getBirthday(){return birthday;}
  public String getEmail(){return email;}
  public String getMobile(){return mobile;}
  public String getCity(){return city;}
  public String getAddress(){return address;}
  public String getCompany(){return company;}
  public String getJobTitle(){return jobTitle;}
  public String getEducation(){return education;}
  public String getWeight(){return weight;}
  public String getIncome(){return income;}
  public String getRemark(){return remark;}
}
