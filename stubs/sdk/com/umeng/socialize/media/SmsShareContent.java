// Stand-in for the Umeng social SDK's SMS share content: keeps its fields.
package com.umeng.socialize.media;

public class SmsShareContent extends BaseShareContent {
}
