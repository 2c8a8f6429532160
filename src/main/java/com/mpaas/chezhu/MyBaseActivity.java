/*
 * Base activity that closes itself when the RECEIVER_ACTION_FINISH_A broadcast arrives. Each
 * instance registers its own receiver in onCreate and unregisters it in onDestroy, so one
 * broadcast finishes every live instance.
 */
package com.mpaas.chezhu;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

public class MyBaseActivity extends Activity {

    /**
     * MyJSApiPlugin sends this action on welcome close.
     */
    public static final String RECEIVER_ACTION_FINISH_A = "receiver_action_finish_a";

    private FinishActivityReceiver mReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mReceiver = new FinishActivityReceiver();
        registerFinishReceiver();
    }

    private void registerFinishReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(RECEIVER_ACTION_FINISH_A);
        registerReceiver(mReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        // Skips unregistering if no receiver was created in onCreate.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        super.onDestroy();
    }

    /**
     * A non-static inner class, so onReceive can call the enclosing activity's finish; other
     * actions are ignored.
     */
    private class FinishActivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String receiverAction = intent.getAction();
            if (RECEIVER_ACTION_FINISH_A.equals(receiverAction)) {
                finish();
            }
        }
    }
}
