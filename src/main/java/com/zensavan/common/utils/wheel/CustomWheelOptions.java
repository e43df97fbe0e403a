/*
 * Drives three WheelView columns found by id in a given view and keeps the data list behind each
 * one. setNPicker1 fills the first wheel and hides the other two, while setNPicker2 and
 * setNPicker3 fill and reveal theirs, so the first must run before the others or it hides wheels
 * that are already filled. When the first wheel has a listener, each of its selections also fires
 * the second wheel's listener with index 0, which lets dependent columns reload. Style setters
 * keep the last value in a field and push it to all three wheels. Readers return either clamped
 * positions or the items behind the current positions.
 */
package com.zensavan.common.utils.wheel;

import android.graphics.Typeface;
import android.view.View;

import com.bigkoo.pickerview.R;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

/**
 * 三列滚轮控制器
 */
public class CustomWheelOptions<T> {

    /**
     * Root view the wheels were looked up in; setView only swaps this field and does not look the
     * wheels up again.
     */
    private View view;
    private WheelView wv_option1;
    private WheelView wv_option2;
    private WheelView wv_option3;

    /**
     * Listener for the second wheel, also called with index 0 by the first wheel's wrapper; it
     * stays null until setWheelListener_option2 runs.
     */
    private OnItemSelectedListener listener2;

    /**
     * Last values given to the style setters below; a private helper of the same name writes each
     * one to all three wheels.
     */
    private int textColorOut;
    private int textColorCenter;
    private int dividerColor;
    private float lineSpacingMultiplier;
    private WheelView.DividerType dividerType;

    /**
     * Data behind each wheel, kept so that readers can map a wheel position back to an item; each
     * stays null until its setNPicker call.
     */
    private List<T> mOptions1Items;
    private List<T> mOptions2Items;
    private List<T> mOptions3Items;

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    /**
     * findViewById returns null for a missing id, so the view must contain all three library ids
     * or later calls on that wheel throw NullPointerException.
     */
    public CustomWheelOptions(View view, boolean isRestoreItem) {
        super();
        this.view = view;
        wv_option1 = (WheelView) view.findViewById(R.id.options1);
        wv_option2 = (WheelView) view.findViewById(R.id.options2);
        wv_option3 = (WheelView) view.findViewById(R.id.options3);
    }

