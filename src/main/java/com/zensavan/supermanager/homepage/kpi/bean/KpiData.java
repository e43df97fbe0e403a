/*
 * Plain public-field holder for four KPI groups. Each group has a goal, a cumulative value, a Dy
 * value and an unfinished value. hyfz values are ints, zzsr values are doubles, and both ratio
 * groups are strings.
 */
package com.zensavan.supermanager.homepage.kpi.bean;

public class KpiData {

    /**
     * 目标数
     */
    public int hyfzGoal;
    /**
     * 累计数
     */
    public int hyfzLj;
    public int hyfzDy;
    /**
     * 未完成数
     */
    public int hyfzLjNoFinish;

    /**
     * 目标数
     */
    public double zzsrGoal;
    /**
     * 累计数
     */
    public double zzsrLj;
    /**
     * AddIncomeFragment shows this value in its bywc TextView with a 万 suffix.
     */
    public double zzsrDy;
    /**
     * 未完成数
     */
    public double zzsrNoFinish;

    /**
     * 目标数
     */
    public String jyhyratioGoal;
    /**
     * 累计数
     */
    public String jyhyratioLj;
    /**
     * BusinessActiveFragment strips any % from this string and shows it again with % appended.
     */
    public String jyhyratioDy;
    /**
     * 未完成数
     */
    public String jyhyratioLjNoFinish;


    /**
     * 目标数
     */
    public String gjhyratioGoal;
    /**
     * 累计数
     */
    public String gjhyratioLj;
    public String gjhyratioDy;
    /**
     * 未完成数
     */
    public String gjhyratioLjNoFinish;

}
