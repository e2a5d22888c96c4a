/*
 * Checks HttpResponseParser on fixed replies, and CashierApi against the running cashier server. A
 * login reports its result through ShareData and AccountStore.CashierSession, so the tests read it
 * there after the call.
 */
package com.lorroren.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lorroren.ServerRule;
import com.lorroren.base.BaseApp;
import com.lorroren.data.ApiResult;
import com.lorroren.data.model.Account;
import com.lorroren.data.model.AccountStore;
import com.lorroren.http.cashier.CashierApi;
import com.lorroren.service.ShareData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HttpRulesTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void parserReadsSuccessAndFailureReplies() {
        String ok = "{\"ResponseCode\":\"0000\",\"ResponseInfo\":\"成功\",\"Role\":\"1\",\"CashierID\":\"10880001\","
                + "\"TotalNumber\":3,\"TransRecordList\":[{\"CardNo\":\"0500\",\"TransAmt\":\"150\"}]}";
        assertTrue(HttpResponseParser.isSuccess(ok));
        // A numeric field comes back as its text, here 3 as "3".
        assertEquals("3", HttpResponseParser.getField(ok, "TotalNumber"));
        // The list field is returned as text, which parseList turns into one map per record.
        List<Map<String, Object>> rows = HttpResponseParser.parseList(HttpResponseParser.getField(ok, "TransRecordList"));
        assertEquals("150", rows.get(0).get("TransAmt").toString());
        Account a = HttpResponseParser.parseAccount(ok);
        assertEquals("1", a.getRole());
        assertEquals("10880001", a.getCashierId());

        String bad = "{\"ResponseCode\":\"1001\",\"ResponseInfo\":\"账号或密码错误\"}";
        assertFalse(HttpResponseParser.isSuccess(bad));
        // A reply that is not JSON counts as a failure and does not throw.
        assertFalse(HttpResponseParser.isSuccess("<html>"));
        ApiResult error = HttpResponseParser.parseError(bad);
        assertFalse(error.isSuccess());
        // parseError takes the message from ResponseInfo and keeps the whole reply text as the
        // response.
        assertEquals("账号或密码错误", error.getMessage());
        assertEquals(bad, error.getResponse());
    }

    @Test
    public void loginKeepsTheAccountUntilLogout() throws Exception {
        ServerRule.login(ServerRule.MANAGER_ID, ServerRule.MANAGER_PASSWORD, "0");
        assertTrue(ShareData.isReturnSuccess());
        Account kept = AccountStore.CashierSession.getAccount();
        assertTrue(kept.isAutoLogin());
        assertEquals("0", kept.getLoginType());
        assertEquals(ServerRule.MANAGER_PASSWORD, kept.getPassword());
        assertEquals("张经理", kept.getManagerName());
        // The manager's id is also written to shared preferences under MngAccount.
        Context app = BaseApp.AppContext;
        assertEquals("200001", app.getSharedPreferences("CardForMwechants", Context.MODE_PRIVATE).getString("MngAccount", ""));

        // Saving null is the logout, after which the session holds no account.
        AccountStore.CashierSession.saveAccount(null);
        assertNull(AccountStore.CashierSession.getAccount());
    }

    @Test
    public void failedCallsCarryTheirMessages() throws Exception {
        // a manager's id and password, sent from the cashier login
        ServerRule.login(ServerRule.MANAGER_ID, ServerRule.MANAGER_PASSWORD, "1");
        assertEquals("登录身份有误！", ShareData.getHttpReturnResult().getMessage());
        assertNull(AccountStore.CashierSession.getAccount());

        ApiResult list = CashierApi.getInstance().getCashierList("999999");
        assertFalse(list.isSuccess());
        // Here the failed result's message holds the whole JSON reply, so its ResponseInfo is read
        // with getField, unlike the message parseError gave above.
        assertEquals("店长不存在", HttpResponseParser.getField(list.getMessage(), "ResponseInfo"));
    }
}