    public void setNPicker1(List<T> options1Items,final OnItemSelectedListener listener) {

        this.mOptions1Items = options1Items;
        // A new adapter is made on each call, and mOptions1Items keeps the same list so that
        // getCurrentItem1 reads what the wheel shows.
        wv_option1.setAdapter(new ArrayWheelAdapter<T>(mOptions1Items));//设置显示数据
        wv_option1.setCurrentItem(0);//初始化时显示的数据
        wv_option1.setIsOptions(true);

        // With a null listener no wrapper is installed, so the wheel keeps whatever listener it
        // had and the reset of the second column never fires.
        if (listener != null) {
            wv_option1.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    // 第一列变化后，第二列按第0项联动
                    listener.onItemSelected(index);
                    // listener2 is read when the event fires, not when the wrapper is built, so
                    // setWheelListener_option2 may be called before or after this method.
                    if(listener2 != null){
                        listener2.onItemSelected(0);
                    }
                }
            });
        }
        //滚轮 选项2 默认隐藏
        wv_option2.setVisibility(View.GONE);
        // Reports the same visibility change to VdsAgent; every setVisibility in this class is
        // paired with such a call.
        VdsAgent.onSetViewVisibility(wv_option2, View.GONE);
        //滚轮 选项3 默认隐藏
        wv_option3.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(wv_option3, View.GONE);

    }

    /**
     * Sets the field that the first wheel's wrapper calls and also attaches the listener to wheel
     * two directly; passing null clears both.
     */
    public void setWheelListener_option2(OnItemSelectedListener listener){
        this.listener2 = listener;
        wv_option2.setOnItemSelectedListener(listener2);
    }

    public void setNPicker2(List<T> items2) {

        this.mOptions2Items = items2;
        // The wheel is reset to position 0 with the new data, so the previous second-column
        // position is not kept.
        wv_option2.setAdapter(new ArrayWheelAdapter<T>(mOptions2Items));
        wv_option2.setCurrentItem(0);
        wv_option2.setIsOptions(true);
        //滚轮 显示
        wv_option2.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(wv_option2, View.VISIBLE);
    }

    public void setNPicker3(List<T> items3) {

        this.mOptions3Items = items3;
        // Same steps as setNPicker2, for the third wheel and its list.
        wv_option3.setAdapter(new ArrayWheelAdapter<T>(mOptions3Items));
        wv_option3.setCurrentItem(0);
        wv_option3.setIsOptions(true);
        //滚轮 显示
        wv_option3.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(wv_option3, View.VISIBLE);

    }


    /**
     * 设置选项的单位
     * @param label1
     * @param label2
     * @param label3
     */
    public void setLabels(String label1, String label2, String label3) {
        // A null label leaves that wheel's current label in place rather than clearing it.
        if (label1 != null)
            wv_option1.setLabel(label1);
        if (label2 != null)
            wv_option2.setLabel(label2);
        if (label3 != null)
            wv_option3.setLabel(label3);
    }

    /**
     * 设置是否循环滚动
     * @param cyclic 是否循环
     */
    public void setCyclic(boolean cyclic){
        // One flag for all three wheels; the three-argument overload below sets each wheel
        // separately.
        wv_option1.setCyclic(cyclic);
        wv_option2.setCyclic(cyclic);
        wv_option3.setCyclic(cyclic);
    }

    /**
     * @Description: 设置字体样式
     */
    public void setTypeface(Typeface font){
        wv_option1.setTypeface(font);
        wv_option2.setTypeface(font);
        wv_option3.setTypeface(font);
    }
    /**
     * 设置是否循环滚动
     * @param cyclic1,cyclic2,cyclic3 是否循环
     */
    public void setCyclic(boolean cyclic1,boolean cyclic2,boolean cyclic3){
        wv_option1.setCyclic(cyclic1);
        wv_option2.setCyclic(cyclic2);
        wv_option3.setCyclic(cyclic3);
    }



    /**
     * 返回当前选中的结果对应的位置数组 因为支持三级联动效果，分三个级别索引，0，1，2。
     * @return 索引数组
     */
    public int[] getCurrentItems() {
        // Index 0 is the first wheel's raw position, while indexes 1 and 2 are clamped when their
        // list is known. For example, a second list of 3 items with the wheel still at 5 after a
        // data swap gives 0.
        int[] currentItems = new int[3];
        currentItems[0] = wv_option1.getCurrentItem();// 默认返回的是选中 的位置

        // 如果是一条数据的情况
        if (mOptions2Items == null || mOptions2Items.size() == 0) {
            // With no list stored, the raw wheel position is returned unchecked, as when the
            // column was never filled.
            currentItems[1] = wv_option2.getCurrentItem();// 默认返回的是选中 的位置
        }else { // 二级以上的情况
            //异常情况有处理 当前选择的序数大于最大的时候
            //是因为滑动然后切换数据源会导致此问题
            if (wv_option2.getCurrentItem() > mOptions2Items.size() - 1) {
                currentItems[1] = 0;
            } else {
                currentItems[1] = wv_option2.getCurrentItem();// 默认返回的是选中 的位置
            }
        }

        // 如果是一条数据的情况
        if (mOptions3Items == null || mOptions3Items.size() == 0) {
            currentItems[2] = wv_option3.getCurrentItem();// 默认返回的是选中 的位置
        }else {
            // Same clamp as for the second column: a position past the last item, such as 4 with 4
            // items, becomes 0.
            if (wv_option3.getCurrentItem() > mOptions3Items.size() - 1) {
                currentItems[2] = 0;
            } else {
                currentItems[2] = wv_option3.getCurrentItem();
            }
        }

        return currentItems;
    }

    /**
     * 获取当前选中的第一个 数据
     */
    public T getCurrentItem1(){
        // Returns null when no list is set or the position is past the end, such as index 2 with a
        // 2-item list; unlike getCurrentItems it does not fall back to item 0.
        int index = wv_option1.getCurrentItem();
        if (mOptions1Items != null && mOptions1Items.size()>index){
            return mOptions1Items.get(index);
        }else {
            return null;
        }
    }
    /**
     * 获取当前选中的第二个 数据
     */
    public T getCurrentItem2(){
        // Same bounds rule as getCurrentItem1, applied to the second list.
        int index = wv_option2.getCurrentItem();
        if (mOptions2Items != null && mOptions2Items.size()>index){
            return mOptions2Items.get(index);
        }else {
            return null;
        }
    }
    /**
     * 获取当前选中的第三个 数据
     */
    public T getCurrentItem3(){
        // Same bounds rule as getCurrentItem1, applied to the third list.
        int index = wv_option3.getCurrentItem();
        if (mOptions3Items != null && mOptions3Items.size()>index){
            return mOptions3Items.get(index);
        }else {
            return null;
        }
    }


    /**
     * 设置选项的默认选中项
     * @param option1
     * @param option2
     * @param option3
     */
    public void setCurrentItems(int option1, int option2, int option3) {

        // Positions go straight to the wheels without being checked against the stored lists.
        wv_option1.setCurrentItem(option1);
        wv_option2.setCurrentItem(option2);
        wv_option3.setCurrentItem(option3);
    }



    /**
     * 设置Item间距
     * @param lineSpacingMultiplier
     */
    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        // The value is stored first because the helper reads the field; the helper then pushes it
        // to all three wheels.
        this.lineSpacingMultiplier = lineSpacingMultiplier;
        setLineSpacingMultiplier();
    }

    /**
     * 设置分割线的颜色
     * @param dividerColor
     */
    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        setDividerColor();
    }
    /**
     * 设置分割线的样式
     * @param dividerType
     */
    public void setDividerType(WheelView.DividerType dividerType) {
        this.dividerType = dividerType;
        setDividerType();
    }
    /**
     * 设置分割线之间的文字的颜色
     * @param textColorCenter
     */
    public void setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        setTextColorCenter();
    }

    /**
     * 设置分割线以外文字的颜色
     * @param textColorOut
     */
    public void setTextColorOut(int textColorOut) {
        this.textColorOut = textColorOut;
        setTextColorOut();
    }

    /**
     * 是否只显示中间选中项的label文字
     * @param isCenterLabel
     */
    public void isCenterLabel(boolean isCenterLabel) {
        wv_option1.isCenterLabel(isCenterLabel);
        wv_option2.isCenterLabel(isCenterLabel);
        wv_option3.isCenterLabel(isCenterLabel);
    }


    private void setTextColorOut() {
        wv_option1.setTextColorOut(textColorOut);
        wv_option2.setTextColorOut(textColorOut);
        wv_option3.setTextColorOut(textColorOut);
    }

    private void setTextColorCenter() {
        wv_option1.setTextColorCenter(textColorCenter);
        wv_option2.setTextColorCenter(textColorCenter);
        wv_option3.setTextColorCenter(textColorCenter);
    }

    private void setDividerColor() {
        wv_option1.setDividerColor(dividerColor);
        wv_option2.setDividerColor(dividerColor);
        wv_option3.setDividerColor(dividerColor);
    }

    private void setDividerType() {
        wv_option1.setDividerType(dividerType);
        wv_option2.setDividerType(dividerType);
        wv_option3.setDividerType(dividerType);
    }

    private void setLineSpacingMultiplier() {
        wv_option1.setLineSpacingMultiplier(lineSpacingMultiplier);
        wv_option2.setLineSpacingMultiplier(lineSpacingMultiplier);
        wv_option3.setLineSpacingMultiplier(lineSpacingMultiplier);
    }

    /**
     * Unlike the color and spacing setters, the size is not stored in a field and goes to the
     * three wheels directly.
     */
    public void setTextContentSize(int textContentSize) {
        wv_option1.setTextSize(textContentSize);
        wv_option2.setTextSize(textContentSize);
        wv_option3.setTextSize(textContentSize);
    }


    /**
     * @Description: 设置X轴偏移量
     */
    public void setTextXOffset(int x_offset_one, int x_offset_two, int x_offset_three) {
        // Each offset goes to its own wheel, in column order.
        wv_option1.setTextXOffset(x_offset_one);
        wv_option2.setTextXOffset(x_offset_two);
        wv_option3.setTextXOffset(x_offset_three);
    }
}
