package com.belsadex.yingcaipthutouse.repairs;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.TestSupport;
import com.belsadex.yingcaipthutouse.activity.ComplainsRecordsActivity;
import com.belsadex.yingcaipthutouse.activity.ComplaintProposalNewsActivity;
import com.belsadex.yingcaipthutouse.activity.MyNewsActivity;
import com.belsadex.yingcaipthutouse.activity.PropertyRepairNewsActivity;
import com.belsadex.yingcaipthutouse.activity.RepairRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import cn.jpush.android.api.LocalPush;

/**
 * The messages hub leads a resident to the complaint records (the repair rows and the office's rows are the first
 * steps of the job tests), and an opened push notice opens the screen of its type.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Repairs.TALL_SCREEN)
public class RepairMessagesTest {

    @Test
    public void complaintRowAndOpenedNoticesOpenTheirScreens() {
        MyNewsActivity messages = TestSupport.messages(Repairs.resident());
        TestSupport.tap(messages.findViewById(R.id.rl_2));
        ComplainsRecordsActivity complaints = TestSupport.next(messages, ComplainsRecordsActivity.class);
        Repairs.shows(complaints.findViewById(R.id.recyc_repair1), "楼下商铺晚上十点后还很吵");

        assertEquals(PropertyRepairNewsActivity.class.getName(), opened(21).getComponent().getClassName());
        Intent repairState = opened(22);
        assertEquals(RepairRecordActivity.class.getName(), repairState.getComponent().getClassName());
        assertEquals(Repairs.HOUSE, repairState.getStringExtra("houseId"));
        assertEquals(Repairs.COMMUNITY, repairState.getStringExtra("spId"));
        assertEquals(ComplaintProposalNewsActivity.class.getName(), opened(11).getComponent().getClassName());
        Intent complaintState = opened(12);
        assertEquals(ComplainsRecordsActivity.class.getName(), complaintState.getComponent().getClassName());
        assertEquals(Repairs.HOUSE, complaintState.getStringExtra("houseId"));
    }

    /** A notice of that type is pushed and the user opens it; returns the screen the app starts for it. */
    private static Intent opened(int msgType) {
        final Application app = RuntimeEnvironment.getApplication();
        String extra = "{\"msgType\":" + msgType + "}";
        LocalPush.receive(app, null, msgType, "通知", extra);
        LocalPush.open(app, msgType, "通知", extra);
        TestSupport.waitFor("the screen for notice " + msgType, () -> Shadows.shadowOf(app).peekNextStartedActivity() != null);
        return Shadows.shadowOf(app).getNextStartedActivity();
    }
}
