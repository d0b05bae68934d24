/*
 * Sends one statistics report as a GET request: domain, the stored MAC, key and value become
 * URL-encoded query parameters, and the response code is logged. GetHostMacAddress must run first,
 * or String.valueOf turns the null MAC into the text "null" in the request. Request failures are
 * printed and swallowed, so callers never see them.
 */
package com.android.metalforceZYXXX.gamesendinfo;

import android.util.Log;

import com.android.metalforceZYXXX.GameActivity;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

// Sends one report (domain, MAC, key, value) to the statistics server.
// Called on GameActivity's send threads.
public class SendClient {

    private static String myHostMac = null;

    public static void GetHostMacAddress(String mac) {
        myHostMac = mac;
    }

    public static void sendData(String key, String value) {
        String[] myParams = {"domain", GameActivity.MY_NAME_DOMAIN, "mac", myHostMac, "key", key, "value", value};
        try {
            // A statistic.url system property, when set, replaces GameActivity.MY_STATISTIC_URL as
            // the base.
            StringBuilder myUrl = new StringBuilder(System.getProperty("statistic.url", GameActivity.MY_STATISTIC_URL));
            for (int i = 0; i < myParams.length; i += 2) {
                // Pairs are name then value; the first pair gets '?' and the rest '&', giving
                // base?domain=D&mac=M&key=K&value=V, so the base URL must carry no query of its
                // own.
                myUrl.append(i == 0 ? '?' : '&').append(myParams[i]).append('=')
                        .append(URLEncoder.encode(String.valueOf(myParams[i + 1]), "UTF-8"));
            }
            HttpURLConnection myConnect = (HttpURLConnection) new URL(myUrl.toString()).openConnection();
            myConnect.setConnectTimeout(5000);
            myConnect.setReadTimeout(30000);
            // getResponseCode is the call that actually sends the request; the body is never read.
            Log.d("OYE_OYE", "___SendData___" + key + "___" + myConnect.getResponseCode());
            myConnect.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
