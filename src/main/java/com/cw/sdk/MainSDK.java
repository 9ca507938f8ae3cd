/*
 * Routes every in-game purchase to a payment-method picker dialog. init sets up each payment
 * channel singleton from the shared SDKParams and records how order data is obtained. pay then
 * gets the pay-way options in one of two ways: type 3 reads them straight from a JSON string
 * carried in the product id; any other type posts a signed order request in GetOrderIdTask and
 * reads them from the server reply. Both paths turn a list of numeric pay-way codes into
 * PayWayItem entries and show a PayDialog. They keep items, reqParams and payDialog in fields so a
 * configuration change can rebuild the dialog. init must run before pay, since pay depends on the
 * stored type and URL.
 */
package com.cw.sdk;

import android.content.res.Configuration;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.cw.sdk.log.Log;
import com.cw.sdk.utils.CWHttpUtils;
import com.cw.sdk.utils.EncryptUtils;
import com.cw.sdk.utils.RSAUtils;
import com.cw.sdk.view.PayDialog;
import com.cw.sdk.view.PayWayItem;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class MainSDK {

    /**
     * Lazily created on the first getInstance call and shared by every caller afterwards.
     */
    private static MainSDK instance;
    /**
     * Last request taken by GetOrderIdTask, reused with items when the dialog is rebuilt after a
     * configuration change; it is only assigned in doInBackground.
     */
    public PayParams reqParams;
    public PayWayItem[] items;
    public PayDialog payDialog;
    private int getOrderIdType;
    private String getOrderIdUrl;
    /**
     * Time in ms of the last accepted pay call, used to drop repeated taps.
     */
    private long lastPayTime = 0;

    private MainSDK() {

    }

    public static MainSDK getInstance() {
        if (instance == null) {
            instance = new MainSDK();
        }
        return instance;
    }

    //全局初始化
    public void init(SDKParams params) {

        // Each payment channel is set up from the same params before the dialog can offer it.
        GooglePaySDK.getInstance().initSDK(params);
        MolSDK.getInstance().initSDK(params);
        MyCardSDK_CW.getInstance().init();
        PayPalSDK.getInstance().initSDK(params);
        APKPaySDK.getInstance().init(params);
        StripePaySDK.getInstance().init(params);


        // On a configuration change a showing dialog is dismissed and recreated from the stored
        // items and reqParams, so it is laid out for the new configuration; a dismissed or
        // never-created dialog is left alone.
        CWSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                super.onConfigurationChanged(newConfig);
                if (payDialog != null && payDialog.isShowing()) {
                    payDialog.dismiss();

                    payDialog = PayDialog.create(CWSDK.getInstance().getContext(),
                            items,
                            reqParams);
                    payDialog.show();
                }
            }
        });

        // Only the value 3 is checked in pay; every other value sends the request to
        // getOrderIdUrl.
        getOrderIdType = params.getInt("getOrderIdType");
        getOrderIdUrl = params.getString("getOrderIdUrl");
    }

    //统一支付入口
    public void pay(PayParams params) {

        // A call less than 2000 ms after the last accepted one is ignored. Example: accepted at
        // 10000, a call at 11500 (1500 later) returns here, one at 12100 goes through and becomes
        // the new reference.
        if (System.currentTimeMillis() - lastPayTime < 2000) {
            return;
        }
        lastPayTime = System.currentTimeMillis();

        try {

            if (getOrderIdType == 3) {
                // On this path the product id is itself a JSON object holding the real productId
                // plus the dialog settings; new JSONObject throws on plain text, which the outer
                // catch only prints.
                String extension = params.getProductId();
                JSONObject jsonObject = new JSONObject(extension);
                String productId = jsonObject.optString("productId");
                int level = jsonObject.optInt("level");
                boolean isShow = jsonObject.optBoolean("show");
                String payWayStr = jsonObject.optString("payWay");
                boolean newPay = jsonObject.optBoolean("newPay");
                String packageName = jsonObject.optString("packageName");
                String payClassName = jsonObject.optString("payClassName");

                // The full JSON is passed on as extension only when newPay is set and both
                // packageName and payClassName are non-empty; otherwise the existing extension
                // stays.
                if (newPay && !TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(payClassName)) {
                    params.setExtension(extension);
                }

                List<Integer> payWays = new ArrayList<Integer>();
                // Codes are read from payWay only when show is true and the role level reaches
                // level; otherwise only code 1 is offered. Example: payWay "2&5" with level 10
                // gives [2, 5] for role level 12 and [1] for role level 8.
                if (isShow && params.getRoleLevel() >= level) {
                    if (!TextUtils.isEmpty(payWayStr)) {
                        String[] ways = payWayStr.split("&");
                        for (String way : ways) {
                            // Entries that are not all digits are skipped, so "2&x&5" gives [2,
                            // 5].
                            Pattern pattern = Pattern.compile("[0-9]*");
                            Matcher isNum = pattern.matcher(way);
                            if (isNum.matches()) {
                                payWays.add(Integer.parseInt(way));
                            }
                        }
                    }
                } else {
                    payWays.add(1);
                }

                // Replaces the JSON text with the plain productId before params reaches the
                // dialog.
                params.setProductId(productId);
                // If nothing usable was parsed, fall back to codes 3 and 1 in that order.
                if (payWays.size() == 0) {
                    payWays.add(3);
                    payWays.add(1);
                }

                items = new PayWayItem[payWays.size()];
                for (int i = 0; i < payWays.size(); i++) {
                    items[i] = PayWayItem.getInstance(payWays.get(i), CWSDK.getInstance().getContext());
                }
                payDialog = PayDialog.create(CWSDK.getInstance().getContext(),
                        items,
                        params);
                // If showing the full dialog throws, a dialog with a single way is shown instead:
                // code 1 when it was in the list, else code 8.
                try {
                    payDialog.show();
                } catch (Throwable e) {
                    if (payWays.contains(1)) {
                        payDialog = PayDialog.create(CWSDK.getInstance().getContext(),
                                new PayWayItem[]{PayWayItem.getInstance(1, CWSDK.getInstance().getContext())},
                                params);
                    } else {
                        payDialog = PayDialog.create(CWSDK.getInstance().getContext(),
                                new PayWayItem[]{PayWayItem.getInstance(8, CWSDK.getInstance().getContext())},
                                params);
                    }
                    payDialog.show();
                    return;
                }
            } else {
                // For any other type the order id is fetched off the main thread first; the dialog
                // appears in onPostExecute.
                new GetOrderIdTask().execute(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the text to sign from fixed keys in a fixed order, e.g.
     * "userID=7&productID=p1&...&extension=0&notifyUrl=0&KEY", then URL-encodes the whole string,
     * '=' and '&' included, as UTF-8. "md5" in any case gives the lowercase MD5 hex of that text;
     * any other type signs it with RSA using privateKey. userID comes from the current token, not
     * from paramsMap.
     */
    private static String generateSign(String signType, Map<String, String> paramsMap)
            throws UnsupportedEncodingException {
        String SDKKEY = "YOUR_SDK_KEY";
        String privateKey = "YOUR_RSA_PRIVATE_KEY";

        StringBuilder buf = new StringBuilder();
        buf.append("userID=").append(String.valueOf(CWSDK.getInstance().getUToken().getUserID())).append("&")
                .append("productID=").append(paramsMap.get("productID")).append("&")
                .append("productName=").append(paramsMap.get("productName")).append("&")
                .append("productDesc=").append(paramsMap.get("productDesc")).append("&")
                .append("money=").append(paramsMap.get("money")).append("&")
                .append("roleID=").append(paramsMap.get("roleID")).append("&")
                .append("roleName=").append(paramsMap.get("roleName")).append("&")
                .append("serverID=").append(paramsMap.get("serverID")).append("&")
                .append("serverName=").append(paramsMap.get("serverName")).append("&")
                .append("extension=").append(paramsMap.get("extension"));

        // 可选参数
        if (paramsMap.get("notifyUrl") != null && !paramsMap.get("notifyUrl").equals("")) {
            // notifyUrl is appended only when present and non-empty; GetOrderIdTask always sets it
            // to "0", so on that path it is always signed.
            buf.append("&notifyUrl=").append(paramsMap.get("notifyUrl"));
        }

        // The SDK key is appended as a bare value with no name in front of it.
        buf.append("&" + SDKKEY);
        String signStr = URLEncoder.encode(buf.toString(), "UTF-8");
        String sign = "";

        if ("md5".equalsIgnoreCase(signType)) {
            sign = EncryptUtils.md5(signStr).toLowerCase(Locale.getDefault());
        } else {
            sign = RSAUtils.sign(signStr, privateKey, "UTF-8");
        }

        return sign;
    }

    /**
     * Logs under the tag "GoogleSDK".
     */
    void logDebug(String str) {
        Log.d("GoogleSDK", str);
    }

    /**
     * Runs the order request: doInBackground builds, signs and posts the form on a worker thread,
     * then onPostExecute parses the reply on the main thread and shows the dialog.
     */
    class GetOrderIdTask extends AsyncTask<PayParams, Void, Map<String, Object>> {

        @Override
        protected Map<String, Object> doInBackground(PayParams... params) {
            // Stored in the field so the configuration callback set in init can rebuild the dialog
            // with it.
            reqParams = params[0];
            Map<String, String> paramsMap = new HashMap<String, String>();
            try {
                paramsMap.put("userID", String.valueOf(CWSDK.getInstance().getUToken().getUserID()));
                paramsMap.put("productID", reqParams.getProductId());
                paramsMap.put("productName", reqParams.getProductName());
                paramsMap.put("productDesc", reqParams.getProductDesc());
                // The price is sent multiplied by 100, so a price of 5 is sent as "500".
                paramsMap.put("money", String.valueOf(reqParams.getPrice() * 100));
                paramsMap.put("roleID", reqParams.getRoleId());
                paramsMap.put("roleName", reqParams.getRoleName());
                paramsMap.put("serverID", reqParams.getServerId());
                paramsMap.put("serverName", reqParams.getServerName());
                paramsMap.put("extension", reqParams.getExtension());
                // Nulls become "0" so the signed text never contains the word "null" that
                // StringBuilder would append; each value is logged before the swap.
                for (Map.Entry<String, String> item : paramsMap.entrySet()) {
                    logDebug(item.getKey() + "=" + item.getValue());
                    if (item.getValue() == null) {
                        item.setValue("0");

                    }
                }

                // 当前没有用到的参数, 也需要设置"0", 用于签名
                paramsMap.put("notifyUrl", "0");
                // signType is sent to the server but generateSign does not include it in the
                // signed text.
                paramsMap.put("signType", "md5");

                // The sign is computed after every value is final and added last, so it is not
                // part of its own input.
                String sign = generateSign("md5", paramsMap);
                paramsMap.put("sign", sign);

            } catch (Exception e) {
                // A failure here is only printed; the post still goes out with whatever entries
                // were added before it.
                e.printStackTrace();
            }

            // Blocking network call, which is why this runs in doInBackground rather than on the
            // main thread.
            String result = CWHttpUtils.httpPost(getOrderIdUrl, paramsMap);
            logDebug("get order result:" + result);

            // Returns both the request and the raw reply so onPostExecute has the PayParams to
            // update.
            Map<String, Object> resultMap = new HashMap<String, Object>();
            resultMap.put("params", reqParams);
            resultMap.put("result", result);
            return resultMap;
        }

        @Override
        protected void onPostExecute(Map<String, Object> resultMap) {
            try {

                String result = (String) resultMap.get("result");
                PayParams params = (PayParams) resultMap.get("params");
                // Expects a JSON reply with state and, on state 1, a data object carrying an
                // extension object and orderID; a null or non-JSON reply throws and is only
                // printed.
                JSONObject resObject = new JSONObject(result);
                if (resObject.getInt("state") == 1) {
                    // A missing extension object makes optJSONObject return null and toString
                    // throw; the catch below prints it and no dialog is shown.
                    String extension = resObject.getJSONObject("data").optJSONObject("extension").toString();
                    String orderId = resObject.getJSONObject("data").optString("orderID");


                    JSONObject jsonObject = new JSONObject(extension);
                    String productId = jsonObject.optString("productId");
                    int level = jsonObject.optInt("level");
                    boolean isShow = jsonObject.optBoolean("show");
                    String payWayStr = jsonObject.optString("payWay");
                    boolean newPay = jsonObject.optBoolean("newPay");
                    String packageName = jsonObject.optString("packageName");
                    String payClassName = jsonObject.optString("payClassName");

                    // Same rule as the local path: the extension JSON replaces the request's
                    // extension only for newPay with both names set.
                    if (newPay && !TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(payClassName)) {
                        params.setExtension(extension);
                    }

                    List<Integer> payWays = new ArrayList<Integer>();
                    // Unlike the local path, an empty payWay offers codes 1 and 3, and every entry
                    // is parsed with no digit check, so a non-numeric entry throws and no dialog
                    // is shown.
                    if (isShow && params.getRoleLevel() >= level) {
                        if (!TextUtils.isEmpty(payWayStr)) {
                            String[] payWayArray = payWayStr.split("&");
                            Log.d("MainSDK", "payWayStr:" + payWayStr);
                            Log.d("MainSDK", "payWayCount:" + payWayArray.length);
                            for (String s : payWayArray) {
                                Log.d("MainSDK", "payway:" + s);
                                payWays.add(Integer.parseInt(s));
                                Log.d("MainSDK", payWays.size() + "");
                            }
                        } else {
                            payWays.add(1);
                            payWays.add(3);
                        }
                    } else {
                        payWays.add(1);
                    }

                    // The productId from the reply replaces the requested one, and the server's
                    // order id is attached for the chosen channel.
                    params.setProductId(productId);
                    params.setOrderID(orderId);

                    logDebug("orderid3:" + orderId);

                    items = new PayWayItem[payWays.size()];
                    for (int i = 0; i < payWays.size(); i++) {
                        int way = payWays.get(i);
                        items[i] = PayWayItem.getInstance(way, CWSDK.getInstance().getContext());
                    }
                    payDialog = PayDialog.create(CWSDK.getInstance().getContext(),
                            items,
                            params);
                    payDialog.show();

                } else {
                    // Any state other than 1 only logs; no dialog is shown and nothing else is
                    // called.
                    logDebug("get orderID failed!!error response from game-server");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
