package com.belsadex.yingcaipthutouse.account;

import static org.junit.Assert.assertEquals;

import com.belsadex.yingcaipthutouse.TestSupport;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AccountRoutes;
import server.Server;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    @Test
    public void loginHelperLogsTheSeededMemberIn() {
        TestSupport.login(null);
        ACache cache = ACache.get(RuntimeEnvironment.getApplication());
        assertEquals(TestSupport.MEMBER_ID, cache.getAsString("id"));
        assertEquals(TestSupport.MEMBER_ID, SharedPreferencesUtil.getSaveParm(RuntimeEnvironment.getApplication(), "person_id"));
        assertEquals(Server.state().find("members", "id", TestSupport.MEMBER_ID).get("sn").getAsString(), cache.getAsString("sn"));
    }
}
