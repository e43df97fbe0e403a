/*
 * Collects wheel-picker settings in one PickerOptions object and turns them into a
 * CustomOptionsPickerView. The constructor creates the options and stores the Context on them.
 * Each chained setter writes one or a few fields of that object and returns the same builder, so
 * calls can come in any order and a repeated setter overwrites the earlier value. Nothing is
 * checked or defaulted here, so unset fields keep whatever PickerOptions starts with. build passes
 * the builder's own options instance to the new view, and any setter called afterwards writes to
 * that same instance.
 */
package com.zensavan.common.utils.wheel;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.view.WheelView;

/**
 * 说明：滚轮选择器Builder
 * @see OnSelectListener
 */
public class CustomPickerBuilder {

    /**
     * The one options object that every setter writes and build hands to the view; it is created
     * once per builder and never replaced.
     */
    private PickerOptions mPickerOptions;

    /**
     * Context is the only constructor input and goes straight into the options; everything else
     * starts at PickerOptions' own initial values.
     */
    public CustomPickerBuilder(Context context ){
        mPickerOptions = new PickerOptions(1);
        mPickerOptions.context = context;
    }

    /**
     * 选择器View选中时的监听
     */
    public CustomPickerBuilder setOptionsSelectListener(OnOptionsSelectListener optionsSelectListener){
        // Stored as given with no check; passing null replaces any earlier listener with null.
        this.mPickerOptions.optionsSelectListener = optionsSelectListener;
        return this;
    }

    /**
     * 确定按钮文字
     */
    public CustomPickerBuilder setSubmitText(String str){
        this.mPickerOptions.textContentConfirm = str;
        return this;
    }

    public CustomPickerBuilder setCancelText(String str){
        this.mPickerOptions.textContentCancel = str;
        return this;
    }
    public CustomPickerBuilder setTitleText(String str){
        this.mPickerOptions.textContentTitle = str;
        return this;
    }

    public CustomPickerBuilder isDialog(boolean isDialog){
        this.mPickerOptions.isDialog = isDialog;
        return this;
    }

    public CustomPickerBuilder setSubmitColor(int textColorConfirm){
        this.mPickerOptions.textColorConfirm = textColorConfirm;
        return this;
    }

    public CustomPickerBuilder setCancelColor(int textColorCancel){
        this.mPickerOptions.textColorCancel = textColorCancel;
        return this;
    }

    public CustomPickerBuilder setBackgroundId(int backgroundId){
        this.mPickerOptions.backgroundId = backgroundId;
        return this;
    }
    public CustomPickerBuilder setDecorView(ViewGroup decorView) {
        this.mPickerOptions.decorView = decorView;
        return this;
    }
    /**
     * Layout resource and custom listener are always written together, so setting a layout here
     * also replaces the listener, null included.
     */
    public CustomPickerBuilder setLayoutRes(int res , CustomListener customListener){
        this.mPickerOptions.layoutRes = res;
        this.mPickerOptions.customListener = customListener;
        return this;
    }
    public CustomPickerBuilder setBgColor(int bgColorWheel){
        this.mPickerOptions.bgColorWheel = bgColorWheel;
        return this;
    }
    public CustomPickerBuilder setTitleBgColor(int bgColorTitle){
        this.mPickerOptions.bgColorTitle = bgColorTitle;
        return this;
    }

    public CustomPickerBuilder setTitleColor(int textColorTitle){
        this.mPickerOptions.textColorTitle = textColorTitle;
        return this;
    }
    /**
     * One size is shared by both the submit and the cancel text.
     */
    public CustomPickerBuilder setSubCalSize(int textSizeSubmitCancel){
        this.mPickerOptions.textSizeSubmitCancel = textSizeSubmitCancel;
        return this;
    }
    public CustomPickerBuilder setTitleSize(int textSizeTitle){
        this.mPickerOptions.textSizeTitle = textSizeTitle;
        return this;
    }
    public CustomPickerBuilder setContentTextSize(int textSizeContent){
        this.mPickerOptions.textSizeContent = textSizeContent;
        return this;
    }
    /**
     * 是否允许点击外部关闭
     */
    public CustomPickerBuilder setOutSideCancelable(boolean cancelable){
        this.mPickerOptions.cancelable = cancelable;
        return this;
    }

    /**
     * 设置三个滚轮的单位
     */
    public CustomPickerBuilder setLabels(String label1, String label2, String label3){
        // All three labels are overwritten on every call, null included, so pass the current value
        // to keep a label unchanged.
        this.mPickerOptions.label1 = label1;
        this.mPickerOptions.label2 = label2;
        this.mPickerOptions.label3 = label3;
        return this;
    }

