/*
 * A branch with its company id, name, people and a branch-level selection flag.
 */
package com.zensavan.supermanager.task.chooseobject.bean;

import java.util.ArrayList;
import java.util.List;

public class Fenbulist {
    private String companyId;
    private String name;
    private List<Fenbupeople> emList;
    private boolean fenbuischeck;

    public String getCompanyId() {
        return companyId;
    }

    public String getName() {
        return name;
    }

    public List<Fenbupeople> getEmList() {
        // The list is created on first access, so callers never get null. The returned list is the
        // stored one, so adding to it changes this branch.
        if (emList == null) {
            emList = new ArrayList<Fenbupeople>();
        }
        return emList;
    }

    public boolean isFenbuischeck() {
        return fenbuischeck;
    }

    public void setFenbuischeck(boolean fenbuischeck) {
        this.fenbuischeck = fenbuischeck;
    }
}
