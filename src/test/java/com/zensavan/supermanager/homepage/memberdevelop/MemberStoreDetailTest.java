package com.zensavan.supermanager.homepage.memberdevelop;

import com.zensavan.supermanager.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.zensavan.supermanager.homepage.memberdevelop.MemberStoreTestSupport.login;
import static com.zensavan.supermanager.homepage.memberdevelop.MemberStoreTestSupport.open;
import static com.zensavan.supermanager.homepage.memberdevelop.MemberStoreTestSupport.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The member store detail (route /home/MemberShopDetail) and the screens its tabs open. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MemberStoreDetailTest {

    @Test
    public void coreInfoModifyRecordListsTheChangesAndTheirAudit() throws Exception {
        Start app = open(login("detail"), ModifyCoreInfoRecordActivity.class, "custCode", "S001");
        assertEquals("S001", sent("/organizationMaintain/queryCustCoreRecord").get("custCode"));
        String texts = app.texts();
        assertTrue(texts, texts.contains("核心资料修改记录") && texts.contains("修改人 张三 --") && texts.contains("已通过"));
        assertTrue(texts, texts.contains("审核人 李四") && texts.contains("资料属实"));
        assertTrue(texts, texts.contains("修改人 王五 --") && texts.contains("待审核") && texts.contains("暂无审核信息"));
    }
}
