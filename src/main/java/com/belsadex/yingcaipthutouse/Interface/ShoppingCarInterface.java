/*
 * Groups three callback interfaces that a cart list uses to report events by group and child
 * position: checkbox state changes, count increase, decrease or child deletion (with the view that
 * shows the count), and a request to edit a group.
 */
package com.belsadex.yingcaipthutouse.Interface;

import android.widget.ImageView;
import android.widget.TextView;

public class ShoppingCarInterface {

    public interface CheckInterface {
        //组选中状态改变
        void checkGroup(int groupPostion, ImageView ck, boolean isChecked);

        //子项选中状态改变
        void checkChild(int groupPosition,int childposition, ImageView ck, boolean isChecked);
    }

    /**
     * 增加、删除、改变数量
     */
    public interface ModifyCountInterface {
        void doIncrease(int groupPostion, int chilePosition, TextView showCountView, boolean isChecked);

        void doDecrease(int groupPostion,int chilePosition, TextView showCountView, boolean isChecked);

        void childDelete(int groupPosition,int childPosition);
    }

    public interface GroupEdtorListener {
        void groupEdit(int groupPosition);
    }
}
