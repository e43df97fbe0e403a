/*
 * Plain holder for one logged request's code, URLs, parameters, response and return time.
 */
package com.zensavan.basemodule.weblog;

public class LogBean {

    public String requestcode;
    public String linkurl;
    //完整的url路劲
    public String completelinkurl;
    //服务器回参
    public String bodys;
    //请求参数
    public String params;
    //返回时间
    public String returntime;

}