    /**
     * 设置Item之间距离系数
     */
    public CustomPickerBuilder setLineSpacingMultiplier(float lineSpacingMultiplier){
        // Stored without any range check.
        this.mPickerOptions.lineSpacingMultiplier = lineSpacingMultiplier;
        return this;
    }
    /**
     * 选中线颜色
     */
    public CustomPickerBuilder setDividerColor(int dividerColor){
        this.mPickerOptions.dividerColor = dividerColor;
        return this;
    }
    /**
     * 设置选中线类型
     */
    public CustomPickerBuilder setDividerType(WheelView.DividerType dividerType){
        this.mPickerOptions.dividerType = dividerType;
        return this;
    }
    /**
     * 设置分割线之间文字的颜色
     */
    public CustomPickerBuilder setTextColorCenter(int textColorCenter){
        this.mPickerOptions.textColorCenter = textColorCenter;
        return this;
    }
    /**
     * 设置分割线以外文字的颜色
     */
    public CustomPickerBuilder setTextColorOut(int textColorOut){
        this.mPickerOptions.textColorOut = textColorOut;
        return this;
    }
    /**
     * 设置整个控件内容文字的样式
     */
    public CustomPickerBuilder setTypeface(Typeface font){
        this.mPickerOptions.font = font;
        return this;
    }
    /**
     * 设置Wheel是否循环滚动
     * @param cyclic 三个参数分别对应三个WheelView
     */
    public CustomPickerBuilder setCyclic(boolean cyclic , boolean cyclic2 , boolean cyclic3){
        // Each wheel gets its own flag, in order first, second, third;
        // CustomWheelOptions.setCyclic(boolean) instead applies one flag to all three wheels.
        this.mPickerOptions.cyclic1 = cyclic;
        this.mPickerOptions.cyclic2 = cyclic2;
        this.mPickerOptions.cyclic3 = cyclic3;
        return this;
    }
    /**
     * 设置默认选中项
     * @param option1 选项1
     */
    public CustomPickerBuilder setSelectOptions(int option1){
        // Only option1 is written, so option2 and option3 keep earlier values; for example,
        // setSelectOptions(1,2,3) followed by setSelectOptions(4) leaves 4,2,3.
        this.mPickerOptions.option1 = option1;
        return this;
    }
    /**
     * 设置默认选中项
     * @param option1 选项1
     * @param option2 选项2
     */
    public CustomPickerBuilder setSelectOptions(int option1 , int option2){
        // Writes the first two defaults and leaves option3 as it was.
        this.mPickerOptions.option1 = option1;
        this.mPickerOptions.option2 = option2;
        return this;
    }
    /**
     * 设置默认选中项
     * @param option1 选项1
     * @param option2 选项2
     * @param option3 选项3
     */
    public CustomPickerBuilder setSelectOptions(int option1 , int option2 , int option3){
        // Indexes are stored unchecked; ShowProvinceCityAreaUtil passes 1,1,1 here before any data
        // lists exist.
        this.mPickerOptions.option1 = option1;
        this.mPickerOptions.option2 = option2;
        this.mPickerOptions.option3 = option3;
        return this;
    }
    /**
     * 设置三个滚轮文字的X轴偏移值
     */
    public CustomPickerBuilder setTextXOffset(int x_offset_one,int x_offset_two,int x_offset_three){
        // Offsets are per wheel, in column order, and have no range check.
        this.mPickerOptions.x_offset_one = x_offset_one;
        this.mPickerOptions.x_offset_two = x_offset_two;
        this.mPickerOptions.x_offset_three = x_offset_three;
        return this;
    }
    /**
     * 是否只显示中间选中项的label文字
     */
    public CustomPickerBuilder isCenterLabel(boolean isCenterLabel){
        this.mPickerOptions.isCenterLabel = isCenterLabel;
        return this;
    }
    /**
     * 设置是否恢复选中项
     */
    public CustomPickerBuilder isRestoreItem(boolean isRestoreItem){
        this.mPickerOptions.isRestoreItem = isRestoreItem;
        return this;
    }
    /**
     * Wheel选项变化监听
     */
    public CustomPickerBuilder setOptionsSelectChangeListener(OnOptionsSelectChangeListener optionsSelectChangeListener){
        // This slot is separate from the one in setOptionsSelectListener, and both can be set at
        // the same time.
        this.mPickerOptions.optionsSelectChangeListener = optionsSelectChangeListener;
        return this;
    }

    /**
     * T is chosen by the caller and is not tied to anything stored in the options; each call
     * creates a new view from the same options instance.
     */
    public <T> CustomOptionsPickerView<T> build(){
        return new CustomOptionsPickerView<>(mPickerOptions);
    }



}
