/*
 * Payload for the personal center: a flag stored in isSuperior and the list of MyCenter entries
 * that MyAdapter displays.
 */
package com.zensavan.supermanager.my.bean;

import java.util.ArrayList;

public class MyCenterItem {

    private boolean isSuperior;
    private ArrayList<MyCenter> functionList;

    public boolean isSuperior() {
        return isSuperior;
    }

    public void setSuperior(boolean superior) {
        isSuperior = superior;
    }

    public ArrayList<MyCenter> getFunctionList() {
        return functionList;
    }

    /**
     * Stores the list reference as given, so it may be null if it was never set.
     */
    public void setFunctionList(ArrayList<MyCenter> functionList) {
        this.functionList = functionList;
    }



}
