/*
 * Payload that holds store rows beside integer totals. The totals are separate fields and are not
 * computed from the rows.
 */
package com.zensavan.supermanager.homepage.memberpool.bean;

import java.util.ArrayList;

public class IronArmyMemberStoreListItem {

    public String resultFlag;
    public ArrayList<IronArmyMemberStoreList> rows;

    /**
     * The int counts default to 0 when no value is set.
     */
    public int countryCount;
    public int mystoreTotal;
    public int storepoolTotal;
    public int basicstoreTotal;
    public int deepstoreTotal;
}
