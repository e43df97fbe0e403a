/*
 * Server description of the current release, used by UpdateMain. latestversionno decides whether
 * an update is offered, lowestversionno whether it is forced, versioncontext is the dialog message
 * and versionurl the APK download address. Both version numbers must be dot-separated integers for
 * isMinVersion.
 */
package com.zensavan.common.update;

public class VersionBean {
    public String versioncontext;
    //最新版本号----版本更新，升级
    public String latestversionno;
    //最低版本号----强制升级版本号
    public String lowestversionno;
    //下载地址
    public String versionurl;
    public String platform;
    public String introduce;

    @Override
    public String toString() {
        return "VersionBean{" +
                "versioncontext='" + versioncontext + '\'' +
                ", latestversionno='" + latestversionno + '\'' +
                ", lowestversionno='" + lowestversionno + '\'' +
                ", versionurl='" + versionurl + '\'' +
                ", platform='" + platform + '\'' +
                ", introduce='" + introduce + '\'' +
                '}';
    }
}
