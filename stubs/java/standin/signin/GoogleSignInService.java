// Stand-in for Google's sign-in service: the Google Play services screen that
// GoogleSignInClient.getSignInIntent (play-services-auth) starts, which cannot run here. A plain
// stand-in that answers a sign-in intent as that screen does once the user picks a Google account:
// the signed-in account with an ID token, here an unsigned JWT that names the account ("sub") and
// its e-mail address.
package standin.signin;

import android.content.Intent;
import android.util.Base64;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

public final class GoogleSignInService {
    private static final int TOKEN_SECONDS = 3600;

    private GoogleSignInService() {
    }

    /** The result the sign-in screen hands back to the screen that started it. */
    public static Intent signIn(String accountId, String email) throws JSONException {
        JSONObject claims = new JSONObject().put("sub", accountId).put("email", email);
        String idToken = encode(new JSONObject().put("alg", "none").toString()) + "." + encode(claims.toString()) + ".";
        GoogleSignInAccount account = GoogleSignInAccount.zaa(accountId, idToken, email, email, null, null, null,
                System.currentTimeMillis() / 1000 + TOKEN_SECONDS, accountId, new HashSet<>());
        return new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
    }

    private static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
