/*
 * Response body for a customer's labels: a customer code and a list of label groups. Each group
 * has a type, a type name and two string lists, labelListBI and labelListMANAGER. Each group is a
 * MultiItemEntity, so a multi-type adapter can choose a layout from the value that getItemType
 * derives from labelType. ShowLabelList holds a single child label name.
 */
package com.zensavan.supermanager.homepage.visitsignin.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zensavan.common.base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class VisitIndexCustomerLabelBean extends BaseBean implements Serializable {

    public DataBean data;

    public static class ShowLabelList {
        public String childLabelName;
    }

    public static class DataBean implements Serializable {
        public String custCode;
        public List<LabelListDTOSBean> labelListDTOS;

        public static class LabelListDTOSBean implements Serializable, MultiItemEntity {
            public String labelType;
            public String labelTypeName;
            public List<String> labelListBI;
            public String getLabelTypeName() {
                return labelTypeName;
            }

            public void setLabelTypeName(String labelTypeName) {
                this.labelTypeName = labelTypeName;
            }

            public List<String> labelListMANAGER;

            public String getLabelType() {
                return labelType;
            }

            public void setLabelType(String labelType) {
                this.labelType = labelType;
            }

            public List<String> getLabelListMANAGER() {
                return labelListMANAGER;
            }

            public void setLabelListMANAGER(List<String> labelListMANAGER) {
                this.labelListMANAGER = labelListMANAGER;
            }

            public List<String> getLabelListBI() {
                return labelListBI;
            }

            public void setLabelListBI(List<String> labelListBI) {
                this.labelListBI = labelListBI;
            }

            /**
             * labelType "1" maps to 32, "2" through "6" all map to 323, "7" maps to 100, and any
             * other string maps to 0. For example, "4" gives 323 and "9" gives 0. A null labelType
             * throws NullPointerException, because a switch on a String calls hashCode on it.
             */
            @Override
            public int getItemType() {
                switch (labelType) {
                    case "1":
                        return 32;
                    case "2":
                        return 323;
                    case "3":
                        return 323;
                    case "4":
                        return 323;
                    case "5":
                        return 323;
                    case "6":
                        return 323;
                    case "7":
                        return 100;
                }
                return 0;
            }
        }
    }

}
