package com.zensavan.supermanager.homepage.wholesigninmanage;

import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.zensavan.basemodule.util.DESUtil;
import com.zensavan.common.ManagerApplication;
import com.zensavan.common.bean.GeneralUserLoginDetailBean;
import com.zensavan.common.help.UserInfoHelp;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.JsonUtils;
import com.zensavan.stub.BackendServer;
import com.zensavan.supermanager.Start;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the session of a general user of a company type (0 headquarters, 1 branch, 2 platform) as login does, with
 * a data folder of src/test/resources/signin, and opens sign-in screens as the app does.
 */
public class SigninTestSupport {
    public static BackendServer server;

    public static Start login(String data, String companyType) throws Exception {
        server = Start.serve("../signin/" + data);
        Application app = RuntimeEnvironment.getApplication();
        UserInfoHelp.saveGeneralUserLoginDetail(app, JsonUtils.GSON.fromJson("{\"userid\":\"1001\",\"empNo\":\"1001\",\"uname\":\"张三\","
                + "\"empCompanyType\":\"" + companyType + "\",\"biBranchName\":\"华东分部\",\"isIronArmy\":false}", GeneralUserLoginDetailBean.DataBean.class));
        ManagerApplication.clearGeneralUserLoginDetail();
        Urls.chooseEnvironment(Urls.Environment.ONLINE); // as the login screen does when the app starts
        return new Start(data);
    }

    public static Start open(Start app, Class<?> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return app.start(intent);
    }

    /** Clicks the row that shows text: its own click listener where the adapter set one, else the list's item click. */
    public static void tap(Start app, String text) {
        for (View c = app.findText(text); c != null && !(c instanceof AdapterView); c = (View) c.getParent()) {
            if (c.hasOnClickListeners()) {
                c.performClick();
                app.settle(800);
                app.show("tap " + text);
                return;
            }
            if (c.getParent() instanceof AdapterView) break;
        }
        app.step("click \"" + text + "\"");
    }

    /** Opens a date field's picker by clicking it and sets the date, as a person does. */
    public static void pick(Start app, String field, int year, int month, int day) {
        app.step("click " + field);
        DatePickerDialog dialog = (DatePickerDialog) app.dialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle(800);
    }

    /** The fields the stand-in got with the last request to path; the older screens seal them once more (Urls.setdatas) in appParam. */
    public static Map<String, String> sent(String path) {
        BackendServer.Request last = null;
        for (BackendServer.Request r : server.requests) if (r.path.equals(path)) last = r;
        if (last == null) throw new AssertionError("the stand-in got no " + path + " but " + server.requests);
        Map<String, String> fields = new HashMap<>(last.fields);
        if (fields.containsKey("appParam")) try {
            Map<?, ?> inner = new Gson().fromJson(DESUtil.decrypt(new String(DESUtil.parseHexStr2Byte(fields.get("appParam"))), "YOUR_DES_KEY"), Map.class);
            for (Map.Entry<?, ?> e : inner.entrySet()) fields.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return fields;
    }
}
