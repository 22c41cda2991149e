package com.lanvovia.app;

import static org.junit.Assert.assertEquals;

import com.lanvovia.app.activities.DashboardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void startServer() throws Exception {
        StandIn.start();
    }

    @Test
    public void launcherOpensAfterDownloadAndLogin() throws Exception {
        DashboardActivity home = AppFlow.home();
        AppFlow.download();
        AppFlow.logIn("rahim", "rahim@123", "GROUP");
        assertEquals("1", AppFlow.database().getUSerInfoDao().getUserByPrimaryKey(1).getIsLoggedin());
    }
}
