// Stand-in for the WeChat SDK (com.tencent.mm.sdk): a request between the app and WeChat.
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseReq {

    /** Extra keys of the bundle form that an Intent carries to IWXAPI.handleIntent. */
    public static final String KEY_COMMAND_TYPE = "_wxapi_command_type";
    public static final String KEY_REQ_TRANSACTION = "_wxapi_basereq_transaction";

    public String transaction;

    /** The command this request belongs to (for example SendMessageToWX.COMMAND). */
    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt(KEY_COMMAND_TYPE, getType());
        bundle.putString(KEY_REQ_TRANSACTION, transaction);
    }

    public void fromBundle(Bundle bundle) {
        transaction = bundle.getString(KEY_REQ_TRANSACTION);
    }
}
