package com.belsadex.yingcaipthutouse.repairs;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import cn.jpush.android.api.LocalPush;

/** The messages hub and the opened push notices lead a resident to the records and the property office to its lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Repairs.TALL_SCREEN)
public class RepairMessagesTest {

    @Test
    public void hubRowsAndNoticesOpenTheScreensByMemberType() {
        Repairs.screen("MyNewsActivity");
        Repairs.signIn();
        // the hub as the Me tab opens it, with the member's type there: 2 an owner, 24 property-office staff
        Activity owner = Repairs.open("MyNewsActivity", new Intent().putExtra("memType", 2).putExtra("house_id", Repairs.HOUSE));
        TestSupport.tap(owner.findViewById(R.id.rl_1));
        Activity records = TestSupport.next(owner, Repairs.screen("RepairRecordActivity"));
        Repairs.shows(records.findViewById(R.id.recyc_repair1), "卫生间水龙头一直滴水");
        TestSupport.tap(owner.findViewById(R.id.rl_2));
        Activity complaints = TestSupport.next(owner, Repairs.screen("ComplainsRecordsActivity"));
        Repairs.shows(complaints.findViewById(R.id.recyc_repair1), "楼下商铺晚上十点后还很吵");

        Activity staff = Repairs.open("MyNewsActivity", new Intent().putExtra("memType", 24).putExtra("house_id", Repairs.HOUSE));
        TestSupport.tap(staff.findViewById(R.id.rl_1));
        TestSupport.next(staff, Repairs.screen("PropertyRepairNewsActivity"));
        TestSupport.tap(staff.findViewById(R.id.rl_2));
        TestSupport.next(staff, Repairs.screen("ComplaintProposalNewsActivity"));

        assertEquals(Repairs.screen("PropertyRepairNewsActivity").getName(), opened(21).getComponent().getClassName());
        Intent repairState = opened(22);
        assertEquals(Repairs.screen("RepairRecordActivity").getName(), repairState.getComponent().getClassName());
        assertEquals(Repairs.HOUSE, repairState.getStringExtra("houseId"));
        assertEquals(Repairs.COMMUNITY, repairState.getStringExtra("spId"));
        assertEquals(Repairs.screen("ComplaintProposalNewsActivity").getName(), opened(11).getComponent().getClassName());
        assertEquals(Repairs.screen("ComplainsRecordsActivity").getName(), opened(12).getComponent().getClassName());
    }

    /** Opens a pushed notice of that type; returns the screen the app starts for it. */
    private static Intent opened(int msgType) {
        Application app = RuntimeEnvironment.getApplication();
        LocalPush.open(app, msgType, "通知", "{\"msgType\":" + msgType + "}");
        TestSupport.waitFor("the screen for notice " + msgType, () -> Shadows.shadowOf(app).peekNextStartedActivity() != null);
        return Shadows.shadowOf(app).getNextStartedActivity();
    }
}
