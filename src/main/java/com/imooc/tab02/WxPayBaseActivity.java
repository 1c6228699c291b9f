/*
 * Runs the app-side WeChat Pay flow. GetPrepayIdTask builds a signed XML order off the UI thread,
 * posts it, and flattens the XML reply into a map. onPostExecute then either reports failure
 * through the subclass's bombBox or signs a second request and hands it to the WeChat SDK. Both
 * signatures use the static sign method with the same API key, and each request gets its own
 * nonce.
 */
package com.imooc.tab02;

import android.os.AsyncTask;

import com.imooc.tab02.domain.BaseResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 微信支付基类：统一下单拿到prepay_id后调起微信，失败时交给bombBox提示
 */
public abstract class WxPayBaseActivity extends BaseActivity {

    /**
     * Matches one flat element and takes its text from CDATA (group 2) or plain text (group 3); \1
     * forces the closing tag to match. The outer <xml> wrapper yields no entry, because its
     * content starts with a child tag.
     */
    private static final Pattern XML_FIELD = Pattern.compile("<(\\w+)>(?:<!\\[CDATA\\[(.*?)]]>|([^<]*))</\\1>", Pattern.DOTALL);

    /**
     * Receives a failure reply with code -1 and the server's error text, on the UI thread.
     */
    public abstract void bombBox(BaseResult baseResult);

    /**
     * 微信签名：非空参数按键名排序拼成k=v&...&key=API密钥，MD5后转大写十六进制
     */
    public static String sign(Map<String, String> params, String apiKey) {
        // Example: {body=b, appid=a, sign=s, attach=""} gives "appid=a&body=b&key=K" before
        // hashing. The TreeMap sorts the keys, and the sign entry and empty values are skipped.
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!"sign".equals(e.getKey()) && e.getValue() != null && !e.getValue().isEmpty()) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        // The key always comes last, outside the sorted order.
        sb.append("key=").append(apiKey);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"))) {
                // %02X turns each byte, negative ones included, into two uppercase hex digits,
                // giving 32 characters.
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static String nonceStr() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 参数依次为：订单号、商品名、价格（元）、通知地址
     */
    public class GetPrepayIdTask extends AsyncTask<String, Void, Map<String, String>> {

        @Override
        protected Map<String, String> doInBackground(String... params) {
            // A TreeMap keeps the keys sorted, so the XML elements below are written in
            // alphabetical order.
            Map<String, String> req = new TreeMap<>();
            req.put("appid", Constant.APP_ID);
            req.put("mch_id", Constant.MCH_ID);
            req.put("nonce_str", nonceStr());
            req.put("body", params[1]);
            req.put("out_trade_no", params[0]);
            // Converts yuan to whole fen: "12.34" gives 1234. Rounding absorbs binary error, such
            // as 0.29 * 100 = 28.999999999999996, which becomes 29.
            req.put("total_fee", String.valueOf(Math.round(Double.parseDouble(params[2]) * 100)));
            req.put("spbill_create_ip", NetWorkUtils.getLocalIpAddress(WxPayBaseActivity.this));
            req.put("notify_url", params[3]);
            req.put("trade_type", "APP");
            // Computed from every field already in the map, so this line must stay after the other
            // puts.
            req.put("sign", sign(req, Constant.API_KEY));
            StringBuilder xml = new StringBuilder("<xml>");
            for (Map.Entry<String, String> e : req.entrySet()) {
                xml.append('<').append(e.getKey()).append("><![CDATA[").append(e.getValue()).append("]]></").append(e.getKey()).append('>');
            }
            xml.append("</xml>");

            Map<String, String> reply = new HashMap<>();
            try {
                // The wxpay.url system property can replace the default endpoint.
                HttpURLConnection conn = (HttpURLConnection) new URL(System.getProperty("wxpay.url",
                        "https://api.mch.weixin.qq.com/pay/unifiedorder")).openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                out.write(xml.toString().getBytes("UTF-8"));
                out.close();
                InputStream in = conn.getInputStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
                in.close();
                // Decodes the body as UTF-8; a repeated tag overwrites the earlier value in the
                // map.
                Matcher m = XML_FIELD.matcher(body.toString("UTF-8"));
                while (m.find()) {
                    reply.put(m.group(1), m.group(2) != null ? m.group(2) : m.group(3));
                }
            } catch (Exception e) {
                // Any network or I/O failure becomes a return_msg entry with no prepay_id, so
                // onPostExecute reports it as an error.
                reply.put("return_msg", "支付请求失败：" + e.getMessage());
            }
            return reply;
        }

        @Override
        protected void onPostExecute(Map<String, String> reply) {
            // Success is judged only by a non-empty prepay_id, not by return_code or result_code.
            String prepayId = reply.get("prepay_id");
            if (prepayId == null || prepayId.isEmpty()) {
                // Prefers err_code_des and falls back to return_msg, which also holds local
                // failures; the message may still be null.
                String msg = reply.get("err_code_des") != null ? reply.get("err_code_des") : reply.get("return_msg");
                bombBox(new BaseResult(-1, msg, null));
                return;
            }
            PayReq payReq = new PayReq();
            payReq.appId = Constant.APP_ID;
            payReq.partnerId = Constant.MCH_ID;
            payReq.prepayId = prepayId;
            payReq.packageValue = "Sign=WXPay";
            payReq.nonceStr = nonceStr();
            payReq.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
            // This second signature uses lowercase keys without underscores and covers exactly
            // these six values.
            Map<String, String> signParams = new HashMap<>();
            signParams.put("appid", payReq.appId);
            signParams.put("partnerid", payReq.partnerId);
            signParams.put("prepayid", payReq.prepayId);
            signParams.put("package", payReq.packageValue);
            signParams.put("noncestr", payReq.nonceStr);
            signParams.put("timestamp", payReq.timeStamp);
            payReq.sign = sign(signParams, Constant.API_KEY);
            // Registers the app id before sending; the payment result is not delivered to this
            // method.
            IWXAPI api = WXAPIFactory.createWXAPI(WxPayBaseActivity.this, null);
            api.registerApp(Constant.APP_ID);
            api.sendReq(payReq);
        }
    }
}
