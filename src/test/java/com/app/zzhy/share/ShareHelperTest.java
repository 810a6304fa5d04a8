/*
 * Opens GoodDetail for goods id 1 and checks the WeiXin and mail share contents its share button
 * hands to the share library, read back through PageLinks.shared().
 */
package com.app.zzhy.share;

import static com.app.zzhy.PageLinks.shared;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.app.zzhy.R;
import com.app.zzhy.ShopTestSupport;
import com.app.zzhy.activity.goods.GoodDetail;
import com.app.zzhy.config.ApiUrls;
import com.umeng.socialize.media.MailShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ShareHelperTest extends ShopTestSupport {

    @Test
    public void goodsDetailSharesItsTitleTextPictureAndLink() {
        final GoodDetail goods = launch(new Intent(RuntimeEnvironment.getApplication(), GoodDetail.class).putExtra("id", "1"));
        final int opened = shared().getOpenShareCount();
        // The click is repeated inside the wait until the detail has loaded. Requiring a higher
        // open count than before keeps an earlier share's content from passing.
        waitUntil(() -> {
            goods.findViewById(R.id.ll_right).performClick();
            return shared().getOpenShareCount() > opened
                    && "爱他美 婴儿配方奶粉1段 800g".equals(shared().getShareMedia(WeiXinShareContent.class).getTitle());
        });
        WeiXinShareContent weixin = shared().getShareMedia(WeiXinShareContent.class);
        assertEquals(ApiUrls.goodsUrl + "1", weixin.getTargetUrl());
        assertEquals(ApiUrls.apiUrl + "images/goods/1.png", weixin.getShareImage().getImageUrl());
        assertEquals("德国原装进口，0-6个月适用", weixin.getShareContent());
        MailShareContent mail = shared().getShareMedia(MailShareContent.class);
        // The mail title and link are compared joined by a single space.
        assertEquals("爱他美 婴儿配方奶粉1段 800g " + ApiUrls.goodsUrl + "1", mail.getTitle() + " " + mail.getTargetUrl());
    }
}
