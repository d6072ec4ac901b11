/*
 * Creates a new tab fragment for a given position, with one static method per tab set: repair,
 * complaint records, order status, complaints and replies, and property repair. Each call switches
 * on the position and returns a newly constructed fragment. Any position without a matching case
 * falls through the switch, so the method returns null. The methods share no state and can be
 * called in any order.
 */
package com.belsadex.yingcaipthutouse.fragment;

import android.support.v4.app.Fragment;

public class FragmentFactory
{
    /**
     * Positions 0 to 3 map to the four repair fragments in order; a position such as 4 or -1
     * matches no case and returns null, so callers must stay within 0 to 3.
     */
    public static Fragment creat(int position){

        Fragment fragment = null;

        switch (position){

            case 0:
                fragment = new RepairFragment1();
                break;
            case 1:
                fragment = new RepairFragment2();
                break;
            case 2:
                fragment = new RepairFragment3();
                break;
            case 3:
                fragment = new RepairFragment4();
                break;
        }

        return fragment;
    }

    /**
     * Only positions 0 and 1 are handled, giving the two complaint-record fragments; anything else
     * returns null.
     */
    public static Fragment creat2(int position){

        Fragment fragment = null;

        switch (position){

            case 0:
                fragment = new ComplainsRecordsFragment1();
                break;
            case 1:
                fragment = new ComplainsRecordsFragment2();
                break;
        }

        return fragment;
    }

    /**
     * Six order tabs cover positions 0 to 5, each labelled by the comment in its case; position 6
     * or above returns null.
     */
    public static Fragment creat3(int position){

        Fragment fragment = null;

        switch (position){

            case 0:
                //全部
                fragment = new MyOrderAllFragment();
                break;
            case 1:
                //待支付
                fragment = new MyOrderWaitPayFragment();
                break;
            case 2:
                //待发货
                fragment = new MyOrderWaitSendFragment();
                break;
            case 3:
                //待收货
                fragment = new MyOrderWaitResultFragment();
                break;
            case 4:
                //待评价
                fragment = new MyOrderWaitAppraiseFragment();
                break;
            case 5:
                //退换货
                fragment = new ReturnOfGoodsFragment();
                break;
        }

        return fragment;
    }

    /**
     * Position 0 gives the complaint fragment and 1 the reply fragment; other values return null.
     */
    public static Fragment creat4(int position){

        Fragment fragment = null;

        switch (position){

            case 0:
                //投诉及建议
                fragment = new ComplaintProposalFragment();
                break;
            case 1:
                //建议及回复
                fragment = new ReplyFragment();
                break;
        }

        return fragment;
    }

    /**
     * Position 1 yields InHandFragment, the in-progress list among four property repair tabs, so
     * tab count and order must match these cases.
     */
    public static Fragment creat5(int position){

        Fragment fragment = null;

        switch (position){

            case 0:
                fragment = new PropertyRepairFragment();
                break;
            case 1:
                fragment = new InHandFragment();
                break;
            case 2:
                fragment = new AlreadyDealFragment();
                break;
            case 3:
                fragment = new ReceivedEvaluationFragment();
                break;
        }

        return fragment;
    }
}
