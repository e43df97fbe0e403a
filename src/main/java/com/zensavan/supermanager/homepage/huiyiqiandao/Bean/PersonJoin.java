/*
 * Describes one participant as Parcelable strings so instances can pass between Android
 * components; the int constructors turn usertype and sort into text.
 */
package com.zensavan.supermanager.homepage.huiyiqiandao.Bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PersonJoin implements Parcelable {

    public String empno; // 人员工号
    public String uname; // 人员姓名
    public String usertype; // 1代表参会人员 2代表其他参会人员
    public String gw;
    public String sort;

    public PersonJoin() {
    }

    /**
     * Fills empty strings for empno and gw; for example (2, "a", 3) gives usertype "2" and sort
     * "3".
     */
    public PersonJoin(int usertype, String uname, int sort) {
        this(usertype, "", uname, "", sort);
    }

    public PersonJoin(int usertype, String empno, String uname, String gw, int sort) {
        this.usertype = String.valueOf(usertype);
        this.empno = empno;
        this.uname = uname;
        this.gw = gw;
        this.sort = String.valueOf(sort);
    }

    /**
     * Must read in exactly the order writeToParcel writes: usertype, empno, uname, gw, sort.
     * Reordering either side swaps values on restore.
     */
    public PersonJoin(Parcel in) {
        usertype = in.readString();
        empno = in.readString();
        uname = in.readString();
        gw = in.readString();
        sort = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<PersonJoin> CREATOR = new Creator<PersonJoin>() {
        @Override
        public PersonJoin createFromParcel(Parcel in) {
            return new PersonJoin(in);
        }

        @Override
        public PersonJoin[] newArray(int size) {
            return new PersonJoin[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(usertype);
        dest.writeString(empno);
        dest.writeString(uname);
        dest.writeString(gw);
        dest.writeString(sort);
    }

}
