// Stand-in for MOL's PaymentListener: the answer of MOLPayment.pay, a status code and a Bundle
// whose "result" holds the payment's result code.
package com.mol.payment;

import android.os.Bundle;

public interface PaymentListener {
    void onBack(int statusCode, Bundle data);
}
