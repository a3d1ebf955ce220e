/*
 * Eagerly created singleton whose getInstance ignores the Context and always returns the same
 * object; onActivityResult has no effect.
 */
package com.yz.live.basiclib.utils;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    public static UMShareAPI instance=new UMShareAPI();

    public static UMShareAPI getInstance(Context context){
        return instance;
    }



    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
