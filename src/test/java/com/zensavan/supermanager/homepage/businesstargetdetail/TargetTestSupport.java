/*
 * Prepares a session without the login screen. It points the shared SigninTestSupport.server at a
 * businesstarget data folder, saves a general user's login detail built from JSON, calls
 * clearGeneralUserLoginDetail, and selects the online environment. asked() then scans the whole
 * request log rather than one request.
 */
package com.zensavan.supermanager.homepage.businesstargetdetail;

import com.zensavan.common.ManagerApplication;
import com.zensavan.common.bean.GeneralUserLoginDetailBean;
import com.zensavan.common.help.UserInfoHelp;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.JsonUtils;
import com.zensavan.stub.BackendServer;
import com.zensavan.supermanager.Start;
import com.zensavan.supermanager.homepage.wholesigninmanage.SigninTestSupport;

import org.robolectric.RuntimeEnvironment;

/** Keeps the session of a general user (company type 0 headquarters, 1 branch, 2 platform) with a data folder of src/test/resources/businesstarget. */
public class TargetTestSupport {
    public static Start login(String data, String companyType, String... more) throws Exception {
        SigninTestSupport.server = Start.serve("../businesstarget/" + data);
        // The base JSON fixes userid and empNo to 1001 and takes empCompanyType from companyType.
        StringBuilder json = new StringBuilder("{\"userid\":\"1001\",\"empNo\":\"1001\",\"uname\":\"张三\",\"empCompanyType\":\"" + companyType + "\"");
        // more holds key and raw JSON value pairs, appended unescaped. ("biBranchName",
        // "\"华东分部\"") adds ,"biBranchName":"华东分部", so string values must bring their own quotes.
        // An odd count runs past the array.
        for (int i = 0; i < more.length; i += 2) json.append(",\"").append(more[i]).append("\":").append(more[i + 1]);
        UserInfoHelp.saveGeneralUserLoginDetail(RuntimeEnvironment.getApplication(), JsonUtils.GSON.fromJson(json + "}", GeneralUserLoginDetailBean.DataBean.class));
        ManagerApplication.clearGeneralUserLoginDetail();
        Urls.chooseEnvironment(Urls.Environment.ONLINE);
        // The returned Start has not been launched; callers open a screen on it themselves.
        return new Start(data);
    }

    /** Whether the stand-in got a request to path with key set to value. */
    public static boolean asked(String path, String key, String value) {
        // Checks requests from first to last and stops at the first match. A missing key gives
        // null, which value.equals treats as no match.
        for (BackendServer.Request r : SigninTestSupport.server.requests) if (r.path.equals(path) && value.equals(r.fields.get(key))) return true;
        return false;
    }
}
