/*
 * Holds the full detail record for one member store: identity and contact fields, store location
 * and photos, owner and staff profile, opinion fields, trading-area figures, an audit status and
 * contract fields. Every value is a String apart from imgList, so numeric and flag fields must be
 * parsed by callers. The class is Serializable, and so is HydSetImage, which Java serialization of
 * imgList requires.
 */
package com.zensavan.supermanager.homepage.memberdevelop.bean;

import java.io.Serializable;

public class HydSetBeanItem implements Serializable {

    public String org_xz;
    public String org_xzcode;
    public String wl_code;
    public String wl_name;
    public String wl_conphone;
    public String datapercentage;

    //store
    public String mainIndustry;
    /**
     * Location comes as code and name pairs for province, city, area and street, such as
     * storeCityCode with storeCityName, and nothing here keeps each pair matched.
     */
    public String storeHeadImgurl;
    public String storeAddress;
    public String mainIndustryName;
    public String storeCityName;
    public String storeImgurl;
    public String storeDetailAddress;
    public String actualOperatorTel;
    public String storeFlag;
    public String storeAreaCode;
    public String waCashierSystem;
    public String storeProvinceCode;
    public String actualOperator;
    public String storePhotoDate;
    public String storeCityCode;
    public String storeAreaName;
    public String storeProvinceName;
    public String storeStreet;
    public String storeStreetCode;

    //baseInfo
    public String wa_shopownername;     //店主姓名
    public String wa_shopownersex;      //店主性别
    public String wa_shopownerage;      //店主年龄
    public String wa_shopownerbirthday; //店主生日
    public String wa_shopownerphone;    //店主电话
    public String wa_hunyin;            //婚姻状况
    public String wa_xueli;             //学历
    public String wa_shopmanidcard;
    public String wa_shopmanspeciality;
    public String wa_shopmanhobby;
    public String wa_servicemannum;
    public String wa_installernum;
    /**
     * Counts and areas such as wa_warehousenum are Strings, so a value of "2" must be parsed to
     * the number 2 before any arithmetic.
     */
    public String wa_warehousenum;      //仓库个数
    public String wa_warehousearea;     //仓库面积
    public String wa_warehouseattribute;
    public String wa_ownstorenum;
    public String wa_deliveriesnum;
    public String wa_platformdirectstore;
    public String wa_deliveyvehiclesnum;    //配送车辆
    public String wa_deliveryvehicletype;   //配送车辆型号
    public String wa_isoperatecomputer;     //电脑操作
    public String wa_isusesmartphones;      //常用智能手机系统
    public String wa_dispatchescope;        //配送范围
    public String wa_shopmantrain;          //店主经历
    public String wa_skname;
    public String wa_skage;
    public String wa_sksex;
    public String wa_skindustryy;
    public String wa_politicaloutlook;
    public String wa_equipmentshopowner;
    public String wa_shopmanphone;// 店员电话
    public String wa_birthdate;// 实际操作人生日
    public String wa_bookkeeping;// 是否有记账会计
    public String wa_bookkeepsoftware;// 常用记账软件

    //opinionInfo
    public String wa_configurecomputer;
    public String wa_shopownerworklife;
    public String wa_authorizedinstallpp;
    public String wa_authorizedservicepp;


    //areaInfo
    public String wa_businessdistrict;      //商圈状况
    public String wa_bscalenew;             //经营
    public String wa_yearsnew;              //年
    public String wa_storenum;
    public String wa_stsizenew;
    public String wa_usercountnew;
    public String wa_localhouseholdnum;     //常住户
    public String wa_floor;                 //楼层


    /**
     * A plain String, and this class does not restrict its values.
     */
    public String auditStatus;

    //older detail screens
    public java.util.List<HydSetImage> imgList;
    /**
     * This single statement declares eight String fields, followed by the three contract fields on
     * the next line.
     */
    public String jh_flag, wl_chaddress, wl_custbusipp, wl_custbusipl, wa_xingzhi, wa_zichan, wa_peisong, wa_shouhou;
    public String contractUrl, contractStatus, contractCode;
}
