/*
 * Holds values shared between the pull thread and the screens in static fields; CashierApi.login
 * and changePassword leave their last result here before PullHandler reports them finished.
 */
package com.lorroren.service;

import com.lorroren.data.ApiResult;
import com.lorroren.util.ValueUtil;

public class ShareData {
    private static ApiResult httpReturnResult;


    public static Object object;
    private static String tempString;

    public static synchronized ApiResult getHttpReturnResult() {
        return httpReturnResult;
    }

    public static String getTempString() {
        return tempString;
    }


    /**
     * Reads the field outside the lock and gives false when ValueUtil.isEmpty reports it empty.
     */
    public static boolean isReturnSuccess() {
        return ValueUtil.isEmpty(httpReturnResult) ? false : httpReturnResult.isSuccess();
    }



    public static synchronized void setHttpReturnResult(final ApiResult returnResult) {
        httpReturnResult = returnResult;
    }



    public static void setTempString(String tempString) {
        ShareData.tempString = tempString;
    }
}
