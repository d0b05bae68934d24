// Stand-in for the Unicom SMS billing SDK's result listener: a(result) with 1 paid, 2 failed, 3 timeout, 4 cancelled.
package com.multimode_billing_sms.ui;

public interface j {

    void a(int resultCode);
}
