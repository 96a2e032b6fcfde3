/*
 * Turns a parsed JsonRootBean response into one listener callback, and shows a tip to the user on
 * every failure path.
 */
package com.cyrolia.travelagency.net;

import android.content.Context;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.model.Data;
import com.cyrolia.travelagency.model.JsonRootBean;
import com.cyrolia.travelagency.view.Tip;

/**
 * @ClassName: HandlerResult
 */
public class HandlerResult {

    private Context mContext;

    public HandlerResult(Context context) {
        this.mContext = context;
    }

    /**
     * Checks the outer code, then the nested data, then the data's own code. The ok callback fires
     * only when data is present and both codes equal "0000". Every other path calls an error
     * callback and shows a message: the data's resultMsg for an inner failure, the outer msg
     * otherwise, and a fixed request-failed string for a null response. Both codes must be
     * non-null when they are reached.
     */
    public void handle(JsonRootBean res, HandleListener listener) {
        if (res != null) {
            if (res.getCode().equals("0000")) {
                Data data = res.getData();
                if (data != null) {
                    if (data.getCode().equals("0000")) {
                        listener.handlerResultOkListener(res, data.getResultData());
                    } else {
                        listener.handlerResultErrorListener(res);
                        Tip.showTip(mContext, data.getResultMsg() + "");
                    }
                } else {
                    listener.handlerResultErrorListener(res);
                    Tip.showTip(mContext, res.getMsg() + "");
                }
            } else {
                listener.handlerResultErrorListener(res);
                Tip.showTip(mContext, res.getMsg() + "");
            }
        } else {
            listener.handlerResultErrorListener();
            Tip.showTip(mContext, R.string.request_failed);
        }
    }

}
