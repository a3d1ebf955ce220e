/*
 * Hosts SecretRoomFrag on its own screen. start passes a SecretRoomParameter under the "object"
 * extra, initViews reads it back and places the fragment in R.id.fl, and finish posts a
 * SecretRoomEvent so subscribers learn that the screen closed.
 */
package com.yz.live.calrovex.secret;

import android.app.Activity;
import android.content.Intent;

import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.event.SecretRoomEvent;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.SecretRoomParameter;

import org.greenrobot.eventbus.EventBus;

public class SecretRoomAct extends BaseActivity {

    public static void start(Activity context, SecretRoomParameter p) {
        Intent intent = new Intent(context, SecretRoomAct.class);
        intent.putExtra("object", p);
        context.startActivity(intent);
        // Passing 0 for both animations makes the new screen appear without a transition.
        context.overridePendingTransition(0,0);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.secret_act;
    }

    @Override
    public void initViews() {
        // The parameter is passed on exactly as read; if the activity was started without the
        // "object" extra it is null.
        SecretRoomParameter p = (SecretRoomParameter) getIntent().getSerializableExtra("object");

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl, SecretRoomFrag.newInstance(p))
                .commit();
    }

    @Override
    public void finish() {
        super.finish();
        EventBus.getDefault().post(new SecretRoomEvent());
    }

}
