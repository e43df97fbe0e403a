/*
 * Follows content sharing from the home screen into a content kind, an item of it and the item's
 * share card, checking the requests and the texts shown. The card's QR image is read back from its
 * ImageView and decoded with ZXing, so the test proves the code encodes the item's share link
 * rather than only that an image is present.
 */
package com.zensavan.supermanager.homepage.qrcodesharing;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zensavan.supermanager.Start;
import com.zensavan.supermanager.homepage.memberstoreregister.MemberStoreRegisterTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.zensavan.supermanager.homepage.memberstoreregister.MemberStoreRegisterTest.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Content sharing (home code 100133): the kinds of content, their items, and an item's QR share card. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContentSharingTest {

    @Test
    public void anItemsShareCardCarriesItsLinkAsAQrCode() throws Exception {
        Start app = MemberStoreRegisterTest.fromHome("sharing", "内容分享");
        assertTrue(app.texts(), app.texts().contains("产品推广") && app.texts().contains("招商政策"));
        app.step("click \"产品推广\"");
        assertEquals("ProductListActivity", app.screen());
        assertEquals("T1", sent("/show/selectShowContentPage").get("showTypeId"));
        assertTrue(app.texts(), app.texts().contains("节能空调") && app.texts().contains("猛火节能"));
        app.step("click \"节能空调\"");
        assertEquals("QRCodeShareProductImageActivity", app.screen());
        assertEquals("C1", sent("/show/selectShowContentRecordById").get("contentId"));
        assertTrue(app.texts(), app.texts().contains("夏季特惠进行中") && app.texts().contains("我是张三, 手机号 13800000001") && app.texts().contains("请用微信扫一扫右侧二维码"));
        // The cast assumes the card's image is set as a BitmapDrawable.
        Bitmap qr = ((BitmapDrawable) ((ImageView) app.find("iv_QR_code")).getDrawable()).getBitmap();
        // getPixels fills the array row by row in ARGB with a stride of the bitmap width, the
        // layout RGBLuminanceSource expects.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // HybridBinarizer turns the pixels into black and white before QRCodeReader decodes them;
        // decode throws if no QR code is found.
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals("https://share.example/c/C1", link);
    }
}
