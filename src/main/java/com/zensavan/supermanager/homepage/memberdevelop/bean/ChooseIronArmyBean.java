/*
 * Adds to BaseBean a list of DataBean rows, each carrying empno, armyName, coverCustNum, fbcode
 * and fbname as Strings.
 */
package com.zensavan.supermanager.homepage.memberdevelop.bean;

import com.zensavan.common.base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ChooseIronArmyBean extends BaseBean {

    public List<DataBean> data;

    /**
     * Static and Serializable, so a row can be serialized without the outer bean, which is not
     * Serializable itself.
     */
    public static class DataBean implements Serializable {
        public String empno;
        public String armyName;
        public String coverCustNum;
        public String fbcode;
        public String fbname;
    }
}
