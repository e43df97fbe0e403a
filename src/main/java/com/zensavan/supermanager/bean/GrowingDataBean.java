/*
 * Response wrapper with a code string and a nested Data of user attributes: id, company, branch
 * and post. Fields are public and also have getters, and both read the same values.
 */
package com.zensavan.supermanager.bean;

/**
 * GrowingIO 用户属性接口的返回：{"code":"1","data":{...}}
 */
public class GrowingDataBean {
    public String code;
    public Data data;

    public String getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        public String userId;
        public String companyName;
        public String branchName;
        public String userPost;

        public String getUserId() {
            return userId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getBranchName() {
            return branchName;
        }

        public String getUserPost() {
            return userPost;
        }
    }
}
